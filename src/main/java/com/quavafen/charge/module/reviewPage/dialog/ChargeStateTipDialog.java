/*
 * A fixed AlertDialog that names the three charge states by battery-level band (70% and under, 71%
 * to 95%, over 95%); its single button closes it.
 */
package com.quavafen.charge.module.reviewPage.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Explains the battery home's three charge states.
 */
public class ChargeStateTipDialog extends AlertDialog {

    public ChargeStateTipDialog(Context context) {
        super(context);
        setTitle("充电状态");
        setMessage("极致充电：电量70%及以下，快速充入电量\n"
                + "循环充电：电量71%至95%，稳定充电\n"
                + "养护充电：电量95%以上，涓流充满，保护电池");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
