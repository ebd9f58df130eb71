/*
 * Puts the views of the signal-boost result screen into SignalPlusActivity's fields and sends
 * back-button clicks to its onViewClicked method. Each lookup searches below the given root view
 * and fails at once if an id is missing or has the wrong type, so the layout must already be set
 * when this object is built. unbind reverses the work: it empties every field and removes the
 * click listener. It also drops the link to the activity, so it can be called only once.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class SignalPlusActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity that receives the views. It is set to null in unbind, and that null is how
   * a second unbind is detected.
   */
  private SignalPlusActivity target;

  /**
   * Keeps the back button so that unbind can remove its listener. Without it, the view would keep
   * a listener that captures the activity.
   */
  private View viewBackBtn;

  @UiThread
  public SignalPlusActivity_ViewBinding(SignalPlusActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignalPlusActivity_ViewBinding(final SignalPlusActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text is used only in the exception message thrown when the id is missing or its
    // view is not an ImageView.
    target.ivRoundLine = Utils.findRequiredViewAsType(source, R.id.iv_decor_line, "field 'ivRoundLine'", ImageView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvWarningTip = Utils.findRequiredViewAsType(source, R.id.tv_warning_tip, "field 'tvWarningTip'", TextView.class);
    target.ivScoreBg = Utils.findRequiredViewAsType(source, R.id.iv_score_bg, "field 'ivScoreBg'", ImageView.class);
    target.tvScoreTip = Utils.findRequiredViewAsType(source, R.id.tv_score_tip, "field 'tvScoreTip'", TextView.class);
    // Found without a type check, so this field is a plain View.
    target.ivTopBg = Utils.findRequiredView(source, R.id.bg_top, "field 'ivTopBg'");
    target.mDetectListView = Utils.findRequiredViewAsType(source, R.id.rv_detect_list, "field 'mDetectListView'", RecyclerView.class);
    target.tvWifiDetectNum = Utils.findRequiredViewAsType(source, R.id.tv_wifi_detect_item_num, "field 'tvWifiDetectNum'", TextView.class);
    target.tvScoreUnit = Utils.findRequiredViewAsType(source, R.id.tv_score_unit, "field 'tvScoreUnit'", TextView.class);
    target.tvResultSignal = Utils.findRequiredViewAsType(source, R.id.tv_result_signal, "field 'tvResultSignal'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvVideoTipSignal = Utils.findRequiredViewAsType(source, R.id.tv_video_tip_signal, "field 'tvVideoTipSignal'", TextView.class);
    target.tvDelayTip = Utils.findRequiredViewAsType(source, R.id.tv_delay_tip, "field 'tvDelayTip'", TextView.class);
    target.flowAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flowAdContainer'", FrameLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.cl_signal_plus_result, "field 'resultLayout'", ConstraintLayout.class);
    target.videoTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_tip, "field 'videoTipLayout'", LinearLayout.class);
    target.finishLayout = Utils.findRequiredViewAsType(source, R.id.ll_signal_plus_finish, "field 'finishLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
    viewBackBtn = view;
    // ButterKnife's debouncing listener blocks further clicks on any debounced view until a
    // runnable it posts turns clicks back on. Rapid double taps therefore call onViewClicked only
    // once.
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
    SignalPlusActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding no longer refers to the activity once
    // unbinding starts.
    this.target = null;

    target.ivRoundLine = null;
    target.tvScore = null;
    target.tvWarningTip = null;
    target.ivScoreBg = null;
    target.tvScoreTip = null;
    target.ivTopBg = null;
    target.mDetectListView = null;
    target.tvWifiDetectNum = null;
    target.tvScoreUnit = null;
    target.tvResultSignal = null;
    target.tvWifiName = null;
    target.tvVideoTipSignal = null;
    target.tvDelayTip = null;
    target.flowAdContainer = null;
    target.resultLayout = null;
    target.videoTipLayout = null;
    target.finishLayout = null;

    // Removes the listener, which captures target, so the back button no longer keeps the activity
    // alive.
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
  }
}
