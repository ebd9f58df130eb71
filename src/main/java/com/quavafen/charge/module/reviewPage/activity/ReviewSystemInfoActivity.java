/*
 * Builds one multi-line text of device facts during view setup and puts it into a single TextView;
 * the back text finishes the activity.
 */
package com.quavafen.charge.module.reviewPage.activity;

import android.os.Build;
import android.widget.TextView;

import com.quavafen.charge.R;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.stepaward.business.activity.BaseActivity;

/**
 * The phone's system information: model, Android version, memory, storage, Wi-Fi and battery
 * capacity.
 */
public class ReviewSystemInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_system_info;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_review_back).setOnClickListener(v -> finish());
        // Read once when the page opens, so memory, storage and Wi-Fi show their values at that
        // moment and do not refresh. Each line is a label and a value; memory and storage list the
        // available amount before the total, and battery capacity gets an mAh suffix.
        String info = "手机型号：" + Build.MODEL
                + "\n系统版本：Android " + Build.VERSION.RELEASE
                + "\n运行内存：" + SystemStatusUtils.getMemoryText(this, SystemStatusUtils.MemoryType.AVAILABLE)
                + " 可用 / " + SystemStatusUtils.getMemoryText(this, SystemStatusUtils.MemoryType.TOTAL)
                + "\n存储空间：" + SystemStatusUtils.getStorageText(this, SystemStatusUtils.StorageType.AVAILABLE)
                + " 可用 / " + SystemStatusUtils.getStorageText(this, SystemStatusUtils.StorageType.TOTAL)
                + "\n当前WiFi：" + SystemStatusUtils.getWifiSsid(this)
                + "\n电池容量：" + SystemStatusUtils.getBatteryCapacity(this) + "mAh";
        ((TextView) findViewById(R.id.tv_system_info)).setText(info);
    }
}
