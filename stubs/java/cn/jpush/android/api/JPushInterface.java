package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPush's JPushInterface: records that init ran and receives no pushes. */
public class JPushInterface {

    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialized = true;
    }
}
