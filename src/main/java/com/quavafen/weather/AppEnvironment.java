/*
 * Holds the Application and an ad-parameter builder in one lazily created, process-wide instance;
 * callers store them through the setters, and the getters return null until then.
 */
package com.quavafen.weather;

import android.app.Application;

import com.obraren.sceneadsdk.core.SceneAdParams;

/**
 * @description: 系统环境数据获取
 */
public class AppEnvironment {
    private static AppEnvironment instance;
    private Application application;
    private SceneAdParams.Builder adParams;


    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AppEnvironment getInstance() {
        if(null == instance) {
            instance = new AppEnvironment();
        }
        return instance;
    }

    private AppEnvironment() {}

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public SceneAdParams.Builder getAdParams() {
        return adParams;
    }

    public void setAdParams(SceneAdParams.Builder adParams) {
        this.adParams = adParams;
    }
}
