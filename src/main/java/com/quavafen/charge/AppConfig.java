/*
 * Holds the app's build and SDK settings as static constants read during startup.
 * StepGiftApplication copies several of them into SdkConfig in attachBaseContext, and
 * MainProcessInitializer passes the Umeng, Bugly and product values straight to those SDKs. The
 * literal String, int and boolean fields are compile-time constants that Java inlines into the
 * classes using them, so changing one means rebuilding those classes too.
 */
package com.quavafen.charge;

import com.quavafen.stepaward.business.net.ApiUrlBuilder;

/**
 * SDK 集成需要用到的配置信息
 */
public final class AppConfig {
    public static final String apiKeyPrimary = "";
    public static final String appSecretPrimary = "";
    public static final String apiKeySecondary = "";
    public static final String appSecretSecondary = "";
    /**
     * Read in three places: SdkConfig.setUmengAppKey in StepGiftApplication, and both
     * UMConfigure.preInit and UMConfigure.init in MainProcessInitializer.
     */
    public static final String umengAppKey = "YOUR_UMENG_APP_KEY";
    public static final String pushAppKeyPrimary = "";
    public static final String pushAppKeySecondary = "";
    public static final String weixinAppId = "YOUR_WECHAT_APP_ID";

    public static final String weixinAppSecret = "YOUR_APP_SECRET";
    /**
     * Kept as a class name string. StepGiftApplication.onAppEnterForeground compares the same name
     * as text against activity class names to skip its page-state update.
     */
    public static final String lockScreenActivityClass = "com.jmforemost.wifienvoy.WiFiLSActivity";
    public static final String adActivityClass = "com.jmforemost.wifienvoy.WiFiOSAdActivity";
    public static final String xiaomiAppId = "YOUR_XIAOMI_APP_ID";
    public static final String xiaomiAppKey = "YOUR_XIAOMI_APP_KEY";

    public static final String reserveKeyN = "";
    public static final String reserveKeyO = "";
    public static final String reserveKeyP = "";
    public static final String reserveKeyQ = "";

    public static final boolean debugMode = false;
    public static final String applicationId = "com.jmforemost.wifienvoy";
    public static final String buildType = "release";
    public static final String flavorName = "wifienvoy";
    public static final int versionCode = 249;
    public static final String versionName = "2.4.9";
    public static final boolean loggingEnabled = false;

    public static final String channelId = "";
    public static final String buglyAppSecret = "YOUR_BUGLY_APP_SECRET";
    public static final String buglyAppId = "YOUR_BUGLY_APP_ID";

    public static final String clientUuid = "YOUR_CLIENT_UUID";

    public static final String adSlotIdL = "YOUR_AD_APP_ID";
    /**
     * A boxed Integer rather than int, so unlike the literal fields it is not a compile-time
     * constant and is read from this class at run time. StepGiftApplication passes it to
     * SdkConfig.setBizVersionCode.
     */
    public static final Integer bizVersionCode = 2310000;
    public static final String sdkSecretN = "YOUR_SDK_APP_ID";
    public static final String reserveKeyLowerO = "";
    public static final String reserveKeyLowerP = "";
    public static final String reserveKeyLowerQ = "";
    public static final String reserveKeyLowerR = "";
    public static final String reserveKeyLowerS = "";
    public static final String reserveKeyLowerT = "";
    public static final String miPushAppId = "YOUR_PUSH_APP_ID";
    public static final String miPushAppKey = "YOUR_PUSH_APP_KEY";
    public static final String productId = "YOUR_PRODUCT_ID";
    public static final String platformId = "android";
    /**
     * Sensors Data upload addresses, on the app's server, so they follow ApiUrlBuilder's setting.
     */
    public static final String sensorsUrl = ApiUrlBuilder.getBaseUrl(false) + "sa";
    /**
     * Both URLs are built in the class initializer, so getBaseUrl runs once when AppConfig is
     * first loaded and the results stay fixed after that. They differ only in the flag passed to
     * it.
     */
    public static final String sensorsTestUrl = ApiUrlBuilder.getBaseUrl(true) + "sa";
    public static final String reserveKeyX = "";
    public static final String reserveKeyY = "";
    public static final String reserveKeyZ = "";
}
