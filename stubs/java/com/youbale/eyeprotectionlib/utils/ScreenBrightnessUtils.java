package com.youbale.eyeprotectionlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Stand-in for the eye-protection library's ScreenBrightnessUtils: the system brightness setting. */
public class ScreenBrightnessUtils {

    public boolean isAllowModifySettings(Context context) {
        return Settings.System.canWrite(context);
    }

    /** Opens the system page where the user grants the app the right to change settings. */
    public void allowModifySettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    public int getScreenBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public void setScreenBrightness(Context context, int brightness) {
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }
}
