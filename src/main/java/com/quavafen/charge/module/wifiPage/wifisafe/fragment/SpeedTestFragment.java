/*
 * Runs a network speed test, then leads into a chain of ads that ends in a result view.
 * onViewCreated binds the views, creates the Handler and starts loading three ad workers, whose
 * load callbacks record when each is ready. The start button toggles a test whose callbacks fill
 * in the delay, download and upload figures and the meter. Five seconds after a test starts,
 * showAdOrResult shows the speed ad, else the result ad, else the result view, and each ad's close
 * handler moves on to the next step. Review mode creates no ads and never reaches the result view.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.customview.SpeedMeterView;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.quavafen.stepaward.business.view.FlowAdRender;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.ad.view.style.NativeAdRenderFactory;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.wifilibrary.module.speed.SpeedTest;

import java.util.Locale;

import unnamed.AnalyticsUtil;
import unnamed.NumberFormatUtils;
import unnamed.SpeedFormatUtils;

/**
 * 网络测速页
 */

public class SpeedTestFragment extends BaseFragment {

    @BindView(R.id.tv_delay_desc)
    TextView tvDelayDesc;
    @BindView(R.id.tv_download_desc)
    TextView tvDownloadDesc;
    @BindView(R.id.tv_upload_desc)
    TextView tvUploadDesc;
    @BindView(R.id.view_speed_meter)
    SpeedMeterView mSpeedMeterView;

    @BindView(R.id.tv_cur_speed)
    TextView tvCurSpeed;
    @BindView(R.id.tv_result_tip)
    TextView tvResultTip;
    @BindView(R.id.tv_start_speed)
    TextView tvSpeedBtn;
    @BindView(R.id.fl_ad_container)
    FrameLayout flowAdContainer;
    @BindView(R.id.ll_cur_speed_info)
    LinearLayout llCurSpeedInfo;
    @BindView(R.id.rl_speed_scale)
    RelativeLayout rlSpeedScale;

    /**
     * True from a start press until the test's onFinish or a stop press; it decides whether the
     * button starts or stops a test, and whether showResult cancels one.
     */
    private boolean testing = false;

    private SpeedTest speedTest;
    /**
     * Holds the delayed showAdOrResult post; every removeCallbacksAndMessages(null) call drops it.
     */
    private Handler handler;
    /**
     * These three stay null in review mode, so code outside their own listeners checks them for
     * null before use.
     */
    private AdWorker speedAd;
    private AdWorker resultAd;
    /**
     * 信息流广告
     */
    private AdWorker flowAd;

    /**
     * 测速开始后展示的广告是否已经加载完成
     */
    private boolean speedAdLoaded;

    /**
     * 结果广告是否已经加载完成
     */
    private boolean resultAdLoaded;

    /**
     * 信息流广告已加载完成
     */
    private boolean flowAdLoaded;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_speed_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before loadAds, which reads flowAdContainer.
        ButterKnife.bind(this, view);
        // new Handler() uses the calling thread's looper, the main thread here, so posted
        // callbacks can touch views.
        handler = new Handler();
        loadAds();
    }

    private void loadAds() {
        // In review mode no ad worker is created and all three loaded flags stay false.
        if (ReviewUtils.isReviewMode()) {
            return;
        }

        speedAd = new AdWorker(getActivity(), "1217");
        speedAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                speedAdLoaded = true;
            }

            @Override
            public void onAdFailed(String message) {
                // Ad chain: speed ad, then the result ad if it has loaded, then the result page. A
                // speed ad that fails once loaded moves straight on to the next step; one that
                // fails to load is skipped by showAdOrResult once a test has started.
                if (!speedAdLoaded) {
                    return;
                }
                if (resultAdLoaded) {
                    resultAd.show();
                } else {
                    showResult();
                }
            }

            @Override
            public void onAdClosed() {
                if (resultAdLoaded) {
                    resultAd.show();
                } else {
                    showResult();
                }
            }
        });
        speedAd.load();

        resultAd = new AdWorker(getActivity(), "1218");
        resultAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                resultAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                showResult();
            }
        });
        resultAd.load();

        AdWorkerParams adWorkerParams = new AdWorkerParams();
        adWorkerParams.setBannerContainer(flowAdContainer);
        adWorkerParams.setCusStyleRenderFactory(new NativeAdRenderFactory() {
            @Override
            public NativeAdRender getNativeAdRender(int style, Context context, ViewGroup adContainer, NativeAd<?> nativeAd) {
                // Every style gets the same FlowAdRender drawing into flowAdContainer; the
                // factory's arguments are not used.
                return new FlowAdRender(getActivity(), flowAdContainer);
            }
        });

        flowAd = new AdWorker(getActivity(), "1219", adWorkerParams);
        flowAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // If the result view has already made the container visible, the ad shows at once;
                // otherwise the flag set below lets showResult show it later.
                if (flowAdContainer.getVisibility() == View.VISIBLE) {
                    flowAd.show();
                }
                flowAdLoaded = true;
            }
        });
        flowAd.load();
    }

    private void showResult() {
        if (ReviewUtils.isReviewMode()) {
            return;
        }

        if (null != speedTest && testing) {
            speedTest.cancel();
        }
        // The container becomes visible before the show call, so a flow ad that finishes loading
        // after this point also passes its listener's visibility check.
        flowAdContainer.setVisibility(View.VISIBLE);
        if (null != flowAd && flowAdLoaded) {
            flowAd.show();
        }
        tvResultTip.setVisibility(View.VISIBLE);
        showResultTip();
        mSpeedMeterView.setVisibility(View.GONE);
        llCurSpeedInfo.setVisibility(View.GONE);
        rlSpeedScale.setVisibility(View.GONE);
        // Hiding the start button leaves no control in this view for running another test.
        tvSpeedBtn.setVisibility(View.GONE);
    }

    /**
     * 显示领先全国用户的比例(固定为75%)
     */
    private void showResultTip() {
        String tip = String.format(Locale.CHINA,"您的网速领先全国<font color = '#FFFC7D'><big><big><big><b>%d%%</b></big></big></big></font>的用户", 75);
        tvResultTip.setText(Html.fromHtml(tip));
    }

    private void resetSpeedViews() {
        tvDelayDesc.setText("--");
        tvDownloadDesc.setText("--");
        tvUploadDesc.setText("--");
        tvCurSpeed.setText(" ");
        mSpeedMeterView.reset();
    }

    private void startSpeedTest() {
        if (null != handler) {
            // This also drops the previous test's delayed showAdOrResult.
            handler.removeCallbacksAndMessages(null);
        }
        if (null != speedTest) {
            speedTest.cancel();
        }

        // Up to 100 samples; the test ends when 2000 ms pass without a progress figure.
        speedTest = new SpeedTest.SpeedTestBuilder()
                .setResultListener(this::showDelay)
                .setSpeedListener(new SpeedTest.SpeedCallback() {

                    @Override
                    public void onStart() {
                        AnalyticsUtil.trackFunctionUsage("网络测速", "开始");
                        showVideoTip();
                    }

                    @Override
                    public void onProgress(long download, long upload) {
                        updateSpeed(download, upload);
                    }

                    @Override
                    public void onFinish(long download, long upload) {
                        int result = (download < -1) ? -1 : (download == -1) ? 0 : 1;
                        updateSpeed(download, upload);
                        // Finishing does not remove the pending showAdOrResult, so the ad chain
                        // still follows a completed test.
                        testing = false;
                        updateButton(testing);
                        AnalyticsUtil.trackFunctionUsage("网络测速", "完成");
                    }
                })
                .setSampleCount(100)
                .setTimeoutMillis(2000L)
                .build();
        // Sampling starts here; onStart then schedules the ad chain through showVideoTip.
        speedTest.start();
    }

    private void showDelay(String delayCount) {
        // A null delay is treated as no network and gets a toast and a dash; any other value must
        // parse as a number, or Double.parseDouble throws NumberFormatException.
        if (delayCount == null) {
            Toast.makeText(getContext(), "当前无网络，请检查网络后再试试", Toast.LENGTH_SHORT).show();
            tvDelayDesc.setText("--");
        } else {
            String delay = NumberFormatUtils.format(Double.parseDouble(delayCount), 0);
            tvDelayDesc.setText(delay);
        }
    }

    private void updateButton(boolean testing) {
        tvSpeedBtn.setTextColor(testing ? Color.WHITE : 0xFF00D193);
        tvSpeedBtn.setText(testing ? "中止测速" : "开始测速");
        tvSpeedBtn.setBackgroundResource(testing ? R.drawable.bg_fff_crn20_stroke2 : R.drawable.bg_33000_crn20);
    }


    private void updateSpeed(Long download, Long upload) {
        // Callers pass primitive longs, so the boxed parameters are never null; -1 for both clears
        // the figures and the meter instead of formatting them.
        if (-1 == download && -1 == upload) {
            resetSpeedViews();
        } else {
            String[] speed = SpeedFormatUtils.formatSpeed(download);
            tvDownloadDesc.setText(speed[0]);
            // Example: a download of 131072 gives 131072 * 8 / 1024 / 128 = 8.0, shown as "8.0"
            // with the meter at 0.08; a value of 100 fills the meter at 1.0.
            double downloadMbbs = ((double) (download * 8) / 1024 / 128);

            mSpeedMeterView.setPercent((float) downloadMbbs / 100);

            // Upload only updates its own text; the meter and the current-speed figure follow
            // download alone.
            speed = SpeedFormatUtils.formatSpeed(upload);
            tvUploadDesc.setText(speed[0]);

            tvCurSpeed.setText(String.format(Locale.CHINA, "%.1f", downloadMbbs));
        }
    }


    private void showVideoTip() {
        if (ReviewUtils.isReviewMode()) {
            return;
        }

        ToastUtils toast = ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
        toast.setDurationIsLong(true).show(View.inflate(getContext(), R.layout.toast_speed_test_video_tip, null));
        // After 5 s the ad chain starts whether or not the test has finished. showResult cancels a
        // test that is still running; stopping or restarting the test drops the post.
        handler.postDelayed(this::showAdOrResult, 5000L);
    }

    private void showAdOrResult() {
        // isDestroyed comes from BaseFragment; onDestroy does not clear the handler, so this check
        // keeps a late post from touching ads or views.
        if (isDestroyed) {
            return;
        }

        // The first ready ad wins, and its close listener carries the chain on, so showResult runs
        // here only when neither ad is ready.
        if (null != speedAd && speedAdLoaded) {
            speedAd.show();
        } else if (null != resultAd && resultAdLoaded) {
            resultAd.show();
        } else {
            showResult();
        }
    }

    @OnClick({R.id.tv_start_speed})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_speed:
                toggleTest();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void toggleTest() {
        // Stopping drops the delayed showAdOrResult, so a stopped test leads to no ad and no
        // result view; only the meter is reset, and the last figures stay on screen.
        if (testing) {
            testing = false;
            if (speedTest != null) {
                speedTest.cancel();
            }
            handler.removeCallbacksAndMessages(null);

            updateButton(testing);
            mSpeedMeterView.reset();
        } else {
            testing = true;
            // Figures are cleared first so that values from the previous run never mix with new
            // progress.
            resetSpeedViews();
            startSpeedTest();
            updateButton(testing);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the test and all three ad workers; each may be null in review mode or if no
        // test was started.
        if (null != speedTest) {
            speedTest.cancel();
        }
        if (null != speedAd) {
            speedAd.destroy();
        }
        if (null != resultAd) {
            resultAd.destroy();
        }
        if (null != flowAd) {
            flowAd.destroy();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public boolean interceptBackPress() {
        return false;
    }
}
