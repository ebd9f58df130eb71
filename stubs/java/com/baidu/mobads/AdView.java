package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu SDK's banner view: once it has a listener it loads, on the main looper,
 * the placement's ad (AdFill) and reports it ready, or failed; it shows the ad's title.
 */
public class AdView extends TextView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placeId;
    private boolean destroyed;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
    }

    public void setListener(AdViewListener listener) {
        handler.post(() -> {
            if (destroyed) {
                return;
            }
            String reason = AdFill.noFillReason(placeId);
            if (reason != null) {
                listener.onAdFailed(reason);
            } else {
                setText(AdFill.title(placeId));
                listener.onAdReady(this);
                listener.onAdShow(new JSONObject());
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
