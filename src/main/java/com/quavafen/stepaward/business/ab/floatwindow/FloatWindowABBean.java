package com.quavafen.stepaward.business.ab.floatwindow;

/**
 * The gold-bean float's A/B switch: whether the float is on for this user.
 */
public class FloatWindowABBean {

    private final boolean floatEnabled;

    public FloatWindowABBean(boolean floatEnabled) {
        this.floatEnabled = floatEnabled;
    }

    public boolean isFloatEnabled() {
        return floatEnabled;
    }
}
