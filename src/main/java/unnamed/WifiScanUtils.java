/*
 * Builds the network list rows from scan results. It keeps the strongest access point for each
 * non-empty name, marks the row that matches the current connection, and attaches any saved
 * configuration. The rows are then sorted with the connected network first, then strong to weak by
 * signal band.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns WiFi scan results into list rows: one row per network name (its strongest access point),
 * the connected network first, then by signal.
 */
public class WifiScanUtils {

    @SuppressLint("MissingPermission")
    public static List<WifiLineInfo> convertScanResults(WifiManager wifiManager, List<ScanResult> results) {
        List<WifiLineInfo> lines = new ArrayList<>();
        if (results == null) {
            return lines;
        }
        // A LinkedHashMap keeps names in first-seen order. Example: "Home" at -60 dBm and then at
        // -48 dBm leaves one entry, and the -48 result's frequency and level are used.
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult known = strongest.get(result.SSID);
            // The comparison is strict, so of equal levels the earlier result stays.
            if (known == null || result.level > known.level) {
                strongest.put(result.SSID, result);
            }
        }
        WifiInfo connection = wifiManager.getConnectionInfo();
        // The connection reports its name in quotes, which are stripped to match the bare scan
        // names. A null connection or name leaves no row marked connected.
        String connectedSsid = connection == null || connection.getSSID() == null ? null
                : connection.getSSID().replace("\"", "");
        List<WifiConfiguration> saved = wifiManager.getConfiguredNetworks();
        for (ScanResult result : strongest.values()) {
            boolean connected = result.SSID.equals(connectedSsid);
            lines.add(new WifiLineInfo(result.SSID, result.frequency, signalLevel(result.level),
                    connected ? connection.getLinkSpeed() : 0, connected, findSaved(saved, result.SSID)));
        }
        // A lower band number is a stronger signal, so ascending order puts strong first. The sort
        // is stable, so rows in the same band keep map order.
        lines.sort((a, b) -> a.isConnected() != b.isConnected() ? (a.isConnected() ? -1 : 1)
                : Integer.compare(a.getSignalLevel(), b.getSignalLevel()));
        return lines;
    }

    /** 0 strong (-55 dBm and above), 1 medium (down to -70 dBm), 2 weak. */
    static int signalLevel(int rssi) {
        // Example: -60 dBm fails the first test, passes at -70, and gives 1; -71 dBm gives 2.
        if (rssi >= -55) {
            return 0;
        }
        return rssi >= -70 ? 1 : 2;
    }

    private static WifiConfiguration findSaved(List<WifiConfiguration> saved, String ssid) {
        if (saved != null) {
            for (WifiConfiguration configuration : saved) {
                // Saved names carry quotes too. The first match wins, and a null list gives null.
                if (configuration.SSID != null && configuration.SSID.replace("\"", "").equals(ssid)) {
                    return configuration;
                }
            }
        }
        return null;
    }
}
