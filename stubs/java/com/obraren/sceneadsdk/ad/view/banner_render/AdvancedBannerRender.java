package com.obraren.sceneadsdk.ad.view.banner_render;

import android.view.ViewGroup;

/** Stand-in for the ad SDK's banner render that draws into an ad style's container. */
public class AdvancedBannerRender {

    private final ViewGroup container;

    public AdvancedBannerRender(ViewGroup container) {
        this.container = container;
    }
}
