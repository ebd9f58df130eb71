/*
 * A compile-time switch; the wallpaper feature is on in this build.
 */
package unnamed;

/**
 * Build-time feature switches.
 */
public class FeatureConfig {

    private static final boolean WALLPAPER_ENABLED = true;

    public static boolean isWallpaperEnabled() {
        return WALLPAPER_ENABLED;
    }
}
