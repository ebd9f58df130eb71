package com.obraren.sceneadsdk.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's position config: the ad sources of one ad position, tried in order
 * (the waterfall). The real SDK fetches it from its server; here a run sets it
 * (SceneAdSdk.setPositionConfig).
 */
public class PositionConfigBean {

    private final String positionId;
    private final List<PositionConfigItem> adConfig = new ArrayList<>();

    public PositionConfigBean(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    /** Adds a source at the end of the waterfall. */
    public PositionConfigBean add(String adPlatform, int adType, String adId) {
        adConfig.add(new PositionConfigItem(adPlatform, adType, adId));
        return this;
    }

    /** One source of a position: the ad network, its ad type (which loader serves it) and the network's placement id. */
    public static class PositionConfigItem {
        private final String adPlatform;
        private final int adType;
        private final String adId;

        public PositionConfigItem(String adPlatform, int adType, String adId) {
            this.adPlatform = adPlatform;
            this.adType = adType;
            this.adId = adId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public String getAdId() {
            return adId;
        }
    }
}
