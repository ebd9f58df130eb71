/*
 * Keeps one distinct ID in a preferences file and in a static cache. getDistinctId returns the
 * cache when it is non-empty; otherwise it reads preferences, falling back to an ID built from a
 * fixed prefix, the product ID and the device ID.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavafen.charge.AppConfig;
import com.quavafen.stepaward.business.utils.DeviceInfoUtils;

public class DistinctIdStore {
    private static final String KEY_DISTINCT_ID = "distinct_id";
    private static final String PREFS_NAME = "bbz_sensors";
    private static String distinctId;

    public static void saveDistinctId(Context context, String distinctId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_DISTINCT_ID, distinctId).commit();
        DistinctIdStore.distinctId = distinctId;
    }

    public static String getDistinctId(Context context) {
        if (!TextUtils.isEmpty(distinctId)) {
            return distinctId;
        }

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The fallback is cached but never written to preferences, so it is rebuilt on each
        // process start until saveDistinctId is called.
        distinctId = prefs.getString(KEY_DISTINCT_ID, "1730" + 5 + "_" + AppConfig.productId + "_" + DeviceInfoUtils.getDeviceId(context));
        return distinctId;
    }
}
