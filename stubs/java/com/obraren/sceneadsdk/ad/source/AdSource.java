package com.obraren.sceneadsdk.ad.source;

import com.obraren.sceneadsdk.global.AdSourceType;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's ad source (one ad network): which loader class serves each of the
 * network's ad types, and the kind of ad it is. Only Baidu is known to this stand-in; its loaders
 * are the app's (package unnamed), found by name. An ad type the source has no loader for is a
 * feed template type, served by the loader that reports it unsupported.
 */
public class AdSource {

    public static final String BAIDU = "baidu";
    private static final String UNSUPPORTED = "unnamed.UnsupportedFeedTemplateLoader";

    private final String name;
    private final Map<Integer, String> loaders = new HashMap<>();
    private final Map<Integer, AdSourceType> types = new HashMap<>();

    private AdSource(String name) {
        this.name = name;
    }

    public static AdSource of(String name) {
        AdSource source = new AdSource(name);
        if (BAIDU.equals(name)) {
            source.put(3, "unnamed.BaiduFeedLoader3", AdSourceType.FEED);
            source.put(5, "unnamed.BaiduNativeBannerLoader", AdSourceType.BANNER);
            source.put(6, "unnamed.BaiduRewardVideoLoader", AdSourceType.REWARD_VIDEO);
            source.put(7, "unnamed.BaiduAdViewBannerLoader", AdSourceType.BANNER);
            source.put(10, "unnamed.BaiduFeedLoader10", AdSourceType.FEED);
        }
        return source;
    }

    private void put(int adType, String loaderClass, AdSourceType type) {
        loaders.put(adType, loaderClass);
        types.put(adType, type);
    }

    public String getName() {
        return name;
    }

    public String loaderClassName(int adType) {
        String loader = loaders.get(adType);
        return loader != null ? loader : UNSUPPORTED;
    }

    public AdSourceType typeOf(int adType) {
        AdSourceType type = types.get(adType);
        return type != null ? type : AdSourceType.FEED;
    }
}
