package com.quavafen.charge.module.reviewPage.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.quavafen.charge.module.reviewPage.utils.BatteryMonitor;
import com.quavafen.charge.module.reviewPage.utils.ReviewPrefs;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;

/**
 * Picks the charge mode (0 standard, 1 fast, 2 sleep): applies its screen, Bluetooth and Wi-Fi
 * settings, records it, tells the listener, and explains the mode the first time it is picked.
 */
public class ChargeModeSelectDialog {

    public interface Listener {
        void onModeSelected(int type);
    }

    private final AlertDialog dialog;

    public ChargeModeSelectDialog(Context context, Listener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择充电模式")
                .setItems(new String[]{"标准模式", "快速模式", "睡眠模式"}, (d, type) -> {
                    SystemStatusUtils.applyScreenMode(context, type);
                    BatteryMonitor.getInstance().setChargeMode(type);
                    listener.onModeSelected(type);
                    if (!ReviewPrefs.getInstance(context).hasShownModeTip(type)) {
                        ReviewPrefs.getInstance(context).markModeTipShown(type);
                        new ModeTipDialog(context, type).show();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
