package com.quavafen.weather.business.event;

/**
 * Posted when a locating attempt has ended: pages may now show the tip about the place they use.
 */
public class LocationTipEvent {
}
