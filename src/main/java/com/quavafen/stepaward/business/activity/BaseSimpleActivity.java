package com.quavafen.stepaward.business.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import unnamed.BasePresenter;

/**
 * BaseActivity with a presenter, created before initView and told of the activity's start, stop
 * and destruction.
 */
public abstract class BaseSimpleActivity extends BaseActivity {

    protected BasePresenter mPresenter;

    protected abstract BasePresenter createPresenter();

    /** A dialog-style page shows over a dimmed backdrop instead of the theme's window background. */
    protected boolean isDialogStyle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        super.onCreate(savedInstanceState);
        if (isDialogStyle()) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
        }
    }
}
