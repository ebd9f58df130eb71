package com.coloros.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.coloros.mcssdk.mode.AppMessage;
import com.coloros.mcssdk.mode.CommandMessage;
import com.coloros.mcssdk.mode.SptDataMessage;

/**
 * Stand-in for the OPPO push SDK's PushService: the push system starts it with a message (extra
 * "type": "app", "command" or "data"; extra "content"), which it hands to the matching
 * processMessage. The SDK's own handling of each message is to log it.
 */
public class PushService extends Service {

    private static final String TAG = "mcssdk";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String type = intent.getStringExtra("type");
            String content = intent.getStringExtra("content");
            if ("app".equals(type)) {
                processMessage(this, new AppMessage(content));
            } else if ("command".equals(type)) {
                processMessage(this, new CommandMessage(intent.getIntExtra("command", 0), content));
            } else {
                processMessage(this, new SptDataMessage(content));
            }
        }
        return START_NOT_STICKY;
    }

    public void processMessage(Context context, CommandMessage message) {
        Log.i(TAG, "command message " + message);
    }

    public void processMessage(Context context, AppMessage message) {
        Log.i(TAG, "app message " + message.getContent());
    }

    public void processMessage(Context context, SptDataMessage message) {
        Log.i(TAG, "data message " + message.getContent() + " in " + context);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
