package com.quavafen.stepaward.business.utils;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * Values kept in the app's default preferences file (the one SPStaticUtils uses).
 */
public class SpUtils {

    public static long getLong(String key) {
        return SPStaticUtils.getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        SPStaticUtils.put(key, value);
    }

    public static void putInt(String key, int value) {
        SPStaticUtils.put(key, value);
    }

    public static void putString(String key, String value) {
        SPStaticUtils.put(key, value);
    }
}
