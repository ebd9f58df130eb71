/*
 * Fills seven fields of WiFiMainDetectActivity with views found in a source view, checking each
 * one's type, and unbind nulls the same seven. The one-argument constructor uses the activity
 * window's decor view as the source. No listeners are attached, so only the target reference and
 * the fields need releasing.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.charge.R;

/**
 * Binds the seven views of WiFiMainDetectActivity to its fields; unbind clears them.
 */
public class WiFiMainDetectActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to reject a second release.
   */
  private WiFiMainDetectActivity target;

  @UiThread
  public WiFiMainDetectActivity_ViewBinding(WiFiMainDetectActivity target) {
    // getDecorView holds the activity's content only after the content view is set, so this
    // constructor must run after setContentView or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiMainDetectActivity_ViewBinding(WiFiMainDetectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has a different type, naming the field in the
    // message.
    target.mDetectingLayout = Utils.findRequiredViewAsType(source, R.id.rl_wifi_detecting, "field 'mDetectingLayout'", RelativeLayout.class);
    target.ivRoundLine = Utils.findRequiredViewAsType(source, R.id.iv_decor_line, "field 'ivRoundLine'", ImageView.class);
    target.mDetectResultLayout = Utils.findRequiredViewAsType(source, R.id.rl_detect_result_layout, "field 'mDetectResultLayout'", RelativeLayout.class);
    target.tvWiFiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWiFiName'", TextView.class);
    // The view must be a LottieAnimationView from the airbnb library, or binding fails here.
    target.mResultProgressView = Utils.findRequiredViewAsType(source, R.id.view_result_progress, "field 'mResultProgressView'", LottieAnimationView.class);
    target.tvSuccessLinkTip = Utils.findRequiredViewAsType(source, R.id.tv_success_link_tip, "field 'tvSuccessLinkTip'", TextView.class);
    target.tvCenterTxt = Utils.findRequiredViewAsType(source, R.id.tv_center_txt, "field 'tvCenterTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiMainDetectActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the old views be collected; the activity must not use them after
    // this.
    target.mDetectingLayout = null;
    target.ivRoundLine = null;
    target.mDetectResultLayout = null;
    target.tvWiFiName = null;
    target.mResultProgressView = null;
    target.tvSuccessLinkTip = null;
    target.tvCenterTxt = null;
  }
}
