/*
 * Loads a native ad through the SDK's BaiduNative request object and shows it as a banner built
 * from the first response. loadAfterInit first requires params with a banner container, then
 * creates the native object with its callbacks, sizes the request to the full screen and sends it.
 * Success wraps the response together with the activity as banner ad data and notifies the
 * listener, and doShow renders that data; clicks and exposures are forwarded. Both failure
 * callbacks and an empty result record the failure and move to the next source. destroy releases
 * the native object after the base cleanup.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.BaiduNativeBannerAdData;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.AdSourceTypeHelper;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

/**
 * 百度native横幅广告加载器
 */
public class BaiduNativeBannerLoader extends AdLoader {

    /**
     * Set only after the container check passes; destroy checks it for null because loading may
     * never have reached that point.
     */
    private BaiduNative baiduNative;

    public BaiduNativeBannerLoader(Activity activity, AdSource sourceInfo, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String extraInfo) {
        super(activity, sourceInfo, config, adListener, params, extraInfo);
    }

    @Override
    protected void loadAfterInit() {
        // Checks params itself before its container, so a missing params object also takes the
        // failure path instead of throwing.
        if (params == null || params.getBannerContainer() == null) {
            // 横幅广告必须有banner容器
            LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 params.getBannerContainer() is null");
            loadFailStat("BaiduLoader5 params.getBannerContainer() is null");
            loadNext();
            return;
        }

        baiduNative = new BaiduNative(activity, positionId, new BaiduNative.BaiduNativeLoadAdListener() {

            @Override
            public void onLoadFail(String msg, String bDSAdLoadSource) {
                // For example, source "S" and message "M" are recorded as "S-M" before the next
                // source is tried.
                String errorMsg = bDSAdLoadSource + "-" + msg;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 onLoadFail " + errorMsg);

                loadFailStat(errorMsg);

                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onAdLoaded");
                // Empty results are reported as a failure and the loader moves on, so onAdLoaded
                // is sent only when a response exists.
                if (list == null || list.size() == 0) {
                    loadFailStat("BaiduLoader5 \u6570\u636e\u8fd4\u56de\u4e3a\u7a7a");
                    loadNext();
                    return;
                }

                // Only the first response is used; this banner wrapper is also given the activity
                // along with the listener.
                NativeResponse nativeResponse = list.get(0);
                nativeAdData = new BaiduNativeBannerAdData(activity, nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdClick(NativeResponse nativeResponse) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADExposed(NativeResponse nativeResponse) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            // Exposure failures are ignored here: nothing is logged, recorded or forwarded.
            @Override
            public void onADExposureFailed(NativeResponse nativeResponse, int i) {

            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                // Here the native failure is recorded by its enum name and the loader advances to
                // the next source, just as in onLoadFail.
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader5 onAdFailed " + nativeErrorCode.name());

                loadFailStat(nativeErrorCode.name());

                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadSuccess");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onVideoDownloadFailed");
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader5 onLpClosed");
            }
        }, false);

        // The request asks for the full screen width and height from the utility library, and
        // passes download confirmation policy 1 through unchanged.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .setWidth(ScreenUtils.getScreenWidth())
                .setHeight(ScreenUtils.getScreenHeight())
                .downloadAppConfirmPolicy(1).build();

        // Restricts video caching to Wi-Fi; it is set before makeRequest so it is in place when
        // the request goes out.
        baiduNative.setCacheVideoOnlyWifi(true);
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    protected void doShow() {
        renderNativeView();
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null when loading stopped at the params or container check.
        if (baiduNative != null) {
            baiduNative.destroy();
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.getType(this);
    }
}
