package com.quavafen.stepaward.business.utils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * How this process was launched, and when the SDK event log may be uploaded.
 */
public class SdkUtils {

    private static boolean ready;

    public static void setReady(boolean ready) {
        SdkUtils.ready = ready;
    }

    /** Uploads the analytics events queued so far, once ready. */
    public static void flush() {
        if (ready) {
            SensorsDataAPI.sharedInstance().flush();
        }
    }

    /** No JPush wake-up receiver exists in this app, so every launch is a normal one. */
    public static boolean isPulledByJPush() {
        return false;
    }

    /** Describes the wake-up that launched the process; empty for a normal launch. */
    public static String getLaunchInfo() {
        return "";
    }

    /** StartupController's first-start flag, cleared once the first start has got its attribution. */
    public static boolean isFirstOpen() {
        return SPStaticUtils.getBoolean("IS_FIRST_START", true);
    }
}
