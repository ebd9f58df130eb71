package com.quavafen.stepaward.business.event;

/**
 * The sign-in dialog has closed. deferred: the page behind it handles this when it is resumed
 * again, not at once.
 */
public class SignInCloseEvent {

    private final boolean deferred;

    public SignInCloseEvent(boolean deferred) {
        this.deferred = deferred;
    }

    public boolean isDeferred() {
        return deferred;
    }
}
