/*
 * Runs a ten-second staged signal boost screen in which three animators start together and each
 * lasts 10000 ms. The ring spins ten one-second turns. The top background blends between two
 * colors, with the score, tip and unit texts following that color. The score counts up from a
 * random start to a random end. When the ring's animator ends, the tip text, its color and the
 * score background switch to the finished state and the ring and warning are hidden. The check
 * list adapter reports completion through onAllDone, which shows a dialog with the gain between
 * the two scores, and onDestroy cancels the adapter and all three animators.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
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
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.SignalPlusSuccessDialog;
import com.quavafen.stepaward.business.activity.BaseActivity;

import java.util.Random;

import unnamed.StatusBarUtils;

public class ReviewSignalPlusActivity extends BaseActivity implements DetectListAdapter.OnAllDoneListener {

    @BindView(R.id.iv_decor_line)
    ImageView ivRoundLine;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_warning_tip)
    TextView tvWarningTip;
    @BindView(R.id.iv_score_bg)
    ImageView ivScoreBg;
    @BindView(R.id.tv_score_tip)
    TextView tvScoreTip;
    @BindView(R.id.bg_top)
    View ivTopBg;
    @BindView(R.id.rv_detect_list)
    RecyclerView mDetectListView;
    @BindView(R.id.tv_wifi_detect_item_num)
    TextView tvWifiDetectNum;
    @BindView(R.id.tv_score_unit)
    TextView tvScoreUnit;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;

    private String wifiName;

    private DetectListAdapter listAdapter;
    private ObjectAnimator rotateAnimator;
    /**
     * Set in startAnimations together with rotateAnimator, so onDestroy's single null check covers
     * all three animators.
     */
    private ValueAnimator colorAnimator;
    private ValueAnimator scoreAnimator;
    // 得分
    private int startScore;
    /**
     * Comes from randomEndScore, 90 to 97, so it is always above startScore, which tops out at 49.
     */
    private int endScore;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_signal_plus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, false);
    }

    @Override
    protected void initView() {
        listAdapter = new DetectListAdapter(this, true, this);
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

        listAdapter.setItems(DetectItemFactory.createCheckItems());

        startAnimations();

        // A missing or empty extra leaves wifiName null, so the name view keeps its layout
        // visibility.
        if (getIntent().getStringExtra("wifiName") != null && !TextUtils.isEmpty(getIntent().getStringExtra("wifiName"))) {
            wifiName = getIntent().getStringExtra("wifiName");
        }
        if (wifiName != null) {
            tvWifiName.setText(wifiName);
            tvWifiName.setVisibility(View.VISIBLE);
        }
    }

    private void startAnimations() {
        rotateAnimator = ObjectAnimator.ofFloat(ivRoundLine, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        // Ten runs of 1000 ms make 10000 ms, so the finished state shown by the end listener lines
        // up with the two 10000 ms animators below.
        rotateAnimator.setRepeatCount(9);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                tvScoreTip.setText("当前信号较好");
                tvScoreTip.setTextColor(getResources().getColor(R.color.main_tab_color_selected));
                ivScoreBg.setImageResource(R.drawable.drawable_signal_plus_top_finish);
                ivRoundLine.setVisibility(View.GONE);
                tvWarningTip.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        colorAnimator = ObjectAnimator.ofInt(ivTopBg, "backgroundColor", 0xFFFF6F02, 0xFF288CFF);
        // Without the ARGB evaluator, ofInt would interpolate the packed int as a single number
        // and pass through unrelated colors; this blends each channel separately.
        colorAnimator.setEvaluator(new ArgbEvaluator());
        colorAnimator.setDuration(10000);
        colorAnimator.setInterpolator(new LinearInterpolator());
        // On each frame the blended background color is copied onto the score, tip and unit texts.
        colorAnimator.addUpdateListener(this::updateTextColors);

        // Drawn once per screen and kept in fields, so onAllDone computes the gain from the same
        // pair the counter animates between.
        startScore = randomStartScore();
        endScore = randomEndScore();
        // 得分
        scoreAnimator = ValueAnimator.ofInt(startScore, endScore);
        scoreAnimator.setDuration(10000);
        scoreAnimator.addUpdateListener(this::updateScoreText);

        colorAnimator.start();
        rotateAnimator.start();
        scoreAnimator.start();
    }

    private void updateTextColors(ValueAnimator animation) {
        tvScore.setTextColor((int) animation.getAnimatedValue());
        tvScoreTip.setTextColor((int) animation.getAnimatedValue());
        tvScoreUnit.setTextColor((int) animation.getAnimatedValue());
    }

    private void updateScoreText(ValueAnimator animation) {
        // The animated value is a boxed Integer, shown as plain digits.
        tvScore.setText(String.valueOf(animation.getAnimatedValue()));
    }

    @OnClick(R.id.iv_back_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    private int randomStartScore() {
        Random random = new Random();
        // nextInt(20) returns 0 to 19, so the start score falls between 30 and 49.
        return random.nextInt(20) + 30;
    }

    private int randomEndScore() {
        Random random = new Random();
        // nextInt(8) returns 0 to 7, so the end score falls between 90 and 97.
        return random.nextInt(8) + 90;
    }

    /**
     * The gain passed to the dialog lies between 41 (49 to 90) and 67 (30 to 97); for example, a
     * start of 35 and an end of 92 give 57.
     */
    @Override
    public void onAllDone() {
        // 弹出Dialog
        SignalPlusSuccessDialog.showAdvanceNum(this, endScore - startScore);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listAdapter != null) {
            listAdapter.cancel();
        }
        // Null only if initView has not run.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            colorAnimator.cancel();
            scoreAnimator.cancel();
        }
    }
}
