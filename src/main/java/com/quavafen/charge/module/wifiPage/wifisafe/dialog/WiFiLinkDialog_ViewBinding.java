/*
 * Binds WiFiLinkDialog's SSID label, password field, eye icon and link button to its fields. The
 * link and cancel buttons both get debouncing listeners that call onViewClicked, so the dialog
 * tells them apart by the view's id. The two clickable views are kept here so unbind can detach
 * their listeners after nulling the dialog's fields.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

/**
 * Binds the four views of WiFiLinkDialog to its fields and sends tv_link_btn and tv_cancel_btn
 * clicks to onViewClicked. unbind reverses both.
 */
public class WiFiLinkDialog_ViewBinding implements Unbinder {
  private WiFiLinkDialog target;

  /**
   * Held so unbind can remove this button's listener after the dialog's own tvLinkBtn field is
   * nulled.
   */
  private View viewLinkBtn;

  /**
   * Cancel has no field in the dialog, so this is the only reference through which its listener
   * can be removed.
   */
  private View viewCancelBtn;

  @UiThread
  public WiFiLinkDialog_ViewBinding(WiFiLinkDialog target) {
    // Uses the window's decor view, so it must run after the dialog's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WiFiLinkDialog_ViewBinding(final WiFiLinkDialog target, View source) {
    this.target = target;

    View view;
    target.tvTargetSsid = Utils.findRequiredViewAsType(source, R.id.tv_target_ssid, "field 'tvTargetSsid'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.ivPasswordEye = Utils.findRequiredViewAsType(source, R.id.iv_password_eye, "field 'ivPasswordEye'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_link_btn, "field 'tvLinkBtn' and method 'onViewClicked'");
    target.tvLinkBtn = Utils.castView(view, R.id.tv_link_btn, "field 'tvLinkBtn'", TextView.class);
    viewLinkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The description mentions only the method because cancel is bound for its click alone, with
    // no castView step.
    view = Utils.findRequiredView(source, R.id.tv_cancel_btn, "method 'onViewClicked'");
    viewCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons reach the same method, so the dialog must branch on p0's id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WiFiLinkDialog target = this.target;
    // A second unbind throws, so each binding needs exactly one release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTargetSsid = null;
    target.edtPassword = null;
    target.ivPasswordEye = null;
    target.tvLinkBtn = null;

    // Removing both listeners drops the anonymous classes' hold on target, so the views no longer
    // keep the dialog reachable.
    viewLinkBtn.setOnClickListener(null);
    viewLinkBtn = null;
    viewCancelBtn.setOnClickListener(null);
    viewCancelBtn = null;
  }
}
