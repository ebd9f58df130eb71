package com.quavafen.charge.application;

import android.app.Application;

/**
 * Sets up the SDKs one process needs.
 */
public abstract class AppInitializer {
    protected Application app;

    public AppInitializer(Application application) {
        this.app = application;
    }

    public abstract void initSdks();
}
