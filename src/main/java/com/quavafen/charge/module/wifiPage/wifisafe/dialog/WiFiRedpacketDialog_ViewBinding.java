/*
 * Binds the views of WiFiRedpacketDialog's layout to its fields. Clicks on the finger animation
 * and the close button go to onViewClicked through DebouncingOnClickListener. unbind clears those
 * fields and listeners and can run only once. The one-argument constructor binds against the
 * activity window's decor view.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.charge.R;

public class WiFiRedpacketDialog_ViewBinding implements Unbinder {
  private WiFiRedpacketDialog target;

  private View viewFinger;

  private View viewCloseBtn;

  @UiThread
  public WiFiRedpacketDialog_ViewBinding(WiFiRedpacketDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiRedpacketDialog_ViewBinding(final WiFiRedpacketDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.view_finger, "field 'mFingerView' and method 'onViewClicked'");
    target.mFingerView = Utils.castView(view, R.id.view_finger, "field 'mFingerView'", LottieAnimationView.class);
    // Kept so unbind can remove this view's click listener.
    viewFinger = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_btn, "field 'mCloseBtn' and method 'onViewClicked'");
    target.mCloseBtn = Utils.castView(view, R.id.iv_close_btn, "field 'mCloseBtn'", ImageView.class);
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The loading views only get field bindings, with no click handling.
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'mLoadingView'", LottieAnimationView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'mLoadingLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiRedpacketDialog target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFingerView = null;
    target.mCloseBtn = null;
    target.mLoadingView = null;
    target.mLoadingLayout = null;

    // Removes the click listeners so the views no longer call back into the activity.
    viewFinger.setOnClickListener(null);
    viewFinger = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
  }
}
