/*
 * ButterKnife binding for WiFiRedpacketResultDialog. The constructor finds the four annotated
 * views in the source view, assigns them to the activity's fields and routes tv_btn clicks to
 * onViewClicked; unbind undoes all of it. A required view that is missing or has the wrong type
 * makes construction throw, with the quoted field or method name in the message.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class WiFiRedpacketResultDialog_ViewBinding implements Unbinder {
  private WiFiRedpacketResultDialog target;

  private View viewBtn;

  @UiThread
  public WiFiRedpacketResultDialog_ViewBinding(WiFiRedpacketResultDialog target) {
    // With no source given, the activity's decor view is searched, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiRedpacketResultDialog_ViewBinding(final WiFiRedpacketResultDialog target, View source) {
    this.target = target;

    View view;
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mAdContainer'", FrameLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tvCoin'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_tip, "field 'tvTip'", TextView.class);
    target.tvRmb = Utils.findRequiredViewAsType(source, R.id.tv_rmb, "field 'tvRmb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_btn, "method 'onViewClicked'");
    viewBtn = view;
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
    WiFiRedpacketResultDialog target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdContainer = null;
    target.tvCoin = null;
    target.tvTip = null;
    target.tvRmb = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
