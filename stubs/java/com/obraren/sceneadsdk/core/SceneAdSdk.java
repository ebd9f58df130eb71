package com.obraren.sceneadsdk.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/** Stand-in for the ad SDK's entry point: keeps the settings it is given and serves no ads. */
public class SceneAdSdk {

    private static Application application;
    private static boolean initialized;
    private static boolean auditMode;
    private static String activityChannel;
    private static boolean needLockerScreen;
    private static boolean userLogoutOffline;

    public static void applicationAttach(Application app) {
        application = app;
    }

    /** Before the privacy agreement only this runs; it keeps the application. */
    public static void preInit(Application app) {
        application = app;
    }

    public static void init(Application app) {
        application = app;
        initialized = true;
    }

    public static boolean checkUserLogoutOffline() {
        return userLogoutOffline;
    }

    public static void setAuditMode(boolean enabled) {
        auditMode = enabled;
    }

    public static void updateActivityChannel(String channel) {
        activityChannel = channel;
    }

    public static void setNeedLockerScreen(boolean need) {
        needLockerScreen = need;
    }

    public static void refreshOutAdConfig() {
    }

    /** The SDK's own pages that launch parameters open are not part of this stand-in. */
    public static void launch(Context context, String launchParams) {
        Log.w("SceneAdSdk", "launch not available: " + launchParams);
    }
}
