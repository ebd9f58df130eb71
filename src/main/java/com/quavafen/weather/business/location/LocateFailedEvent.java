package com.quavafen.weather.business.location;

/**
 * Locating gave no place. Error type 0: no location permission; any other value: no fix or no
 * address for it.
 */
public class LocateFailedEvent {

    private final int errorType;

    public LocateFailedEvent(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
