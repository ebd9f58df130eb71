/*
 * Reports WiFi connects and disconnects, taken from network-state broadcasts, to a
 * WifiLinkListener. It does this through one shared instance that register() creates and
 * unregister() removes.
 */
package com.obraren.wifilibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

public class WiFiLinkReceiver extends BroadcastReceiver {
    private static WiFiLinkReceiver instance;

    private WiFiLinkReceiver() {
    }

    public interface WifiLinkListener {
        /**
         * WiFi已经连接，需要注意这里不是监听任意网络连接的，该方法只会在当前链接上wifi时
         * 候才会被回调
         */
        void onConnected();

        /**
         * WiFi断开时就会回调该方法
         */
        void onDisconnected();
    }

    /**
     * Set when the first CONNECTING state arrives and never reset while this instance lives. Until
     * then CONNECTED and DISCONNECTED are ignored, so a network that is already up when the
     * receiver registers is not reported.
     */
    private boolean connecting;

    private WifiLinkListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that carry no NetworkInfo are skipped.
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) {
            return;
        }
        // 只处理WiFi网络
        if (info.getType() != ConnectivityManager.TYPE_WIFI) {
            return;
        }
        switch (info.getState()) {
            case CONNECTING:
                connecting = true;
                break;
            case DISCONNECTED:
                if (connecting) {
                    listener.onDisconnected();
                }
                break;
            case CONNECTED:
                if (connecting) {
                    listener.onConnected();
                }
                break;
            default:
                break;
        }
    }


    private void setListener(WifiLinkListener listener) {
        this.listener = listener;
    }

    public static void register(@NonNull Context context, WifiLinkListener listener) {
        // Each call swaps the shared instance's listener; the receiver is registered once, until
        // unregister.
        if (instance != null) {
            instance.setListener(listener);
            return;
        }
        instance = new WiFiLinkReceiver();
        instance.setListener(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.registerReceiver(instance, filter);
    }

    /**
     * Dropping the instance means the next register() starts again with connecting set to false.
     */
    public static void unregister(@NonNull Context context) {
        if (instance != null) {
            context.unregisterReceiver(instance);
            instance = null;
        }
    }
}
