package com.youbale.eyeprotectionlib;

import android.app.Application;

/** Stand-in for the eye-protection library's InitHelper: records that init ran. */
public class InitHelper {

    private static boolean initialized;

    public static void init(Application application, String productId, String deviceId) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
