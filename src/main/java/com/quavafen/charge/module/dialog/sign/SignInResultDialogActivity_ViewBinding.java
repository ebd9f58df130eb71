/*
 * Binds the result dialog's eleven view fields by id; the coin count is a TickerView. Clicks on
 * the more, double and give-up buttons go to onViewClicked with the tapped view. The one-argument
 * constructor searches the window's decor view, so the content view must be set first. unbind
 * nulls all eleven fields and removes the three listeners; calling it again throws.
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

import com.obraren.sceneadsdk.view.ticker.TickerView;
import com.quavafen.charge.R;

public class SignInResultDialogActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a later unbind sees the null and throws.
   */
  private SignInResultDialogActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View viewMoreBtn;

  private View viewDoubleBtn;

  private View viewGiveUp;

  @UiThread
  public SignInResultDialogActivity_ViewBinding(SignInResultDialogActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInResultDialogActivity_ViewBinding(final SignInResultDialogActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an exception naming the field when the id is missing or of the
    // wrong type.
    target.mRlDoubleBtn = Utils.findRequiredViewAsType(source, R.id.rl_sign_award_double_btn, "field 'mRlDoubleBtn'", RelativeLayout.class);
    // The reward coin view must be a TickerView, not a plain TextView.
    target.tvRewardCoin = Utils.findRequiredViewAsType(source, R.id.tv_reward_coin, "field 'tvRewardCoin'", TickerView.class);
    // The more button is found once, stored in its field and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_more_btn, "field 'tvMoreBtn' and method 'onViewClicked'");
    target.tvMoreBtn = Utils.castView(view, R.id.tv_more_btn, "field 'tvMoreBtn'", TextView.class);
    viewMoreBtn = view;
    // A debounced listener, so a rapid double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The light image, multiple text, sign view and ad container are bound without listeners.
    target.ivLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'ivLight'", ImageView.class);
    target.tvMultiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tvMultiple'", TextView.class);
    target.signView = Utils.findRequiredViewAsType(source, R.id.sign_view, "field 'signView'", SignView.class);
    target.mFlAdLayout = Utils.findRequiredViewAsType(source, R.id.fl_sign_award_ad_layout, "field 'mFlAdLayout'", FrameLayout.class);
    // The double button shares onViewClicked with the others; the activity tells it apart by the
    // view.
    view = Utils.findRequiredView(source, R.id.tv_double_btn, "field 'mTvSignDoubleBtn' and method 'onViewClicked'");
    target.mTvSignDoubleBtn = Utils.castView(view, R.id.tv_double_btn, "field 'mTvSignDoubleBtn'", TextView.class);
    viewDoubleBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The give-up button is the third and last clickable view.
    view = Utils.findRequiredView(source, R.id.tv_give_up, "field 'tvGiveUp' and method 'onViewClicked'");
    target.tvGiveUp = Utils.castView(view, R.id.tv_give_up, "field 'tvGiveUp'", TextView.class);
    viewGiveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two titles are only bound, with no listener.
    target.tvCongratulationTitle = Utils.findRequiredViewAsType(source, R.id.tv_congratulation_title, "field 'tvCongratulationTitle'", TextView.class);
    target.tvCashBeanTitle = Utils.findRequiredViewAsType(source, R.id.tv_cash_bean_title, "field 'tvCashBeanTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInResultDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind throws at once.
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind.
    target.mRlDoubleBtn = null;
    target.tvRewardCoin = null;
    target.tvMoreBtn = null;
    target.ivLight = null;
    target.tvMultiple = null;
    target.signView = null;
    target.mFlAdLayout = null;
    target.mTvSignDoubleBtn = null;
    target.tvGiveUp = null;
    target.tvCongratulationTitle = null;
    target.tvCashBeanTitle = null;

    // Removing the listeners ends the views' references to them and, through them, to the
    // activity.
    viewMoreBtn.setOnClickListener(null);
    viewMoreBtn = null;
    viewDoubleBtn.setOnClickListener(null);
    viewDoubleBtn = null;
    viewGiveUp.setOnClickListener(null);
    viewGiveUp = null;
  }
}
