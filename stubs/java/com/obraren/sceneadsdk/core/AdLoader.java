package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;

/**
 * Stand-in for the ad SDK's AdLoader. It fetches nothing: load() reports a loaded ad and show()
 * a watched one (reward finished, then closed), each posted on the main looper as the SDK does.
 */
public class AdLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleAdListener listener;
    private boolean destroyed;

    public AdLoader(Activity activity, String positionId) {
    }

    public void setAdListener(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRewardFinish();
            }
            if (!destroyed && listener != null) {
                listener.onAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
