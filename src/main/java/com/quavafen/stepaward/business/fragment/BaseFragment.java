package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the main page's tab fragments.
 */
public class BaseFragment extends Fragment {

    /** True when the fragment consumed a back press itself. */
    public boolean interceptBackPress() {
        return false;
    }

    /** False keeps the user on this tab instead of sending the app to the home screen. */
    public boolean canExitOnHome() {
        return true;
    }
}
