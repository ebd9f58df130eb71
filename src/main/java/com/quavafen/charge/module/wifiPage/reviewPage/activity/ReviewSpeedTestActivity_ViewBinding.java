/*
 * Binds the speed-test activity's views to its fields and wires two clickable views, the start
 * button and the back button, to the activity's onClick. The constructor looks up each id under a
 * source view and keeps the two clickable views so that unbind can detach their listeners later.
 * Unbind then nulls every bound field and works only once, because a second call finds no target
 * and throws.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.customview.SpeedMeterView;

public class ReviewSpeedTestActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; a null value here marks the binding as already cleared.
     */
    private ReviewSpeedTestActivity target;

    /**
     * Kept apart from target.tvSpeedBtn so its listener can still be removed after that field has
     * been nulled.
     */
    private View startSpeedView;
    /**
     * The back button has no field on the activity, so this reference is the only handle unbind
     * has on it.
     */
    private View backBtnView;

    @UiThread
    public ReviewSpeedTestActivity_ViewBinding(ReviewSpeedTestActivity target) {
        // Uses the window's decor view as the search root, so every id is looked up across the
        // whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewSpeedTestActivity_ViewBinding(final ReviewSpeedTestActivity target, View source) {
        this.target = target;

        View view;
        target.tvDelayDesc = Utils.findRequiredViewAsType(source, R.id.tv_delay_desc, "field 'tvDelayDesc'", TextView.class);
        target.tvDownloadDesc = Utils.findRequiredViewAsType(source, R.id.tv_download_desc, "field 'tvDownloadDesc'", TextView.class);
        target.tvUploadDesc = Utils.findRequiredViewAsType(source, R.id.tv_upload_desc, "field 'tvUploadDesc'", TextView.class);
        target.mSpeedMeterView = Utils.findRequiredViewAsType(source, R.id.view_speed_meter, "field 'mSpeedMeterView'", SpeedMeterView.class);
        target.tvCurSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cur_speed, "field 'tvCurSpeed'", TextView.class);
        // One lookup serves both the field and the click handler; castView then checks the type of
        // that same view rather than searching again.
        view = Utils.findRequiredView(source, R.id.tv_start_speed, "field 'tvSpeedBtn' and method 'onClick'");
        target.tvSpeedBtn = Utils.castView(view, R.id.tv_start_speed, "field 'tvSpeedBtn'", TextView.class);
        startSpeedView = view;
        // Both clickable views forward to the same onClick, which has to tell them apart by the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.llCurSpeedInfo = Utils.findRequiredViewAsType(source, R.id.ll_cur_speed_info, "field 'llCurSpeedInfo'", LinearLayout.class);
        target.rlSpeedScale = Utils.findRequiredViewAsType(source, R.id.rl_speed_scale, "field 'rlSpeedScale'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onClick'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewSpeedTestActivity target = this.target;
        // Stops a second unbind, since the target reference was dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDelayDesc = null;
        target.tvDownloadDesc = null;
        target.tvUploadDesc = null;
        target.mSpeedMeterView = null;
        target.tvCurSpeed = null;
        target.tvSpeedBtn = null;
        target.llCurSpeedInfo = null;
        target.rlSpeedScale = null;

        // The anonymous listeners capture the activity, so clearing them stops these views from
        // keeping it reachable after unbind.
        startSpeedView.setOnClickListener(null);
        startSpeedView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
    }
}
