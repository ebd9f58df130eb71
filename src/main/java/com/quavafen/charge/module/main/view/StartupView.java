/*
 * When added as a lifecycle observer, the cover drops its callback on ON_DESTROY. After that,
 * finishLaunch only hides the view (GONE) and no longer calls onPageShown.
 */
package com.quavafen.charge.module.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

/**
 * The launch cover over the main page. finishLaunch hides it and tells the page it is shown.
 */
public class StartupView extends FrameLayout implements LifecycleObserver {
    private MainViewCallback callback;

    public StartupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishLaunchCallback(MainViewCallback callback) {
        this.callback = callback;
    }

    public void finishLaunch() {
        setVisibility(View.GONE);
        if (callback != null) {
            callback.onPageShown();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Releases the page callback so this view no longer keeps the destroyed page reachable.
        callback = null;
    }
}
