package com.quavafen.charge.module.lauch;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * The launcher: opens the main page, whose own cover runs the launch.
 */
public class LaunchActivity extends Activity {
    /**
     * Set when the main page is destroyed: the next launch finds no main page to return to.
     */
    public static boolean skipNextLaunch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipNextLaunch = false;
        ARouter.getInstance().build("/main/MainPage").navigation(this);
        finish();
    }
}
