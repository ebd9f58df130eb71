package com.quavafen.charge.module.main.view;

import com.quavafen.charge.module.main.bean.MainTabBean;

import java.util.List;

/**
 * What the main page shows: its tabs, the first showing, and the jindou float.
 */
public interface MainViewCallback {
    void showTabs(List<MainTabBean> list, boolean load);

    void onPageShown();

    void showJindouFloat(int requestType);

    void hideJindouFloat();
}
