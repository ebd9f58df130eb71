/*
 * Reads the device's ANDROID_ID from Settings.Secure through the given context's content resolver
 * and returns it unchanged.
 */
package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.provider.Settings;

public class DeviceInfoUtils {

    /** The device's Android ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
