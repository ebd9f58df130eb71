package com.obraren.sceneadsdk.ad.view.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.view.banner_render.AdvancedBannerRender;

/**
 * Stand-in for the ad SDK's native ad style: inflates the app's layout (layoutId()) as rootView;
 * the SDK fills the views the style names.
 */
public abstract class BaseAdStyle implements NativeAdRender {

    protected View rootView;
    private AdvancedBannerRender bannerRender;

    public BaseAdStyle(Context context, ViewGroup container) {
        rootView = LayoutInflater.from(context).inflate(layoutId(), container, false);
        initBannerRender();
    }

    public abstract TextView titleView();

    public abstract ImageView tagView();

    public abstract TextView buttonView();

    public abstract TextView subtitleView();

    public abstract View clickableView();

    public abstract ImageView iconView();

    public abstract ViewGroup advancedViewContainer();

    public abstract View closeView();

    public abstract ImageView imageView();

    public abstract int layoutId();

    protected void initBannerRender() {
    }

    protected void setBannerRender(AdvancedBannerRender render) {
        this.bannerRender = render;
    }
}
