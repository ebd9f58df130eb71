package com.obraren.sceneadsdk.lockscreen.ui.activity;

import android.app.Activity;

/** Stand-in for the ad SDK's lock-screen activity (the code only tests for it). */
public class LSActivity extends Activity {
}
