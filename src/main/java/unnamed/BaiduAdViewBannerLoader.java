/*
 * Loads a banner ad as an SDK view placed into the caller-supplied banner container, and forwards
 * the SDK's ready, show, click and close events to the ad listener. loadAfterInit requires the
 * container, creates the view, registers the callbacks and attaches the view while the container
 * is hidden. doShow only makes the container visible, so it relies on loading having already
 * attached the view. On a load failure the view is detached, the failure is recorded and the next
 * source is tried, at most once per loader instance.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.AdSourceTypeHelper;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 百度横幅广告
 */
public class BaiduAdViewBannerLoader extends AdLoader {

    /**
     * 防止重复上报加载失败状态
     */
    private final AtomicBoolean failReported = new AtomicBoolean(false);

    /**
     * Created in loadAfterInit and kept so the failure callback can detach it and destroy can
     * release it; it stays null if the container check fails.
     */
    private AdView adView;

    public BaiduAdViewBannerLoader(Activity activity, AdSource sourceInfo, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String extraInfo) {
        super(activity, sourceInfo, config, adListener, params, extraInfo);
    }

    @Override
    protected void loadAfterInit() {
        // Without a container there is nowhere to attach the view, so the loader records the
        // failure and hands off to the next source before creating anything.
        if (params.getBannerContainer() == null) {
            // 必须设置参数 params.setBannerContainer
            LogUtils.loge(AD_LOG_TAG, "baidu banner ad container can not be null");
            loadFailStat("baidu banner ad container can not be null");
            loadNext();
            return;
        }

        adView = new AdView(activity, positionId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader7 onAdLoaded");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader7 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader7 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader7 onAdFailed " + s);

                // 只处理第一次失败回调
                if (failReported.getAndSet(true)) {
                    return;
                }

                // 移除可能添加的ad view
                params.getBannerContainer().removeView(adView);

                loadFailStat(s);

                loadNext();
            }

            @Override
            public void onAdSwitch() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader7 onAdSwitch");
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader7 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        attachAdView();
    }

    /**
     * Hides the container before adding the view, so the banner stays out of sight until doShow
     * sets it visible.
     */
    private void attachAdView() {
        // 添加广告至容器，设置为不可见
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(adView);
    }

    @Override
    protected void doShow() {
        // 再设置为可见
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The view is null when loading stopped at the missing container check or never ran.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.getType(this);
    }
}
