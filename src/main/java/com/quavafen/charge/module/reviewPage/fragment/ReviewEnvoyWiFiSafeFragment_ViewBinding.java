/*
 * Binds ReviewEnvoyWiFiSafeFragment's views with ButterKnife: the constructor looks up each
 * required view in the inflated layout, stores it in the fragment's fields, and attaches debounced
 * click listeners that all call onViewClicked. unbind reverses this, nulling the fragment's fields
 * and removing every listener it set. Five views, img_safe, img_speed, img_free, rl_switch_line
 * and img_test_speed, get listeners, while tv_wifi_name is bound as a field only.
 */
package com.quavafen.charge.module.reviewPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class ReviewEnvoyWiFiSafeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and uses that to reject a second call.
     */
    private ReviewEnvoyWiFiSafeFragment target;

    /**
     * Each clickable view is kept here so unbind can detach its listener.
     */
    private View viewByIdImgSafe;
    private View viewByIdImgSpeed;
    private View viewByIdImgFree;
    private View viewByIdSwitchLine;
    /**
     * Holds img_test_speed, which has no field on the fragment.
     */
    private View viewById;

    @UiThread
    public ReviewEnvoyWiFiSafeFragment_ViewBinding(final ReviewEnvoyWiFiSafeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, putting the description text in
        // its message; castView then checks the type.
        viewByIdImgSafe = Utils.findRequiredView(source, R.id.img_safe, "field 'img_safe' and method 'onViewClicked'");
        target.img_safe = Utils.castView(viewByIdImgSafe, R.id.img_safe, "field 'img_safe'", ImageView.class);
        // The debouncing listener ignores further clicks until it is re-enabled on the main
        // thread, so a quick double tap reaches onViewClicked once.
        viewByIdImgSafe.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewByIdImgSpeed = Utils.findRequiredView(source, R.id.img_speed, "field 'img_speed' and method 'onViewClicked'");
        target.img_speed = Utils.castView(viewByIdImgSpeed, R.id.img_speed, "field 'img_speed'", ImageView.class);
        viewByIdImgSpeed.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewByIdImgFree = Utils.findRequiredView(source, R.id.img_free, "field 'img_free' and method 'onViewClicked'");
        target.img_free = Utils.castView(viewByIdImgFree, R.id.img_free, "field 'img_free'", ImageView.class);
        viewByIdImgFree.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        viewByIdSwitchLine = Utils.findRequiredView(source, R.id.rl_switch_line, "field 'rl_switch_line' and method 'onViewClicked'");
        target.rl_switch_line = Utils.castView(viewByIdSwitchLine, R.id.rl_switch_line, "field 'rl_switch_line'", RelativeLayout.class);
        viewByIdSwitchLine.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field only; no listener is attached to the name label.
        target.tvWiFiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWiFiName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_test_speed, "method 'onViewClicked'");
        viewById = view;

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
        ReviewEnvoyWiFiSafeFragment target = this.target;
        // A second unbind throws, since target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields lets the fragment drop its views after unbind.
        target.img_safe = null;
        target.img_speed = null;
        target.img_free = null;
        target.rl_switch_line = null;
        target.tvWiFiName = null;

        // Each listener captures target, so removing them stops clicks from reaching the fragment
        // after unbind.
        viewByIdImgSafe.setOnClickListener(null);
        viewByIdImgSafe = null;
        viewByIdImgSpeed.setOnClickListener(null);
        viewByIdImgSpeed = null;
        viewByIdImgFree.setOnClickListener(null);
        viewByIdImgFree = null;
        viewByIdSwitchLine.setOnClickListener(null);
        viewByIdSwitchLine = null;
        viewById.setOnClickListener(null);
        viewById = null;
    }
}
