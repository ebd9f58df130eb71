package com.obraren.sceneadsdk.ad.view.style;

/** Stand-in for the ad SDK's native ad render: an app view that shows one native ad. */
public interface NativeAdRender {
}
