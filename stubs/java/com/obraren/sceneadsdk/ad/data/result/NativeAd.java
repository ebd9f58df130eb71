package com.obraren.sceneadsdk.ad.data.result;

/** Stand-in for the ad SDK's loaded native ad (its material T); only Baidu's are loaded here. */
public class NativeAd<T> {

    /** The ad's title, shown when the ad is rendered. */
    public String getTitle() {
        return null;
    }
}
