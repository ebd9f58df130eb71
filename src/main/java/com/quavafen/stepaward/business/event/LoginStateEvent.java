package com.quavafen.stepaward.business.event;

/**
 * A change of the user's login; state 4 is a logout.
 */
public class LoginStateEvent {

    public final int state;

    public LoginStateEvent(int state) {
        this.state = state;
    }
}
