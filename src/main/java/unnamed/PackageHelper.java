/*
 * Shares the APK through the app's FileProvider and opens it with the system installer, then
 * launches the installed package if it has a launcher activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system installer, and opens an app once it is installed.
 */
public class PackageHelper {

    public static void installApk(String path, Context context) {
        // The authority must match a FileProvider declared as <package>.fileprovider, and the path
        // must lie under its roots.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        // NEW_TASK lets a non-activity context start it; the read grant lets the installer open
        // the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void onPackageInstalled(Context context, String packageName) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package without a launcher activity gives null, so nothing opens.
        if (launch != null) {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
