/*
 * Runs a timed safety check screen. initView fills a detect list whose adapter calls back into
 * onAllDone, while a ten-second spin of the decor line ends by swapping the top block for the safe
 * result. Unless review mode is on, three ad workers are loaded at creation. When the check
 * finishes, updateResultView(true) slides in a finish banner and, one second later, shows the
 * first ad. Closing that ad, or its failure, leads to the second ad when it has loaded and
 * otherwise to updateResultView(false), which reveals the result layout and the flow ad. The
 * loaded flags set by the ad callbacks decide which of these steps happen.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectItemFactory;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectListAdapter;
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

import unnamed.AnalyticsUtil;
import unnamed.HandlerUtils;
import unnamed.StatusBarUtils;

public class SafetyDetectActivity extends BaseActivity implements DetectListAdapter.OnAllDoneListener {

    @BindView(R.id.ll_safe_result)
    LinearLayout llSafeResult;
    @BindView(R.id.iv_score_bg)
    ImageView ivScoreBg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_decor_line)
    ImageView ivRoundLine;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.tv_video_tip_msg)
    TextView tvVideoTipMsg;
    @BindView(R.id.fl_ad_container)
    FrameLayout flowAdContainer;
    @BindView(R.id.rv_detect_list)
    RecyclerView mDetectListView;
    @BindView(R.id.cl_detect_result)
    ConstraintLayout resultLayout;
    @BindView(R.id.ll_video_tip)
    LinearLayout videoTipLayout;
    @BindView(R.id.ll_defect_finish)
    LinearLayout finishLayout;

    private DetectListAdapter adapter;
    private ObjectAnimator rotationAnimator;
    private String wifiName;
    private AdWorker firstAdWorker, secondAdWorker, flowAdWorker;
    /**
     * Each flag is set only by its own worker's onAdLoaded. In review mode no workers exist and
     * all three stay false, so every branch that reads them falls through to showing the result
     * directly.
     */
    private boolean firstAdLoaded, secondAdLoaded, flowAdLoaded;

    /**
     * 检测完毕
     */
    private boolean detectFinished;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_safety_detect;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏
        StatusBarUtils.setStatusBarStyle(this, false);

        // initAds hands flowAdContainer to the flow ad worker, so that field must already be bound
        // when this runs.
        initAds();

        // 上报用户使用功能
        AnalyticsUtil.trackFunctionUsage("安全检测", "开始");
    }

    @Override
    protected void initView() {
        adapter = new DetectListAdapter(this, false, this);
        mDetectListView.setLayoutManager(new LinearLayoutManager(this));
        mDetectListView.setAdapter(adapter);
        mDetectListView.setNestedScrollingEnabled(false);
        // Puts 4 dp above and below every row, so adjacent rows sit 8 dp apart.
        mDetectListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
        // The activity was passed to the adapter as its OnAllDoneListener, so the adapter calls
        // onAllDone when it has finished these items.
        adapter.setItems(DetectItemFactory.createOptimizeItems());
        startRotationAnimation();

        if (getIntent().getStringExtra("wifiName") != null) {
            wifiName = getIntent().getStringExtra("wifiName");
        }
        // A mobile data connection overrides any passed name with a fixed label. With no extra and
        // no mobile data, wifiName stays null and the name view keeps its laid-out visibility.
        if (NetworkUtils.isMobileData()) {
            wifiName = "数据网络";
        }
        if (wifiName != null) {
            tvWifiName.setText(wifiName);
            tvWifiName.setVisibility(View.VISIBLE);
        }
    }

    private void initAds() {
        // Returning here leaves all three workers null and every loaded flag false, which the
        // later null and flag checks rely on.
        if (ReviewUtils.isReviewMode()) {
            return;
        }

        firstAdWorker = new AdWorker(this, "1228");
        firstAdWorker.setAdListener(new SimpleAdListener() {

            @Override
            public void onAdLoaded() {
                firstAdLoaded = true;
            }

            @Override
            public void onAdFailed(String msg) {
                // If the first ad fails once loaded, the second is shown when it has loaded.
                // Otherwise the result layout is revealed directly. A first ad that fails to load
                // is skipped by updateResultView(true) once the check is done.
                if (!firstAdLoaded) {
                    return;
                }
                if (secondAdLoaded) {
                    secondAdWorker.show();
                } else {
                    updateResultView(false);
                }
            }

            @Override
            public void onAdClosed() {
                // The second ad, when loaded, sits between closing the first ad and the result.
                // Its own onAdClosed then reveals the result, so the result appears once, after
                // both ads.
                if (secondAdLoaded) {
                    secondAdWorker.show();
                } else {
                    updateResultView(false);
                }
            }
        });
        firstAdWorker.load();

        secondAdWorker = new AdWorker(this, "1229");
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
                // Every style type gets the same FlowAdRender, drawn into flowAdContainer.
                return new FlowAdRender(SafetyDetectActivity.this, flowAdContainer);
            }
        });
        flowAdWorker = new AdWorker(this, "1230", params);
        flowAdWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Handles an ad that loads after the result is already visible. If it loads
                // earlier, the flag lets updateResultView(false) show it instead.
                if (resultLayout.getVisibility() == View.VISIBLE) {
                    flowAdWorker.show();
                }
                flowAdLoaded = true;
            }
        });
        flowAdWorker.load();
    }

    private void startRotationAnimation() {
        // One turn per 1000 ms plus 9 repeats makes 10 turns, about 10 seconds, before
        // onAnimationEnd hides the spinning top block and shows the safe result.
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
                rlTop.setVisibility(View.INVISIBLE);
                llSafeResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        rotationAnimator.start();
    }

    @OnClick({R.id.iv_back_btn})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back_btn) {
            // Only an exit before onAllDone has set detectFinished is reported as stopped.
            if (!detectFinished) {
                AnalyticsUtil.trackFunctionUsage("安全检测", "停止");
            }
            finish();
        }
    }

    @Override
    public void onAllDone() {
        // In review mode the finish banner and the result layout are never revealed, and
        // detectFinished stays false.
        if (ReviewUtils.isReviewMode()) {
            return;
        }

        updateResultView(true);
        detectFinished = true;
        // 上报用户使用功能
        AnalyticsUtil.trackFunctionUsage("安全检测", "完成");
    }

    public void updateResultView(boolean isVideoView) {
        if (isVideoView) {
            // Moves the banner from one of its own heights below its place up to its place over
            // 500 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(500);
            finishLayout.setVisibility(View.VISIBLE);
            finishLayout.startAnimation(animation);
            tvWifiName.setVisibility(View.GONE);
            if (firstAdWorker != null && firstAdLoaded && !isDestroyed()) {
                // The ad opens 1000 ms after the banner starts sliding. When the first ad has not
                // loaded, the result layout is shown right away.
                HandlerUtils.postDelayed(this::showFirstAd, 1000);
            } else {
                updateResultView(false);
            }

            // The count placed into the message is the constant 0.
            String desc = String.format(Locale.CHINA, "您的手机有<font color='#FFFC7D'>%d</font>项异常", 0);
            if (tvVideoTipMsg != null) {
                tvVideoTipMsg.setText(Html.fromHtml(desc));
            }
        } else {
            // This branch is reached directly when no first ad is ready, or later from an ad's
            // close or failure callback.
            videoTipLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            tvWifiName.setVisibility(View.VISIBLE);
            // Shows the flow ad if it has already loaded. An ad that loads later is shown by its
            // own onAdLoaded, which then finds resultLayout visible.
            if (flowAdLoaded && flowAdWorker != null) {
                flowAdWorker.show();
            }
        }
    }

    /**
     * A separate method so that it can be passed as a method reference to postDelayed. A page
     * left in the meantime shows no ad.
     */
    private void showFirstAd() {
        if (!isFinishing()) {
            firstAdWorker.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter and animator are created in initView, hence the null checks before
        // cancelling them.
        if (adapter != null) {
            adapter.cancel();
        }
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
    }
}
