/*
 * Connects SafetyDetectActivity's annotated view fields and its back-button click to the inflated
 * layout. The constructor looks up each view by id under a root view, assigns it into the activity
 * and wires the click to onViewClicked. unbind clears those fields and the listener, and it may
 * run only once.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

public class SafetyDetectActivity_ViewBinding implements Unbinder {
  private SafetyDetectActivity target;

  /**
   * Kept so that unbind can detach the click listener it set.
   */
  private View backBtnView;

  @UiThread
  public SafetyDetectActivity_ViewBinding(SafetyDetectActivity target) {
    // Searches from the window's decor view, so any view in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafetyDetectActivity_ViewBinding(final SafetyDetectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup raises an error naming the quoted description if the id is missing or the view
    // has another type.
    target.ivScoreBg = Utils.findRequiredViewAsType(source, R.id.iv_score_bg, "field 'ivScoreBg'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivRoundLine = Utils.findRequiredViewAsType(source, R.id.iv_decor_line, "field 'ivRoundLine'", ImageView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvVideoTipMsg = Utils.findRequiredViewAsType(source, R.id.tv_video_tip_msg, "field 'tvVideoTipMsg'", TextView.class);
    target.mDetectListView = Utils.findRequiredViewAsType(source, R.id.rv_detect_list, "field 'mDetectListView'", RecyclerView.class);
    target.llSafeResult = Utils.findRequiredViewAsType(source, R.id.ll_safe_result, "field 'llSafeResult'", LinearLayout.class);
    target.flowAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flowAdContainer'", FrameLayout.class);
    target.resultLayout = Utils.findRequiredViewAsType(source, R.id.cl_detect_result, "field 'resultLayout'", ConstraintLayout.class);
    target.videoTipLayout = Utils.findRequiredViewAsType(source, R.id.ll_video_tip, "field 'videoTipLayout'", LinearLayout.class);
    target.finishLayout = Utils.findRequiredViewAsType(source, R.id.ll_defect_finish, "field 'finishLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back_btn, "method 'onViewClicked'");
    backBtnView = view;
    // DebouncingOnClickListener drops a click that arrives right after one it has already handled,
    // so a fast double tap calls onViewClicked once.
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
    SafetyDetectActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivScoreBg = null;
    target.rlTop = null;
    target.ivRoundLine = null;
    target.tvWifiName = null;
    target.tvVideoTipMsg = null;
    target.mDetectListView = null;
    target.llSafeResult = null;
    target.flowAdContainer = null;
    target.resultLayout = null;
    target.videoTipLayout = null;
    target.finishLayout = null;

    // Detaching the listener lets the back button no longer reach the activity after unbind.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
