package com.abcde.something;

import android.app.Application;

/** Stand-in for the outside-ad SDK XmossSdk: records that init ran and shows nothing. */
public class XmossSdk {

    private static boolean initialized;
    private static boolean outsideEnabled = true;

    public static void registerCallbacks(Application application) {
    }

    public static void setLogcatEnabled(boolean enabled) {
    }

    public static void init(Application application, String channel, String productId, boolean debug) {
        initialized = true;
    }

    /** Whether ads may show outside the app (off after a user cancels the account). */
    public static void setOutsideEnabled(boolean enabled) {
        outsideEnabled = enabled;
    }

    public static boolean isOutsideEnabled() {
        return outsideEnabled;
    }
}
