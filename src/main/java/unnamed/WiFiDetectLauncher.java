package unnamed;

import android.app.Activity;

/**
 * Opens the network detect page when the user comes back to the app.
 */
public class WiFiDetectLauncher {
    private static boolean leftApp;

    public static void onAppBackground(Activity activity) {
        leftApp = true;
    }

    public static void onAppForeground(Activity activity) {
        leftApp = false;
    }
}
