package com.quavafen.stepaward.business.view;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.view.style.NativeAdRender;

/**
 * The app's look for a native ad in a page's ad area, drawn into its container.
 */
public class NativeAdStyleView implements NativeAdRender {

    private final Context context;
    private final ViewGroup container;

    public NativeAdStyleView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }
}
