/*
 * Wraps one private SharedPreferences file behind a singleton that is made on first request.
 * putString opens a single shared Editor on first use and collects writes in it. commit writes the
 * whole batch at once and drops the Editor, so the next putString starts a new batch.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file; writes are kept until commit().
 */
public class AppPreferences {

    private static AppPreferences instance;
    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private AppPreferences(Context context) {
        // Takes the application context, so the singleton keeps no reference to an activity passed
        // in as context.
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        if (editor == null) {
            editor = preferences.edit();
        }
        editor.putString(key, value);
    }

    public void commit() {
        if (editor != null) {
            // commit writes synchronously on the calling thread. Until it runs, getString still
            // returns the old value for keys put in the open batch.
            editor.commit();
            editor = null;
        }
    }
}
