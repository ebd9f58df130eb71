/*
 * Drives a battery dashboard screen: it binds its views, shows a one-time guide, then fills in
 * battery level, charge state, remaining time, memory and storage figures. Voltage and temperature
 * arrive through a receiver callback, while level and charging changes arrive as
 * BatteryChargeEvent posts on the event bus. Both paths write into BatteryMonitor, and level
 * changes end in updateBatteryDisplay. The charging flag and the pointer state (lastBatteryLevel,
 * pointerRotation) are shared across these updates, so each update turns the pointer by the
 * difference from the last level shown. Tapping the tiles opens cleaning pages, dialogs, a system
 * info screen or a routed main page.
 */
package com.quavafen.charge.module.reviewPage.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.R;
import com.quavafen.charge.module.reviewPage.activity.ReviewSystemInfoActivity;
import com.quavafen.charge.module.reviewPage.dialog.ReviewChargeNewGuideDialog;
import com.quavafen.charge.module.reviewPage.dialog.ChargeStateTipDialog;
import com.quavafen.charge.module.reviewPage.dialog.ModeTipDialog;
import com.quavafen.charge.module.reviewPage.dialog.ChargeModeSelectDialog;
import com.quavafen.charge.module.reviewPage.utils.BatteryVTReceiver;
import com.quavafen.charge.module.reviewPage.utils.BatteryMonitor;
import com.quavafen.charge.module.reviewPage.utils.ReviewPrefs;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.stepaward.business.event.BatteryChargeEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.youbale.chargelibrary.utils.ChargeUtils;

import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.CleanPageLauncher;
import unnamed.HandlerUtils;

public class ReviewMainFragment extends BaseFragment {

    private Context context;
    private View rootView;

    @BindView(R.id.ll_sup_cpu_cool_down)
    LinearLayout cpuCoolDownBtn;
    @BindView(R.id.ll_sup_phone_speed_up)
    LinearLayout phoneSpeedUpBtn;
    @BindView(R.id.ll_sup_system_info)
    LinearLayout systemInfoBtn;
    @BindView(R.id.ll_charge_state)
    LinearLayout chargeStateBtn;
    @BindView(R.id.ll_battery_health)
    LinearLayout batteryHealthBtn;

    @BindView(R.id.iv_dash_board_pointer)
    ImageView ivBatteryPointer;
    @BindView(R.id.iv_battery_icon)
    ImageView ivBatteryIcon;
    /**
     * Total rotation in degrees given to the pointer so far, starting at 0; each new animation
     * starts from this value so successive moves chain on from one another.
     */
    private float pointerRotation;
    @BindView(R.id.tv_cur_battery_level)
    TextView tvCurBatteryLevel;
    @BindView(R.id.tv_battery_remain_time)
    TextView tvBatteryRemainTime;
    @BindView(R.id.tv_battery_charge_state)
    TextView tvBatteryChargeState;
    @BindView(R.id.tv_charge_or_using_title)
    TextView tvChargeOrUsingTitle;
    @BindView(R.id.tv_memory_using)
    TextView tvMemoryUsing;
    @BindView(R.id.tv_storage_using)
    TextView tvStorageUsing;
    @BindView(R.id.tv_charge_mode_btn)
    TextView tvChargeModeBtn;
    @BindView(R.id.rl_clean_btn)
    RelativeLayout cleanBtn;
    @BindView(R.id.rl_save_power_btn)
    RelativeLayout savePowerBtn;
    @BindView(R.id.tv_battery_temperature)
    TextView tvTemperature;
    @BindView(R.id.ll_battery_temperature)
    LinearLayout batteryTemperatureBtn;
    @BindView(R.id.tv_battery_voltage)
    TextView tvBatteryVoltage;

    @BindView(R.id.fl_other_fragment_container)
    FrameLayout fgContainer;

    /**
     * Level that the pointer's current angle stands for; starting at 50 makes the unrotated
     * pointer mean 50%, so a first reading of 80 turns it by (80 - 50) * 2.7 = 81 degrees.
     */
    private int lastBatteryLevel = 50;
    /**
     * Last known charging flag, set on creation and again by every display update; the charge mode
     * tile opens the mode selector only while it is true.
     */
    private boolean charging = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the helpers and dialogs below, which all take this context rather than calling
        // getContext again.
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_review_main, container, false);
        // Must run before the steps below, since each of them writes to bound view fields.
        initViews();

        showGuideIfNeeded();

        // 电池电压变化监听
        BatteryVTReceiver.register(context, (voltage, temperature) -> updateBatteryVoltage(voltage, temperature));

        // Initial fill from current system values; later level and charging changes come only from
        // bus events.
        loadStorageAndMemory();
        loadChargeState();
        return rootView;
    }

    private void updateBatteryVoltage(float voltage, float temperature){
        // Locale.CHINA fixes the decimal mark as a dot; a voltage of 4.2 shows as 4.200V with
        // three decimals.
        tvBatteryVoltage.setText(String.format(Locale.CHINA, "%.3fV", voltage));
        // Shows the reading passed in, then stores both readings in BatteryMonitor.
        tvTemperature.setText(String.format(Locale.CHINA, "%.1f℃",temperature));

        BatteryMonitor.getInstance().setVoltage(voltage);
        BatteryMonitor.getInstance().setTemperature(temperature);
    }

    private void loadChargeState(){
        // Read once here; updateBatteryDisplay assigns the same flag again from its argument.
        charging = ChargeUtils.isCharging(context);
        updateBatteryDisplay(ChargeUtils.getBatteryLevel(context), charging);
    }

    @Override
    public void onVisibleLoad() {

    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean interceptBackPress() {
        return false;
    }

    /**
     * Memory and storage are read once per view creation and not refreshed afterwards; the last
     * step starts the charge-mode pulse, which keeps running until that button is tapped.
     */
    private void loadStorageAndMemory(){
        tvMemoryUsing.setText(String.format(Locale.CHINA, "内存已使用 %s", SystemStatusUtils.getMemoryText(context, SystemStatusUtils.MemoryType.USED)));
        // Storage text is formatted as used/total.
        tvStorageUsing.setText(String.format(Locale.CHINA, "空间已使用 %s/%s",
                SystemStatusUtils.getStorageText(context, SystemStatusUtils.StorageType.USED),
                SystemStatusUtils.getStorageText(context, SystemStatusUtils.StorageType.TOTAL)));

        setChargeModeAnimating(true);
    }

    private void initViews() {
        // Binds the @BindView fields and the @OnClick handler to rootView.
        ButterKnife.bind(this, rootView);
    }

    /**
     * One handler for all nine tiles, dispatched by view id; each case either launches another
     * screen or shows a dialog.
     */
    @OnClick({R.id.ll_sup_cpu_cool_down, R.id.ll_sup_phone_speed_up, R.id.ll_charge_state,
            R.id.ll_sup_system_info, R.id.ll_battery_health, R.id.tv_charge_mode_btn, R.id.rl_clean_btn,
            R.id.rl_save_power_btn, R.id.ll_battery_temperature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sup_cpu_cool_down:
                // 手机降温
                CleanPageLauncher.launchCpuCoolDown(getContext());
                break;
            case R.id.ll_sup_phone_speed_up:
                // 手机加速
                CleanPageLauncher.launchPhoneAcceleration(getContext());
                break;
            case R.id.ll_charge_state:
                // 充电状态
                new ChargeStateTipDialog(context).show();
                break;
            case R.id.ll_battery_health:
                // 电池健康度
                ARouter.getInstance().build("/main/MainPage").withInt("tabId", 28).navigation();
                break;
            case R.id.tv_charge_mode_btn:
                // 充电模式
                setChargeModeAnimating(false);
                // The mode selector is offered only while charging; its callback passes the chosen
                // type to updateChargeModeText. When not charging a tip dialog is shown instead.
                if(charging){
                    new ChargeModeSelectDialog(context, type -> updateChargeModeText(type)).show();
                }else {
                    new ModeTipDialog(context, 4).show();
                }
                break;
            case R.id.ll_sup_system_info:
                // 系统信息
                startActivity(new Intent(context, ReviewSystemInfoActivity.class));
                break;
            case R.id.rl_clean_btn:
                // 垃圾扫描
                CleanPageLauncher.launchJunkClean(getContext(), true);
                break;
            case R.id.rl_save_power_btn:
                // 省电管家
                CleanPageLauncher.launchPowerSaving(context);
                break;
            case R.id.ll_battery_temperature:
                // 电池温度
                tvTemperature.setText(String.format(Locale.CHINA, "%.1f℃",BatteryMonitor.getInstance().getTemperature()));
                new ModeTipDialog(context, 3).show();
                break;
        }
    }

    /**
     * Maps 0 to the standard label and 1 to the fast label; any other value, not just 2, gets the
     * sleep label.
     */
    private void updateChargeModeText(int type){
        if(type == 0){
            tvChargeModeBtn.setText("标准模式");
        }else if(type == 1){
            tvChargeModeBtn.setText("快速模式");
        }else {
            tvChargeModeBtn.setText("睡眠模式");
        }
    }

    /**
     * false cancels the running animation at once; true queues the start with post, so it runs on
     * the UI thread after the current work, once the view is attached.
     */
    public void setChargeModeAnimating(boolean isAnimating){
        if(!isAnimating){
            tvChargeModeBtn.clearAnimation();
            return;
        }
        tvChargeModeBtn.post(() -> {
            startChargeModeAnimation();
        });
    }

    private void startChargeModeAnimation(){
        // Scales between 97% and 101% around the view centre; with REVERSE and INFINITE repeats
        // each 300 ms leg grows then shrinks, so one full pulse takes 600 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.97f, 1.01f, 0.97f, 1.01f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        tvChargeModeBtn.startAnimation(scaleAnimation);
    }


    /**
     * Each percent is 2.7 degrees, so the 0 to 100 range spans 270 degrees. Example: last level
     * 50, new level 60 gives 27 degrees, animated from pointerRotation to pointerRotation + 27
     * over one second.
     */
    private void updatePointerRotation(int curBatteryLevel) {
        float rotation = (curBatteryLevel - lastBatteryLevel) * 2.7f;
        lastBatteryLevel = curBatteryLevel;
        // No animation when the level is unchanged; lastBatteryLevel has already been updated
        // above.
        if (rotation != 0f) {
            ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(
                    ivBatteryPointer,
                    "rotation",
                    pointerRotation,
                    pointerRotation + rotation
            );
            rotationAnim.setDuration(1000);
            rotationAnim.start();
        }
        // Added even while an earlier animation is still running, so the next one starts from the
        // target angle rather than the angle on screen.
        pointerRotation += rotation;
    }

    /**
     * Shared sink for the initial load and for bus events: it stores the charging flag, then
     * updates the level text, pointer, remaining time, icon, temperature and the state label.
     */
    private void updateBatteryDisplay(int curBatteryLevel, boolean isCharging){
        charging = isCharging;

        tvCurBatteryLevel.setText(String.format(Locale.CHINA, "%d%%", curBatteryLevel));

        updatePointerRotation(curBatteryLevel);
        updateRemainTime(curBatteryLevel, isCharging);

        tvTemperature.setText(String.format(Locale.CHINA, "%.1f℃",BatteryMonitor.getInstance().getTemperature()));

        if(isCharging){
            chargeStateBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_battery_charge_state_charging));

            // Charging label by level band: up to 70, 71 to 95, and above 95; a level of 80 falls
            // in the middle band.
            if(curBatteryLevel <= 70){
                tvBatteryChargeState.setText("极致充电中");
            } else if(curBatteryLevel <= 95){
                tvBatteryChargeState.setText("循环充电中");
            } else {
                tvBatteryChargeState.setText("养护充电中");
            }
        }else {
            chargeStateBtn.setBackground(context.getResources().getDrawable(R.drawable.bg_battery_charge_state));
            tvBatteryChargeState.setText("未充电");
        }

        // At 95% or more while BatteryMonitor reports a charge mode in effect, the label resets to
        // standard and mode 3 restores the saved brightness, Bluetooth and Wi-Fi and sets the
        // charge mode back to 0.
        if(curBatteryLevel >= 95 && BatteryMonitor.getInstance().isInChargeMode()){
            tvChargeModeBtn.setText("标准模式");
            SystemStatusUtils.applyScreenMode(context, 3);
        }
    }

    /**
     * Linear estimates: charging assumes 120 minutes from empty to full, discharging assumes 720
     * minutes from full to empty.
     */
    private void updateRemainTime(int curBatteryLevel, boolean isCharging){
        if(isCharging){
            tvChargeOrUsingTitle.setText("充电剩余:");

            // 充满电2小时
            int remainMinute = (int)(120 - (curBatteryLevel / 100f) * 120);
            int hour = remainMinute / 60;
            int minute = remainMinute % 60;
            tvBatteryRemainTime.setText(String.format(Locale.CHINA, "%d小时%d分钟", hour, minute));
        }else {
            tvChargeOrUsingTitle.setText("电池剩余:");

            // 充满电12小时
            int remainMinute = (int)((curBatteryLevel / 100f) * 720);
            int hour = remainMinute / 60;
            int minute = remainMinute % 60;
            tvBatteryRemainTime.setText(String.format(Locale.CHINA, "%d小时%d分钟", hour, minute));
        }

        // Six image levels: 0 for up to 10, then bands ending at 20, 40, 60, 80 and 100; a level
        // above 100 leaves the icon as it was.
        if(curBatteryLevel <= 10){
            ivBatteryIcon.setImageLevel(0);
        }else if(curBatteryLevel <= 20){
            ivBatteryIcon.setImageLevel(1);
        }else if(curBatteryLevel <= 40){
            ivBatteryIcon.setImageLevel(2);
        }else if(curBatteryLevel <= 60){
            ivBatteryIcon.setImageLevel(3);
        }else if(curBatteryLevel <= 80){
            ivBatteryIcon.setImageLevel(4);
        }else if(curBatteryLevel <= 100){
            ivBatteryIcon.setImageLevel(5);
        }
    }

    /**
     * The guide is launched as an activity and the flag is set right after starting it, so it is
     * not shown again even if the guide is closed at once.
     */
    public void showGuideIfNeeded() {
        if(!ReviewPrefs.getInstance(context).hasShownNewGuide()) {
            startActivity(new Intent(context, ReviewChargeNewGuideDialog.class));
            ReviewPrefs.getInstance(context).markNewGuideShown();
        }
    }

    /**
     * Delivered on the main thread. BatteryMonitor is updated in this call itself, regardless of
     * when HandlerUtils runs the UI update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChargeStateEvent(BatteryChargeEvent event) {
        // 更新 UI
        HandlerUtils.post(() -> updateFromEvent(event));

        BatteryMonitor.getInstance().setCharging(event.charging);
        BatteryMonitor.getInstance().setBatteryLevel(event.level);
    }
    /**
     * Lets the posted runnable feed the event's level and charging fields into
     * updateBatteryDisplay.
     */
    private void updateFromEvent(BatteryChargeEvent event) {
        updateBatteryDisplay(event.level, event.charging);
    }
}
