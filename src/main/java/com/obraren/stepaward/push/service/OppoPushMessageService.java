/*
 * Logs each OPPO push message it receives, whether command, app or data message, with
 * LogUtils.loge under one tag, then passes it on to the PushService base class so normal handling
 * still takes place.
 */
package com.obraren.stepaward.push.service;

import android.content.Context;

import com.coloros.mcssdk.PushService;
import com.obraren.sceneadsdk.log.LogUtils;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

public class OppoPushMessageService extends PushService {

    public static final String TAG = "OppoPushMessageService";

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        LogUtils.loge(TAG, commandMessage.toString());
        super.processMessage(context, commandMessage);
    }

    @Override
    public void processMessage(Context context, AppMessage bannerMessage) {
        String s = bannerMessage.getContent();
        LogUtils.loge(TAG, s);
        super.processMessage(context, bannerMessage);
    }


    @Override
    public void processMessage(Context context, SptDataMessage dataMessage) {
        String s = dataMessage.getContent();
        LogUtils.loge(TAG, s);
        // Unlike the other two overrides, the data message is passed on with the application
        // context instead of the context it arrived with.
        super.processMessage(context.getApplicationContext(), dataMessage);
    }
}
