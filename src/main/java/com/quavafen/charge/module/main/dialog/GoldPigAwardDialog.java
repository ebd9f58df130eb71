package com.quavafen.charge.module.main.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Asked on leaving the app while the gold pig award is on: open the award page, or leave.
 */
public class GoldPigAwardDialog {
    private final Context context;
    private GoldPigDialogListener listener;

    public GoldPigAwardDialog(Context context) {
        this.context = context;
    }

    public void setListener(GoldPigDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage("金猪奖励还没领取，确定要离开吗？")
                .setPositiveButton("去领取", (dialog, which) -> listener.onConfirm())
                .setNegativeButton("离开", (dialog, which) -> listener.onCancel())
                .show();
    }
}
