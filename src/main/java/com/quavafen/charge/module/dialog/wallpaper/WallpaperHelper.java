/*
 * Static checks behind the wallpaper guide: whether this app's MyLwp is the current wallpaper,
 * whether the guide should be offered, and whether the feature is enabled on this device.
 * shouldShowGuide builds on isLiveWallpaperActive.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.Manifest;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.quavafen.stepaward.business.utils.WallpaperGuideManager;

import unnamed.PermissionRequestRecorder;
import unnamed.FeatureConfig;

public class WallpaperHelper {

    /**
     * 壁纸是否在激活状态
     */
    public static boolean isLiveWallpaperActive(Context context, String serviceName) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        // getWallpaperInfo is null when a static image rather than a live wallpaper is set, and
        // that case counts as inactive.
        if (wallpaperInfo != null) {
            String sn = wallpaperInfo.getServiceName();
            String pn = wallpaperInfo.getPackageName();
            // Service name and package must both match, so a service with the same class name in
            // another package does not count.
            if (sn.equals(serviceName)
                    && pn.equals(AppUtils.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否应该引导用户设置壁纸
     *   没有设置壁纸
     *   需要引导,或有storage权限 - 可开启
     */
    public static boolean shouldShowGuide(Context context) {

        // An active wallpaper always wins, then the guide flag is checked, then the read-storage
        // permission state.
        if (isLiveWallpaperActive(context, MyLwp.SERVICE_CLASS_NAME)) {
            // 已设置壁纸,无需后续操作
            return false;
        }

        if(WallpaperGuideManager.getInstance().isGuideNeeded()){
            return true;
        }

        // 存储权限检测
        if (!PermissionRequestRecorder.isPermissionMissing(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return true;
        }
        return false;
    }

    /**
     * 壁纸功能是否支持
     */
    public static boolean isWallpaperSupported() {
        // Support ends at Android 9 (P), even when the feature flag is on.
        return FeatureConfig.isWallpaperEnabled()
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }
}
