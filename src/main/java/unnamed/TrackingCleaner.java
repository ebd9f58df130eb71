package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Sends the events still queued when the main page goes away.
 */
public class TrackingCleaner {

    public static void release() {
        SensorsDataAPI.sharedInstance().flush();
    }
}
