package com.quavafen.stepaward.business.crashreport;

import android.app.Application;
import android.util.Log;

import com.quavafen.stepaward.business.utils.AppLog;

/**
 * Logs every uncaught exception, then hands it to the handler that was in place before.
 */
public class CrashReporter {

    public void init(Application application) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        final String tag = "Crash " + application.getPackageName();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            AppLog.printError(tag, thread.getName() + ": " + Log.getStackTraceString(e));
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
