package com.umeng.socialize;

/** Stand-in for Umeng share's PlatformConfig. */
public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
