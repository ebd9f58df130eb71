package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system's location settings; the activity hears back under the request code.
 */
public class LocationSettingsNavigator {

    public static void openLocationSettings(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }
}
