package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.view.style.NativeAdRenderFactory;

/** Stand-in for the ad SDK's AdWorkerParams: keeps the container a banner would be shown in. */
public class AdWorkerParams {

    private ViewGroup bannerContainer;
    private NativeAdRenderFactory cusStyleRenderFactory;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /** The app's own look for native ads: the factory builds the render for each ad. */
    public void setCusStyleRenderFactory(NativeAdRenderFactory factory) {
        this.cusStyleRenderFactory = factory;
    }
}
