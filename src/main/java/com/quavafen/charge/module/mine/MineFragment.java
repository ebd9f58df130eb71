package com.quavafen.charge.module.mine;

import com.quavafen.stepaward.business.fragment.BaseFragment;

/**
 * The mine (withdraw) tab.
 */
public class MineFragment extends BaseFragment {
    /**
     * Whether leaving the app first offers the gold pig award.
     */
    public static boolean goldPigAwardEnabled;
}
