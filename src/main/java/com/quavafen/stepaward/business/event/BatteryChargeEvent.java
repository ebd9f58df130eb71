package com.quavafen.stepaward.business.event;

/**
 * The battery's charge state from the last battery broadcast; posted sticky.
 */
public class BatteryChargeEvent {

    public boolean charging;
    /** Percent, 0 to 100. */
    public int level;

    public BatteryChargeEvent(boolean charging, int level) {
        this.charging = charging;
        this.level = level;
    }
}
