package com.obraren.sceneadsdk.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.data.result.NativeAd;

/** Stand-in for the ad SDK's factory of custom native ad renders. */
public interface NativeAdRenderFactory {
    NativeAdRender getNativeAdRender(int styleType, Context context, ViewGroup parent, NativeAd<?> nativeAd);
}
