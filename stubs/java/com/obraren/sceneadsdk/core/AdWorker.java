package com.obraren.sceneadsdk.core;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;

/** Stand-in for the ad SDK's AdWorker: an AdLoader given its params and listener up front. */
public class AdWorker extends AdLoader {

    public AdWorker(Activity activity, String positionId, AdWorkerParams params, SimpleAdListener listener) {
        super(activity, positionId);
        this.params = params;
        setAdListener(listener);
    }

    public AdWorker(Activity activity, String positionId) {
        super(activity, positionId);
    }

    public AdWorker(Activity activity, String positionId, AdWorkerParams params) {
        super(activity, positionId);
        this.params = params;
    }
}
