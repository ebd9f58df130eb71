/*
 * Holds process-wide battery readings and charge-mode state in one instance, created eagerly and
 * reached through getInstance. Setters store values as given, with no range checks. Every field
 * starts at 0 or false until it is first set. saveOriginalState records brightness, Wi-Fi and
 * Bluetooth together, and the three getters return whatever that call last stored.
 */
package com.quavafen.charge.module.reviewPage.utils;

/**
 * The latest battery readings, the charge mode (0 standard, 1 fast, 2 sleep) and the screen
 * brightness, Bluetooth and Wi-Fi states saved before a charge mode first changed them.
 */
public class BatteryMonitor {
    /**
     * Created when the class loads, so getInstance never returns null and every caller shares
     * these fields.
     */
    private static final BatteryMonitor instance = new BatteryMonitor();

    private float voltage;
    private float temperature;
    private boolean charging;
    private int batteryLevel;
    /**
     * Only 0 counts as off. For example, mode 2 makes isInChargeMode return true, and so would any
     * other nonzero value.
     */
    private int chargeMode;
    private boolean screenModeApplied;
    private int originalBrightness;
    private boolean originalWifiEnabled;
    private boolean originalBluetoothEnabled;

    public static BatteryMonitor getInstance() {
        return instance;
    }

    /** Volts. */
    public float getVoltage() {
        return voltage;
    }

    public void setVoltage(float voltage) {
        this.voltage = voltage;
    }

    /** Degrees Celsius. */
    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public void setChargeMode(int chargeMode) {
        this.chargeMode = chargeMode;
    }

    /** A fast or sleep mode is on. */
    public boolean isInChargeMode() {
        // With no setChargeMode call yet, chargeMode is 0, so this returns false.
        return chargeMode != 0;
    }

    public void setScreenModeApplied(boolean screenModeApplied) {
        this.screenModeApplied = screenModeApplied;
    }

    /**
     * Overwrites all three saved values at once; a later call replaces the earlier snapshot
     * completely.
     */
    public void saveOriginalState(int brightness, boolean wifiEnabled, boolean bluetoothEnabled) {
        originalBrightness = brightness;
        originalWifiEnabled = wifiEnabled;
        originalBluetoothEnabled = bluetoothEnabled;
    }

    public int getOriginalBrightness() {
        return originalBrightness;
    }

    public boolean getOriginalWifiEnabled() {
        return originalWifiEnabled;
    }

    public boolean getOriginalBluetoothEnabled() {
        return originalBluetoothEnabled;
    }
}
