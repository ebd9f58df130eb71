/*
 * Runs the setup shared by every process. initSdks disables test mode, starts ARouter, runs
 * PreInitHelper, gives AppEnvironment the Application and a new SceneAdParams.Builder, then sets
 * the Logger tag.
 */
package com.quavafen.charge.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.core.SceneAdParams;
import com.orhanobut.logger.Logger;

import com.quavafen.weather.AppEnvironment;
import unnamed.PreInitHelper;
import unnamed.TestMode;

public class BaseAppInitializer extends AppInitializer {

    protected final boolean sdkInitialized;

    public BaseAppInitializer(Application application) {
        super(application);
        this.sdkInitialized = false;
    }
    @Override
    public void initSdks(){
        // Done first, so the later TestMode.getEnabled reads in MainProcessInitializer's Bugly,
        // device-info and JPush setup all come after it.
        TestMode.setEnabled(false);
        initArouter();
        PreInitHelper.init(app);
        AppEnvironment.getInstance().setApplication(app);
        AppEnvironment.getInstance().setAdParams(new SceneAdParams.Builder());
        Logger.init("xmaili_net");
    }

    private void initArouter() {
        ARouter.init(app);
    }

}
