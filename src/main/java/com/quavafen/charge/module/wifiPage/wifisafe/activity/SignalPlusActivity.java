/*
 * Runs a timed signal boost screen on the same pattern as the safety check. A detect list reports
 * completion through onAllDone, and three ad workers loaded at creation lead from a finish banner,
 * through up to two ads, to the result layout and a flow ad. For ten seconds a spinning decor
 * line, a background color fade and a counting score run together, and the end of the spin marks
 * the boost as done. The two scores and the boosted flag are static. A later visit in the same
 * process therefore shows the same numbers and, once boosted, jumps to the finished colors instead
 * of animating them.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectItemFactory;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectListAdapter;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.SignalPlusSuccessDialog;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.quavafen.stepaward.business.view.FlowAdRender;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.ad.view.style.NativeAdRenderFactory;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;

import java.util.Locale;
import java.util.Random;

import unnamed.AnalyticsUtil;
import unnamed.HandlerUtils;
import unnamed.StatusBarUtils;

public class SignalPlusActivity extends BaseActivity implements DetectListAdapter.OnAllDoneListener {

    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_score_unit)
    TextView tvScoreUnit;
    @BindView(R.id.iv_score_bg)
    ImageView ivScoreBg;
    @BindView(R.id.bg_top)
    View ivTopBg;
    @BindView(R.id.iv_decor_line)
    ImageView ivRoundLine;
    @BindView(R.id.tv_score_tip)
    TextView tvScoreTip;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.tv_warning_tip)
    TextView tvWarningTip;
    @BindView(R.id.tv_delay_tip)
    TextView tvDelayTip;
    @BindView(R.id.tv_video_tip_signal)
    TextView tvVideoTipSignal;
    @BindView(R.id.tv_result_signal)
    TextView tvResultSignal;
    @BindView(R.id.tv_wifi_detect_item_num)
    TextView tvWifiDetectNum;
    @BindView(R.id.fl_ad_container)
    FrameLayout flowAdContainer;
    @BindView(R.id.rv_detect_list)
    RecyclerView mDetectListView;
    @BindView(R.id.cl_signal_plus_result)
    ConstraintLayout resultLayout;
    @BindView(R.id.ll_video_tip)
    LinearLayout videoTipLayout;
    @BindView(R.id.ll_signal_plus_finish)
    LinearLayout finishLayout;

    /**
     * Zero means not yet chosen. The random helpers never return 0, so once set, each score stays
     * fixed for the life of the process.
     */
    private static int initialScore;
    private static int finalScore;
    /**
     * Set by the spin's onAnimationEnd. It is read in startAnimations and through isSignalBoosted.
     */
    private static boolean signalBoosted;
    private DetectListAdapter adapter;
    private ObjectAnimator rotationAnimator;
    private ValueAnimator colorAnimator;
    private ValueAnimator valueAnimator;
    private String wifiName;
    private AdWorker firstAdWorker, secondAdWorker, flowAdWorker;
    private boolean firstAdLoaded, secondAdLoaded, flowAdLoaded;

    /**
     * 检测完毕
     */
    private boolean detectFinished;

    public static boolean isSignalBoosted() {
        return signalBoosted;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_signal_plus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏
        StatusBarUtils.setStatusBarStyle(this, false);

        initAds();
        // 上报用户使用功能
        AnalyticsUtil.trackFunctionUsage("信号增强", "开始");
    }

    @Override
    protected void initView() {
        adapter = new DetectListAdapter(this, true, this);
        mDetectListView.setLayoutManager(new LinearLayoutManager(this));
        mDetectListView.setAdapter(adapter);
        mDetectListView.setNestedScrollingEnabled(false);
        mDetectListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        adapter.setItems(DetectItemFactory.createCheckItems());
        startAnimations();
        // An empty extra is treated like a missing one. With no name, wifiName stays null and the
        // name view keeps its laid-out visibility.
        if (getIntent().getStringExtra("wifiName") != null && !TextUtils.isEmpty(getIntent().getStringExtra("wifiName"))) {
            wifiName = getIntent().getStringExtra("wifiName");
        }
        if (wifiName != null) {
            tvWifiName.setText(wifiName);
            tvWifiName.setVisibility(View.VISIBLE);
        }
    }

    private void initAds() {
        // Returning here leaves every worker null and every loaded flag false. In review mode
        // onAllDone then only shows the success dialog.
        if (ReviewUtils.isReviewMode()) {
            return;
        }

        firstAdWorker = new AdWorker(this, "1220");
        firstAdWorker.setAdListener(new SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                firstAdLoaded = true;
            }

            @Override
            public void onAdFailed(String msg) {
                // One that fails to load is skipped by updateResultView(true) once the boost is
                // done.
                if (!firstAdLoaded) {
                    return;
                }
                if (secondAdLoaded) {
                    secondAdWorker.show();
                } else {
                    // If the first ad fails once loaded, the second is shown when loaded, else the
                    // result layout directly.
                    updateResultView(false);
                }
            }

            @Override
            public void onAdClosed() {
                // The second ad, when loaded, comes between closing the first ad and the result.
                // Its own onAdClosed then reveals the result.
                if (secondAdLoaded) {
                    secondAdWorker.show();
                } else {
                    updateResultView(false);
                }
            }
        });
        firstAdWorker.load();

        secondAdWorker = new AdWorker(this, "1221");
        secondAdWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                secondAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                updateResultView(false);
            }
        });
        secondAdWorker.load();

        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(flowAdContainer);
        //注册自定义广告样式
        params.setCusStyleRenderFactory(new NativeAdRenderFactory() {
            @Override
            public NativeAdRender getNativeAdRender(int styleType, Context context, ViewGroup parent,
                                                  NativeAd<?> nativeAd) {
                return new FlowAdRender(SignalPlusActivity.this, flowAdContainer);
            }
        });
        flowAdWorker = new AdWorker(this, "1222", params);
        flowAdWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Shows an ad that loads after the result is visible. An earlier load is shown by
                // updateResultView(false) through flowAdLoaded.
                if (resultLayout.getVisibility() == View.VISIBLE) {
                    flowAdWorker.show();
                }
                flowAdLoaded = true;
            }
        });
        flowAdWorker.load();
    }

    private void startAnimations() {

        // One 1000 ms run plus 9 repeats lasts 10 s, matching the 10 s of the color and score
        // animators, so all three end together.
        rotationAnimator = ObjectAnimator.ofFloat(ivRoundLine, "rotation", 0f, 360.0f);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(9);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The spin's end switches the header to its finished state and records the boost
                // in the static flag for later visits.
                tvScoreTip.setText("信号增强完成");
                tvScoreTip.setTextColor(0xFF009E73);
                ivScoreBg.setImageResource(R.drawable.drawable_signal_plus_top_finish);
                ivRoundLine.setVisibility(View.GONE);
                tvWarningTip.setVisibility(View.GONE);
                tvDelayTip.setVisibility(View.VISIBLE);
                tvDelayTip.setText("网络延迟已降低");
                signalBoosted = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // 创建颜色渐变动画
        colorAnimator = ObjectAnimator.ofInt(ivTopBg,
                "backgroundColor",
                0xFFFF6F02, 0xFF00D193);
        // Without ArgbEvaluator, ofInt would step the packed color as a plain integer rather than
        // blending each channel from 0xFFFF6F02 to 0xFF00D193.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(10 * 1000);
        colorAnimator.setInterpolator(new LinearInterpolator());
        // Each frame's blended color also tints the score, its tip and its unit.
        colorAnimator.addUpdateListener(animation -> updateTextColor(animation));

        // Example: draws of 35 and 93 make the score count from 35 up to 93 and the reported gain
        // +58.
        if (initialScore == 0) {
            initialScore = randomInitialScore();
        }
        if (finalScore == 0) {
            finalScore = randomFinalScore();
        }
        // 创建数字渐变动画
        valueAnimator = ValueAnimator.ofInt(initialScore, finalScore);
        valueAnimator.setDuration(10 * 1000);
        valueAnimator.addUpdateListener(animation -> updateScoreText(animation));
        // On a visit after a boost, the score and colors go straight to their end values and the
        // delay tip is hidden. The spin still runs, and its end sets the finished header again.
        if (!signalBoosted) {
            colorAnimator.start();
            valueAnimator.start();
        } else {
            ivScoreBg.setImageResource(R.drawable.drawable_signal_plus_top_finish);
            tvScore.setText(String.valueOf(finalScore));
            tvScore.setTextColor(0xFF00D193);
            ivTopBg.setBackgroundColor(0xFF00D193);
            tvScoreTip.setTextColor(0xFF00D193);
            tvScoreUnit.setTextColor(0xFF00D193);
            tvDelayTip.setVisibility(View.GONE);
        }
        rotationAnimator.start();
    }

    /**
     * The animated value is the Integer produced by ArgbEvaluator, cast here to a color int.
     */
    private void updateTextColor(ValueAnimator animation) {
        tvScore.setTextColor((int) animation.getAnimatedValue());
        tvScoreTip.setTextColor((int) animation.getAnimatedValue());
        tvScoreUnit.setTextColor((int) animation.getAnimatedValue());
    }

    private void updateScoreText(ValueAnimator animation) {
        tvScore.setText(String.valueOf(animation.getAnimatedValue()));
    }

    @OnClick({R.id.iv_back_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back_btn) {
            // Only an exit before onAllDone has set detectFinished is reported as stopped.
            if (!detectFinished) {
                AnalyticsUtil.trackFunctionUsage("信号增强", "停止");
            }
            finish();
        }
    }

    private int randomInitialScore() {
        Random random = new Random();

        // nextInt(20) gives 0 to 19, so the start score is 30 to 49 inclusive.
        return random.nextInt(20) + 30;
    }

    private int randomFinalScore() {
        Random random = new Random();

        // nextInt(8) gives 0 to 7, so the end score is 90 to 97 and the gain finalScore -
        // initialScore lies between 41 and 67.
        return random.nextInt(8) + 90;
    }

    @Override
    public void onAllDone() {
        if (ReviewUtils.isReviewMode()) {
            // Review mode skips the banner, the ads and the result layout, and only shows the
            // dialog with the gain, for example 58.
            SignalPlusSuccessDialog.showAdvanceNum(this, finalScore - initialScore);
            return;
        }

        // Setting detectFinished first means a back press from here on is not reported as stopped.
        detectFinished = true;
        updateResultView(true);

        // 上报用户使用功能
        AnalyticsUtil.trackFunctionUsage("信号增强", "完成");
    }

    public void updateResultView(boolean isVideoView) {
        if (isVideoView) {
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(500);
            finishLayout.setVisibility(View.VISIBLE);
            tvWifiName.setVisibility(View.GONE);
            finishLayout.startAnimation(animation);

            // The latency figure is the constant 50. With scores 35 and 93, the text reads +58 and
            // 50 ms lower.
            String desc = String.format(Locale.CHINA, "信号强度<font color='#FFFC7D'>+%d</font>, 网络延时<font color='#FFFC7D'>降低%dms</font>", finalScore - initialScore, 50);
            tvVideoTipSignal.setText(Html.fromHtml(desc));

            // A loaded first ad opens 1000 ms after the banner starts sliding. Otherwise the
            // result layout is shown at once.
            if (firstAdWorker != null && firstAdLoaded && !isDestroyed()) {
                HandlerUtils.postDelayed(this::showFirstAd, 1000);
            } else {
                updateResultView(false);
            }
        } else {
            videoTipLayout.setVisibility(View.GONE);
            tvWifiName.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.VISIBLE);
            if (flowAdLoaded && flowAdWorker != null) {
                flowAdWorker.show();
            }

            // Shows the final score, for example 93, in the result layout.
            String signalStrength = String.format(Locale.CHINA, "当前信号强度<font color='#FFFC7D'>%d</font>", finalScore);
            tvResultSignal.setText(Html.fromHtml(signalStrength));
        }
    }

    private void showFirstAd() {
        // A page left in the meantime shows no ad.
        if (!isFinishing()) {
            firstAdWorker.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.cancel();
        }
        // colorAnimator and valueAnimator are created together with rotationAnimator in
        // startAnimations, so this one check covers all three.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            colorAnimator.cancel();
            valueAnimator.cancel();
        }

        // Each worker exists only outside review mode, hence a null check for each.
        if (firstAdWorker != null) {
            firstAdWorker.destroy();
        }
        if (secondAdWorker != null) {
            secondAdWorker.destroy();
        }
        if (flowAdWorker != null) {
            flowAdWorker.destroy();
        }
    }

}
