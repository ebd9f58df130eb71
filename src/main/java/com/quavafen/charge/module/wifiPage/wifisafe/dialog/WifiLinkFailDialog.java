/*
 * Shows the link-fail tip layout as a centered dialog that its confirm button dismisses.
 * showLinkFail creates a new instance on every call.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;

public class WifiLinkFailDialog extends Dialog {

    public WifiLinkFailDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.dialog_wifi_link_fail_tip);
        findViewById(R.id.tv_confirm_btn).setOnClickListener(this::onConfirmClick);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Done in onStart, after the window exists, so the attributes are applied again each time
        // the dialog is shown.
        configureWindow();
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Plain assignment makes FLAG_LAYOUT_IN_SCREEN the only window flag; width and height keep
        // whatever the window already had.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static void showLinkFail(Context context) {
        new WifiLinkFailDialog(context).show();
    }
}
