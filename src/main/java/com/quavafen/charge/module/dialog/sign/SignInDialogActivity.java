/*
 * Shows a dialog-style sign-in screen. On start it registers with EventBus, asks the presenter for
 * sign-in info and config, and loads a banner into the ad container. The presenter answers through
 * showSignIn, which fills the SignView. It then either runs a once-per-second countdown that
 * reveals the sign buttons when the wait ends, or shows the remaining count or a
 * come-back-tomorrow message. A successful normal sign-in routes to the result dialog with the
 * reward and jump data, then finishes; failures reveal the close button. Finishing posts a sticky
 * PriorityEvent(50) unless a normal sign-in succeeded, and onDestroy stops the timer and
 * unregisters.
 */
package com.quavafen.charge.module.dialog.sign;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseSimpleActivity;
import com.quavafen.stepaward.business.event.PriorityEvent;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.log.LogUtils;
import com.obraren.sceneadsdk.net.NetCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AnalyticsTracker;
import unnamed.AnalyticsUtil;
import unnamed.AppFlags;
import unnamed.BasePresenter;
import unnamed.ToastHelper;

/**
 * Dialog-style routed activity that shows sign-in progress, a countdown to the next allowed
 * sign-in and the sign buttons, and takes part in PriorityEvent handling.
 */
@Route(path = "/main/Dialog/SignInDialog")
public class SignInDialogActivity extends BaseSimpleActivity implements SignInView {

    @BindView(R.id.sign_view)
    SignView signView;
    @BindView(R.id.iv_dialog_close_btn)
    ImageView ivDialogClose;
    @BindView(R.id.fl_sign_award_ad_layout)
    FrameLayout mFlAdLayout;
    @BindView(R.id.rl_sign_award_double_btn)
    RelativeLayout mRlDoubleBtn;
    @BindView(R.id.tv_today_remain)
    TextView tvTodayRemain;
    @BindView(R.id.tv_more_btn)
    TextView tvMoreBtn;
    @BindView(R.id.tv_advance_sign_btn)
    TextView mTvAdvanceSignBtn;
    @BindView(R.id.tv_normal_sign)
    TextView mTvNormalSignBtn;
    @BindView(R.id.tv_advance_sign_tip)
    TextView mTvAdvanceSignTip;

    /**
     * Injected under the route extra key "enter"; passed on to SignView, to the result dialog and
     * to every tracked event as the entry source.
     */
    @Autowired(name = "enter")
    String enterFrom;

    private AdWorker bannerAd;
    /**
     * Once true, setCloseVisible shows the close button whatever its argument is; it is set after
     * a failed sign-in or an advance result other than 1.
     */
    private boolean allowClose;
    private boolean adLoaded;
    private AdWorker interstitialAd;
    /**
     * Latest info passed to showSignIn, possibly null; trackSignEvent adds its counts only when it
     * is present.
     */
    private SignInBean signInBean;

    /**
     * Non-null only while a countdown runs; the tick that ends the countdown cancels and clears
     * it, so a later showSignIn can start a new one.
     */
    private Timer countdownTimer;
    @Override
    protected BasePresenter createPresenter() {
        // Goes through the protected newSignInPresenter, which a subclass can override; mPresenter
        // is cast to SignInPresenter elsewhere, so an override must return that type or a
        // subclass.
        return newSignInPresenter();
    }

    protected SignInPresenter newSignInPresenter() {
        return new SignInPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }
    /**
     * Shared by every countdown tick; SimpleDateFormat is not thread-safe, but the ticks format
     * only on the UI thread through runOnUiThread.
     */
    DateFormat timeFormat= new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
    DateFormat minuteFormat= new SimpleDateFormat("mm:ss", Locale.CHINESE);
    /**
     * Reused on each tick to hold the remaining wait as a duration counted from the epoch.
     */
    Date remainDate = new Date();

    {
        // The countdown formats a duration, so no time zone offset may be added
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        minuteFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    protected void initView() {
        // Registering delivers any sticky PriorityEvent already posted straight to
        // handleSignDialog; onDestroy unregisters.
        EventBus.getDefault().register(this);
        ((SignInPresenter) mPresenter).loadSignInInfo();
        ((SignInPresenter) mPresenter).loadSignConfig();
        loadBannerAd();
    }

    /**
     * Sticky subscriber at priority 50; only events whose priority exceeds 50 have their delivery
     * cancelled here, all others are ignored here.
     */
    @Subscribe(priority = 50, sticky = true)
    public void handleSignDialog(PriorityEvent event) {
        LogUtils.loge("sign", "DialogPriorityEvent");
        if (event.priority > 50) {
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }

    @Subscribe
    public void onRedPacketEvent(RedPacketEvent event) {
        // Reloads the sign-in info, which comes back through showSignIn; the null check skips the
        // call when no presenter exists.
        if (mPresenter != null) {
            ((SignInPresenter) mPresenter).loadSignInInfo();
        }
    }

    private void startTipAnimation() {
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_sign_btn_tip_scale);
        if (anim != null) {
            anim.setInterpolator(new LinearInterpolator());
            mTvAdvanceSignBtn.startAnimation(anim);
            mTvNormalSignBtn.startAnimation(anim);
        }
    }

    /**
     * Builds the interstitial at most once; closing it finishes the activity.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            return;
        }
        interstitialAd = new AdWorker(this, "14", null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdClosed() {
                finish();
            }

        });
        interstitialAd.load();
    }

    /**
     * Builds the banner once, bound to mFlAdLayout, and shows it as soon as it loads; later calls
     * return early because bannerAd is already set.
     */
    private void loadBannerAd() {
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

    @OnClick({R.id.iv_dialog_close_btn, R.id.tv_advance_sign_btn, R.id.tv_more_btn, R.id.tv_normal_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close_btn:
                // The close click is tracked after finish(), which has already posted
                // PriorityEvent(50); tracking uses the application context.
                finish();
                trackSignEvent("关闭按钮点击");
                break;
            case R.id.tv_advance_sign_btn:
                AdvanceRedPacketDialog dialog = new AdvanceRedPacketDialog(this);
                // Opens the advance dialog with 5 and ad id "651"; its result goes to
                // handleSignResult.
                dialog.show(5,"651",result -> handleSignResult(result));

                if (AppFlags.getEnabled()) {
                    AnalyticsUtil.trackNewConnectionSuccess("高级签到");
                }
                trackSignEvent("高级签到点击");
                break;
            case R.id.tv_normal_sign:
                // A separate presenter built from the application context sends the request with
                // 2; its callbacks work directly on this activity's views and fields.
                new SignInPresenter(getApplicationContext()).signIn(2, new NetCallback<SignInResultBean>() {
                    @Override
                    public void onSuccess(SignInResultBean signInResultBean) {
                        // The result dialog reads multiple, enter and rewardCoin into its matching
                        // autowired fields; jumpType and jumpUrl are added only when the response
                        // carries a jump module.
                        Postcard postcard = ARouter.getInstance().build("/main/Dialog/SignInResultDialog")
                                .withInt("multiple", signInResultBean.getSignInMultiple())
                                .withString("enter", enterFrom)
                                .withInt("rewardCoin", signInResultBean.getSignInAwardCoin());
                        if (signInResultBean.getJumpModule() != null) {
                            postcard.withInt("jumpType", signInResultBean.getJumpModule().getJumpType())
                                    .withString("jumpUrl", signInResultBean.getJumpModule().getJumpUrl());
                        }
                        postcard.navigation();
                        if (AppFlags.getEnabled()) {
                            AnalyticsUtil.trackNewConnectionSuccess("普通签到");
                        }
                        // Set before finish() so the overridden finish skips posting
                        // PriorityEvent(50); the result dialog posts it when it finishes.
                        normalSignDone = true;
                        finish();
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastHelper.show(getApplicationContext(), "签到失败，请稍后再试");
                        // allowClose is set first, so the close button stays visible on later
                        // setCloseVisible calls.
                        allowClose = true;
                        setCloseVisible(true);
                    }
                });
                trackSignEvent("普通签到点击");
                break;
            case R.id.tv_more_btn:
                finish();
                break;
        }

    }

    /**
     * A result of 1 closes the dialog, which posts PriorityEvent(50); any other value leaves it
     * open and reveals the close button.
     */
    private void handleSignResult(int result) {
        if (result == 1) {
            finish();
        } else {
            allowClose = true;
            setCloseVisible(true);
        }
    }

    @Override
    public void showSignIn(SignInBean signInBean) {
        this.signInBean = signInBean;
        // Tracked before the null check, so a show is recorded even for null info, in which case
        // the event carries no counts.
        trackSignEvent("签到弹窗展示");
        if (signInBean != null) {
            signView.setData(signInBean, enterFrom);
        } else {
            // No info, as when the load fails: only the close button is offered.
            onSignFailed();
            return;
        }
        if (signInBean.isShowCommonSign()) {
            // Example: a common coin value of 20 gives the label "普通签到(20金豆)".
            mTvNormalSignBtn.setText(String.format("普通签到(%d金豆)", signInBean.getCommonSignInCoin()));
            mTvNormalSignBtn.setVisibility(View.VISIBLE);
        } else {
            mTvNormalSignBtn.setVisibility(View.GONE);
        }
        // A positive wait hides the sign buttons and shows only "more" until the countdown ends.
        // A timer is created once per countdown; later calls while it runs keep it and the bean it
        // captured.
        if(signInBean.getNextSignTimeMillis()>0){
            mRlDoubleBtn.setVisibility(View.GONE);
            mTvNormalSignBtn.setVisibility(View.GONE);
            tvMoreBtn.setVisibility(View.VISIBLE);
            // Each call resets the elapsed time to one second, which matches the first tick firing
            // after 1000 ms; if a timer is already running, its displayed countdown starts over
            // too.
            elapsedMillis = 1000;
            if(countdownTimer==null){
                countdownTimer = new Timer();
                countdownTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer runs its task on a background thread, so each tick moves to the UI
                        // thread before touching views.
                        runOnUiThread(()->updateCountdown(signInBean));
                    }

                    private void updateCountdown(SignInBean signInBean) {
                        // Example: with a 3000 ms wait, the ticks at 1 s and 2 s show 00:02 and
                        // 00:01 (elapsed 1000, then 2000), and the third tick finds 3000 ≥ 3000
                        // and ends the countdown.
                        if(elapsedMillis >= signInBean.getNextSignTimeMillis()){
                            // A tick queued behind the one that ended the countdown finds the timer gone.
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                                countdownTimer = null;
                            }
                            tvTodayRemain.setText("今天剩余:"+signInBean.getSignRemainCount()+"次");
                            mRlDoubleBtn.setVisibility(View.VISIBLE);
                            mTvNormalSignBtn.setVisibility(signInBean.isShowCommonSign() ? View.VISIBLE : View.GONE);
                            tvMoreBtn.setVisibility(View.GONE);
                        }else{
                            remainDate.setTime(signInBean.getNextSignTimeMillis() - elapsedMillis);
                            // More than an hour shows hours; with UTC set, 5,400,000 ms (90
                            // minutes) formats as 01:30:00, and an hour or less uses the
                            // minutes-and-seconds format.
                            if ( remainDate.getTime() > 60 * 60 * 1000){
                                tvTodayRemain.setText("下次签到倒计时 "+timeFormat.format(remainDate));
                            }else {
                                tvTodayRemain.setText("下次签到倒计时 "+minuteFormat.format(remainDate));
                            }
                            elapsedMillis+=1000;
                        }
                    }
                },1000,1000);
            }
        }else{
            // No wait is left: a positive remaining count shows the buttons, while zero or less
            // shows the come-back-tomorrow text and only the more button.
            if(signInBean.getSignRemainCount()>0){
                mRlDoubleBtn.setVisibility(View.VISIBLE);
                tvTodayRemain.setText("今天剩余:"+signInBean.getSignRemainCount()+"次");
            }else{
                tvTodayRemain.setText("明天再来");
                mRlDoubleBtn.setVisibility(View.GONE);
                mTvNormalSignBtn.setVisibility(View.GONE);
                tvMoreBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Milliseconds counted by the current countdown, starting at one second; read and advanced
     * only on the UI thread.
     */
    long elapsedMillis = 1000;

    @Override
    public void onDoubleSuccess() {

    }

    @Override
    public void onDoubleFailed() {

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

    @Override
    public void onSignFailed() {
        allowClose = true;
        setCloseVisible(true);
    }

    @Override
    public void setCloseVisible(boolean visible) {
        // Attaches a 400 ms fade from half to full opacity on each call; the button is visible if
        // allowClose or the argument is true, so once allowClose is set, passing false no longer
        // hides it.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1f);
        alphaAnimation.setDuration(400);
        ivDialogClose.setAnimation(alphaAnimation);
        ivDialogClose.setVisibility((allowClose || visible)?View.VISIBLE:View.GONE);
    }



    /**
     * After finishing, PriorityEvent(50) is posted sticky unless a normal sign-in succeeded.
     */
    @Override
    public void finish() {
        super.finish();
        if (!normalSignDone) {
            EventBus.getDefault().postSticky(new PriorityEvent(50));
        }
    }

    /**
     * Set only in the normal sign-in success callback, and read by finish.
     */
    private boolean normalSignDone = false;

    @Override
    protected boolean isDialogStyle() {
        return true;
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Cancelling stops ticks from reaching a destroyed activity; unregister pairs with the register
     * call in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(countdownTimer!=null){
            countdownTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends a "jbb_sign_in" event with the given state and the entry source, adding total days and
     * the remaining count once sign-in info has arrived.
     */
    private void trackSignEvent(String state) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sign_in_state", state);
        map.put("sign_in_enter", enterFrom);
        if (signInBean != null) {
            map.put("total_day", signInBean.getSignCount());
            map.put("sign_in_times", signInBean.getSignRemainCount());
        }
        AnalyticsTracker.getInstance(getApplicationContext()).trackEvent("jbb_sign_in",  map);
    }

}
