/*
 * Shows the reward after a successful sign-in, taking multiple, rewardCoin, enter, jumpType and
 * jumpUrl as route extras. On start it caches the reward, multiple and entry in preferences,
 * reloads sign-in info for the SignView, loads a banner and spins the light image. When multiple
 * is above 1 it also loads a rewarded ad, whose arrival reveals the double button. Finishing that
 * ad asks the presenter to double the reward, and the outcome comes back through onDoubleSuccess
 * or onDoubleFailed. Give-up and more both run claimReward, which may open the jump target, then
 * finish, which always posts a sticky PriorityEvent(50).
 */
package com.quavafen.charge.module.dialog.sign;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseSimpleActivity;
import com.quavafen.stepaward.business.event.PriorityEvent;
import com.quavafen.stepaward.business.event.SignInResultJumpEvent;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.view.ticker.TickerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BasePresenter;
import unnamed.ToastHelper;

@Route(path = "/main/Dialog/SignInResultDialog")
public class SignInResultDialogActivity extends BaseSimpleActivity implements SignInView {

    @BindView(R.id.rl_sign_award_double_btn)
    RelativeLayout mRlDoubleBtn;
    @BindView(R.id.tv_reward_coin)
    TickerView tvRewardCoin;
    @BindView(R.id.tv_more_btn)
    TextView tvMoreBtn;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.tv_multiple)
    TextView tvMultiple;
    @BindView(R.id.sign_view)
    SignView signView;
    @BindView(R.id.fl_sign_award_ad_layout)
    FrameLayout mFlAdLayout;
    @BindView(R.id.tv_double_btn)
    TextView mTvSignDoubleBtn;

    /**
     * Injected from route extras of the same names; SignInDialogActivity supplies all five, the
     * last two only when the sign response has a jump module.
     */
    @Autowired
    int multiple;

    @Autowired
    int rewardCoin;

    @Autowired
    String enter;

    @Autowired
    int jumpType;

    @Autowired
    String jumpUrl;

    private boolean adLoaded;
    private boolean doubleBtnVisible;

    private AdWorker rewardAd;
    private AdWorker nativeAd;
    private AdWorker bannerAd;

    @BindView(R.id.tv_give_up)
    TextView tvGiveUp;
    @BindView(R.id.tv_congratulation_title)
    TextView tvCongratulationTitle;
    @BindView(R.id.tv_cash_bean_title)
    TextView tvCashBeanTitle;
    private AdWorker feedAd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_result;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newSignInPresenter();
    }

    protected SignInPresenter newSignInPresenter() {
        return new SignInPresenter(this, this);
    }

    /**
     * Kept so onDestroy can cancel the endless rotation.
     */
    RotateAnimation lightAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Stores the injected values in preferences every time the dialog opens.
        cacheSignResult(rewardCoin, multiple, enter);
        ((SignInPresenter) mPresenter).loadSignInInfo();
        // Concatenating with "" turns the int into text; for example, 88 becomes "88".
        tvRewardCoin.setText(rewardCoin + "");
        loadBannerAd();
        // Only a multiple above 1 can be doubled, so at 0 or 1 no rewarded ad is loaded and the
        // double button stays as the layout sets it.
        if (multiple > 1) {
            loadRewardAd();
        }
        // One full turn about the image's center every 3000 ms, restarted without end until
        // onDestroy cancels it.
        lightAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        lightAnimation.setDuration(3000);
        lightAnimation.setRepeatCount(RotateAnimation.INFINITE);
        lightAnimation.setRepeatMode(lightAnimation.RESTART);
        ivLight.startAnimation(lightAnimation);
        // If setting the typeface fails, the error is printed and ignored, and the layout's font
        // stays.
        try {
            Typeface dinMedium = Typeface.create("sans-serif-medium", Typeface.NORMAL);
            tvCongratulationTitle.setTypeface(dinMedium);
            tvRewardCoin.setTypeface(dinMedium);
            tvCashBeanTitle.setTypeface(dinMedium);
        } catch ( Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onRedPacketEvent(RedPacketEvent event) {
        if (mPresenter != null) {
            ((SignInPresenter) mPresenter).loadSignInInfo();
        }
    }

    /**
     * Same rule as the sign-in dialog: only a PriorityEvent above 50 has its delivery cancelled
     * here.
     */
    @Subscribe(priority = 50, sticky = true)
    public void handleSignDialog(PriorityEvent event) {
        LogUtils.loge("sign", "DialogPriorityEvent");
        if (event.priority > 50) {
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    private void startDoubleBtnAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_sign_btn_tip_scale);
        if (anim != null) {
            anim.setInterpolator(new LinearInterpolator());
            mTvSignDoubleBtn.startAnimation(anim);
        }
    }

    protected void loadBannerAd() {
        if (bannerAd != null) {
            return;
        }
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(mFlAdLayout);
        bannerAd = new AdWorker(this, "653", params, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                if (bannerAd != null) {
                    bannerAd.show();
                }
            }

            @Override
            public void onAdClicked() {

            }
        });
        bannerAd.load();
    }

    protected void loadRewardAd() {
        // Each call builds a new worker. A failed load only shows a toast, a load reveals the
        // double button, and a finished ad hides the button and requests the doubled reward.
        rewardAd = new AdWorker(this, "652", null, new SimpleAdListener() {

            @Override
            public void onAdFailed(String error) {
                ToastHelper.show(getApplicationContext(), "奖励还没准备好,请稍后再试");
            }

            @Override
            public void onAdLoaded() {
                setDoubleButtonVisible(true);
            }

            @Override
            public void onRewardFinish() {
                setDoubleButtonVisible(false);
                if (mPresenter != null) {
                    ((SignInPresenter) mPresenter).doubleReward();
                }
            }

        });

        rewardAd.load();
    }


    @OnClick({R.id.tv_double_btn, R.id.tv_give_up, R.id.tv_more_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_give_up:
            // Both labels fall through to the same claim-and-finish path.
            case R.id.tv_more_btn:
                claimReward();
                finish();
                break;
            case R.id.tv_double_btn:
                // rewardAd exists only when multiple is above 1; otherwise this click does
                // nothing.
                if (rewardAd != null) {
                    rewardAd.show();
                }
                break;
        }
    }

    private void claimReward() {
        SignInPresenter presenter = new SignInPresenter(this);
        // A jump happens only when the presenter allows it and jumpUrl is non-empty; markJumped is
        // called before the launch.
        if (presenter.shouldJump() && !TextUtils.isEmpty(jumpUrl)) {
            presenter.markJumped();
            launchJump();
        }
        // shouldJump is asked again after markJumped, so the posted flag reflects the presenter's
        // state after marking and can differ from the first check.
        EventBus.getDefault().post(new SignInResultJumpEvent(presenter.shouldJump() && !TextUtils.isEmpty(jumpUrl)));
    }

    private void launchJump() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            // Type 2 opens through SceneAdSdk.launch; any other type, including the int default 0
            // when no jump module was sent, is parsed as a URI and routed by ARouter.
            if (jumpType == 2) {
                SceneAdSdk.launch(this, jumpUrl);
            } else {
                ARouter.getInstance().build(Uri.parse(jumpUrl)).navigation();
            }
        }
    }

    protected void setDoubleButtonVisible(boolean visible) {
        if (visible) {
            mRlDoubleBtn.setVisibility(View.VISIBLE);
            // Example: multiple 3 shows "x3".
            tvMultiple.setText("x" + multiple);
            startDoubleBtnAnimation();
            tvGiveUp.setVisibility(View.VISIBLE);
        } else {
            // Stops the scale animation before hiding, so it does not keep running on the hidden
            // button.
            mTvSignDoubleBtn.clearAnimation();
            mRlDoubleBtn.setVisibility(View.GONE);
            tvGiveUp.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isDialogStyle() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Unlike the sign-in dialog, this always posts PriorityEvent(50) on finish.
        EventBus.getDefault().postSticky(new PriorityEvent(50));
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lightAnimation != null) {
            lightAnimation.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDoubleSuccess() {
        // Example: rewardCoin 50 with multiple 2 shows 100; the more button is then shown as the
        // way out.
        tvRewardCoin.setText(multiple * rewardCoin + "");
        setDoubleButtonVisible(false);
        tvMoreBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDoubleFailed() {
        // Shows the double button again, so the user can retry.
        setDoubleButtonVisible(true);
        ToastHelper.show(getApplicationContext(), "翻倍失败，请稍后再试");
    }

    @Override
    public void showSignIn(SignInBean signInBean) {
        // Null info leaves the SignView unchanged.
        if (signInBean != null) {
            signView.setData(signInBean,enter);
        }
    }

    @Override
    public void onSignFailed() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showNoDataView() {

    }

    @Override
    public void showErrorView() {

    }

    /**
     * Overwrites the three cache keys on each open, so they hold the most recent result.
     */
    private static void cacheSignResult(int rewardCoin, int multiple, String enterFrom) {
        SpUtils.putInt("sign_in_reward_cache", rewardCoin);
        SpUtils.putInt("sign_in_multiple_cache", multiple);
        SpUtils.putString("sign_in_enter_cache", enterFrom);
    }

    @Override
    public void setCloseVisible(boolean visible) {

    }

}
