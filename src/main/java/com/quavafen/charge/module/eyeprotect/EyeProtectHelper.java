package com.quavafen.charge.module.eyeprotect;

import android.content.Context;

import com.quavafen.stepaward.business.net.ApiUrlBuilder;
import com.youbale.eyeprotectionlib.InitHelper;

/**
 * The eye-protection page: open once its library is set up, served from the app's server.
 */
public class EyeProtectHelper {

    public static boolean isEyeProtectAvailable(Context context) {
        return InitHelper.isInitialized();
    }

    public static String getEyeProtectUrl(Context context) {
        return ApiUrlBuilder.buildUrl("eye-protection/index.html");
    }
}
