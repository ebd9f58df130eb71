/*
 * Tracks a charge_state event on each background and foreground move. The event carries the fixed
 * state label and whether the battery is charging, read from the sticky battery broadcast.
 */
package com.quavafen.charge.module.charge;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;

/**
 * Tracks whether the phone was charging when the user left the app and when they came back.
 */
public class ChargeHelper {

    public static void onAppBackground(Activity activity) {
        track(activity, "离开");
    }

    public static void onAppForeground(Activity activity) {
        track(activity, "返回");
    }

    private static void track(Activity activity, String state) {
        // With a null receiver nothing is registered; the call only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, or null when there is none.
        Intent battery = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A status of -1 stands for no broadcast or no status; it matches neither state below, so
        // is_charging becomes false.
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        try {
            JSONObject properties = new JSONObject();
            properties.put("app_state", state);
            // A full battery still on the charger counts as charging.
            properties.put("is_charging", status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
            AnalyticsUtil.track("charge_state", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
