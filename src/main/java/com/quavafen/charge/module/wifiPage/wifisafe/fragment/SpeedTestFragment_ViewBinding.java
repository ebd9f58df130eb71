/*
 * ButterKnife binding for SpeedTestFragment. From the fragment's inflated root view, the
 * constructor assigns each of the ten annotated view fields and routes tv_start_speed clicks to
 * onClick. unbind nulls every field and detaches the listener, so the fragment must not use these
 * fields after it. A missing or wrongly typed view makes construction throw, with the quoted name
 * in the message.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.customview.SpeedMeterView;

public class SpeedTestFragment_ViewBinding implements Unbinder {
  private SpeedTestFragment target;

  private View viewStartSpeed;

  @UiThread
  public SpeedTestFragment_ViewBinding(SpeedTestFragment target, View source) {
    this.target = target;

    View view;
    target.tvDelayDesc = Utils.findRequiredViewAsType(source, R.id.tv_delay_desc, "field 'tvDelayDesc'", TextView.class);
    target.tvDownloadDesc = Utils.findRequiredViewAsType(source, R.id.tv_download_desc, "field 'tvDownloadDesc'", TextView.class);
    target.tvUploadDesc = Utils.findRequiredViewAsType(source, R.id.tv_upload_desc, "field 'tvUploadDesc'", TextView.class);
    target.mSpeedMeterView = Utils.findRequiredViewAsType(source, R.id.view_speed_meter, "field 'mSpeedMeterView'", SpeedMeterView.class);
    target.tvCurSpeed = Utils.findRequiredViewAsType(source, R.id.tv_cur_speed, "field 'tvCurSpeed'", TextView.class);
    target.tvResultTip = Utils.findRequiredViewAsType(source, R.id.tv_result_tip, "field 'tvResultTip'", TextView.class);
    // tv_start_speed is looked up once and used twice: it is cast to TextView for tvSpeedBtn and
    // kept in viewStartSpeed for the click listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_start_speed, "field 'tvSpeedBtn' and method 'onClick'");
    target.tvSpeedBtn = Utils.castView(view, R.id.tv_start_speed, "field 'tvSpeedBtn'", TextView.class);
    viewStartSpeed = view;
    // The debouncing listener drops a repeat tap that lands before the previous click is handled,
    // so a fast double tap toggles the test once instead of starting and then stopping it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flowAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'flowAdContainer'", FrameLayout.class);
    target.llCurSpeedInfo = Utils.findRequiredViewAsType(source, R.id.ll_cur_speed_info, "field 'llCurSpeedInfo'", LinearLayout.class);
    target.rlSpeedScale = Utils.findRequiredViewAsType(source, R.id.rl_speed_scale, "field 'rlSpeedScale'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedTestFragment target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDelayDesc = null;
    target.tvDownloadDesc = null;
    target.tvUploadDesc = null;
    target.mSpeedMeterView = null;
    target.tvCurSpeed = null;
    target.tvResultTip = null;
    target.tvSpeedBtn = null;
    target.flowAdContainer = null;
    target.llCurSpeedInfo = null;
    target.rlSpeedScale = null;

    viewStartSpeed.setOnClickListener(null);
    viewStartSpeed = null;
  }
}
