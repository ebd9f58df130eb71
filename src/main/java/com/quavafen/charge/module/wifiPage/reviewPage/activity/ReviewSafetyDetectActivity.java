/*
 * Runs a timed scan screen: initView fills the list with the factory's items, starts the
 * decorative ring spinning and shows the Wi‑Fi name passed in the launching intent. The ring spins
 * ten times, fifteen seconds in all. When its animator ends, the top panel is hidden and the
 * result panel takes its place. The list adapter gets this activity as its completion listener,
 * and onDestroy cancels both the adapter and the animator so neither keeps running after the
 * screen closes.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectItemFactory;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectListAdapter;
import com.quavafen.stepaward.business.activity.BaseActivity;

import unnamed.StatusBarUtils;

public class ReviewSafetyDetectActivity extends BaseActivity
        implements DetectListAdapter.OnAllDoneListener {

    @BindView(R.id.rv_detect_list)
    RecyclerView mDetectListView;
    @BindView(R.id.iv_score_bg)
    ImageView ivScoreBg;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_decor_line)
    ImageView ivRoundLine;
    @BindView(R.id.ll_safe_result)
    LinearLayout llSafeResult;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;

    /**
     * Created in initView and null before that, which onDestroy checks for.
     */
    private DetectListAdapter listAdapter;
    /**
     * Created in startRotateAnimation from initView, so it is null if the activity is destroyed
     * before initView runs.
     */
    private ObjectAnimator rotateAnimator;
    private int scoreValue;
    private int scoreMax;
    /**
     * Stays null when the intent carries no "wifiName" extra, so the name view keeps whatever
     * visibility the layout gives it.
     */
    private String wifiName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_safety_detect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, false);
    }

    @Override
    protected void initView() {
        listAdapter = new DetectListAdapter(this, false, this);
        mDetectListView.setLayoutManager(new LinearLayoutManager(this));
        mDetectListView.setAdapter(listAdapter);
        mDetectListView.setNestedScrollingEnabled(false);
        // Each item gets 4 dp above and below, so two neighbouring items sit 8 dp apart.
        mDetectListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = SizeUtils.dp2px(4);
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });

        listAdapter.setItems(DetectItemFactory.createOptimizeItems());

        startRotateAnimation();

        // An extra that is present but empty passes this check, so an empty name is still set and
        // made visible.
        if (getIntent().getStringExtra("wifiName") != null) {
            wifiName = getIntent().getStringExtra("wifiName");
        }
        if (wifiName != null) {
            tvWifiName.setText(wifiName);
            tvWifiName.setVisibility(View.VISIBLE);
        }
    }
    private void startRotateAnimation() {
        rotateAnimator = ObjectAnimator.ofFloat(ivRoundLine, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1500);
        // A repeat count of 9 means ten runs of 1500 ms, so the end listener fires about 15 s
        // after start.
        rotateAnimator.setRepeatCount(9);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                rlTop.setVisibility(View.INVISIBLE);
                llSafeResult.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        rotateAnimator.start();
    }
    @Override
    public void onAllDone() {

    }

    @OnClick(R.id.iv_back_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover an activity destroyed before initView has run.
        if (listAdapter != null) {
            listAdapter.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }
}
