/*
 * Records when the app goes to the background and tracks app_quit. On return it tracks app_back
 * with the whole seconds spent away.
 */
package com.quavafen.charge.module.appQuit;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;

/**
 * Tracks each time the user leaves the app and how long they stay away.
 */
public class AppQuitHelper {
    /**
     * Static, so it is shared by all activities. It is 0 until the first onAppBackground, so a
     * foreground call before that gives the seconds since the epoch.
     */
    private static long leftAt;

    public static void onAppBackground(Activity activity) {
        leftAt = System.currentTimeMillis();
        AnalyticsUtil.track("app_quit", null);
    }

    public static void onAppForeground(Activity activity) {
        try {
            JSONObject properties = new JSONObject();
            // Integer division drops the remainder: 2999 ms away reports 1 second.
            properties.put("away_seconds", (System.currentTimeMillis() - leftAt) / 1000);
            AnalyticsUtil.track("app_back", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
