/*
 * Shows a battery health page. Health percentage and remaining months come from ReviewPrefs,
 * capacity from SystemStatusUtils, and charging state, voltage and temperature from
 * BatteryChargeEvent and BatteryMonitor readings. The static figures are written once in
 * onCreateView after ReviewPrefs.initRandomDataIfNeeded. Charge state follows a sticky main-thread
 * EventBus subscription, and voltage and temperature are also refreshed whenever the page becomes
 * visible. A scaling pulse on the tip button runs until it is tapped once, after which a
 * ReviewPrefs flag keeps it off; taps open the tip, system info, app manager and WeChat cleaning
 * screens.
 */
package com.quavafen.charge.module.reviewPage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gmiles.cleaner.appmanager.AppManageActivity;
import com.gmiles.cleaner.wechat.activity.WechatCleanActivity;
import com.quavafen.charge.R;
import com.quavafen.charge.module.reviewPage.activity.ReviewBatteryHealthTipActivity;
import com.quavafen.charge.module.reviewPage.activity.ReviewSystemInfoActivity;
import com.quavafen.charge.module.reviewPage.utils.BatteryMonitor;
import com.quavafen.charge.module.reviewPage.utils.ReviewPrefs;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.stepaward.business.event.BatteryChargeEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 电池健康功能 Fragment
 */
public class ReviewBatteryHealthFragment extends BaseFragment {
    /**
     * Taken from the inflater in onCreateView and used for prefs lookups and every Intent; null
     * before the view is created.
     */
    private Context context;
    private View rootView;

    @BindView(R.id.tv_battery_health_percentage)
    TextView tvBatteryHealthPercentage;
    @BindView(R.id.tv_battery_capacity)
    TextView tvBatteryCapacity;
    @BindView(R.id.tv_charge_state)
    TextView tvChargeState;
    @BindView(R.id.tv_remain_years)
    TextView tvRemainYears;
    @BindView(R.id.tv_battery_voltage)
    TextView tvBatteryVoltage;
    @BindView(R.id.tv_charge_temperature)
    TextView tvChargeTemperature;

    @BindView(R.id.tv_tips)
    TextView tipBtn;
    @BindView(R.id.ll_sup_app_manage)
    LinearLayout appManageBtn;
    @BindView(R.id.ll_sup_system_info)
    LinearLayout systemInfoBtn;
    @BindView(R.id.ll_sup_wx_clean)
    LinearLayout wxCleanBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_review_batterty_health, container, false);
        context = inflater.getContext();
        ButterKnife.bind(this, rootView);

        // 初始化电池数据
        ReviewPrefs.getInstance(context).initRandomDataIfNeeded();
        // Called after ReviewPrefs.initRandomDataIfNeeded, since it reads health percentage and
        // remaining months from the same prefs.
        updateBatteryInfo();

        return rootView;
    }

    /**
     * Formats with Locale.CHINA; e.g. health 87 gives "87%" (the doubled percent sign prints one
     * literal), capacity 4000 gives "4000mAh", and 18 months gives "18个月".
     */
    private void updateBatteryInfo() {
        // 更新界面显示
        tvBatteryHealthPercentage.setText(
                String.format(Locale.CHINA, "%d%%", ReviewPrefs.getInstance(context).getBatteryHealthPercentage())
        );
        tvBatteryCapacity.setText(
                String.format(Locale.CHINA, "%dmAh",
                        SystemStatusUtils.getBatteryCapacity(context))
        );
        tvRemainYears.setText(
                String.format(Locale.CHINA, "%d个月", ReviewPrefs.getInstance(context).getBatteryRemainMonths())
        );

        // 启动小提示缩放动画
        setTipAnimating(true);
    }

    @Override
    protected boolean isRegisterEventBus() {
        // Returns true; onBatteryStateChanged below only receives events while this fragment is
        // registered with EventBus.
        return true;
    }

    @OnClick({R.id.tv_tips, R.id.ll_sup_app_manage, R.id.ll_sup_system_info, R.id.ll_sup_wx_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                // 停止小提示动画
                setTipAnimating(false);
                // Stopping first also records the animation as shown, so the pulse stays off on
                // later visits.
                startActivity(new Intent(context, ReviewBatteryHealthTipActivity.class));
                break;
            case R.id.ll_sup_app_manage:
                // Started through the Context rather than the fragment, unlike the tip and
                // system-info screens.
                context.startActivity(new Intent(context, AppManageActivity.class));
                break;
            case R.id.ll_sup_system_info:
                startActivity(new Intent(context, ReviewSystemInfoActivity.class));
                break;
            case R.id.ll_sup_wx_clean:
                context.startActivity(new Intent(context, WechatCleanActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 控制小提示图标缩放动画的开始和停止
     */
    public void setTipAnimating(boolean isAnimating) {
        // 如果已经展示过动画，则不再展示
        if (ReviewPrefs.getInstance(context).hasShownBatteryTipAnim()) {
            return;
        }
        // 如果不展示动画，则停止动画，并且记录为已经展示过
        if (!isAnimating) {
            tipBtn.clearAnimation();
            ReviewPrefs.getInstance(context).markBatteryTipAnimShown();
            return;
        }
        // Posted to the button's queue instead of started directly, so the animation begins after
        // the current UI pass; a later stop call clears it and sets the shown flag.
        tipBtn.post(this::startTipAnimation);
    }

    private void startTipAnimation() {
        // Scales from 97% to 101% around the view's centre; with 300 ms per leg, infinite repeats
        // and REVERSE mode, one full grow-and-shrink cycle takes 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.97F, 1.01F, 0.97F, 1.01F,
                Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);

        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        tipBtn.startAnimation(scaleAnimation);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * Empty; all loading happens in onCreateView and the event handler.
     */
    @Override
    public void onVisibleLoad() {

    }

    /**
     * Being sticky, it also receives the last BatteryChargeEvent posted before registration, and
     * the main thread mode lets it set text directly; views are null-checked because the fields
     * stay null until ButterKnife binds them.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBatteryStateChanged(BatteryChargeEvent event) {
        // 更新充电状态显示
        if (tvChargeState != null) {
            if (event.charging) {
                tvChargeState.setText("充电中");
            } else {
                tvChargeState.setText("未充电");
            }
        }
        // 更新其他电池信息
        if (tvBatteryVoltage != null && (BatteryMonitor.getInstance().getVoltage() != 0)) {
            // A zero reading counts as missing and leaves the previous text; e.g. 4.2 shows as
            // "4.2V".
            tvBatteryVoltage.setText(String.format(Locale.CHINA, "%.1fV", BatteryMonitor.getInstance().getVoltage()));
        }
        // Temperature gets the same zero check, one decimal and a ℃ suffix, e.g. 36.0 becomes
        // "36.0℃".
        if (tvChargeTemperature != null && (BatteryMonitor.getInstance().getTemperature() != 0)) {
            tvChargeTemperature.setText(String.format(Locale.CHINA, "%.1f℃", BatteryMonitor.getInstance().getTemperature()));
        }
    }

    /**
     * On becoming visible, only voltage and temperature are refreshed from BatteryMonitor; charge
     * state waits for the next event.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (tvBatteryVoltage != null && (BatteryMonitor.getInstance().getVoltage() != 0)) {
                tvBatteryVoltage.setText(String.format(Locale.CHINA, "%.1fV", BatteryMonitor.getInstance().getVoltage()));
            }
            if (tvChargeTemperature != null && (BatteryMonitor.getInstance().getTemperature() != 0)) {
                tvChargeTemperature.setText(String.format(Locale.CHINA, "%.1f℃", BatteryMonitor.getInstance().getTemperature()));
            }
        }
    }
}
