/*
 * An activity shown as a dialog that offers a reward behind a rewarded ad. onCreate logs the
 * display and starts loading the ad. Tapping the finger animation shows the ad at once if it has
 * loaded; otherwise it shows a loading overlay and waits up to 10 s. When the ad reports that the
 * reward finished, requestReward asks the server for the coin named by the "coinId" extra and
 * opens WiFiRedpacketResultDialog with the result. It then posts the coin id on EventBus and
 * finishes. The close button appears after 3 s, and the back key does nothing.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketResultBean;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequests;
import unnamed.AppFlags;
import unnamed.AnalyticsUtil;
import unnamed.HandlerUtils;
import unnamed.ValueHolder;

/**
 * wifi检测页面 红包领取
 */

public class WiFiRedpacketDialog extends BaseActivity {

    @BindView(R.id.view_finger)
    LottieAnimationView mFingerView;
    @BindView(R.id.iv_close_btn)
    ImageView mCloseBtn;

    @BindView(R.id.view_loading)
    LottieAnimationView mLoadingView;
    @BindView(R.id.rl_loading)
    RelativeLayout mLoadingLayout;

    /**
     * Created in initAd and destroyed in onDestroy. While it is null, taps on the finger are
     * ignored.
     */
    private com.obraren.sceneadsdk.core.AdLoader adController;

    /**
     * Set by startRewardWait, and cleared when the ad loads, fails, or the wait times out.
     */
    private boolean waitingForAd;
    /**
     * Set only when onAdLoaded shows the ad during a wait. It stops the timeout from hiding the
     * overlay.
     */
    private boolean adShown;
    private boolean adLoaded;
    private boolean adFailed;
    private boolean rewardFinished;

    /**
     * True while the loading overlay is up. Together with waitingForAd, it blocks every click.
     */
    private boolean loadingRewards;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AnalyticsUtil.trackLuckyWifiRedpocket("红包展示");
        initAd();
    }

    @Override
    protected void initView() {

        startFingerAnimation();

        // The close button stays hidden for the first 3000 ms.
        HandlerUtils.postDelayed(this::showCloseButton, 3000);
    }

    private void showCloseButton() {
        mCloseBtn.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.view_finger, R.id.iv_close_btn})
    public void onViewClicked(View view) {
        // Both buttons are ignored while the activity waits for the ad or shows the loading
        // overlay.
        if (waitingForAd || loadingRewards) {
            return;
        }

        switch (view.getId()) {
            case R.id.view_finger:
                if (adController == null) {
                    return;
                }

                if (adLoaded) {
                    // AppFlags decides which analytics event the tap logs.
                    if (AppFlags.getEnabled()) {
                        AnalyticsUtil.trackNewConnectionSuccess("领取红包");
                    } else {
                        AnalyticsUtil.trackLuckyWifiRedpocket("红包点击");
                    }
                    adController.show();
                } else {
                    startRewardWait();
                }
                break;
            case R.id.iv_close_btn:
                if (AppFlags.getEnabled()) {
                    AnalyticsUtil.trackNewConnectionSuccess("关闭红包");
                } else {
                    AnalyticsUtil.trackLuckyWifiRedpocket("关闭红包");
                }
                // The flag is cleared on close, so later taps in this class log through
                // trackLuckyWifiRedpocket instead.
                AppFlags.setEnabled(false);
                finish();
                break;
        }
    }

    private void startFingerAnimation() {
        mFingerView.setAnimation("anim/wifi_main/finger/data.json");
        mFingerView.setRepeatMode(LottieDrawable.RESTART);
        mFingerView.setRepeatCount(LottieDrawable.INFINITE);
        mFingerView.playAnimation();
    }

    private void startLoadingAnimation() {
        mLoadingView.setAnimation("anim/wifi_main/float_redpacket/data.json");
        mLoadingView.setRepeatMode(LottieDrawable.RESTART);
        mLoadingView.setRepeatCount(LottieDrawable.INFINITE);
        mLoadingView.playAnimation();
    }

    private void showLoading() {
        mLoadingLayout.setVisibility(View.VISIBLE);
        loadingRewards = true;
        startLoadingAnimation();
    }

    private void hideLoadingOnError() {
        Toast.makeText(this, "加载奖励失败, 请稍后重试", Toast.LENGTH_SHORT).show();
        mLoadingLayout.setVisibility(View.GONE);
        loadingRewards = false;
        mLoadingView.cancelAnimation();
    }

    private void startRewardWait() {
        waitingForAd = true;

        showLoading();

        // The timeout is posted even if the ad then loads in time. Its adShown check keeps it from
        // hiding the overlay in that case.
        HandlerUtils.postDelayed(this::onWaitTimeout, 10_000L);
    }

    /**
     * There are three outcomes. If the ad was shown during the wait, the method returns. If the ad
     * failed or the wait was already cleared, it reloads the ad and hides the overlay with a
     * toast. If it is still waiting, it stops waiting and hides the overlay with a toast.
     */
    private void onWaitTimeout() {
        if (adShown) {
            // 已经在播放视频了, 在完成奖励后统一关闭
            return;
        }

        if (!waitingForAd || adFailed) {
            // 重新加载广告
            if (adController != null) {
                adController.load();
            }
        } else {
            // 停止等待广告加载
            waitingForAd = false;
        }

        hideLoadingOnError();
    }

    /**
     * 广告相关
     */

    private void initAd() {
        adController = new com.obraren.sceneadsdk.core.AdLoader(this, "1213");
        adController.setAdListener(new com.obraren.sceneadsdk.ad.listener.SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                adLoaded = true;

                // During a wait, the ad is shown as soon as it loads, without a second tap.
                if (adController != null && waitingForAd) {
                    adShown = true;
                    adController.show();

                    waitingForAd = false;
                }
            }

            @Override
            public void onAdFailed(String s) {
                // Only ever set to true in this class. onWaitTimeout uses it to decide whether to
                // reload the ad.
                adFailed = true;

                if (waitingForAd) {
                    waitingForAd = false;
                }
            }

            @Override
            public void onRewardFinish() {
                // Lets onAdClosed tell a completed ad view from an early close.
                rewardFinished = true;
                requestReward();
            }

            @Override
            public void onAdClosed() {
                // Closed before the reward finished: the overlay goes, as after a failed wait.
                if (!rewardFinished && loadingRewards) {
                    hideLoadingOnError();
                }
            }
        });
        adController.load();
    }

    private void requestReward() {
        try {
            JSONObject data = new JSONObject();
            // Sends {"data":{"coinId":n}}, where n is the "coinId" intent extra, or 1 if the extra
            // is absent.
            data.put("coinId", getIntent().getIntExtra("coinId", 1));

            new ApiRequests(this).requestClickCoin(new JSONObject().putOpt("data", data), new NetworkResultHelper() {
                @Override
                public void onSuccess(Object response) {
                    handleResult((WiFiFloatRedpacketResultBean) response);
                }

                public void handleResult(WiFiFloatRedpacketResultBean response) {
                    // A null response does nothing, so the activity stays open with the overlay
                    // still up.
                    if (response != null) {
                        Intent intent = new Intent();
                        intent.setClass(WiFiRedpacketDialog.this, WiFiRedpacketResultDialog.class);
                        intent.putExtra("receiveCoin", response.getReceiveCoin());
                        intent.putExtra("withdrawRetureStr", response.getWithdrawRetureStr());
                        startActivity(intent);

                        AnalyticsUtil.trackLuckyWifiRedpocket("领取奖励");
                        // Posts the same coin id, wrapped in a ValueHolder, on the default
                        // EventBus.
                        EventBus.getDefault().post(new ValueHolder(getIntent().getIntExtra("coinId", 1)));
                        finish();
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    Toast.makeText(WiFiRedpacketDialog.this, "获取奖励失败, 请稍后重试", Toast.LENGTH_SHORT).show();
                    // On failure, the flag is cleared and the activity finishes without opening
                    // the result dialog.
                    AppFlags.setEnabled(false);
                    finish();
                }
            });

        } catch (JSONException e) {
            // If building the JSON fails, no request is sent and the activity stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            // Releases the ad loader when the activity is destroyed.
            adController.destroy();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_redpacket;
    }

    @Override
    public void onBackPressed() {
        // nothing
    }
}
