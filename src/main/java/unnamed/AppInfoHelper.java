package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoHelper {

    /** The label of an installed app, or "" when the package is not installed. */
    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
