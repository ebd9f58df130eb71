package com.quavafen.stepaward.business.router;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;

import unnamed.AdSdkHelper;

/**
 * The app's services, one object each. The app service's push start is the push service's.
 */
public class RouterService {

    private static final RouterService INSTANCE = new RouterService();

    private final PushService pushService = new PushService();
    private final MainService mainService = new MainService();

    public static RouterService getInstance() {
        return INSTANCE;
    }

    public PushService getPushService() {
        return pushService;
    }

    public PushService getAppService() {
        return pushService;
    }

    public MainService getMainService() {
        return mainService;
    }

    public static class PushService {

        public void initPush(Application application) {
            JPushInterface.init(application);
        }

        public void initJPush() {
            initPush(Utils.getApp());
        }
    }

    public static class MainService {

        /** Whether the ad SDK may show its resident notification. */
        private boolean notificationEnabled;

        public void setNotificationEnable(boolean enable) {
            notificationEnabled = enable;
        }

        /** Full start of the ad SDK, as after the privacy agreement. */
        public void initSceneAdSdk() {
            AdSdkHelper.init(Utils.getApp(), false);
        }
    }
}
