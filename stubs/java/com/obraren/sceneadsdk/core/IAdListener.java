package com.obraren.sceneadsdk.core;

/** Stand-in for the ad SDK's IAdListener: what an ad source's loader reports. */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdClicked();

    void onAdClosed();

    void onRewardFinish();
}
