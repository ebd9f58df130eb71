package com.quavafen.stepaward.business.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.view.style.NativeAdRender;

/**
 * The app's look for a feed ("flow") native ad, drawn into its container on the given page.
 */
public class FlowAdRender implements NativeAdRender {

    private final Activity activity;
    private final ViewGroup container;

    public FlowAdRender(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }
}
