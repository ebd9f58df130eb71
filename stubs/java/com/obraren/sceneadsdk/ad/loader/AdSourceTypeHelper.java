package com.obraren.sceneadsdk.ad.loader;

import com.obraren.sceneadsdk.global.AdSourceType;

/** Stand-in for the ad SDK's AdSourceTypeHelper: the kind of ad a loader serves. */
public class AdSourceTypeHelper {

    public static AdSourceType getType(AdLoader loader) {
        if (loader.isVideo()) {
            return AdSourceType.REWARD_VIDEO;
        }
        return loader.source.typeOf(loader.config.getAdType());
    }
}
