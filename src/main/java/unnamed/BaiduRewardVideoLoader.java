/*
 * Loads a rewarded video ad and plays it on demand, mapping the SDK's callbacks onto the generic
 * ad listener. loadAfterInit creates the ad with its listener and starts loading. The listener
 * hears onAdLoaded only once the video download succeeds, and doShow asks the SDK to play it,
 * relying on loadAfterInit having created the ad. A download failure and an ad failure both record
 * the failure and try the next source. Completed playback is reported as the reward finishing.
 */
package unnamed;

import android.app.Activity;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.loader.AdSourceTypeHelper;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.IAdListener;
import com.obraren.sceneadsdk.global.AdSourceType;
import com.obraren.sceneadsdk.log.LogUtils;

/**
 * 百度激励视频，有播放完成的回调函数
 */
public class BaiduRewardVideoLoader extends AdLoader {

    /**
     * Created in loadAfterInit; doShow uses it directly, so loadAfterInit must have run before
     * showing.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoLoader(Activity activity, AdSource sourceInfo, PositionConfigBean.PositionConfigItem config, IAdListener adListener, AdWorkerParams params, String extraInfo) {
        super(activity, sourceInfo, config, adListener, params, extraInfo);
    }

    @Override
    protected void loadAfterInit() {
        // 激励广告，无需设置广告container
        rewardVideoAd = new RewardVideoAd(activity, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            // The float argument passed on close is not used; only the close event is forwarded.
            @Override
            public void onAdClose(float v) {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String s) {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader6 onAdFailed " + s);

                loadFailStat(s);

                loadNext();
            }

            // Readiness is signalled here rather than on a separate load callback, so a video that
            // fails to download never reaches onAdLoaded.
            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadSuccess");
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(AD_LOG_TAG, "BaiduLoader6 onVideoDownloadFailed");

                // Download failure carries no SDK message, so a fixed text is recorded before
                // trying the next source.
                String errorMsg = "BaiduLoader6 onVideoDownloadFailed";
                loadFailStat(errorMsg);

                loadNext();
            }

            // Playback completion maps to onRewardFinish, the only reward signal this loader
            // sends.
            @Override
            public void playCompletion() {
                LogUtils.logi(AD_LOG_TAG, "BaiduLoader6 onRewardFinish");
                if (adListener != null) {
                    adListener.onRewardFinish();
                }
            }
        }, true);

        // Loading starts right after the ad object and its listener are created.
        rewardVideoAd.load();
    }

    @Override
    protected void doShow() {
        rewardVideoAd.show();
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceTypeHelper.getType(this);
    }

    /**
     * Marks this loader as a video ad, overriding the base answer.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }
}
