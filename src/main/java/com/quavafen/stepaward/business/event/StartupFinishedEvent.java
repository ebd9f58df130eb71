package com.quavafen.stepaward.business.event;

/** Posted when the cold-start requests have finished. */
public class StartupFinishedEvent {
}
