/*
 * Sends guide_withdraw analytics events whose ck_module property carries an action label. Leaving
 * and returning to the app each pass a fixed label.
 */
package com.quavafen.charge.module.dialog.guide;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;

/**
 * Tracks the new-user guide: leaving and returning to the app, and the withdraw guide.
 */
public class GuideRewardUtils {

    public static void leaveApp(Activity activity) {
        statisticsWithdraw(activity, "离开应用");
    }

    public static void backToApp(Activity activity) {
        statisticsWithdraw(activity, "返回应用");
    }

    /**
     * Only action reaches the event. If put throws a JSONException, the trace is printed and no
     * event is tracked.
     */
    public static void statisticsWithdraw(Context context, String action) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("ck_module", action);
            AnalyticsUtil.track("guide_withdraw", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
