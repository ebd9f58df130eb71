/*
 * Wraps one main-looper Handler and one single-thread executor; main-thread work runs in post
 * order, background work one task at a time.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread, now or after a delay, or on one background thread.
 */
public class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * With a single worker, a long runAsync task delays every later one.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    /**
     * Same as postDelayed; the delay counts from this call.
     */
    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void runAsync(Runnable runnable) {
        BACKGROUND.execute(runnable);
    }

    /**
     * These act on the caller's handler, not MAIN; removeMessages cancels only that handler's
     * queued messages with that what.
     */
    public static void sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public static void removeMessages(Handler handler, int what) {
        handler.removeMessages(what);
    }
}
