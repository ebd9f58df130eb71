/*
 * Sets the Robolectric shadows of WifiManager, LocationManager, ConnectivityManager and the
 * application to the state a test asks for. It then sends the broadcast Android would send and
 * runs the main looper, so receivers have handled it before the test checks the screen. All
 * helpers read the one Application from RuntimeEnvironment, so state set by one helper is what the
 * next helper and the code under test see. clickAndGetStarted and dropStarted trim the queue of
 * started pages down to what one click opened.
 */
package com.quavafen.charge.module.wifiPage;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's WiFi, location and network state for the WiFi tests, set through Robolectric's
 * shadows, and the system broadcasts Android sends when they change.
 */
final class WifiDevice {

    private WifiDevice() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** WiFi and location on, location permission granted, connected to the network. */
    static void connectedTo(String ssid) {
        wifi().setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setLinkSpeed(72);
        // The active network set below is a connected TYPE_WIFI one, so code asking either
        // WifiManager or ConnectivityManager finds the same link.
        shadowOf(wifi()).setConnectionInfo(info);
        LocationManager location = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static ScanResult network(String ssid, int rssi) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // The last BSSID byte is the low eight bits of the SSID's hash in two hex digits, so the
        // same SSID always gets the same BSSID; a hash ending in 0x3a gives 02:00:00:00:00:3a.
        result.BSSID = "02:00:00:00:00:" + String.format("%02x", ssid.hashCode() & 0xff);
        result.level = rssi;
        result.frequency = 2437;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    /** The scan Android would report, and its SCAN_RESULTS_AVAILABLE broadcast. */
    static void scanFinds(ScanResult... networks) {
        List<ScanResult> list = new ArrayList<>();
        for (ScanResult network : networks) {
            list.add(network);
        }
        // The shadow returns these results in the order given.
        shadowOf(wifi()).setScanResults(list);
        app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
                .putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
        // Delivers the broadcast on the main looper before returning, so the page has read the new
        // results when the test looks.
        idle(0);
    }

    /** WIFI_STATE_CHANGED, which Android keeps sticky. */
    static void wifiState(boolean enabled) {
        wifi().setWifiEnabled(enabled);
        // WifiManager is set before the broadcast, so a receiver that reads isWifiEnabled agrees
        // with the extra; being sticky, it also reaches receivers registered later.
        app().sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                enabled ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
        idle(0);
    }

    /** The NETWORK_STATE_CHANGED broadcasts of a join. */
    static void linkState(NetworkInfo.State... states) {
        for (NetworkInfo.State state : states) {
            // Only CONNECTED and CONNECTING keep their own detailed state; any other state is sent
            // as DISCONNECTED.
            NetworkInfo.DetailedState detailed = state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
                    : state == NetworkInfo.State.CONNECTING ? NetworkInfo.DetailedState.CONNECTING
                    : NetworkInfo.DetailedState.DISCONNECTED;
            NetworkInfo info = ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state);
            app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
            // Idling after each broadcast lets the receiver handle one state before the next one
            // arrives.
            idle(0);
        }
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs each task due by then; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next page the app started, after dropping any started before. */
    static Intent clickAndGetStarted(View view) {
        // Dropping first makes the result the first page this click started, or null if it started
        // none.
        dropStarted();
        view.performClick();
        idle(0);
        return shadowOf(app()).getNextStartedActivity();
    }

    static void dropStarted() {
        // Each call takes one intent off the shadow's queue, so the loop empties it and ends at
        // the first null.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // earlier pages
        }
    }
}
