/*
 * Shows the phone's WiFi and location state on a main page, with shortcuts to WiFi tools, three
 * floating red packet views, a banner ad and a withdraw guide bar. The wifiEnabled and
 * locationEnabled flags are read from the system by refreshNetworkStatus and also set by
 * WiFiAndLocationReceiver callbacks. refreshWifiState turns those flags into the visibility of the
 * no-WiFi, no-location and feature layouts, and of the ad. The red packet views are filled by
 * RedpacketPresenter through the onInfoLoaded and onLoadFailed callbacks. EventBus events trigger
 * a refetch after an award, a follow-up when sign-in closes, and the withdraw guide or its
 * one-second countdown.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;
import com.quavafen.charge.module.dialog.guide.GuideRewardUtils;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.charge.module.wifiPage.customview.WiFiFloatRedpacketView;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiRedpacketDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketBean;
import com.quavafen.stepaward.business.event.FuliFragmentEvent;
import com.quavafen.stepaward.business.event.SignInCloseEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.materialtype.MaterialTypeManager;
import com.quavafen.stepaward.business.net.ApiUrlBuilder;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.obraren.sceneadsdk.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.ad.view.style.NativeAdRender;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.wifilibrary.receiver.WiFiAndLocationReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CleanPageLauncher;
import unnamed.WifiPageLauncher;
import unnamed.ValueHolder;
import unnamed.RedpacketPresenter;
import unnamed.AppFlags;
import unnamed.RedpacketListener;
import unnamed.HandlerUtils;
import unnamed.ToastHelper;
import unnamed.WebViewLauncher;
import unnamed.AnalyticsUtil;
import unnamed.WifiScanManager;

public class WiFiMainFragment extends BaseFragment implements RedpacketListener, WiFiAndLocationReceiver.WifiLocationListener {
    /**
     * Added to the countdown before it is formatted and subtracted again for the zero test, so
     * only the remaining seconds decide when the countdown ends.
     */
    private static final long COUNTDOWN_OFFSET_MILLIS = 57600000L;//16小时
    @BindView(R.id.tv_wifi_name)
    TextView tvWiFiName;
    @BindView(R.id.ll_top_no_link_tip)
    LinearLayout mTopNoLinkTipLayout;
    @BindView(R.id.ll_no_wifi_layout)
    LinearLayout mNoWiFiLayout;
    @BindView(R.id.ll_no_location_layout)
    LinearLayout mNoLocationLayout;
    @BindView(R.id.ll_wifi_main_feature)
    LinearLayout mFeatureLayout;
    @BindView(R.id.view_sign_in_entrance)
    LottieAnimationView signInEntranceView;
    @BindView(R.id.view_speed_test)
    LottieAnimationView speedTestView;
    @BindView(R.id.view_redpacket1)
    WiFiFloatRedpacketView mRedpacketView1;
    @BindView(R.id.view_redpacket2)
    WiFiFloatRedpacketView mRedpacketView2;
    @BindView(R.id.view_redpacket3)
    WiFiFloatRedpacketView mRedpacketView3;
    @BindView(R.id.fl_ad_container)
    FrameLayout mAdContainer;
    @BindView(R.id.ll_guide_layout)
    LinearLayout llGuideLayout;
    @BindView(R.id.tv_guide_tip)
    TextView tvGuideTip;
    @BindView(R.id.tv_guide_content)
    TextView tvGuideContent;
    /**
     * Both flags are written by refreshNetworkStatus and by the receiver callbacks, and are read
     * by the click handlers and refreshWifiState.
     */
    private boolean locationEnabled;
    private boolean wifiEnabled;
    private Context context;
    private RedpacketPresenter presenter;
    /**
     * Last value passed to setUserVisibleHint; a sign-in close only opens a red packet while this
     * is true.
     */
    private boolean visibleToUser;
    /**
     * SSID or a generic label set by updateWifiName; passed to the safety detect page when not on
     * mobile data.
     */
    private String wifiName;
    /**
     * True when the last list passed to showRedpackets had at least one entry.
     */
    private boolean hasRedpackets;
    /**
     * Set when a deferred sign-in close arrives; onResume consumes it by opening the first
     * receivable red packet.
     */
    private boolean pendingSignInRefresh;
    private AdWorker adWorker;
    /**
     * setUserVisibleHint can run before the view exists, so refreshWifiState returns early until
     * this is set and the bound views are not touched while still null.
     */
    private boolean viewCreated;
    /**
     * Remembers an ad that loaded while the feature layout was hidden, so refreshWifiState can
     * show it once the layout becomes visible.
     */
    private boolean adLoaded;
    /**
     * Remaining countdown plus COUNTDOWN_OFFSET_MILLIS; the timer task lowers it by 1000 on each
     * tick.
     */
    private long withdrawCountDownMillis;
    /**
     * Only one countdown timer runs at a time; startWithdrawCountDown and onDestroy cancel it and
     * set it to null.
     */
    private Timer countDownTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater's context is kept for launching pages, toasts and the receiver, because
        // later callbacks use this field rather than getContext().
        context = inflater.getContext();
        View v = inflater.inflate(R.layout.fragment_wifi_main, container, false);
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        prepareLazyLoad();
        // The ad is set up here because ButterKnife has already bound mAdContainer, which the ad
        // params and the renderer both use.
        initAd();
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initViews, because refreshWifiState does nothing while this is false.
        viewCreated = true;
        initViews();
    }

    @Override
    public void onVisibleLoad() {
        // The presenter is created here, so onFloatRedpacketAward can only refetch after this has
        // run.
        presenter = new RedpacketPresenter(this, context);
        refreshNetworkStatus();
        WiFiAndLocationReceiver.register(context, this);
        presenter.fetchRedpacketInfo();
    }

    private void initViews() {
        tvWiFiName.setSelected(true);
        refreshWifiState();
        startAnimations();
    }

    private void initAd() {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(mAdContainer);
        // Every native ad style is rendered by createAdStyleRenderer, whatever style type the SDK
        // passes.
        params.setCusStyleRenderFactory((styleType, context, parent, ad) -> createAdStyleRenderer(styleType, context, parent, ad));
        adWorker = new AdWorker(getActivity(), "1214", params);
        adWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown right away only when the feature layout is visible; otherwise
                // adLoaded lets refreshWifiState show it later.
                if (mFeatureLayout.getVisibility() == View.VISIBLE) {
                    adWorker.show();
                }
                adLoaded = true;
            }
        });
        adWorker.load();
    }

    private NativeAdRender createAdStyleRenderer(int styleType, Context context, ViewGroup parent, NativeAd ad) {
        // The style type, context, parent and ad arguments are ignored; the view is always built
        // from the fragment's own context and the ad container.
        return new com.quavafen.stepaward.business.view.NativeAdStyleView(this.context, mAdContainer);
    }

    @OnClick({R.id.tv_wifi_not_open_btn, R.id.tv_location_open_btn, R.id.tv_location_not_open_btn, R.id.tv_wifi_open_btn,
            R.id.tv_wifi_name, R.id.iv_draw_phone, R.id.iv_big_turntable, R.id.cl_speed_test_btn, R.id.ll_top_no_link_tip,
            R.id.rl_safety_detect, R.id.rl_wechat_clean, R.id.tv_switch_wifi_btn,
            R.id.view_sign_in_entrance, R.id.view_redpacket1, R.id.view_redpacket2, R.id.view_redpacket3
    })
    @SuppressLint("MissingPermission")
    public void onViewClicked(View view) {
        // Every listed view routes through this switch; the speed test and safety detect cases
        // return before tracking when the ping check fails.
        switch (view.getId()) {
            case R.id.tv_wifi_open_btn:
                WifiScanManager.getWifiManager().setWifiEnabled(true);
                break;
            case R.id.tv_wifi_not_open_btn: {
                // Hiding the no-WiFi prompt reveals the features only if location is already on,
                // matching what refreshWifiState would show.
                mNoWiFiLayout.setVisibility(View.GONE);
                mFeatureLayout.setVisibility(locationEnabled ? View.VISIBLE : View.GONE);
                break;
            }
            case R.id.tv_location_open_btn: {
                WifiScanManager.openLocationSettings(getContext());
                break;
            }
            case R.id.tv_location_not_open_btn: {
                // Dismissing the location prompt shows the features even while location stays off.
                mNoLocationLayout.setVisibility(View.GONE);
                mFeatureLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.tv_wifi_name:
            case R.id.ll_no_wifi_layout:
            case R.id.tv_switch_wifi_btn: {
                WifiPageLauncher.startWiFiLineSwitch(context);
                trackPageTitle("切换线路");
                break;
            }
            case R.id.ll_top_no_link_tip: {
                WifiPageLauncher.startWiFiLineSwitch(context);
                break;
            }
            case R.id.cl_speed_test_btn: {
                // The speed test page opens only if the ping check succeeds; otherwise a toast is
                // shown and nothing is tracked.
                if (!NetworkUtils.isAvailableByPing(ApiUrlBuilder.getHost("223.5.5.5"))) {
                    Toast.makeText(getContext(), "请先连接到网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                WifiPageLauncher.startSpeedTest(context);
                trackPageTitle("网速测试");
                break;
            }
            case R.id.iv_big_turntable:
                SceneAdSdk.launch(getContext(), "{\"type\": \"wheel\", \"param\": {\"sa_page_enter\": \"福利页\"}}");
                break;
            case R.id.iv_draw_phone:
                WebViewLauncher.launch(context, "huyi_frontend_service/common?funid=106&appid=1", true, "");
                break;

            case R.id.rl_safety_detect: {
                if (!NetworkUtils.isAvailableByPing(ApiUrlBuilder.getHost("223.5.5.5"))) {
                    Toast.makeText(getContext(), "请先连接WiFi", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On mobile data a fixed label is passed instead of wifiName, which holds whatever
                // updateWifiName last stored.
                String serviceName = NetworkUtils.isMobileData() ? "移动网络" : wifiName;
                WifiPageLauncher.startSafetyDetect(context, serviceName);
                trackPageTitle("安全检测");
                break;
            }
            case R.id.rl_wechat_clean: {
                CleanPageLauncher.launchWechatClean(context);
                trackPageTitle("微信专清");
                break;
            }
            case R.id.view_redpacket1:
                onRedpacketClick(1);
                break;
            case R.id.view_redpacket2:
                onRedpacketClick(2);
                break;
            case R.id.view_redpacket3:
                onRedpacketClick(3);
                break;
            case R.id.view_sign_in_entrance:
                ARouter.getInstance()
                        .build("/main/Dialog/SignInDialog")
                        .withString("enter", "自动弹出")
                        .navigation();
                break;
        }
    }

    private void onRedpacketClick(int which) {
        // which must be 1 to 3; any other value matches no case, leaves view null and does
        // nothing, which is how showFirstAvailableRedpacket's 0 is handled.
        WiFiFloatRedpacketView view = null;
        switch (which) {
            case 1:
                view = mRedpacketView1;
                break;
            case 2:
                view = mRedpacketView2;
                break;
            case 3:
                view = mRedpacketView3;
                break;
        }
        if (view != null) {
            if (view.isReceivable()) {
                // The red packet info is read from the view's tag and its coin id is handed to the
                // dialog.
                WiFiFloatRedpacketBean.FloatRedpacketInfo data = (WiFiFloatRedpacketBean.FloatRedpacketInfo) view.getTag();
                openRedpacketDialog(data.getCoinId());
            } else {
                ToastHelper.show(context, "红包还没准备好呢");
            }
        }
    }

    private void openRedpacketDialog(int coinId) {
        // The dialog is an activity started with the coin id as the "coinId" extra.
        Intent intent = new Intent();
        intent.setClass(context, WiFiRedpacketDialog.class);
        intent.putExtra("coinId", coinId);
        startActivity(intent);
    }

    private void refreshWifiState() {
        if (!viewCreated) return;
        // Re-reads both flags from the system, so values set by the receiver callbacks are
        // replaced by a fresh read.
        refreshNetworkStatus();
        mNoWiFiLayout.setVisibility(wifiEnabled ? View.GONE : View.VISIBLE);
        mNoLocationLayout.setVisibility(locationEnabled ? View.GONE : View.VISIBLE);
        // Wifi off hides the features; wifi on with location off also hides them; only both on
        // shows them and, if an ad has loaded, shows the ad.
        if (!wifiEnabled) {
            mFeatureLayout.setVisibility(View.GONE);
        } else {
            mFeatureLayout.setVisibility(locationEnabled ? View.VISIBLE : View.GONE);
            if (adWorker != null && adLoaded && mFeatureLayout.getVisibility() == View.VISIBLE) {
                adWorker.show();
            }
        }
        // The SSID is read 1.5 seconds later rather than at once, after the visibility update.
        scheduleWifiRefresh();
    }


    @SuppressLint("MissingPermission")
    private void scheduleWifiRefresh() {
        // The delayed call runs updateWifiName through HandlerUtils, so the name reflects the
        // state 1500 ms after scheduling.
        HandlerUtils.postDelayed(this::updateWifiName, 1500);
    }

    private void updateWifiName() {
        // The name appears only when WiFi is enabled and connected; otherwise the top no-link tip
        // takes its place.
        if (wifiEnabled && NetworkUtils.isWifiConnected()) {
            tvWiFiName.setVisibility(View.VISIBLE);
            mTopNoLinkTipLayout.setVisibility(View.GONE);
            // The real SSID is read only when location is on and fine location permission is
            // granted; otherwise a generic label is shown.
            if (locationEnabled && PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION")) {
                wifiName = SystemStatusUtils.getWifiSsid(context);
            } else {
                wifiName = "无线网络";
            }
            tvWiFiName.setText(wifiName);
        } else {
            tvWiFiName.setVisibility(View.GONE);
            mTopNoLinkTipLayout.setVisibility(View.VISIBLE);
        }
    }

    private void startAnimations() {
        // Both Lottie animations loop forever, restarting from the first frame each time.
        signInEntranceView.setAnimation("anim/wifi_main/sign_in_entrance/data.json");
        signInEntranceView.setRepeatMode(LottieDrawable.RESTART);
        signInEntranceView.setRepeatCount(LottieDrawable.INFINITE);
        signInEntranceView.playAnimation();

        speedTestView.setAnimation("anim/wifi_main/speed_test/data.json");
        speedTestView.setImageAssetsFolder("anim/wifi_main/speed_test/images");
        speedTestView.setRepeatMode(LottieDrawable.RESTART);
        speedTestView.setRepeatCount(LottieDrawable.INFINITE);
        speedTestView.playAnimation();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Becoming visible re-runs refreshWifiState, which still returns early if the view has not
        // been created yet.
        if (visibleToUser) {
            refreshWifiState();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so no events reach this fragment after its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adWorker != null) adWorker.destroy();
        WiFiAndLocationReceiver.unregister(context);
        // Setting the timer to null also makes any tick already posted to HandlerUtils return
        // without touching the views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered again on each resume because onStop unregisters it.
        WiFiAndLocationReceiver.register(context, this);
        scheduleWifiRefresh();
        refreshWifiState();
        // A deferred sign-in close is handled here, after the fragment is back in front, and the
        // flag is cleared so it runs once.
        if (pendingSignInRefresh) {
            showFirstAvailableRedpacket();
            pendingSignInRefresh = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        WiFiAndLocationReceiver.unregister(context);
    }

    @Override
    public void onWifiEnabledChanged(boolean enabled) {
        // Stores the new value, but refreshWifiState re-reads it from the system before updating
        // the layouts.
        wifiEnabled = enabled;
        refreshWifiState();
    }

    @Override
    public void onLocationEnabledChanged(boolean enabled) {
        locationEnabled = enabled;
        refreshWifiState();
    }

    @Override
    public void onWifiConnected() {
        // A new connection only needs the name refreshed, after the usual 1.5 second delay.
        scheduleWifiRefresh();
    }

    private void trackPageTitle(String title) {
        // Sends an "SA_page" event with a page_title property; a JSONException is only printed so
        // the click still goes on.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_title", title);
            AnalyticsUtil.track("SA_page", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showRedpackets(List<WiFiFloatRedpacketBean.FloatRedpacketInfo> data) {
        // A null list counts as empty; views beyond the list size get null, so a list of two fills
        // views 1 and 2 and clears view 3.
        int count = data != null ? data.size() : 0;
        hasRedpackets = count > 0;
        mRedpacketView1.setData(count >= 1 ? data.get(0) : null);
        mRedpacketView2.setData(count >= 2 ? data.get(1) : null);
        mRedpacketView3.setData(count >= 3 ? data.get(2) : null);
    }

    @Override
    public boolean interceptBackPress() {
        return false;
    }

    private void showFirstAvailableRedpacket() {
        final int which;
        // The lowest-numbered view that has a tag and is receivable wins; if none qualifies, which
        // is 0.
        if (mRedpacketView1.getTag() != null && mRedpacketView1.isReceivable()) {
            which = 1;
        } else if (mRedpacketView2.getTag() != null && mRedpacketView2.isReceivable()) {
            which = 2;
        } else if (mRedpacketView3.getTag() != null && mRedpacketView3.isReceivable()) {
            which = 3;
        } else {
            which = 0;
        }
        onRedpacketClick(which);
    }

    @Override
    public void onInfoLoaded(WiFiFloatRedpacketBean data) {
        // The presenter's float coin list goes straight to showRedpackets.
        showRedpackets(data.getWiFiUserFloatCoinDtos());
    }

    @Override
    public void onLoadFailed() {
        // A failed load passes null to all three views, as showRedpackets does for an empty list.
        mRedpacketView1.setData(null);
        mRedpacketView2.setData(null);
        mRedpacketView3.setData(null);
    }

    @Subscribe
    public void onFloatRedpacketAward(ValueHolder data) {
        // Any award event triggers a refetch so the views reflect the new state; the event's value
        // is not read.
        presenter.fetchRedpacketInfo();
    }

    @Subscribe
    public void onSignInCloseEvent(SignInCloseEvent event) {
        // A deferred close waits for onResume; otherwise a red packet opens only when there is
        // one, the page is visible and MaterialTypeManager does not report a restriction.
        if (event.isDeferred()) {
            pendingSignInRefresh = true;
        } else {
            if (hasRedpackets && visibleToUser && !MaterialTypeManager.getInstance().isRestricted()) {
                showFirstAvailableRedpacket();
            } else {
                AppFlags.setEnabled(false);
            }
        }
    }

    /**
     * Delivered on the main thread, so the guide views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleFuliFragmentEvent(FuliFragmentEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getWhat()) {
            case 1:
                // Records the float-window display before choosing between the guide and the
                // countdown.
                GuideRewardUtils.statisticsWithdraw(getContext(), "浮窗展示");

                // For what == 1 the event data must be a WithdrawConfig, since it is cast without
                // a check.
                WithdrawConfig config = (WithdrawConfig) event.getData();
                JbbWithdrawAbInfo info = config.getJbbWithdrawAb();

                long countDownSecs = info.getCountDownSecs();
                // Zero seconds with withdrawal allowed shows the guide now; any other case starts
                // the countdown, and with zero seconds that countdown shows the guide on its first
                // tick.
                if (countDownSecs == 0 && info.isCanWithdraw()) {
                    showWithdrawGuide(info.getMoney());
                } else {
                    startWithdrawCountDown(countDownSecs, info.getMoney());
                }
                break;
            case 2:
                // The null check covers an event that arrives when no view is bound.
                if (llGuideLayout != null) {
                    llGuideLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void showGuideContent(String msg) {

        // An empty message or an unbound view leaves the guide bar unchanged.
        if (llGuideLayout == null || tvGuideTip == null || tvGuideContent == null || TextUtils.isEmpty(msg)) {
            return;
        }

        llGuideLayout.setVisibility(View.VISIBLE);
        // Countdown text hides the tip link, which showWithdrawGuide shows again once the
        // countdown ends.
        tvGuideTip.setVisibility(View.GONE);
        tvGuideContent.setText(msg);
    }

    /**
     * 显示提现引导
     *
     * @param withdrawMoney 可提取金额
     */
    private void showWithdrawGuide(float withdrawMoney) {
        if (llGuideLayout == null || tvGuideTip == null || tvGuideContent == null) {
            return;
        }
        llGuideLayout.setVisibility(View.VISIBLE);
        tvGuideTip.setVisibility(View.VISIBLE);
        // setFlags replaces the paint's whole flag set with underline only, so other paint flags
        // on this text are cleared.
        tvGuideTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvGuideTip.setText("去提取");
        // Formats the amount to two decimals, for example 3.5 becomes 3.50.
        tvGuideContent.setText(String.format("今日可提现%.2f元", withdrawMoney));
        tvGuideTip.setOnClickListener(this::onWithdrawGuideClick);
    }

    @SensorsDataInstrumented
    private void onWithdrawGuideClick(View view) {
        GuideRewardUtils.statisticsWithdraw(getContext(), "浮窗点击");
        // Opens the main page on tab 3, then reports the click to SensorsData.
        ARouter.getInstance().build("/main/MainPage").withInt("tabId", 3).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void startWithdrawCountDown(long countDownSecs, float withdrawMoney) {
        // 总是取消上一个进行一个新的定时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        //此处时间由秒转为毫秒，并且加上16个小时
        withdrawCountDownMillis = (countDownSecs * 1000) + COUNTDOWN_OFFSET_MILLIS;


        // Formats the millisecond value as a time of day in the device's default time zone.
        final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

        final Date nowDate = new Date(withdrawCountDownMillis);
        countDownTimer = new Timer();

        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer runs its task on its own background thread, so each tick is handed to
                // HandlerUtils to update the views.
                HandlerUtils.post(this::tick);
            }

            private void tick() {
                // A tick posted before the timer was cancelled finds countDownTimer null and stops
                // here.
                if (countDownTimer == null) {
                    return;
                }
                nowDate.setTime(withdrawCountDownMillis);

                final String dateNow = timeFormat.format(nowDate);
                // Tracing 90 seconds: ticks show the text while 90000 down to 1000 remain, then
                // the tick at 0 cancels the timer and shows the withdraw guide.
                if (withdrawCountDownMillis - COUNTDOWN_OFFSET_MILLIS <= 0) {

                    // 停止定时器
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    showWithdrawGuide(withdrawMoney);
                    return;

                } else {

                    showGuideContent("今天距离提现时间 " + dateNow);
                }
                // Lowered only after a display tick, so each second's value is shown once before
                // it decreases.
                withdrawCountDownMillis -= 1000;
            }
        }, 0, 1000);
    }


    private void refreshNetworkStatus() {
        wifiEnabled = WifiScanManager.getWifiManager().isWifiEnabled();
        // Location is treated as enabled only when the network location provider is on.
        locationEnabled = WifiScanManager.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
