package com.obraren.sceneadsdk.ad.loader;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * Stand-in for the ad SDK's per-source loader, the base of each ad network's loaders. load()
 * runs the subclass's loadAfterInit(); a subclass reports a loaded ad to adListener, or a failure
 * with loadFailStat() and then loadNext(), which loads the next source of the position's waterfall,
 * or, after the last, tells adListener the load failed. show() runs doShow().
 */
public abstract class AdLoader {

    public static final String AD_LOG_TAG = "xmscenesdk";

    protected Activity activity;
    protected AdSource source;
    protected PositionConfigBean.PositionConfigItem config;
    /** The ad network's placement id of this source. */
    protected String positionId;
    protected IAdListener adListener;
    protected AdWorkerParams params;
    protected String extraInfo;
    /** A loaded native ad, which renderNativeView() shows. */
    protected NativeAd<?> nativeAdData;

    private AdLoader nextLoader;
    private String failMessage;

    public AdLoader(Activity activity, AdSource sourceInfo, PositionConfigBean.PositionConfigItem config,
                    IAdListener adListener, AdWorkerParams params, String extraInfo) {
        this.activity = activity;
        this.source = sourceInfo;
        this.config = config;
        this.positionId = config.getAdId();
        this.adListener = adListener;
        this.params = params;
        this.extraInfo = extraInfo;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void load() {
        LogUtils.logi(AD_LOG_TAG, getClass().getSimpleName() + " load " + positionId);
        loadAfterInit();
    }

    public void show() {
        doShow();
    }

    public void destroy() {
        nativeAdData = null;
    }

    protected abstract void loadAfterInit();

    protected abstract void doShow();

    protected abstract AdSourceType getAdSourceType();

    protected boolean isVideo() {
        return false;
    }

    /** Records why this source gave no ad. */
    protected void loadFailStat(String msg) {
        failMessage = msg;
        LogUtils.loge(AD_LOG_TAG, source.getName() + " " + getAdSourceType() + " " + positionId + " load failed: " + msg);
    }

    /** Tries the next source; after the last one the load has failed. */
    protected void loadNext() {
        if (nextLoader != null) {
            nextLoader.load();
        } else if (adListener != null) {
            adListener.onAdFailed(failMessage);
        }
    }

    /** Shows the loaded native ad in the params' banner container, as its title. */
    protected void renderNativeView() {
        ViewGroup container = params != null ? params.getBannerContainer() : null;
        if (nativeAdData == null || container == null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText(nativeAdData.getTitle());
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
