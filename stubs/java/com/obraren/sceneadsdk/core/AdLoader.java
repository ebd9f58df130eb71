package com.obraren.sceneadsdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's AdLoader. A position with a config (SceneAdSdk.setPositionConfig)
 * runs its waterfall: each source's loader is tried in order until one loads, and show() shows
 * that one. Any other position fetches nothing: load() reports a loaded ad and show() a watched
 * one (reward finished, then closed), each posted on the main looper as the SDK does.
 */
public class AdLoader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String positionId;
    protected AdWorkerParams params;
    private SimpleAdListener listener;
    private boolean destroyed;
    private List<com.obraren.sceneadsdk.ad.loader.AdLoader> sources;
    private com.obraren.sceneadsdk.ad.loader.AdLoader loadedSource;

    public AdLoader(Activity activity, String positionId) {
        this.activity = activity;
        this.positionId = positionId;
    }

    public void setAdListener(SimpleAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        PositionConfigBean config = SceneAdSdk.getPositionConfig(positionId);
        if (config != null) {
            loadWaterfall(config);
            return;
        }
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (sources != null) {
            if (loadedSource != null && !destroyed) {
                loadedSource.show();
            }
            return;
        }
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onRewardFinish();
            }
            if (!destroyed && listener != null) {
                listener.onAdClosed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        destroySources();
    }

    private void loadWaterfall(PositionConfigBean config) {
        destroySources();
        loadedSource = null;
        sources = new ArrayList<>();
        for (PositionConfigBean.PositionConfigItem item : config.getAdConfig()) {
            AdSource source = AdSource.of(item.getAdPlatform());
            SourceListener sourceListener = new SourceListener();
            try {
                sourceListener.source = (com.obraren.sceneadsdk.ad.loader.AdLoader) Class
                        .forName(source.loaderClassName(item.getAdType()))
                        .getConstructor(Activity.class, AdSource.class, PositionConfigBean.PositionConfigItem.class,
                                IAdListener.class, AdWorkerParams.class, String.class)
                        .newInstance(activity, source, item, sourceListener, params != null ? params : new AdWorkerParams(), null);
            } catch (ReflectiveOperationException e) {
                LogUtils.loge(com.obraren.sceneadsdk.ad.loader.AdLoader.AD_LOG_TAG, "no loader for " + item.getAdPlatform() + " " + item.getAdType());
                continue;
            }
            if (!sources.isEmpty()) {
                sources.get(sources.size() - 1).setNextLoader(sourceListener.source);
            }
            sources.add(sourceListener.source);
        }
        if (sources.isEmpty()) {
            handler.post(() -> {
                if (!destroyed && listener != null) {
                    listener.onAdFailed("position " + positionId + " has no ad source");
                }
            });
            return;
        }
        sources.get(0).load();
    }

    private void destroySources() {
        if (sources != null) {
            for (com.obraren.sceneadsdk.ad.loader.AdLoader source : sources) {
                source.destroy();
            }
        }
    }

    /** One source's reports, passed on to the page's listener; a loaded source is the one shown. */
    private class SourceListener implements IAdListener {
        com.obraren.sceneadsdk.ad.loader.AdLoader source;

        @Override
        public void onAdLoaded() {
            if (destroyed) {
                return;
            }
            loadedSource = source;
            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (!destroyed && listener != null) {
                listener.onAdFailed(msg);
            }
        }

        @Override
        public void onAdShowed() {
            if (!destroyed && listener != null) {
                listener.onAdShowed();
            }
        }

        @Override
        public void onAdClicked() {
            if (!destroyed && listener != null) {
                listener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            if (!destroyed && listener != null) {
                listener.onAdClosed();
            }
        }

        @Override
        public void onRewardFinish() {
            if (!destroyed && listener != null) {
                listener.onRewardFinish();
            }
        }
    }
}
