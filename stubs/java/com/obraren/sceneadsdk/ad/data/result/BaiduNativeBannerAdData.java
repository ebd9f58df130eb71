package com.obraren.sceneadsdk.ad.data.result;

import android.app.Activity;

import com.baidu.mobad.feeds.NativeResponse;
import com.obraren.sceneadsdk.core.IAdListener;

/** Stand-in for the ad SDK's Baidu native banner ad: the ad's material from the Baidu SDK. */
public class BaiduNativeBannerAdData extends NativeAd<NativeResponse> {

    private final NativeResponse response;

    public BaiduNativeBannerAdData(Activity activity, NativeResponse response, IAdListener listener) {
        this.response = response;
    }

    @Override
    public String getTitle() {
        return response.getTitle();
    }
}
