package com.obraren.sceneadsdk.ad.data.result;

import com.baidu.mobad.feeds.NativeResponse;
import com.obraren.sceneadsdk.core.IAdListener;

/** Stand-in for the ad SDK's Baidu feed ad: the ad's material from the Baidu SDK. */
public class BaiduFeedAdData extends NativeAd<NativeResponse> {

    private final NativeResponse response;

    public BaiduFeedAdData(NativeResponse response, IAdListener listener) {
        this.response = response;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }
}
