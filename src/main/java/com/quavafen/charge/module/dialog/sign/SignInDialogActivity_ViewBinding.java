/*
 * Binds the sign-in dialog's nine view fields by id. Clicks on the close, more, advance-sign and
 * normal-sign buttons go to the activity's onViewClicked with the tapped view. The one-argument
 * constructor searches the window's decor view, so the content view must already be set. unbind
 * nulls every bound field and removes the four listeners. A second unbind throws.
 */
package com.quavafen.charge.module.dialog.sign;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class SignInDialogActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is caught.
   */
  private SignInDialogActivity target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the activity's fields
   * are cleared.
   */
  private View viewDialogCloseBtn;

  private View viewMoreBtn;

  private View viewAdvanceSignBtn;

  private View viewNormalSign;

  @UiThread
  public SignInDialogActivity_ViewBinding(SignInDialogActivity target) {
    // Binding against the decor view covers the whole window's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInDialogActivity_ViewBinding(final SignInDialogActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception if no view with this id exists or it is not a SignView; the text
    // names the field in that message.
    target.signView = Utils.findRequiredViewAsType(source, R.id.sign_view, "field 'signView'", SignView.class);
    // Looked up as a plain View first, so the same object both fills the field and gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_dialog_close_btn, "field 'ivDialogClose' and method 'onViewClicked'");
    target.ivDialogClose = Utils.castView(view, R.id.iv_dialog_close_btn, "field 'ivDialogClose'", ImageView.class);
    viewDialogCloseBtn = view;
    // The debouncing listener ignores a click that follows another too quickly, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four buttons call the same method; the activity tells them apart by the view passed
        // in.
        target.onViewClicked(p0);
      }
    });
    // The ad container, double-award row and remaining-count text are only bound, with no
    // listener.
    target.mFlAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_sign_award_ad_layout, "field 'mFlAdLayout'", FrameLayout.class);
    target.mRlDoubleBtn = Utils.findRequiredViewAsType(source, R.id.rl_sign_award_double_btn, "field 'mRlDoubleBtn'", RelativeLayout.class);
    target.tvTodayRemain = Utils.findRequiredViewAsType(source, R.id.tv_today_remain, "field 'tvTodayRemain'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_btn, "field 'tvMoreBtn' and method 'onViewClicked'");
    target.tvMoreBtn = Utils.castView(view, R.id.tv_more_btn, "field 'tvMoreBtn'", TextView.class);
    viewMoreBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_advance_sign_btn, "field 'mTvAdvanceSignBtn' and method 'onViewClicked'");
    target.mTvAdvanceSignBtn = Utils.castView(view, R.id.tv_advance_sign_btn, "field 'mTvAdvanceSignBtn'", TextView.class);
    viewAdvanceSignBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_normal_sign, "field 'mTvNormalSignBtn' and method 'onViewClicked'");
    target.mTvNormalSignBtn = Utils.castView(view, R.id.tv_normal_sign, "field 'mTvNormalSignBtn'", TextView.class);
    viewNormalSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tip text is bound last and gets no click listener.
    target.mTvAdvanceSignTip = Utils.findRequiredViewAsType(source, R.id.tv_advance_sign_tip, "field 'mTvAdvanceSignTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDialogActivity target = this.target;
    // Reached on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no bound views after unbind.
    target.signView = null;
    target.ivDialogClose = null;
    target.mFlAdLayout = null;
    target.mRlDoubleBtn = null;
    target.tvTodayRemain = null;
    target.tvMoreBtn = null;
    target.mTvAdvanceSignBtn = null;
    target.mTvNormalSignBtn = null;
    target.mTvAdvanceSignTip = null;

    // Removing the listeners drops the views' references to them, and through them to the
    // activity.
    viewDialogCloseBtn.setOnClickListener(null);
    viewDialogCloseBtn = null;
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewAdvanceSignBtn.setOnClickListener(null);
    viewAdvanceSignBtn = null;
    viewNormalSign.setOnClickListener(null);
    viewNormalSign = null;
  }
}
