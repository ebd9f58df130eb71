/*
 * Looks up the battery health page's six read-only text views and four clickable views in the
 * inflated source view, and stores each one in the fragment's fields. Each clickable view gets a
 * listener that calls target.onViewClicked with the clicked view, so the fragment must tell the
 * four apart by id. The clickable views are also kept in this object's own fields so that unbind
 * can detach their listeners after it has nulled the fragment's fields. unbind may run only once
 * per binding.
 */
package com.quavafen.charge.module.reviewPage.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

/**
 * Binds the battery health page's views and routes its clicks to onViewClicked.
 */
public class ReviewBatteryHealthFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is the only sign that this binding
     * has already been released.
     */
    private ReviewBatteryHealthFragment target;

    /**
     * These four fields are separate from the fragment's fields because unbind nulls those first
     * and still needs these views to remove their listeners.
     */
    private View viewTvTips;
    private View viewLlSupAppManage;
    private View viewLlSupSystemInfo;
    private View viewLlSupWxClean;

    @UiThread
    public ReviewBatteryHealthFragment_ViewBinding(final ReviewBatteryHealthFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, so a layout change that drops or retypes one of these views fails here at bind
        // time rather than later as a null field.
        target.tvBatteryHealthPercentage = Utils.findRequiredViewAsType(source, R.id.tv_battery_health_percentage, "field 'tvBatteryHealthPercentage'", TextView.class);
        target.tvBatteryCapacity = Utils.findRequiredViewAsType(source, R.id.tv_battery_capacity, "field 'tvBatteryCapacity'", TextView.class);
        target.tvChargeState = Utils.findRequiredViewAsType(source, R.id.tv_charge_state, "field 'tvChargeState'", TextView.class);
        target.tvRemainYears = Utils.findRequiredViewAsType(source, R.id.tv_remain_years, "field 'tvRemainYears'", TextView.class);
        target.tvBatteryVoltage = Utils.findRequiredViewAsType(source, R.id.tv_battery_voltage, "field 'tvBatteryVoltage'", TextView.class);
        target.tvChargeTemperature = Utils.findRequiredViewAsType(source, R.id.tv_charge_temperature, "field 'tvChargeTemperature'", TextView.class);
        // The description string only feeds the exception message; it names both the field and the
        // method because this one view supplies both.
        view = Utils.findRequiredView(source, R.id.tv_tips, "field 'tipBtn' and method 'onViewClicked'");
        target.tipBtn = Utils.castView(view, R.id.tv_tips, "field 'tipBtn'", TextView.class);
        viewTvTips = view;
        // The debouncing listener from the butterknife library drops rapid repeat clicks, so a
        // double tap gives a single onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All four listeners call the same method, so onViewClicked has to branch on p0's
                // id to know which view was tapped.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sup_app_manage, "field 'appManageBtn' and method 'onViewClicked'");
        target.appManageBtn = Utils.castView(view, R.id.ll_sup_app_manage, "field 'appManageBtn'", LinearLayout.class);
        viewLlSupAppManage = view;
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
        view = Utils.findRequiredView(source, R.id.ll_sup_wx_clean, "field 'wxCleanBtn' and method 'onViewClicked'");
        target.wxCleanBtn = Utils.castView(view, R.id.ll_sup_wx_clean, "field 'wxCleanBtn'", LinearLayout.class);
        viewLlSupWxClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewBatteryHealthFragment target = this.target;
        // A second unbind throws instead of returning quietly, so each binding must be paired with
        // exactly one unbind call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are touched, so any later unbind call fails at the check
        // above.
        this.target = null;

        target.tvBatteryHealthPercentage = null;
        target.tvBatteryCapacity = null;
        target.tvChargeState = null;
        target.tvRemainYears = null;
        target.tvBatteryVoltage = null;
        target.tvChargeTemperature = null;
        target.tipBtn = null;
        target.appManageBtn = null;
        target.systemInfoBtn = null;
        target.wxCleanBtn = null;

        // Removing each listener drops the anonymous class's hold on target, so these views no
        // longer keep the fragment reachable once it is unbound.
        viewTvTips.setOnClickListener(null);
        viewTvTips = null;
        viewLlSupAppManage.setOnClickListener(null);
        viewLlSupAppManage = null;
        viewLlSupSystemInfo.setOnClickListener(null);
        viewLlSupSystemInfo = null;
        viewLlSupWxClean.setOnClickListener(null);
        viewLlSupWxClean = null;
    }
}

