package com.quavafen.stepaward.business.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the main page's tab fragments.
 */
public class BaseFragment extends Fragment {

    private boolean lazyLoadPrepared;
    private boolean visibleLoaded;
    /** Set once the page is destroyed; delayed work checks it before touching views. */
    protected boolean isDestroyed;

    /** True registers the page on EventBus while its views exist. */
    protected boolean isRegisterEventBus() {
        return false;
    }

    /** True defers onVisibleLoad() until the page is first shown; false runs it from prepareLazyLoad(). */
    public boolean isLazyLoadEnabled() {
        return true;
    }

    /** The page's first load; runs once. */
    public void onVisibleLoad() {
    }

    /** Called once the page's views exist. */
    protected void prepareLazyLoad() {
        lazyLoadPrepared = true;
        if (!isLazyLoadEnabled() || isResumed()) {
            loadOnce();
        }
    }

    private void loadOnce() {
        if (!visibleLoaded) {
            visibleLoaded = true;
            onVisibleLoad();
        }
    }

    /** Registered once the views exist, so a sticky event finds them bound. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /** The pager resumes only the shown page, so a lazy page loads on its first resume. */
    @Override
    public void onResume() {
        super.onResume();
        if (lazyLoadPrepared) {
            loadOnce();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** A page calls this once its views are bound; it runs initData(). */
    protected void onViewsBound() {
        initData();
    }

    /** The page's data and services, once its views are bound. */
    public void initData() {
    }

    /** The page's tab has been selected. */
    public void onSelected() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    /** True when the fragment consumed a back press itself. */
    public boolean interceptBackPress() {
        return false;
    }

    /** False keeps the user on this tab instead of sending the app to the home screen. */
    public boolean canExitOnHome() {
        return true;
    }
}
