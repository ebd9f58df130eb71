package com.quavafen.stepaward.business.utils;

/**
 * Whether the live-wallpaper preview shows the gesture guide.
 */
public class WallpaperGuideManager {

    private static final WallpaperGuideManager INSTANCE = new WallpaperGuideManager();

    public static WallpaperGuideManager getInstance() {
        return INSTANCE;
    }

    /** No switch in this app turns the guide on. */
    public boolean isGuideNeeded() {
        return false;
    }
}
