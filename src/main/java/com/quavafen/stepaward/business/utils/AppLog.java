/*
 * Static helpers that write to Android's logcat. log, print and debug write at debug level, info
 * writes at info level and printError writes at error level. The one-argument forms use AppLog as
 * the tag.
 */
package com.quavafen.stepaward.business.utils;

import android.util.Log;

/**
 * The app's logcat output.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Adds nothing of its own: it goes through log(tag, msg), so it lands at debug level like log
     * and debug.
     */
    public static void print(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void printError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
