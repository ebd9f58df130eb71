/*
 * Turns system broadcasts about the WiFi radio, the location providers and network connectivity
 * into calls on one WifiLocationListener. register() and unregister() manage a single shared
 * instance, and the registered flag stops the receiver from being registered twice. A second
 * register() while registered does nothing, and it does not even replace the listener.
 */
package com.obraren.wifilibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;

public class WiFiAndLocationReceiver extends BroadcastReceiver {
    private static WiFiAndLocationReceiver instance;
    /**
     * Set while this class's receiver is registered; WiFiScanReceiver keeps a flag of its own.
     */
    protected static volatile boolean registered;

    protected WifiManager wifiManager;
    protected LocationManager locationManager;

    public WiFiAndLocationReceiver() {
        // The system services are taken from the application object that Utils.getApp() returns,
        // not from a caller's context.
        wifiManager = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) Utils.getApp().getSystemService(Context
                .LOCATION_SERVICE);
    }

    protected WifiLocationListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while no listener is set are dropped.
        if (listener == null) {
            return;
        }
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager
                    .WIFI_STATE_UNKNOWN);
            // Only the settled states reach the listener. Enabling, disabling and unknown are
            // ignored, so one toggle of the radio gives one call.
            switch (state) {
                case WifiManager.WIFI_STATE_DISABLED:
                    listener.onWifiEnabledChanged(false);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    listener.onWifiEnabledChanged(true);
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    break;
                case WifiManager.WIFI_STATE_UNKNOWN:
                    break;
                default:
                    break;
            }
        } else if (intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
            // Location counts as enabled only when the network provider is enabled; a change in
            // any other provider is reported with the network provider's state.
            boolean isLocationEnable = locationManager.isProviderEnabled(LocationManager
                    .NETWORK_PROVIDER);
            listener.onLocationEnabledChanged(isLocationEnable);
        } else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Only a WiFi network reaching CONNECTED triggers onWifiConnected. Mobile data changes
            // and WiFi disconnects are not reported from this branch.
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI &&
                    info.getState() == NetworkInfo.State.CONNECTED) {
                listener.onWifiConnected();
            }
        }
    }

    /**
     * A null listener keeps the listener that is already set.
     */
    protected void setListener(WifiLocationListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    public static void register(@NonNull Context context, WifiLocationListener listener) {
        if (registered) {
            return;
        }
        // The instance lives until unregister() clears it, so a new one is created only on the
        // first register() or after an unregister().
        if (instance == null) {
            instance = new WiFiAndLocationReceiver();
        }
        instance.setListener(listener);

        context.registerReceiver(instance, createIntentFilter());
        registered = true;
    }

    /**
     * WiFiScanReceiver also uses this filter and adds its own actions to it.
     */
    protected static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return filter;
    }

    /**
     * Clears the instance, so the next register() builds a new receiver with a fresh listener.
     */
    public static void unregister(@NonNull Context context) {
        if (!registered) {
            return;
        }
        if (instance != null) {
            context.unregisterReceiver(instance);
            instance = null;
        }
        registered = false;
    }

    public interface WifiLocationListener {
        void onWifiConnected();

        void onWifiEnabledChanged(boolean wifiEnabled);

        void onLocationEnabledChanged(boolean locationEnabled);
    }

}
