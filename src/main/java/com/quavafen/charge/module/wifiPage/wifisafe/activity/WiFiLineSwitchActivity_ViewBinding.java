/*
 * Puts the views of the Wi-Fi switch screen into WiFiLineSwitchActivity's fields and sends clicks
 * on five views to its single onViewClicked method, which branches on the view id. Lookups fail at
 * once on a missing id or a wrong type, so the layout must be set before this object is built.
 * unbind empties the fields, removes every listener, and can be called only once.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class WiFiLineSwitchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; that null makes a second unbind throw.
   */
  private WiFiLineSwitchActivity target;

  /**
   * Each clickable view is kept so unbind can remove its listener, which captures the activity.
   */
  private View viewBackBtn;

  private View viewTitle;

  private View viewGetPermissionBtn;

  private View viewWifiOpenBtn;

  private View viewLocationOpenBtn;

  @UiThread
  public WiFiLineSwitchActivity_ViewBinding(WiFiLineSwitchActivity target) {
    // Searches the whole window content starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiLineSwitchActivity_ViewBinding(final WiFiLineSwitchActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the exception thrown when the id is missing or the view has
    // the wrong type.
    target.mWiFiLineList = Utils.findRequiredViewAsType(source, R.id.rv_wifi_line_list, "field 'mWiFiLineList'", RecyclerView.class);
    target.noLocationTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_location_layout, "field 'noLocationTipLayout'", RelativeLayout.class);
    target.noWiFiTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_wifi_layout, "field 'noWiFiTipLayout'", RelativeLayout.class);
    target.noPermissionTipLayout = Utils.findRequiredViewAsType(source, R.id.rl_no_permission_layout, "field 'noPermissionTipLayout'", RelativeLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    // All five listeners call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is bound too, but onViewClicked does nothing for its id, so its clicks are only
    // debounced.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wifi_open_btn, "method 'onViewClicked'");
    viewWifiOpenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_open_btn, "method 'onViewClicked'");
    viewLocationOpenBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_get_permission_btn, "method 'onViewClicked'");
    viewGetPermissionBtn = view;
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
    WiFiLineSwitchActivity target = this.target;
    // Throws on a second call instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWiFiLineList = null;
    target.noLocationTipLayout = null;
    target.noWiFiTipLayout = null;
    target.noPermissionTipLayout = null;
    target.loadingLayout = null;

    // Removing each listener ends the view's hold on the activity through the captured target.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewWifiOpenBtn.setOnClickListener(null);
    viewWifiOpenBtn = null;
    viewLocationOpenBtn.setOnClickListener(null);
    viewLocationOpenBtn = null;
    viewGetPermissionBtn.setOnClickListener(null);
    viewGetPermissionBtn = null;
  }
}
