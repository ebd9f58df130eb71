package com.quavafen.stepaward.business.utils;

/**
 * Whether the live-wallpaper preview shows the gesture guide: the backend's wallpaper A/B value,
 * asked when the main page starts.
 */
public class WallpaperGuideManager {

    private static final WallpaperGuideManager INSTANCE = new WallpaperGuideManager();

    public static WallpaperGuideManager getInstance() {
        return INSTANCE;
    }

    private boolean guideNeeded;

    public boolean isGuideNeeded() {
        return guideNeeded;
    }

    public void setGuideNeeded(boolean needed) {
        guideNeeded = needed;
    }
}
