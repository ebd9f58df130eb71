package com.quavafen.stepaward.business.utils;

/**
 * Which page the user came back to when the app last returned to the foreground.
 */
public class AppStateUtils {

    public static boolean isMainPage;
    public static boolean returnedToApp;
    public static boolean isSignPage;

    /** Leaving the app ends the return, so its page flags no longer hold. */
    public static void onAppBackground() {
        isMainPage = false;
        returnedToApp = false;
        isSignPage = false;
    }

    public static void onAppForeground() {
        AppLog.log("AppState", "back to app, main page = " + isMainPage + ", sign page = " + isSignPage);
    }
}
