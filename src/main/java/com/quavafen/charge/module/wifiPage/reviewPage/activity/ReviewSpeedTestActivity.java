/*
 * Runs a user-started network speed test in which one button both starts and stops the test. A
 * start tap sets testing, clears the readings and builds a fresh tester. The tester reports a
 * delay string, plus download and upload figures while running and at finish. Each set of figures
 * updates the two text readouts, the meter and the current-speed number, and finish flips the
 * button back. The testing flag decides both what the next tap does and how the button looks, and
 * onDestroy cancels any running tester.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.customview.SpeedMeterView;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.obraren.wifilibrary.module.speed.SpeedTest;

import java.util.Locale;

import unnamed.NumberFormatUtils;
import unnamed.SpeedFormatUtils;
import unnamed.StatusBarUtils;

/**
 * 测速
 */
public class ReviewSpeedTestActivity extends BaseActivity {

    @BindView(R.id.tv_start_speed)
    TextView tvSpeedBtn;
    @BindView(R.id.tv_download_desc)
    TextView tvDownloadDesc;
    @BindView(R.id.tv_upload_desc)
    TextView tvUploadDesc;
    @BindView(R.id.tv_cur_speed)
    TextView tvCurSpeed;
    @BindView(R.id.view_speed_meter)
    SpeedMeterView mSpeedMeterView;
    @BindView(R.id.tv_delay_desc)
    TextView tvDelayDesc;
    @BindView(R.id.rl_speed_scale)
    RelativeLayout rlSpeedScale;
    @BindView(R.id.ll_cur_speed_info)
    LinearLayout llCurSpeedInfo;


    /**
     * True from a start tap until either a stop tap or onFinish; the button look follows this
     * flag.
     */
    private boolean testing = false;
    /**
     * Replaced at every start after the previous one is cancelled, so only the newest tester's
     * callbacks reach the views.
     */
    private SpeedTest speedTester;
    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_speed_test;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, false);
        // Created before any tap, so startSpeedTest can always clear it.
        handler = new Handler();
    }

    @Override
    protected void initView() {

    }

    private void startSpeedTest() {
        if (handler != null) {
            // A null token removes every callback and message queued on this handler before a new
            // run begins.
            handler.removeCallbacksAndMessages(null);
        }
        if (speedTester != null) {
            speedTester.cancel();
        }
        // Built with 30 samples and a 10000 ms timeout; the result listener receives the delay and
        // the speed callback receives the download and upload figures.
        speedTester = new SpeedTest.SpeedTestBuilder()
                .setResultListener(delay -> showDelay(delay))
                .setSpeedListener(new SpeedTest.SpeedCallback() {

                    @Override
                    public void onStart() {}

                    @Override
                    public void onProgress(long download, long upload) {
                        updateSpeedDisplay(download, upload);
                    }

                    @Override
                    public void onFinish(long download, long upload) {
                        updateSpeedDisplay(download, upload);
                        testing = false; // 测试结束，重置状态
                        updateButtonState(testing);
                    }
                })
                .setSampleCount(30)
                .setTimeoutMillis(10000)
                .build();
        speedTester.start();
    }

    private void showDelay(String delay) {
        // A null delay is treated as no network, so the user sees a toast and the delay field
        // shows a dash.
        if (delay == null) {
            Toast.makeText(this, "当前无网络，请检查网络后再试试", Toast.LENGTH_SHORT).show();
            tvDelayDesc.setText("--");
        } else {
            // The delay must parse as a number, or Double.parseDouble throws
            // NumberFormatException; the result is formatted with no decimals.
            String result = NumberFormatUtils.format(Double.parseDouble(delay), 0);
            tvDelayDesc.setText(result);
        }
    }

    /**
     * 更新按钮状态
     */
    private void updateButtonState(boolean isTesting) {
        // The button shows the stop label and look while testing and the start label and look
        // otherwise.
        tvSpeedBtn.setTextColor(isTesting ? Color.WHITE : getResources().getColor(R.color.review_main_tab_color_selected));
        tvSpeedBtn.setText(isTesting ? "中止测速" : "开始测速");
        tvSpeedBtn.setBackgroundResource(isTesting ? R.drawable.bg_fff_crn20_stroke2 : R.drawable.bg_fff_crn20);
    }

    /**
     * 更新测速显示
     */
    private void updateSpeedDisplay(long downloadSpeed, long uploadSpeed) {
        // Both values must be -1 to clear the display; a single -1 is formatted like any other
        // figure.
        if (downloadSpeed == -1 && uploadSpeed == -1) {
            resetSpeedDisplay();
        } else {
            String[] downInfo = SpeedFormatUtils.formatSpeed(downloadSpeed);
            tvDownloadDesc.setText(downInfo[0]);
            // For example, a download of 1,638,400 gives 1,638,400 × 8 / 1024 / 128 = 100.0, a
            // full meter, and 819,200 gives 50.0, half the meter. The multiplication by 8 happens
            // in long arithmetic before the cast.
            double value = ((double)(downloadSpeed * 8) / 1024) / 128;
            mSpeedMeterView.setPercent((float) value / 100);
            String[] upInfo = SpeedFormatUtils.formatSpeed(uploadSpeed);
            tvUploadDesc.setText(upInfo[0]);

            // Shows the same scaled value with one decimal; Locale.CHINA uses a point as the
            // decimal separator.
            tvCurSpeed.setText(String.format(Locale.CHINA, "%.1f", value));
        }
    }

    /**
     * 重置测速显示
     */
    private void resetSpeedDisplay() {
        tvDelayDesc.setText("--");
        tvDownloadDesc.setText("--");
        tvUploadDesc.setText("--");
        tvCurSpeed.setText(" ");
        mSpeedMeterView.reset();
    }

    @OnClick({R.id.tv_start_speed, R.id.iv_back_btn})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_start_speed) {
            toggleTest();
        } else if (viewId == R.id.iv_back_btn) {
            finish();
        }
        // The click is reported to the analytics helper after either branch, including the back
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 切换测速状态
     */
    private void toggleTest() {
        // Stopping resets only the meter, so the last download, upload and delay texts stay on
        // screen.
        if (testing) {
            testing = false;
            if (speedTester != null) {
                speedTester.cancel();
            }
            updateButtonState(testing);
            mSpeedMeterView.reset();
        } else {
            testing = true;
            // Old readings are cleared before the new tester starts reporting.
            resetSpeedDisplay();
            startSpeedTest();
            updateButtonState(testing);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tester is cancelled so a running test stops reporting into the closed screen.
        if (speedTester != null) {
            speedTester.cancel();
        }
    }
}
