package com.quavafen.charge.module.reviewPage.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.quavafen.stepaward.business.event.BatteryChargeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the battery broadcast (ACTION_BATTERY_CHANGED): hands each reading's voltage (V) and
 * temperature (℃) to its listener, and posts the charge state as a sticky BatteryChargeEvent.
 */
public class BatteryVTReceiver extends BroadcastReceiver {

    public interface Listener {
        void onChanged(float voltage, float temperature);
    }

    private final Listener listener;

    private BatteryVTReceiver(Listener listener) {
        this.listener = listener;
    }

    /** The current reading arrives at once (the broadcast is sticky), then every change. */
    public static void register(Context context, Listener listener) {
        context.registerReceiver(new BatteryVTReceiver(listener), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        float voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) / 1000f;
        float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
        listener.onChanged(voltage, temperature);

        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        EventBus.getDefault().postSticky(new BatteryChargeEvent(charging, scale > 0 ? level * 100 / scale : level));
    }
}
