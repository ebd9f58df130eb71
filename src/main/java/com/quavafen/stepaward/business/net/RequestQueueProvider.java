package com.quavafen.stepaward.business.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Volley queues over HttpURLConnection: one shared by the app, or a new one for a caller of its own.
 */
public class RequestQueueProvider {

    private static RequestQueue commonQueue;

    public static synchronized RequestQueue getCommonQueue(Context context) {
        if (commonQueue == null) {
            commonQueue = getQueue(context);
        }
        return commonQueue;
    }

    public static RequestQueue getQueue(Context context) {
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}
