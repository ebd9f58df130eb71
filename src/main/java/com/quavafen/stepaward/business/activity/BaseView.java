package com.quavafen.stepaward.business.activity;

/**
 * A page as its presenter sees it. Each callback does nothing unless the page overrides it.
 */
public interface BaseView {

    default void showLoadingDialog() {
    }

    default void hideLoadingDialog() {
    }

    default void showLoadingPage() {
    }

    default void hideLoadingPage() {
    }

    /** True once the page is gone, so that late callbacks leave it alone. */
    default boolean isViewDestroyed() {
        return false;
    }

    default void onRefresh() {
    }

    default void onRetry() {
    }

    default void onEmpty() {
    }

    default void onLoadFinish() {
    }
}
