package com.quavafen.stepaward.business.event;

/** Posted when the main page changes state; 1 = shown. */
public class MainPageEvent {

    public final int type;

    public MainPageEvent(int type) {
        this.type = type;
    }
}
