package com.obraren.sceneadsdk.log;

import android.util.Log;

/** Stand-in for the ad SDK's LogUtils. */
public class LogUtils {

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
