package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.AdFill;

/**
 * Stand-in for the Baidu SDK's reward video: load() downloads the placement's video (AdFill) or
 * fails, show() plays it through to the end and closes, each on the main looper.
 */
public class RewardVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placeId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            String reason = AdFill.noFillReason(placeId);
            if (reason != null) {
                listener.onAdFailed(reason);
            } else {
                loaded = true;
                listener.onVideoDownloadSuccess();
            }
        });
    }

    /**
     * No video is ever displayed or played here, and the close always reports a play scale of 1,
     * unlike the Baidu SDK, which plays the downloaded video full screen.
     */
    public void show() {
        handler.post(() -> {
            if (!loaded) {
                return;
            }
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
