package com.gmiles.cleaner;

import android.app.Application;

/** Stand-in for the cleaner SDK: records that init ran. */
public class CleanerSdk {

    private static boolean initialized;

    public static void init(Application application) {
        initialized = true;
    }
}
