/*
 * Wires the battery home screen's layout into ReviewMainFragment. It binds nine clickable views
 * and eleven display-only views, twenty fields in all, from the source view. Every click is
 * funnelled through a debouncing listener into the single method target.onViewClicked, so the
 * fragment tells the tiles apart by the clicked view's id. The nine clickable views are also held
 * in private fields so that unbind, after clearing all twenty fragment fields, can still reach
 * those views and remove their listeners. Binding runs once in the constructor. unbind must follow
 * it exactly once, or it throws.
 */
package com.quavafen.charge.module.reviewPage.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

/**
 * Binds the battery home's views and routes the tiles' clicks to onViewClicked.
 */
public class ReviewMainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to refuse a second release.
     */
    private ReviewMainFragment target;

    /**
     * One field per view that has a listener, nine in all; the display-only views need no entry
     * here because they hold no listener to remove.
     */
    private View viewLlSupCpuCoolDown;
    private View viewLlSupPhoneSpeedUp;
    private View viewLlChargeState;
    private View viewLlSupSystemInfo;
    private View viewLlBatteryHealth;
    private View viewTvChargeModeBtn;
    private View viewRlCleanBtn;
    private View viewRlSavePowerBtn;
    private View viewLlBatteryTemperature;

    /**
     * Only a constructor that takes a source view is declared, so the fragment must pass the root
     * view it inflated. Every id below has to exist in that tree.
     */
    @UiThread
    public ReviewMainFragment_ViewBinding(final ReviewMainFragment target, View source) {
        this.target = target;

        View view;
        // If the id is absent, findRequiredView throws IllegalStateException with this description
        // string, naming the field and method the layout failed to supply.
        view = Utils.findRequiredView(source, R.id.ll_sup_cpu_cool_down, "field 'cpuCoolDownBtn' and method 'onViewClicked'");
        // castView checks that the view is a LinearLayout. A layout that swaps the element for
        // another type fails here instead of at a later cast in the fragment.
        target.cpuCoolDownBtn = Utils.castView(view, R.id.ll_sup_cpu_cool_down, "field 'cpuCoolDownBtn'", LinearLayout.class);
        viewLlSupCpuCoolDown = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap on a tile opens its
        // target once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is the final constructor parameter captured by this anonymous class. The
                // listener therefore keeps the fragment reachable until unbind removes it.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sup_phone_speed_up, "field 'phoneSpeedUpBtn' and method 'onViewClicked'");
        target.phoneSpeedUpBtn = Utils.castView(view, R.id.ll_sup_phone_speed_up, "field 'phoneSpeedUpBtn'", LinearLayout.class);
        viewLlSupPhoneSpeedUp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sup_system_info, "field 'systemInfoBtn' and method 'onViewClicked'");
        target.systemInfoBtn = Utils.castView(view, R.id.ll_sup_system_info, "field 'systemInfoBtn'", LinearLayout.class);
        viewLlSupSystemInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_charge_state, "field 'chargeStateBtn' and method 'onViewClicked'");
        target.chargeStateBtn = Utils.castView(view, R.id.ll_charge_state, "field 'chargeStateBtn'", LinearLayout.class);
        viewLlChargeState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_battery_health, "field 'batteryHealthBtn' and method 'onViewClicked'");
        target.batteryHealthBtn = Utils.castView(view, R.id.ll_battery_health, "field 'batteryHealthBtn'", LinearLayout.class);
        viewLlBatteryHealth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are bound with findRequiredViewAsType in a single step, because no
        // listener or saved view reference is needed for them.
        target.ivBatteryPointer = Utils.findRequiredViewAsType(source, R.id.iv_dash_board_pointer, "field 'ivBatteryPointer'", ImageView.class);
        target.ivBatteryIcon = Utils.findRequiredViewAsType(source, R.id.iv_battery_icon, "field 'ivBatteryIcon'", ImageView.class);
        target.tvCurBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tv_cur_battery_level, "field 'tvCurBatteryLevel'", TextView.class);
        target.tvBatteryRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_battery_remain_time, "field 'tvBatteryRemainTime'", TextView.class);
        target.tvBatteryChargeState = Utils.findRequiredViewAsType(source, R.id.tv_battery_charge_state, "field 'tvBatteryChargeState'", TextView.class);
        target.tvChargeOrUsingTitle = Utils.findRequiredViewAsType(source, R.id.tv_charge_or_using_title, "field 'tvChargeOrUsingTitle'", TextView.class);
        target.tvMemoryUsing = Utils.findRequiredViewAsType(source, R.id.tv_memory_using, "field 'tvMemoryUsing'", TextView.class);
        target.tvStorageUsing = Utils.findRequiredViewAsType(source, R.id.tv_storage_using, "field 'tvStorageUsing'", TextView.class);
        // A TextView can be a click target too; the binding gives it the same listener as the
        // layout tiles, and only the cast type differs.
        view = Utils.findRequiredView(source, R.id.tv_charge_mode_btn, "field 'tvChargeModeBtn' and method 'onViewClicked'");
        target.tvChargeModeBtn = Utils.castView(view, R.id.tv_charge_mode_btn, "field 'tvChargeModeBtn'", TextView.class);
        viewTvChargeModeBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This and the next button are cast to RelativeLayout. Their layout elements must keep
        // that type, or binding throws.
        view = Utils.findRequiredView(source, R.id.rl_clean_btn, "field 'cleanBtn' and method 'onViewClicked'");
        target.cleanBtn = Utils.castView(view, R.id.rl_clean_btn, "field 'cleanBtn'", RelativeLayout.class);
        viewRlCleanBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_save_power_btn, "field 'savePowerBtn' and method 'onViewClicked'");
        target.savePowerBtn = Utils.castView(view, R.id.rl_save_power_btn, "field 'savePowerBtn'", RelativeLayout.class);
        viewRlSavePowerBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The temperature text is bound apart from its clickable container below. A tap on the
        // text reaches onViewClicked only if the click passes up to that container.
        target.tvTemperature = Utils.findRequiredViewAsType(source, R.id.tv_battery_temperature, "field 'tvTemperature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_battery_temperature, "field 'batteryTemperatureBtn' and method 'onViewClicked'");
        target.batteryTemperatureBtn = Utils.castView(view, R.id.ll_battery_temperature, "field 'batteryTemperatureBtn'", LinearLayout.class);
        viewLlBatteryTemperature = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The same field name tvBatteryVoltage also exists on the battery health fragment, but
        // each binding fills only its own target's field from its own layout.
        target.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
        // A FrameLayout is bound here as a container. The binding only stores the reference and
        // sets no listener on it.
        target.fgContainer = Utils.findRequiredViewAsType(source, R.id.fl_other_fragment_container, "field 'fgContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewMainFragment target = this.target;
        // Throws on a second call. Callers must release each binding exactly once, usually when
        // the fragment's view is destroyed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twenty view fields set by the constructor are nulled, so the fragment keeps no
        // reference to views from a destroyed layout.
        target.cpuCoolDownBtn = null;
        target.phoneSpeedUpBtn = null;
        target.systemInfoBtn = null;
        target.chargeStateBtn = null;
        target.batteryHealthBtn = null;
        target.ivBatteryPointer = null;
        target.ivBatteryIcon = null;
        target.tvCurBatteryLevel = null;
        target.tvBatteryRemainTime = null;
        target.tvBatteryChargeState = null;
        target.tvChargeOrUsingTitle = null;
        target.tvMemoryUsing = null;
        target.tvStorageUsing = null;
        target.tvChargeModeBtn = null;
        target.cleanBtn = null;
        target.savePowerBtn = null;
        target.tvTemperature = null;
        target.batteryTemperatureBtn = null;
        target.tvBatteryVoltage = null;
        target.fgContainer = null;

        // The listeners are removed in a different order from the one they were added in. That is
        // harmless because each view is handled on its own.
        viewLlSupCpuCoolDown.setOnClickListener(null);
        viewLlSupCpuCoolDown = null;
        viewLlSupPhoneSpeedUp.setOnClickListener(null);
        viewLlSupPhoneSpeedUp = null;
        viewLlChargeState.setOnClickListener(null);
        viewLlChargeState = null;
        viewLlSupSystemInfo.setOnClickListener(null);
        viewLlSupSystemInfo = null;
        viewLlBatteryHealth.setOnClickListener(null);
        viewLlBatteryHealth = null;
        viewTvChargeModeBtn.setOnClickListener(null);
        viewTvChargeModeBtn = null;
        viewRlCleanBtn.setOnClickListener(null);
        viewRlCleanBtn = null;
        viewRlSavePowerBtn.setOnClickListener(null);
        viewRlSavePowerBtn = null;
        viewLlBatteryTemperature.setOnClickListener(null);
        // Once these fields are null, this object holds no views or fragment, and any later unbind
        // call fails at the target check.
        viewLlBatteryTemperature = null;
    }
}

