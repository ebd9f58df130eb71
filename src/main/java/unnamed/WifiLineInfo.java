package unnamed;

import android.net.wifi.WifiConfiguration;

/**
 * One network of a WiFi scan, as the network lists show it.
 */
public class WifiLineInfo {

    private final String ssid;
    private final int frequency;
    private final int signalLevel;
    private final int linkSpeed;
    private final boolean connected;
    private final WifiConfiguration configuration;

    public WifiLineInfo(String ssid, int frequency, int signalLevel, int linkSpeed, boolean connected,
                        WifiConfiguration configuration) {
        this.ssid = ssid;
        this.frequency = frequency;
        this.signalLevel = signalLevel;
        this.linkSpeed = linkSpeed;
        this.connected = connected;
        this.configuration = configuration;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean is24GHz() {
        return frequency < 3000;
    }

    /** 0 strong, 1 medium, 2 weak. */
    public int getSignalLevel() {
        return signalLevel;
    }

    /** Mbps of the current connection; 0 for a network not connected. */
    public int getLinkSpeed() {
        return linkSpeed;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The network saved on the device, or null when it has never been joined. */
    public WifiConfiguration getConfiguration() {
        return configuration;
    }
}
