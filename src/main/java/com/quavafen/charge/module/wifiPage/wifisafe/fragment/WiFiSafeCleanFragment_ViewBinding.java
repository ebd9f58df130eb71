/*
 * Connects WiFiSafeCleanFragment to its inflated layout. The constructor looks up each required
 * view by id, stores four of them in the fragment's fields, and attaches a debouncing click
 * listener to six that forwards to onViewClicked. Views with listeners are also held here so that
 * unbind can detach them. unbind clears the fragment's fields and the listeners, and setting
 * target to null marks the bindings as cleared.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.customview.WaterWaveView;

public class WiFiSafeCleanFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null serves as the already-cleared guard.
     */
    private WiFiSafeCleanFragment target;

    /**
     * Kept so unbind can remove listeners. Five of these six views have no fragment field, so this
     * is the only handle to them.
     */
    private View viewDynamicFeature;

    private View viewOneKeyClean;

    private View viewPhoneAcceleration;

    private View viewJunkClean;

    private View viewCpuCoolDown;

    private View viewPowerSaving;

    /**
     * Runs on the UI thread with source being the fragment's inflated root. A missing id or a
     * wrong view class throws immediately, naming the field or method from the description string.
     */
    @UiThread
    public WiFiSafeCleanFragment_ViewBinding(final WiFiSafeCleanFragment target, View source) {
        this.target = target;

        View view;
        target.ivVortexTop = Utils.findRequiredViewAsType(source, R.id.iv_top_vortex, "field 'ivVortexTop'", ImageView.class);
        target.waveView = Utils.findRequiredViewAsType(source, R.id.view_wave, "field 'waveView'", WaterWaveView.class);
        target.tvMemoryUsing = Utils.findRequiredViewAsType(source, R.id.tv_memory_using, "field 'tvMemoryUsing'", TextView.class);
        // tvDynamicFeature is both a field and a click source. It is found as a View, cast for the
        // field, and the same instance is reused for the listener.
        view = Utils.findRequiredView(source, R.id.tv_dynamic_feature, "field 'tvDynamicFeature' and method 'onViewClicked'");
        target.tvDynamicFeature = Utils.castView(view, R.id.tv_dynamic_feature, "field 'tvDynamicFeature'", TextView.class);
        viewDynamicFeature = view;
        // The listener captures target. Debouncing drops any tap that arrives before the main
        // thread re-enables clicks, and that flag is shared across all debounced views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Click-only views. The fragment switches on their id, so the ids here must match the ids
        // in the fragment's @OnClick list.
        view = Utils.findRequiredView(source, R.id.tv_one_key_clean, "method 'onViewClicked'");
        viewOneKeyClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_phone_acceleration, "method 'onViewClicked'");
        viewPhoneAcceleration = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_junk_clean, "method 'onViewClicked'");
        viewJunkClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cpu_cool_down, "method 'onViewClicked'");
        viewCpuCoolDown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_power_saving, "method 'onViewClicked'");
        viewPowerSaving = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Can succeed only once. The first call nulls target, so a second call throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        WiFiSafeCleanFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivVortexTop = null;
        target.waveView = null;
        target.tvMemoryUsing = null;
        target.tvDynamicFeature = null;

        // Removing each listener drops the fragment reference that the view holds through it, and
        // the view field is then cleared.
        viewDynamicFeature.setOnClickListener(null);
        viewDynamicFeature = null;
        viewOneKeyClean.setOnClickListener(null);
        viewOneKeyClean = null;
        viewPhoneAcceleration.setOnClickListener(null);
        viewPhoneAcceleration = null;
        viewJunkClean.setOnClickListener(null);
        viewJunkClean = null;
        viewCpuCoolDown.setOnClickListener(null);
        viewCpuCoolDown = null;
        viewPowerSaving.setOnClickListener(null);
        viewPowerSaving = null;
    }
}
