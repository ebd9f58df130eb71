/*
 * Reads device figures (memory, data-partition storage, Wi-Fi name, battery capacity) as text or
 * numbers, and switches Wi-Fi, Bluetooth and screen brightness for the charge modes.
 * applyScreenMode is the hub: it asks for the write-settings permission at most twice, saves the
 * original brightness, Wi-Fi and Bluetooth state into BatteryMonitor on its first full run, then
 * switches radios off, dims the screen, or restores the saved state. Static fields carry the
 * permission result, the request count and the saved flag across calls for the life of the
 * process.
 */
package com.quavafen.charge.module.reviewPage.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.youbale.eyeprotectionlib.utils.ScreenBrightnessUtils;

import unnamed.ToastHelper;

public class SystemStatusUtils {

    /**
     * 获取手机内存
     */
    public static String getMemoryText(Context context, int type){
        // Figures come from ActivityManager.MemoryInfo, filled in by getMemoryInfo.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);

        long totalMem = memoryInfo.totalMem;
        long availMem = memoryInfo.availMem;

        if(type == MemoryType.TOTAL){
            return Formatter.formatFileSize(context, totalMem);
        }else if(type == MemoryType.AVAILABLE){
            return Formatter.formatFileSize(context, availMem);
        }else {
            // Any type other than TOTAL and AVAILABLE, including USED, returns total minus
            // available.
            return Formatter.formatFileSize(context, totalMem - availMem);
        }
    }

    /**
     * 获取手机存储
     */
    public static String getStorageText(Context context, int type){
        // Measures the partition holding Environment.getDataDirectory(), not external storage.
        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long blockCount = sf.getBlockCountLong();//总block数
        long availCount = sf.getAvailableBlocksLong();//可用block数
        long blockSize = sf.getBlockSizeLong();//每格所占大小

        // Byte counts are block counts times block size; 1,000 blocks of 4,096 bytes give
        // 4,096,000 bytes.
        long availBytes = availCount * blockSize;
        long totalBytes = blockCount * blockSize;
        long usedBytes = totalBytes - availBytes;

        if(type == StorageType.TOTAL){
            return Formatter.formatFileSize(context, totalBytes);
        }else if(type == StorageType.AVAILABLE){
            return Formatter.formatFileSize(context, availBytes);
        }else {
            // Any type other than TOTAL and AVAILABLE, including USED, falls through to used
            // bytes.
            return Formatter.formatFileSize(context, usedBytes);
        }
    }


    /**
     * 获取当前 WiFi 名称，去掉双引号
     */
    public static String getWifiSsid(Context context) {
        // Returned when no branch yields a name or an exception is caught.
        String ssid = "unknown id";
        try {
            // API 26 and below and 28 and up read the SSID from WifiManager; only API 27 goes
            // through the active network's extra info.
            if (Build.VERSION.SDK_INT <= 26 || Build.VERSION.SDK_INT >= 28) {
                WifiManager mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                assert mWifiManager != null;
                WifiInfo info = mWifiManager.getConnectionInfo();
                // Below API 19 the SSID is returned with its quotes as reported.
                if (Build.VERSION.SDK_INT < 19) {
                    return info.getSSID();
                } else {
                    return info.getSSID().replace("\"", "");
                }
            } else if (Build.VERSION.SDK_INT == 27) {
                ConnectivityManager cmgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                assert cmgr != null;
                NetworkInfo info = cmgr.getActiveNetworkInfo();
                // Only a connected network with extra info yields a name; otherwise control falls
                // through to the default.
                if (info.isConnected() && info.getExtraInfo() != null) {
                    return info.getExtraInfo().replace("\"", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * Reads capacity through reflection on PowerProfile; any failure is printed and 0 is returned.
     * The double is truncated, so 3000.7 gives 3000.
     */
    public static int getBatteryCapacity(Context context) {
        Object powerProfile = null;
        double batteryCapacity = 0;
        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
        try {
            powerProfile = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class).newInstance(context);
            batteryCapacity = (Double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) batteryCapacity;
    }

    /**
     * Turn on or off wifi.
     *
     * @param enabled True to turn on, false to turn off.
     */
    @SuppressLint("WifiManagerLeak")
    public static void setWifiEnabled(boolean enabled) {
        WifiManager wifiManager =
                (WifiManager) Utils.getApp()
                        .getSystemService(Context.WIFI_SERVICE);
        // Returns early when the manager is missing or Wi-Fi is already in the wanted state.
        if (wifiManager == null) return;
        if (enabled == wifiManager.isWifiEnabled()) return;
        wifiManager.setWifiEnabled(enabled);
    }

    /**
     * Turn on or off bluetooth.
     *
     * @param enabled True to turn on, false to turn off.
     */
    public static void setBluetoothEnabled(boolean enabled) {
        // Calls enable or disable without first checking the adapter's current state.
        BluetoothManager bm = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bm.getAdapter();
        if (enabled) {
            bluetoothAdapter.enable();
        } else {
            bluetoothAdapter.disable();
        }
    }

    public static boolean isBluetoothEnabled() {
        BluetoothManager bm = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bm.getAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Becomes true the first time permission is found and stays true for the rest of the process.
     */
    private static boolean hasWriteSettingsPermission;
    /**
     * Counts permission prompts; after two, a call without permission returns right after marking
     * the mode applied, before any state is saved or changed.
     */
    private static int permissionRequestCount = 0;
    private static boolean initialStateSaved = false;
    public static void applyScreenMode(Context context, int mode){
        BatteryMonitor.getInstance().setScreenModeApplied(true);

        ScreenBrightnessUtils screenBrightnessUtils = new ScreenBrightnessUtils();
        if(!screenBrightnessUtils.isAllowModifySettings(context)){
            if(permissionRequestCount >= 2){
                return;
            }

            permissionRequestCount ++;
            // The context must be an Activity here. After asking, the method goes on, and the
            // brightness steps below are skipped until permission is seen on a later call.
            screenBrightnessUtils.allowModifySettings((Activity) context);
        } else {
            hasWriteSettingsPermission = true;
        }

        // Original brightness, Wi-Fi and Bluetooth are captured only on the first call that gets
        // this far, so every restore goes back to the state before any mode was applied.
        if(!initialStateSaved){
            BatteryMonitor.getInstance().saveOriginalState(screenBrightnessUtils.getScreenBrightness(context), NetworkUtils.getWifiEnabled(), SystemStatusUtils.isBluetoothEnabled());
            initialStateSaved = true;
        }

        // Mode 1 turns radios off only; 0 restores; 2 sets brightness to 0 and turns radios off; 3
        // restores like 0, resets the charge mode to 0 and shows no toast when permission is
        // missing. Other values change nothing after the steps above.
        switch (mode){
            case 1:
                switchOffBluetoothAndWifi();
                break;

            case 0:
                if (hasWriteSettingsPermission) {
                    screenBrightnessUtils.setScreenBrightness(context, BatteryMonitor.getInstance().getOriginalBrightness());
                }else {
                    ToastHelper.show(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                SystemStatusUtils.setBluetoothEnabled(BatteryMonitor.getInstance().getOriginalBluetoothEnabled());
                if(!ChannelType.isChannel2090007Or2090008(context)){
                    SystemStatusUtils.setWifiEnabled(BatteryMonitor.getInstance().getOriginalWifiEnabled());
                }
                break;

            case 2:
                if (hasWriteSettingsPermission) {
                    screenBrightnessUtils.setScreenBrightness(context, 0);
                }else {
                    ToastHelper.show(context, "请确认是否授予系统设置权限以修改亮度！");
                }
                switchOffBluetoothAndWifi();
                break;

            case 3:
                if(hasWriteSettingsPermission) {
                    screenBrightnessUtils.setScreenBrightness(context, BatteryMonitor.getInstance().getOriginalBrightness());
                }
                SystemStatusUtils.setBluetoothEnabled(BatteryMonitor.getInstance().getOriginalBluetoothEnabled());
                BatteryMonitor.getInstance().setChargeMode(0);
                if(!ChannelType.isChannel2090007Or2090008(context)){
                    SystemStatusUtils.setWifiEnabled(BatteryMonitor.getInstance().getOriginalWifiEnabled());
                }
                break;
        }
    }

    /**
     * Wi-Fi is left as it is on channels 2090007 and 2090008, as the restore paths leave it.
     */
    private static void switchOffBluetoothAndWifi(){
        if(SystemStatusUtils.isBluetoothEnabled()){
            SystemStatusUtils.setBluetoothEnabled(false);
        }

        if(!ChannelType.isChannel2090007Or2090008(Utils.getApp())){
            if(NetworkUtils.getWifiEnabled()){
                SystemStatusUtils.setWifiEnabled(false);
            }
        }
    }

    /**
     * Selectors for getStorageText: 0 total, 1 available, 2 used.
     */
    public interface StorageType {
        int TOTAL = 0;
        int AVAILABLE = 1;
        int USED = 2;
    }

    /**
     * Pass these, not StorageType, to getMemoryText: StorageType.USED is 2, which getMemoryText
     * reads as TOTAL.
     */
    public interface MemoryType {
        int TOTAL = 2;
        int AVAILABLE = 3;
        int USED = 4;
    }
}
