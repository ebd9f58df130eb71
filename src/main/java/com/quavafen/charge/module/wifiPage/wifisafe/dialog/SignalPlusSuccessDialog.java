/*
 * Shows a full-screen dialog with a transparent window background that displays a "+N" count and
 * closes when its confirm button is pressed. The constructor is private, so callers must use
 * showAdvanceNum. showAdvanceNum builds the dialog, writes the count and then shows it. The count
 * view can be looked up there because the constructor has already set the content view.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;

import java.util.Locale;

public class SignalPlusSuccessDialog extends Dialog {

    private SignalPlusSuccessDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialog);
        configureWindow();
        setContentView(R.layout.dialog_signal_plus_success);
        findViewById(R.id.tv_confirm_btn).setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Plain assignment, not |=, so FLAG_FULLSCREEN becomes the only window flag; with
        // MATCH_PARENT on both sides the dialog covers the whole screen.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * 显示Wifi信号+数
     *
     * @param advanceNum 提升次数
     */
    public static void showAdvanceNum(Context context, int advanceNum) {
        SignalPlusSuccessDialog dialog = new SignalPlusSuccessDialog(context);
        TextView tvAdvance = dialog.findViewById(R.id.tv_advance_num);
        // An advance count of 3 is shown as "+3".
        tvAdvance.setText(String.format(Locale.CHINA, "+%d", advanceNum));
        dialog.show();
    }
}
