/*
 * Reads the CHANNEL meta-data of the app's own package through PackageUtils, giving "" when it is
 * absent.
 */
package unnamed;

import android.content.Context;

/**
 * The app's own install channel.
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return PackageUtils.getChannelName(context, context.getPackageName());
    }

    /**
     * Same result as getChannel, kept under a second name.
     */
    public static String getChannelName(Context context) {
        return getChannel(context);
    }
}
