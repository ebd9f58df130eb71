package com.obraren.stepaward.push.service;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.obraren.sceneadsdk.log.LogUtils;

import unnamed.AppPushMessage;
import unnamed.CommandPushMessage;
import unnamed.DataPushMessage;

/**
 * Each override logs the message under TAG with loge, then hands it unchanged to PushService.
 */
public class OppoPushMessageService extends PushService {

    public static final String TAG = "OppoPushMessageService";

    @Override
    public void a(Context context, CommandPushMessage s) {
        LogUtils.loge(TAG, s.toString());
        super.a(context, s);
    }

    @Override
    public void a(Context context, AppPushMessage bannerMessage) {
        String s = bannerMessage.getContent();
        LogUtils.loge(TAG, s);
        super.a(context, bannerMessage);
    }


    @Override
    public void a(Context context, DataPushMessage result) {
        String s = result.getContent();
        LogUtils.loge(TAG, s);
        // Only this override passes the application context on instead of the given one.
        super.a(context.getApplicationContext(), result);
    }
}
