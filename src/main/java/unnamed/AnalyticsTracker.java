/*
 * Sends named events with their properties to the statistics service through one shared instance,
 * ignoring every reply and error.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * The app's own event upload: each event goes to its server with its properties.
 */
public class AnalyticsTracker extends BaseApi {
    private static AnalyticsTracker instance;

    private AnalyticsTracker(Context context) {
        super(context);
    }

    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            // The first caller's context is kept for the life of the process.
            instance = new AnalyticsTracker(context);
        }
        return instance;
    }

    public void track(String event, JSONObject properties) {
        try {
            JSONObject data = new JSONObject();
            data.put("event", event);
            // Body shape is {"data":{"event":name,"properties":{...}}}, with an empty object when
            // properties is null.
            data.put("properties", properties == null ? new JSONObject() : properties);
            JSONObject body = new JSONObject();
            body.put("data", data);
            request("tool-statistics-service/api/event/upload", methodPost, body, response -> { }, error -> { });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void trackEvent(String event, Map<String, ?> properties) {
        track(event, new JSONObject(properties));
    }
}
