package com.obraren.sceneadsdk.guideAdInstalledAppReward;

import android.content.Context;

/** Stand-in for the ad SDK's installed-ad-app reward helper: no apps to list, only a kept flag. */
public class GuideAdInstalledAdAppRewardHelper {

    private static GuideAdInstalledAdAppRewardHelper instance;
    private boolean floatViewsShown;

    public static GuideAdInstalledAdAppRewardHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GuideAdInstalledAdAppRewardHelper();
        }
        return instance;
    }

    public void autoShowInstalledAppListDialog() {
    }

    public void showFloatViewsLayout() {
        floatViewsShown = true;
    }

    public void hideFloatViewLayout() {
        floatViewsShown = false;
    }
}
