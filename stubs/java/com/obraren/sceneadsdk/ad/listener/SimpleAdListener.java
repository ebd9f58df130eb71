package com.obraren.sceneadsdk.ad.listener;

/** Stand-in for the ad SDK's SimpleAdListener: every callback is a no-op to override. */
public class SimpleAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdClicked() {
    }

    public void onRewardFinish() {
    }

    public void onAdClosed() {
    }
}
