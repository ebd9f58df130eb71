/*
 * Caches the server's attribution reply in one preferences file. requestAttribution fetches the
 * reply, updateChannel stores the review flag and the channel, and the getters read them back.
 * init must run first, because every other method reaches prefs, which stays null until then.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The activity channel the server assigns to this install, kept in preferences between starts.
 */
public class ActivityChannelCache {
    private static final String PREFS_NAME = "activity_channel";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_REVIEW = "is_review";
    private static SharedPreferences prefs;

    public static void init(Application application) {
        prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Asks the server which channel brought this install; the reply (null on failure) is cached
     * and handed on.
     */
    public static void requestAttribution(Context context, Response.Listener<JSONObject> callback) {
        new BaseApi(context) { }.request("tool-step-service/api/attribution", BaseApi.methodGet, null,
                response -> {
                    // Caching before the callback means the callback's code already sees the new
                    // values.
                    updateChannel(response);
                    callback.onResponse(response);
                },
                error -> callback.onResponse(null));
    }

    public static void updateChannel(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            return;
        }
        // The review flag is rewritten on every reply that has a data object, becoming false when
        // isReview is absent, while the channel is kept unless a non-empty one arrives. Example:
        // data {"isReview":true} sets review to true and keeps the old channel.
        SharedPreferences.Editor editor = prefs.edit().putBoolean(KEY_REVIEW, data.optBoolean("isReview"));
        String channel = data.optString("activityChannel");
        if (!TextUtils.isEmpty(channel)) {
            editor.putString(KEY_CHANNEL, channel);
        }
        editor.apply();
    }

    public static boolean isReviewChannel() {
        return prefs.getBoolean(KEY_REVIEW, false);
    }

    /**
     * Same answer as isReviewChannel.
     */
    public static boolean isFakeChannel() {
        return isReviewChannel();
    }

    public static boolean hasChannel() {
        return !TextUtils.isEmpty(prefs.getString(KEY_CHANNEL, ""));
    }

    /**
     * getChannelId and getActivityChannel return this same value.
     */
    public static String getChannel(Context context) {
        return prefs.getString(KEY_CHANNEL, "");
    }

    public static String getChannelId(Context context) {
        return getChannel(context);
    }

    public static String getActivityChannel(Context context) {
        return getChannel(context);
    }
}
