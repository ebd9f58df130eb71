package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.WiFiMainDetectActivity;

/**
 * Opens the network detect page when the user comes back to the app while connected. The detect
 * page's reward ad suppresses the next opening: coming back from the ad it has just shown does not
 * open the page again.
 */
public class WiFiDetectLauncher {
    private static boolean leftApp;
    private static boolean suppressed;

    /** true: the next return to the app does not open the page; false: it does again. */
    public static void setSuppressed(boolean value) {
        suppressed = value;
    }

    public static void onAppBackground(Activity activity) {
        leftApp = true;
    }

    public static void onAppForeground(Activity activity) {
        boolean open = leftApp && !suppressed && NetworkUtils.isConnected()
                && !(activity instanceof WiFiMainDetectActivity);
        leftApp = false;
        suppressed = false;
        if (open) {
            activity.startActivity(new Intent(activity, WiFiMainDetectActivity.class));
        }
    }
}
