/*
 * Holds channel id constants and checks whether the channel that ChannelUtils reports for the app
 * equals one of them. Each check asks ChannelUtils again and compares with equals on the returned
 * value, so no result is cached between calls.
 */
package com.quavafen.charge.module.reviewPage.utils;

import android.content.Context;

import unnamed.ChannelUtils;

public class ChannelType {
    public final static String CHANNEL_ID_2310002 = "2310002";
    public final static String CHANNEL_ID_2310003 = "2310003";
    public final static String CHANNEL_ID_2310004 = "2310004";
    public final static String CHANNEL_ID_2090007 = "2090007";
    public final static String CHANNEL_ID_2090008 = "2090008";
    public final static String CHANNEL_ID_2310008 = "2310008";
    public final static String CHANNEL_ID_2310007 = "2310007";
    public final static String CHANNEL_ID_2090004 = "2090004";

    /**
     * True for either of two ids; SystemStatusUtils uses this to decide whether Wi-Fi is switched
     * off and restored.
     */
    public static boolean isChannel2090007Or2090008(Context context){
        return ChannelUtils.getChannel(context).equals(CHANNEL_ID_2090007)
                || ChannelUtils.getChannel(context).equals(CHANNEL_ID_2090008);
    }

    public static boolean isChannel2090004(Context context){
        return ChannelUtils.getChannel(context).equals(CHANNEL_ID_2090004);
    }

    public static boolean isChannel2310007(Context context){
        return ChannelUtils.getChannel(context).equals(CHANNEL_ID_2310007);
    }
    public static boolean isChannel2310008(Context context){
        return ChannelUtils.getChannel(context).equals(CHANNEL_ID_2310008);
    }

    public static boolean isChannel2310003(Context context){
        return ChannelUtils.getChannel(context).equals(CHANNEL_ID_2310003);
    }

    public static boolean isChannel2310004(Context context){
        return ChannelUtils.getChannel(context).equals(CHANNEL_ID_2310004);
    }

    public static boolean isChannel2310002(Context context){
        return ChannelUtils.getChannel(context).equals(CHANNEL_ID_2310002);
    }

    /**
     * True for 2310007, 2310003 or 2310002 only; 2310004 and 2310008 are outside this group.
     */
    public static boolean isChannelInGroup(Context context){
        return isChannel2310007(context) || isChannel2310003(context) || isChannel2310002(context);
    }
}
