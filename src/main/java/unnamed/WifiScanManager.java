package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;
import com.obraren.wifilibrary.receiver.WiFiLinkReceiver;

import org.greenrobot.eventbus.EventBus;

/**
 * The device's WiFi and location services, and joining a network. A join reports its outcome on
 * EventBus as a WifiLinkEvent, from WiFiLinkReceiver's connected or disconnected state.
 */
public class WifiScanManager {

    /** Security types of createConfiguration. */
    public static final int TYPE_OPEN = 0;
    public static final int TYPE_WEP = 1;
    public static final int TYPE_WPA = 2;

    public static WifiManager getWifiManager() {
        return (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static LocationManager getLocationManager() {
        return (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A network to join: its name, and the password for its security type (TYPE_*). */
    public static WifiConfiguration createConfiguration(String ssid, String password, int type) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + ssid + "\"";
        if (type == TYPE_WPA) {
            configuration.preSharedKey = "\"" + password + "\"";
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (type == TYPE_WEP) {
            configuration.wepKeys[0] = "\"" + password + "\"";
            configuration.wepTxKeyIndex = 0;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return configuration;
    }

    /**
     * Joins the network: save adds it to the device's networks first (a new network), otherwise
     * the configuration is one the device already has. A network the device refuses fails at
     * once.
     */
    @SuppressLint("MissingPermission")
    public static void saveAndConnect(Context context, WifiConfiguration configuration, boolean save) {
        WifiManager wifiManager = getWifiManager();
        int networkId = save ? wifiManager.addNetwork(configuration) : configuration.networkId;
        Context app = context.getApplicationContext();
        WiFiLinkReceiver.register(app, new WiFiLinkReceiver.WifiLinkListener() {
            @Override
            public void onConnected() {
                finishLink(app, true);
            }

            @Override
            public void onDisconnected() {
                finishLink(app, false);
            }
        });
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            finishLink(app, false);
        }
    }

    private static void finishLink(Context app, boolean success) {
        WiFiLinkReceiver.unregister(app);
        EventBus.getDefault().post(new WifiLinkEvent(success));
    }
}
