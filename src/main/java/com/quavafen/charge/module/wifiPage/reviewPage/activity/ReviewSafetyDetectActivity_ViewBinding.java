/*
 * Binds the safety scan activity's fields to views found by id and sends back-button clicks to its
 * onViewClicked; unbind undoes both. Lookups run against the window's decor view unless a source
 * view is given. A missing id, or a view of the wrong type, fails in the constructor, so the
 * layout and the fields must stay in step.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class ReviewSafetyDetectActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which uses it to detect a second call.
     */
    private ReviewSafetyDetectActivity target;

    /**
     * Kept so unbind can detach the click listener it set.
     */
    private View backButtonView;

    @UiThread
    public ReviewSafetyDetectActivity_ViewBinding(ReviewSafetyDetectActivity target) {
        // The decor view is the window's root, so any id in the activity's content can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewSafetyDetectActivity_ViewBinding(final ReviewSafetyDetectActivity target, View source) {
        this.target = target;

        View view;
        target.ivScoreBg = Utils.findRequiredViewAsType(source, R.id.iv_score_bg, "field 'ivScoreBg'", ImageView.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.ivRoundLine = Utils.findRequiredViewAsType(source, R.id.iv_decor_line, "field 'ivRoundLine'", ImageView.class);
        target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
        target.mDetectListView = Utils.findRequiredViewAsType(source, R.id.rv_detect_list, "field 'mDetectListView'", RecyclerView.class);
        target.llSafeResult = Utils.findRequiredViewAsType(source, R.id.ll_safe_result, "field 'llSafeResult'", LinearLayout.class);
        // Required like the fields: a layout without this id fails binding here.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
        backButtonView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread
        // re-enables it, so a quick double tap calls onViewClicked once.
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
        ReviewSafetyDetectActivity target = this.target;
        // A second call throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivScoreBg = null;
        target.rlTop = null;
        target.ivRoundLine = null;
        target.tvWifiName = null;
        target.mDetectListView = null;
        target.llSafeResult = null;

        // Detaching the listener stops the button from holding a reference that reaches the
        // activity.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
