package com.quavafen.stepaward.business.event;

/** Asks the main page to open the eye-protection web page. */
public class EyeProtectWebEvent {
}
