package com.quavafen.weather.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Says why the location permission is asked for, before the system asks: confirm goes on to the
 * request, cancel (or back) leaves it.
 */
public class LocationPermissionTipDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public static void show(Context context, Callback callback) {
        new AlertDialog.Builder(context)
                .setTitle("开启定位")
                .setMessage("定位权限用于获取你所在的位置，请在接下来的系统提示中允许")
                .setPositiveButton("去开启", (dialog, which) -> callback.onConfirm())
                .setNegativeButton("暂不开启", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
