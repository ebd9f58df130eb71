/*
 * Extends the WiFi and location receiver with scan results. It forwards every broadcast to the
 * base handling first, then passes scan outcomes to a WifiScanListener and asks for a new scan
 * when WiFi becomes connected. It keeps its own instance and registered flag, so it can be
 * registered alongside the base receiver without the two guards getting in each other's way.
 */
package com.obraren.wifilibrary.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import java.util.List;

import unnamed.WifiLineInfo;
import unnamed.WifiScanUtils;

public class WiFiScanReceiver extends WiFiAndLocationReceiver {

    private static WiFiScanReceiver instance;
    /** Its own, so that a page's scan receiver and the WiFi tab's receiver can both be registered. */
    private static volatile boolean registered;

    public WiFiScanReceiver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base handling runs first, so the WifiLocationListener callbacks also fire for this
        // receiver.
        super.onReceive(context, intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            // A value of false means the scan produced no updated results, and this is passed on
            // as a scan failure.
            boolean isScanSuc = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
            handleScanResults(isScanSuc);
        } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            // WiFi 链接的状态
            wifiManager.startScan();
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info == null) {
                return;
            }
            // 只处理WiFi网络
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                return;
            }
            // After WiFi connects a fresh scan is requested, so the next result list reflects the
            // new connection.
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                // WiFi连接成功后重新扫描
                wifiManager.startScan();
            }
        }
    }

    private void handleScanResults(boolean success) {
        // The listener is cast to WifiScanListener. The register() of this class only accepts that
        // type, and it is the only place shown that sets the listener.
        if (!success) {
            ((WifiScanListener) listener).onScanFailed();
        } else {
            List<ScanResult> results = wifiManager.getScanResults();
            ((WifiScanListener) listener).onScanResults(WifiScanUtils.convertScanResults(wifiManager, results));
        }
    }

    public interface WifiScanListener extends WifiLocationListener {
        void onScanResults(List<WifiLineInfo> resultList);

        default void onScanFailed() {
        }
    }

    /**
     * Overloads the base register(); passing a WifiScanListener selects this version. The filter
     * adds scan-result broadcasts to the base actions.
     */
    public static void register(@NonNull Context context, WifiScanListener listener) {
        if (registered) {
            return;
        }
        if (instance == null) {
            instance = new WiFiScanReceiver();
        }
        instance.setListener(listener);
        IntentFilter filter = createIntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(instance, filter);
        registered = true;
    }

    /**
     * Calling the inherited static unregister() instead would act on the base class's instance and
     * flag, not on these.
     */
    public static void unregisterScan(@NonNull Context context) {
        if (!registered) {
            return;
        }
        if (instance != null) {
            context.unregisterReceiver(instance);
            instance = null;
        }
        registered = false;
    }
}
