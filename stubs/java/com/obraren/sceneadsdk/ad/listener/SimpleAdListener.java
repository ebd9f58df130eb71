package com.obraren.sceneadsdk.ad.listener;

import com.obraren.sceneadsdk.core.IAdListener;

/** Stand-in for the ad SDK's SimpleAdListener: every callback is a no-op to override. */
public class SimpleAdListener implements IAdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdShowed() {
    }

    public void onAdClicked() {
    }

    public void onRewardFinish() {
    }

    public void onAdClosed() {
    }
}
