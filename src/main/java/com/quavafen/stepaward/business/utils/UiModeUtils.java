package com.quavafen.stepaward.business.utils;

/**
 * UI mode of the main page.
 */
public class UiModeUtils {

    /** Simple mode (a reduced main page) is never switched on in this app. */
    public static boolean isSimpleMode() {
        return false;
    }
}
