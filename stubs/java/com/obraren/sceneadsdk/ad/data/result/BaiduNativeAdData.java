package com.obraren.sceneadsdk.ad.data.result;

import com.baidu.mobad.feeds.NativeResponse;
import com.obraren.sceneadsdk.core.IAdListener;

/** Stand-in for the ad SDK's Baidu native ad: the ad's material from the Baidu SDK. */
public class BaiduNativeAdData extends NativeAd<NativeResponse> {

    private final NativeResponse response;

    public BaiduNativeAdData(NativeResponse response, IAdListener listener) {
        this.response = response;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }
}
