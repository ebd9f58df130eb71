package com.baidu.mobads;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the Baidu ads SDK stand-in (no Baidu class): the stand-in asks no server, so this says
 * which placements have no ad to give and why. Every other placement gets one ad.
 */
public final class AdFill {

    private static final Map<String, String> NO_FILL = new HashMap<>();

    private AdFill() {
    }

    public static synchronized void setNoFill(String placeId, String reason) {
        NO_FILL.put(placeId, reason);
    }

    public static synchronized void reset() {
        NO_FILL.clear();
    }

    /** Why the placement has no ad, or null when it has one. */
    public static synchronized String noFillReason(String placeId) {
        return NO_FILL.get(placeId);
    }

    public static String title(String placeId) {
        return "百度广告 " + placeId;
    }
}
