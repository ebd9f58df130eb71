/*
 * Binds the Wi-Fi line switch activity's list and four state layouts to its fields and routes
 * clicks on five views to onViewClicked. The constructor finds each view under the given root and
 * keeps a reference to every clickable view. Unbind nulls the activity's fields and then uses
 * those references to detach the listeners. The binding works only once: after unbind the target
 * is null and a second call throws.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class ReviewWiFiLineSwitchActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private ReviewWiFiLineSwitchActivity target;

    /**
     * None of the five clickable views has a field on the activity, so these references are the
     * only handles unbind has on them.
     */
    private View backBtnView;
    private View wifiOpenBtnView;
    private View getPermissionBtnView;
    private View locationOpenBtnView;
    private View titleView;

    @UiThread
    public ReviewWiFiLineSwitchActivity_ViewBinding(ReviewWiFiLineSwitchActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReviewWiFiLineSwitchActivity_ViewBinding(final ReviewWiFiLineSwitchActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the quoted description if the id is missing or the view
        // has another type, so the layout must contain all of these views.
        target.mWiFiLineList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_line_list, "field 'mWiFiLineList'", RecyclerView.class);
        target.noLocationTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_location_layout, "field 'noLocationTipLayout'", RelativeLayout.class);
        target.noWiFiTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_wifi_layout, "field 'noWiFiTipLayout'", RelativeLayout.class);
        target.noPermissionTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_permission_layout, "field 'noPermissionTipLayout'", RelativeLayout.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
        // All five listeners forward to the same onViewClicked, which dispatches on the clicked
        // view's id.
        view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The title is wired the same way as the buttons; what a click does is decided entirely by
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wifi_open_btn, "method 'onViewClicked'");
        wifiOpenBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_open_btn, "method 'onViewClicked'");
        locationOpenBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_permission_btn, "method 'onViewClicked'");
        getPermissionBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReviewWiFiLineSwitchActivity target = this.target;
        // Stops a second unbind once the target has been dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWiFiLineList = null;
        target.noLocationTipLayout = null;
        target.noWiFiTipLayout = null;
        target.noPermissionTipLayout = null;
        target.loadingLayout = null;

        // The anonymous listeners capture the activity, so clearing them stops these views from
        // keeping it reachable after unbind.
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        wifiOpenBtnView.setOnClickListener(null);
        wifiOpenBtnView = null;
        getPermissionBtnView.setOnClickListener(null);
        getPermissionBtnView = null;
        locationOpenBtnView.setOnClickListener(null);
        locationOpenBtnView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
