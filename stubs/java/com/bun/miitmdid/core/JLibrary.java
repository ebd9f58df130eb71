package com.bun.miitmdid.core;

import android.content.Context;

/** Stand-in for the MSA OAID SDK's JLibrary: records that init ran. */
public class JLibrary {

    private static boolean initialized;

    public static void InitEntry(Context context) {
        initialized = true;
    }
}
