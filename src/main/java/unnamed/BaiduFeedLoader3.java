/*
 * Loads a feed ad through the SDK native manager, keeps the first response wrapped as native ad
 * data and reports success to the listener. doShow then renders that data with the shared native
 * view rendering. The manager is created once in the constructor for the configured position, and
 * loadAfterInit only sends the request. Load failures and empty results record a failure and try
 * the next source. Closing the landing page is forwarded to the listener as an ad close.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.BaiduNativeAdData;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.AdSourceTypeHelper;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

/**
 * 百度信息流加载器
 */
public class BaiduFeedLoader3 extends AdLoader {

    /**
     * Final and built in the constructor, so it exists before loadAfterInit runs and is reused for
     * the request.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedLoader3(Activity activity, AdSource sourceInfo, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String extraInfo) {
        super(activity, sourceInfo, config, adListener, params, extraInfo);
        nativeManager = new BaiduNativeManager(activity, positionId);
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.NativeLoadListener() {

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onAdLoaded");
                // A null or empty list counts as a failure: it is recorded, the next source is
                // tried, and onAdLoaded is not sent.
                if (list == null || list.size() == 0) {
                    loadFailStat("\u767e\u5ea6\u4fe1\u606f\u6d41\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                    loadNext();
                    return;
                }

                // Only the first response is wrapped, and the wrapper also receives the listener.
                NativeResponse nativeResponse = list.get(0);
                nativeAdData = new BaiduNativeAdData(nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                // Logs the error code's enum name only; no failure is recorded and loadNext is not
                // called here.
                String errorMsg = nativeErrorCode.name();
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onNativeFail " + errorMsg);
            }

            @Override
            public void onLoadFail(String msg, String bDSAdLoadSource) {
                // The failure text is the source and the message joined by a dash, in that order,
                // for example "S-M".
                String errorMsg = bDSAdLoadSource + "-" + msg;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onAdFail " + errorMsg);

                loadFailStat(errorMsg);

                loadNext();
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader3 onVideoDownloadFailed ");
            }

            // The landing page closing is reported to the listener as onAdClosed, while the two
            // video download callbacks only log.
            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader3 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    @Override
    protected void doShow() {
        renderNativeView();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.getType(this);
    }
}
