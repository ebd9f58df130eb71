package com.obraren.sceneadsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the ad SDK's PreferenceHelper: a named SharedPreferences file. */
public class PreferenceHelper {

    private final SharedPreferences preferences;

    public PreferenceHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
