/*
 * Ad style that plugs the views of the style_wifi_line_item_ad layout into BaseAdStyle, with each
 * accessor looking up its view by id in rootView on every call. The button doubles as the
 * clickable view, no image view is supplied, and banners are rendered by an AdvancedBannerRender
 * inside the advanced view container.
 */
package com.quavafen.charge.module.wifiPage.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quavafen.charge.R;
import com.obraren.sceneadsdk.ad.view.banner_render.AdvancedBannerRender;
import com.obraren.sceneadsdk.ad.view.style.BaseAdStyle;

public class WifiLineAdView extends BaseAdStyle {
    private Context context;

    public WifiLineAdView(final Context context, ViewGroup container) {
        super(context, container);
        this.context = context;
    }

    @Override
    public TextView titleView() {
        return rootView.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView tagView() {
        return rootView.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView buttonView() {
        return rootView.findViewById(R.id.default_btn);
    }

    @Override
    public TextView subtitleView() {
        return rootView.findViewById(R.id.ad_subtitle);
    }

    @NonNull
    @Override
    public View clickableView() {
        // Returning the button makes it the only view handed over as clickable.
        return buttonView();
    }

    @Override
    public ImageView iconView() {
        return rootView.findViewById(R.id.ad_icon);
    }

    @Override
    public ViewGroup advancedViewContainer() {
        return rootView.findViewById(R.id.advanced_view_container);
    }

    @Override
    public View closeView() {
        return rootView.findViewById(R.id.close_btn);
    }

    @Override
    protected void initBannerRender() {
        // The render is built on the container that advancedViewContainer looks up.
        setBannerRender(new AdvancedBannerRender(advancedViewContainer()));
    }

    @Override
    public ImageView imageView() {
        // Null means this style supplies no main image view.
        return null;
    }

    @Override
    public int layoutId() {
        return R.layout.style_wifi_line_item_ad;
    }
}
