package com.quavafen.charge.module.wifiPage.wifisafe.adapter;

import android.app.Activity;

import com.quavafen.charge.module.wifiPage.reviewPage.adapter.ReviewWiFiLineSwitchAdapter;

import java.util.List;

import unnamed.WifiLineInfo;

/**
 * The network list of WiFiLineSwitchActivity: the same rows and taps as the audit-mode list
 * (a new network asks for its password, a saved one connects, the connected one does nothing).
 */
public class WiFiLineSwitchAdapter extends ReviewWiFiLineSwitchAdapter {

    public WiFiLineSwitchAdapter(Activity activity) {
        super(activity);
    }

    /** A scan's networks; an empty scan keeps the rows shown. */
    public void setData(List<WifiLineInfo> lines) {
        setItems(lines);
    }

    /** Called as the page closes; the rows hold nothing that needs freeing. */
    public void release() {
    }
}
