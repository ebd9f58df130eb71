package unnamed;

import android.app.Application;

import com.quavafen.stepaward.business.utils.DeviceInfoUtils;

/**
 * Holds the application so the device id can be read without a context.
 */
public class DeviceInfoHelper {
    private static Application app;

    public static void init(Application application, boolean debug) {
        app = application;
    }

    public static String getDeviceId() {
        return DeviceInfoUtils.getDeviceId(app);
    }
}
