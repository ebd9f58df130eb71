package com.quavafen.stepaward.business.event;

/** Asks the main page to show the auto-permission dialog. */
public class AutoPermissionEvent {
}
