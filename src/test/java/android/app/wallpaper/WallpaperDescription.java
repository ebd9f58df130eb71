package android.app.wallpaper;

/**
 * An SDK 36 class that Robolectric 4.18.1's wallpaper shadow names in its method signatures; SDK 35
 * lacks it, so the shadow cannot load without it (robolectric issue 11520). Never used.
 */
public final class WallpaperDescription {
}
