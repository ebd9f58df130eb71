package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

/** Stand-in for the ad SDK's AdWorkerParams: keeps the container a banner would be shown in. */
public class AdWorkerParams {

    private ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }
}
