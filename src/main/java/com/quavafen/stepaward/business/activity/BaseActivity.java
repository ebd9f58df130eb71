package com.quavafen.stepaward.business.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's activities: sets the layout, binds views, injects route extras, runs
 * initView() and, when useEventBus() says so, registers on EventBus until onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** X where a swipe began at the left edge, or -1. */
    private float swipeStartX = -1;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected boolean useEventBus() {
        return false;
    }

    /** Content drawn under a transparent status bar. */
    protected boolean isImmersiveEnabled() {
        return false;
    }

    /** A swipe from the left edge over a third of the screen acts as back. */
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isImmersiveEnabled()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(getLayoutId());
        // Bound for the page's whole life, not unbound in onDestroy: its animators, ad listeners and
        // posted callbacks may still reach the views after the page is left.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        initView();
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    /** A page opened again (singleTask) takes the new intent's route extras. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        ARouter.getInstance().inject(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSwipeEnabled()) {
            float width = getResources().getDisplayMetrics().widthPixels;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                swipeStartX = ev.getX() < width / 20 ? ev.getX() : -1;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && swipeStartX >= 0
                    && ev.getX() - swipeStartX > width / 3) {
                swipeStartX = -1;
                onBackPressed();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
