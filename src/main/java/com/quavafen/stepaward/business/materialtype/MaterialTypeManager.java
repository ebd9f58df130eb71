package com.quavafen.stepaward.business.materialtype;

/**
 * The new-user guide material: the watch-ad reward, present once the guide reward info has
 * arrived and does not require the watch-ad check.
 */
public class MaterialTypeManager {

    private static final MaterialTypeManager INSTANCE = new MaterialTypeManager();

    private boolean watchAdEnabled;
    /** Set once the guide reward info has decided the material. */
    private boolean ready;

    public static MaterialTypeManager getInstance() {
        return INSTANCE;
    }

    public boolean hasMaterial() {
        return watchAdEnabled;
    }

    public boolean isReady() {
        return ready;
    }

    /** The guide has decided on no watch-ad material: pages do not push reward ads on their own. */
    public boolean isRestricted() {
        return ready && !watchAdEnabled;
    }

    public void setWatchAdEnabled(boolean enabled) {
        watchAdEnabled = enabled;
        ready = true;
    }
}
