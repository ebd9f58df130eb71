/*
 * Collects permission name strings as constants in the nested Permissions class. Six of the seven
 * embed com.jmforemost.wifienvoy, the same value as AppConfig.applicationId, so changing that id
 * means editing them as well.
 */
package com.quavafen.charge;

public final class PermissionConfig {

    /**
     * Holds only static String fields. permGetuiService is two literals joined with +, which still
     * forms one compile-time constant.
     */
    public static final class Permissions {

        /** 个推服务权限 */
        public static final String permGetuiService = "getui.permission" +
                ".GetuiService.com.jmforemost.wifienvoy";
        /** 保活服务的内部广播权限 */
        public static final String permDaemonInternal = "DAEMON_INTERNAL_BROADCAST_PERMISSIONS";
        /** 推送消息权限 */
        public static final String permPushMessage = "com.jmforemost.wifienvoy.push.permission.MESSAGE";
        /** 极光推送消息权限 */
        public static final String permJpushMessage = "com.jmforemost.wifienvoy.permission.JPUSH_MESSAGE";
        /** 小米推送接收权限 */
        public static final String permMipushReceive = "com.jmforemost.wifienvoy.permission.MIPUSH_RECEIVE";
        /** C2D 消息权限 */
        public static final String permC2dMessage = "com.jmforemost.wifienvoy.permission.C2D_MESSAGE";
        /** SDK 广播权限 */
        public static final String permKwSdkBroadcast = "com.jmforemost.wifienvoy.permission.KW_SDK_BROADCAST";
    }
}
