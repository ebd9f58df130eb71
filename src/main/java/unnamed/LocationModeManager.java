/*
 * Stores a location-mode integer and a manually chosen location in one private SharedPreferences
 * file, behind a lazily created singleton. The location is written as Gson JSON and read back into
 * a LocationData. getInstance keeps the application context of whichever call first creates the
 * instance in a static field. Every read and write opens the file through that context, and later
 * context arguments are ignored.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavafen.weather.business.location.LocationData;

public class LocationModeManager {

    public static final String PREFS_NAME = "weather_location_mode_manager";

    public static final String KEY_LOCATION_MODE = "weather_location_mode";
    public static final String KEY_MANUAL_LOCATION = "weather_location_manual_data";
    private static Context appContext;
    private static LocationModeManager instance;

    private LocationModeManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static LocationModeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LocationModeManager.class) {
                if (instance == null) {
                    instance = new LocationModeManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 保存定位模式
     */
    public void setLocationMode(int locationMode) {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        sp.edit().putInt(KEY_LOCATION_MODE, locationMode).commit();
    }

    public int getLocationMode() {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        // Returns 1 when no mode has been saved yet.
        return sp.getInt(KEY_LOCATION_MODE, 1);
    }

    /**
     * 保存手动定位
     */
    public void saveManualLocation(LocationData locationData) {
        Gson gson = new Gson();
        String json = gson.toJson(locationData);
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        sp.edit().putString(KEY_MANUAL_LOCATION, json).commit();
    }

    public LocationData getManualLocation() {
        SharedPreferences sp = appContext.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        // With no saved entry the empty default skips parsing and null is returned. JSON that Gson
        // cannot parse is printed and also gives null, so callers must handle null.
        String json = sp.getString(KEY_MANUAL_LOCATION, "");
        LocationData data = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                data = gson.fromJson(json, LocationData.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
