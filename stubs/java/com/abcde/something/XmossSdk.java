package com.abcde.something;

import android.app.Application;

/** Stand-in for the outside-ad SDK XmossSdk: records that init ran and shows nothing. */
public class XmossSdk {

    private static boolean initialized;

    public static void registerCallbacks(Application application) {
    }

    public static void setLogcatEnabled(boolean enabled) {
    }

    public static void init(Application application, String channel, String productId, boolean debug) {
        initialized = true;
    }
}
