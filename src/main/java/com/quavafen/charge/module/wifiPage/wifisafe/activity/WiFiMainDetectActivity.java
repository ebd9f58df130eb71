/*
 * Runs the Wi-Fi check screen. A rotating ring plays while a reward ad and an interstitial ad
 * load, then the screen shows the network name and a result animation, then an ad, and then it
 * closes. Ad callbacks set flags that the animation callbacks read to decide when to move on.
 * Showing the result waits until the activity is resumed. The reward ad is shown first, and the
 * interstitial follows when the reward ad closes. Finishing always goes through finishDetect,
 * which also posts WifiDetectFinishEvent. Back presses are ignored, so the screen closes only
 * through these paths.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdLoader;

import org.greenrobot.eventbus.EventBus;

import unnamed.AnalyticsUtil;
import unnamed.StatusBarUtils;
import unnamed.WiFiDetectLauncher;
import unnamed.WifiDetectFinishEvent;
import unnamed.WifiScanManager;

/**
 * Wi-Fi检测页面
 */
public class WiFiMainDetectActivity extends BaseActivity {

    @BindView(R.id.rl_wifi_detecting)
    RelativeLayout mDetectingLayout;
    @BindView(R.id.iv_decor_line)
    ImageView ivRoundLine;

    @BindView(R.id.rl_detect_result_layout)
    RelativeLayout mDetectResultLayout;
    @BindView(R.id.tv_wifi_name)
    TextView tvWiFiName;
    @BindView(R.id.view_result_progress)
    LottieAnimationView mResultProgressView;
    @BindView(R.id.tv_success_link_tip)
    TextView tvSuccessLinkTip;
    @BindView(R.id.tv_center_txt)
    TextView tvCenterTxt;

    private AdLoader interstitialAd;
    private AdLoader rewardAd;
    /**
     * Set after the first extra rotation without a ready ad, so the next rotation end shows the
     * result even if the reward ad is still loading.
     */
    private boolean animationPlayed;
    private boolean rewardAdLoaded;
    private boolean rewardAdFailed;
    private boolean interstitialAdLoaded;
    private boolean rewardFinished;
    /**
     * Set true in onResume and false in onStop, not onPause, so a paused but visible activity
     * still counts as resumed.
     */
    private boolean resumed;
    /**
     * Marks a result that showResult put off while the activity was not resumed; onResume shows
     * it.
     */
    private boolean pendingResult;
    private long startTime;
    long animStartTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_main_detect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarStyle(this, false);
        // Both ads start loading here so they can load while the rotation plays.
        loadRewardAd();
        loadInterstitialAd();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void initView() {
        startRotateAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (pendingResult) {
            showResult();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rewardAd != null) {
            // Both loaders are destroyed with the activity, whether or not their ads were shown.
            rewardAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * An empty body consumes the back press, so the user cannot leave during the check or the ads.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadRewardAd() {
        rewardAd = new AdLoader(this, "1208");
        rewardAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                rewardAdLoaded = true;
                // The suppressed flag on WiFiDetectLauncher is set false when the reward ad loads
                // and true once its reward finishes.
                WiFiDetectLauncher.setSuppressed(false);
            }

            @Override
            public void onAdClosed() {
                // After the reward ad closes, the interstitial shows if it loaded; otherwise the
                // screen finishes directly.
                if (interstitialAdLoaded) {
                    interstitialAd.show();
                } else {
                    finishDetect();
                }
            }

            @Override
            public void onAdFailed(String s) {
                rewardAdFailed = true;
            }

            @Override
            public void onRewardFinish() {
                rewardFinished = true;
                WiFiDetectLauncher.setSuppressed(true);
            }
        });
        rewardAd.load();
        startTime = System.currentTimeMillis();
    }

    private void loadInterstitialAd() {
        interstitialAd = new AdLoader(this, "1211");
        interstitialAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                finishDetect();
            }

            // If the reward ad is still pending, its close callback takes care of finishing, so
            // only a finished or failed reward ad allows finishing here. An interstitial that
            // fails to load is skipped by showAdThenFinish after the result.
            @Override
            public void onAdFailed(String s) {
                if (interstitialAdLoaded && (rewardFinished || rewardAdFailed)) {
                    finishDetect();
                }
            }
        });
        interstitialAd.load();
    }

    private void startRotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatMode(Animation.RESTART);
        // A repeat count of 1 makes each start play two turns of 1250 ms, so onAnimationEnd fires
        // after about 2500 ms, and onAnimationRepeat changes the center text after the first turn.
        animation.setRepeatCount(1);
        animation.setDuration(1250);
        animation.setInterpolator(new LinearInterpolator());

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the first end, about 2500 ms, the result shows if the reward ad has loaded or
                // failed. Otherwise the ring restarts and animationPlayed is set, so the second
                // end, about 5000 ms, shows the result whatever the ad state. The ring is
                // restarted on both branches.
                if (rewardAdLoaded || animationPlayed || rewardAdFailed) {
                    ivRoundLine.startAnimation(animation);
                    showResult();
                } else {
                    ivRoundLine.startAnimation(animation);
                    animationPlayed = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                tvCenterTxt.setText("网速检测中");
            }
        });
        ivRoundLine.startAnimation(animation);
    }

    @SuppressLint("MissingPermission")
    private void showResult() {
        // Stores the request instead of changing views while the activity is not resumed; onResume
        // calls this method again.
        if (!resumed) {
            pendingResult = true;
            return;
        }
        pendingResult = false;
        mDetectingLayout.setVisibility(View.GONE);
        mDetectResultLayout.setVisibility(View.VISIBLE);
        tvSuccessLinkTip.setVisibility(View.VISIBLE);
        // On mobile data the label reads as data network. Otherwise the SSID is read only when the
        // network location provider is on and fine-location permission is granted, and a generic
        // wireless label is used if either is missing.
        if (NetworkUtils.isMobileData()) {
            tvWiFiName.setVisibility(View.VISIBLE);
            tvWiFiName.setText("数据网络");
        } else {
            String ssid;
            if (WifiScanManager.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER) && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                ssid = SystemStatusUtils.getWifiSsid(this);
            } else {
                ssid = "无线网络";
            }
            tvWiFiName.setText(ssid);
        }
        playResultAnimation();
        AnalyticsUtil.trackNewConnectionSuccess("检测完成");
    }

    private void playResultAnimation() {
        // When the reward ad has neither loaded nor failed, the result animation plays at 0.45x
        // speed, which gives the ad more time before showAdThenFinish runs.
        if (!rewardAdLoaded && !rewardAdFailed) {
            mResultProgressView.setSpeed(0.45f);
        }
        mResultProgressView.setAnimation("anim/wifi_main/detect_result/data.json");
        mResultProgressView.playAnimation();
        mResultProgressView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animStartTime = System.currentTimeMillis();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end of the result animation is the single point where the ad-or-finish step
                // starts.
                showAdThenFinish();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void showAdThenFinish() {
        // The reward ad has priority. When it closes, its own callback shows the interstitial, so
        // this method shows the interstitial only when no reward ad loaded.
        if (rewardAdLoaded) {
            rewardAd.show();
        } else if (interstitialAdLoaded) {
            interstitialAd.show();
        } else {
            finishDetect();
        }
    }

    private void finishDetect() {
        // Posts the event after finish() has been requested, so subscribers learn the check is
        // done as the screen closes.
        finish();
        EventBus.getDefault().post(new WifiDetectFinishEvent());
    }
}
