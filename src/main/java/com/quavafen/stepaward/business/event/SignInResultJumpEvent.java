package com.quavafen.stepaward.business.event;

/** Posted when the sign-in result closes; jumped tells whether its jump link was opened. */
public class SignInResultJumpEvent {

    public final boolean jumped;

    public SignInResultJumpEvent(boolean jumped) {
        this.jumped = jumped;
    }
}
