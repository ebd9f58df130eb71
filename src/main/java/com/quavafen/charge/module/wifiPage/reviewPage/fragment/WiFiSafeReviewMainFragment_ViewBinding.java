/*
 * Binds WiFiSafeReviewMainFragment's view fields by id within the given root view and attaches
 * debounced click listeners to five views. Each listener forwards to onViewClicked. Every lookup
 * is required, so a missing id or a wrong view type throws and names the field or method involved.
 * unbind reverses this once, clearing the fields and the listeners.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class WiFiSafeReviewMainFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private WiFiSafeReviewMainFragment target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewLinkBtn;

  private View viewSafetyDetect;

  private View viewSpeedTest;

  private View viewLocationOpenBtn;

  private View viewSingleFreeData;

  @UiThread
  public WiFiSafeReviewMainFragment_ViewBinding(final WiFiSafeReviewMainFragment target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView; the message uses the quoted
    // description.
    target.mWiFiListView = Utils.findRequiredViewAsType(source, R.id.rv_wifi_list, "field 'mWiFiListView'", RecyclerView.class);
    target.tvWiFiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWiFiName'", TextView.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
    View view;
    // This view is both a field and a click target, so it is fetched first and then cast with its
    // own type check.
    view = Utils.findRequiredView(source, R.id.iv_link_btn, "field 'ivLinkBtn' and method 'onViewClicked'");
    target.ivLinkBtn = Utils.castView(view, R.id.iv_link_btn, "field 'ivLinkBtn'", ImageView.class);
    viewLinkBtn = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_single_free_data, "field 'ivSingleFreeData' and method 'onViewClicked'");
    target.ivSingleFreeData = Utils.castView(view, R.id.iv_single_free_data, "field 'ivSingleFreeData'", ImageView.class);
    viewSingleFreeData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUnlinkTip = Utils.findRequiredViewAsType(source, R.id.tv_unlink_tip, "field 'tvUnlinkTip'", TextView.class);
    target.tvPressLink = Utils.findRequiredViewAsType(source, R.id.tv_press_link, "field 'tvPressLink'", TextView.class);
    target.noLocationTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_location_layout, "field 'noLocationTipLayout'", LinearLayout.class);
    target.mainScrollview = Utils.findRequiredViewAsType(source, R.id.main_scrollview, "field 'mainScrollview'", ScrollView.class);
    // The speed test, safety detect and location open views only get click handlers and no field.
    view = Utils.findRequiredView(source, R.id.tv_speed_test, "method 'onViewClicked'");
    viewSpeedTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_safety_detect, "method 'onViewClicked'");
    viewSafetyDetect = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiSafeReviewMainFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views that are being destroyed.
    target.mWiFiListView = null;
    target.tvWiFiName = null;
    target.tvNetSpeed = null;
    target.ivLinkBtn = null;
    target.ivSingleFreeData = null;
    target.tvUnlinkTip = null;
    target.tvPressLink = null;
    target.noLocationTipLayout = null;
    target.mainScrollview = null;

    // Each anonymous listener captures target, so removing them also stops the views from holding
    // the fragment.
    viewLinkBtn.setOnClickListener(null);
    viewLinkBtn = null;
    viewSingleFreeData.setOnClickListener(null);
    viewSingleFreeData = null;
    viewSpeedTest.setOnClickListener(null);
    viewSpeedTest = null;
    viewSafetyDetect.setOnClickListener(null);
    viewSafetyDetect = null;
    viewLocationOpenBtn.setOnClickListener(null);
    viewLocationOpenBtn = null;
  }
}
