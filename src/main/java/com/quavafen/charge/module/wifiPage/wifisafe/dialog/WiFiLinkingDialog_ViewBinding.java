/*
 * Connects a WiFiLinkingDialog's SSID text and three status icons to the views that hold them, and
 * releases them again. The one-argument constructor searches the dialog's window, while the
 * two-argument one searches a given view. Each binding can be unbound only once.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

/**
 * Binds the four views of WiFiLinkingDialog to its fields; its @OnClick lists no view. unbind
 * clears them.
 */
public class WiFiLinkingDialog_ViewBinding implements Unbinder {
  private WiFiLinkingDialog target;

  @UiThread
  public WiFiLinkingDialog_ViewBinding(WiFiLinkingDialog target) {
    // The whole decor view is searched, so the dialog's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiLinkingDialog_ViewBinding(WiFiLinkingDialog target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type, so a layout that
    // drops one of these ids fails here.
    target.tvTargetSSID = Utils.findRequiredViewAsType(source, R.id.tv_target_ssid, "field 'tvTargetSSID'", TextView.class);
    target.ivItem0 = Utils.findRequiredViewAsType(source, R.id.iv_status0, "field 'ivItem0'", ImageView.class);
    target.ivItem1 = Utils.findRequiredViewAsType(source, R.id.iv_status1, "field 'ivItem1'", ImageView.class);
    target.ivItem2 = Utils.findRequiredViewAsType(source, R.id.iv_status2, "field 'ivItem2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiLinkingDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the dialog holds no views after unbind.
    target.tvTargetSSID = null;
    target.ivItem0 = null;
    target.ivItem1 = null;
    target.ivItem2 = null;
  }
}
