package com.quavafen.stepaward.business.event;

/**
 * News for the home tab's withdraw guide: what 1 carries the WithdrawConfig to show it from,
 * what 2 hides it.
 */
public class FuliFragmentEvent {

    private final int what;
    private final Object data;

    public FuliFragmentEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
