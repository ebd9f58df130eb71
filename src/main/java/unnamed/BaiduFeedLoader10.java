/*
 * Requests a feed ad from the SDK native manager, wraps the first returned response as the
 * loader's native ad data, then tells the listener the ad loaded. The manager is built once in the
 * constructor with the position id, so loadAfterInit only issues the request. doShow renders the
 * wrapped data through the shared native view rendering. A load failure or an empty list records
 * the failure and moves on to the next source, while the remaining callbacks only log.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNativeManager;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.data.result.BaiduFeedAdData;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.AdSourceTypeHelper;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

import java.util.List;

/**
 * 百度信息流广告
 */
public class BaiduFeedLoader10 extends AdLoader {

    private BaiduNativeManager nativeManager;

    public BaiduFeedLoader10(Activity activity, AdSource sourceInfo, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String extraInfo) {
        super(activity, sourceInfo, config, adListener, params, extraInfo);

        nativeManager = new BaiduNativeManager(activity, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // The download confirmation policy value 1 is passed through unchanged; no width or height
        // is set for this request.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();

        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.NativeLoadListener() {

            @Override
            public void onLoadFail(String msg, String bDSAdLoadSource) {
                // Joins source and message with a dash, so source "S" and message "timeout" are
                // recorded as "S-timeout".
                String errorMsg = bDSAdLoadSource + "-" + msg;
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader10 onAdFail " + errorMsg);

                loadFailStat(errorMsg);

                loadNext();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onAdLoaded");
                // A success callback with no responses is treated as a failure, so the next source
                // is still tried and onAdLoaded is not sent.
                if (list == null || list.size() == 0) {
                    loadFailStat("\u767e\u5ea6\u4fe1\u606f\u6d41\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a");
                    loadNext();
                    return;
                }

                // Only the first response is used and any further ones are ignored; the wrapper is
                // also handed the listener.
                NativeResponse nativeResponse = list.get(0);
                nativeAdData = new BaiduFeedAdData(nativeResponse, adListener);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                // Only logged here: no failure is recorded and loadNext is not called from this
                // callback.
                String errorMsg = nativeErrorCode.name();
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader10 onAdFail " + errorMsg);
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onVideoDownloadFailed ");
            }

            @Override
            public void onLpClosed() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader10 onLpClosed");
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
