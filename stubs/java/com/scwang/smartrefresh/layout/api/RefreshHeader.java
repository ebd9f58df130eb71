package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** Stand-in for SmartRefreshLayout 1.x's RefreshHeader: the header view a layout shows. */
public interface RefreshHeader {

    View getView();
}
