package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout, the layout a header is made for. */
public interface RefreshLayout {

    /** Ends the running refresh, as done or as failed. */
    RefreshLayout finishRefresh(boolean success);
}
