package com.quavafen.stepaward.business.event;

/** Asks the main page to show the wallpaper setting dialog. */
public class WallpaperJumpEvent {
}
