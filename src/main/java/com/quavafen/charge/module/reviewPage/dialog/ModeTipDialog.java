package com.quavafen.charge.module.reviewPage.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A tip: types 0, 1 and 2 explain the standard, fast and sleep charge modes, 3 the battery
 * temperature, and 4 that the charge modes need a charger.
 */
public class ModeTipDialog extends AlertDialog {

    private static final String[] TITLES = {"标准模式", "快速模式", "睡眠模式", "电池温度", "未在充电"};
    private static final String[] MESSAGES = {
            "屏幕亮度、蓝牙和WiFi恢复为开启充电模式前的状态。",
            "关闭蓝牙和WiFi，减少耗电，充电更快。",
            "屏幕亮度调到最低，并关闭蓝牙和WiFi，适合睡前充电。",
            "电池温度过高会加快电池老化，充电时请避免边充边玩，远离高温环境。",
            "连接充电器后才能选择充电模式。"};

    public ModeTipDialog(Context context, int type) {
        super(context);
        setTitle(TITLES[type]);
        setMessage(MESSAGES[type]);
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
