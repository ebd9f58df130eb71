/*
 * Static holders for the keys, ids, icon and version code given to the SDKs. Each field has a
 * plain setter and is also public for direct reads, so a reader sees whatever was set last. Until
 * then the values stay null, and appIcon stays 0.
 */
package unnamed;

/**
 * The app's keys and ids handed to the SDKs, filled in attachBaseContext.
 */
public class SdkConfig {
    public static String adSlotId;
    public static String xiaomiAppId;
    public static String xiaomiAppKey;
    public static int appIcon;
    public static String wechatAppId;
    public static String wechatSecret;
    public static String miPushAppId;
    public static String miPushAppKey;
    public static String extraAppId;
    public static String extraAppKey;
    /**
     * An Integer, not an int, so it is null until set; unboxing it before setBizVersionCode throws
     * a NullPointerException.
     */
    public static Integer bizVersionCode;
    public static String umengAppKey;

    public static void setAdSlotId(String value) { adSlotId = value; }

    public static void setXiaomiAppId(String value) { xiaomiAppId = value; }

    public static void setXiaomiAppKey(String value) { xiaomiAppKey = value; }

    public static void setAppIcon(int value) { appIcon = value; }

    public static void setWechatAppId(String value) { wechatAppId = value; }

    public static void setWechatSecret(String value) { wechatSecret = value; }

    public static void setMiPushAppId(String value) { miPushAppId = value; }

    public static void setMiPushAppKey(String value) { miPushAppKey = value; }

    public static void setExtraAppId(String value) { extraAppId = value; }

    public static void setExtraAppKey(String value) { extraAppKey = value; }

    public static void setBizVersionCode(Integer value) { bizVersionCode = value; }

    public static void setUmengAppKey(String value) { umengAppKey = value; }
}
