/*
 * Binds the signal boost activity's fields to views found by id and sends back-button clicks to
 * its onViewClicked; unbind clears the fields and detaches the listener. Lookups use the window's
 * decor view unless a source view is passed. Every binding is required, so a layout missing any of
 * these ids, or holding a view of another type, fails in the constructor.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class ReviewSignalPlusActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private ReviewSignalPlusActivity target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View backButtonView;

    @UiThread
    public ReviewSignalPlusActivity_ViewBinding(ReviewSignalPlusActivity target) {
        // The decor view is the root of the whole window, so every content id is reachable from
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewSignalPlusActivity_ViewBinding(final ReviewSignalPlusActivity target, View source) {
        this.target = target;

        View view;
        target.ivRoundLine = Utils.findRequiredViewAsType(source, R.id.iv_decor_line, "field 'ivRoundLine'", ImageView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvWarningTip = Utils.findRequiredViewAsType(source, R.id.tv_warning_tip, "field 'tvWarningTip'", TextView.class);
        target.ivScoreBg = Utils.findRequiredViewAsType(source, R.id.iv_score_bg, "field 'ivScoreBg'", ImageView.class);
        target.tvScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_score_tip, "field 'tvScoreTip'", TextView.class);
        // The field is a plain View, so this lookup does no type check and any view with this id
        // binds.
        target.ivTopBg = Utils.findRequiredView(source, R.id.bg_top, "field 'ivTopBg'");
        target.mDetectListView = Utils.findRequiredViewAsType(source, R.id.rv_detect_list, "field 'mDetectListView'", RecyclerView.class);
        target.tvWifiDetectNum = Utils.findRequiredViewAsType(source, R.id.tv_wifi_detect_item_num, "field 'tvWifiDetectNum'", TextView.class);
        target.tvScoreUnit = Utils.findRequiredViewAsType(source, R.id.tv_score_unit, "field 'tvScoreUnit'", TextView.class);
        target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
        // Fails binding if the layout has no back button with this id.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
        backButtonView = view;
        // The debouncing listener drops repeat clicks until the main thread re-enables it, so a
        // double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewSignalPlusActivity target = this.target;
        // Throws on a second call, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRoundLine = null;
        target.tvScore = null;
        target.tvWarningTip = null;
        target.ivScoreBg = null;
        target.tvScoreTip = null;
        target.ivTopBg = null;
        target.mDetectListView = null;
        target.tvWifiDetectNum = null;
        target.tvScoreUnit = null;
        target.tvWifiName = null;

        // Removing the listener breaks the button's path back to the activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
