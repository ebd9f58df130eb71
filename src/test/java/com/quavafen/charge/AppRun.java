package com.quavafen.charge;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import com.quavafen.charge.module.lauch.LaunchActivity;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.stepaward.business.net.RequestQueueProvider;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubs.backend.BackendServer;

/**
 * Runs the app as a phone would: the backend stand-in on loopback, the app pointed at it, the
 * launcher started from the manifest, the main looper run while the app waits on the network.
 */
public final class AppRun {
    private static BackendServer backend;

    private AppRun() {
    }

    /**
     * One backend per Robolectric sandbox; the setting (a JVM-wide property) points the app at the
     * backend of the test that asks.
     */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("app.base.url", backend.baseUrl());
        return backend;
    }

    /**
     * Robolectric calls this (META-INF/services) before each test creates the Application, so that
     * whatever the app reads of the setting as it starts already names the stand-in, and no test
     * inherits what an earlier one left half done.
     */
    public static final class BeforeTheApplication implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            try {
                enableButterKnifeClicks();
                // A request of an earlier test still in flight would be answered to its pages, gone by now.
                if (appRequests() != null) {
                    appRequests().cancelAll(request -> true);
                }
                // the app's process starts out of audit mode until the backend says otherwise
                ReviewUtils.setReviewMode(false);
                backend();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * A ButterKnife click turns its clicks off until a post to the main looper turns them on again;
         * after a click that changes a page, that post waits behind the next frame. Robolectric drops
         * the main looper's pending posts between tests, so a test ending there would leave every
         * ButterKnife click of the later tests in this sandbox ignored. On a phone the post always runs.
         */
        private static void enableButterKnifeClicks() {
            if (Looper.getMainLooper() != null) { // else the sandbox's first test: nothing has clicked yet
                ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
            }
        }
    }

    /** The backend in normal mode, answering, with the home and withdraw tabs. */
    public static BackendServer normalBackend() throws Exception {
        BackendServer server = backend();
        server.setAuditMode(false);
        server.setFailing("tool-step-service/api/tab", false);
        server.setFailing("tool-fanli-service/api/reviewFakeTabStatus", false);
        Map<Integer, String> tabs = new LinkedHashMap<>();
        tabs.put(0, "首页");
        tabs.put(3, "提现");
        server.setTabs(tabs);
        return server;
    }

    /** Starts the manifest's launcher and the page it opens. */
    public static ActivityController<MainActivity> launch() {
        // the normal (install-time) permissions that the manifest asks for, which a phone grants at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quavafen.charge");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        Intent next = shadowOf(launch).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /**
     * Runs the main looper in step with real time, as a phone does, until the condition holds: the
     * app's delays and the network's replies keep their order however loaded the machine is. (Where
     * Robolectric has moved the clock on to end an animation, the looper waits for real time.) Fails
     * after 30 seconds.
     */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long start = System.nanoTime();
        long looperStart = SystemClock.uptimeMillis();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() - start > 30_000_000_000L) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
            long due = looperStart + (System.nanoTime() - start) / 1_000_000;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, due - SystemClock.uptimeMillis())));
        }
    }

    /** The app's shared request queue, or null before its first request. */
    private static RequestQueue appRequests() {
        return ReflectionHelpers.getStaticField(RequestQueueProvider.class, "commonQueue");
    }

    /**
     * Runs the main looper until each request the app has sent is answered and the answer handled,
     * as a user who waits for a page to load before using it: two answers may come in either order.
     */
    public static void awaitAnswers() throws InterruptedException {
        Set<Request<?>> unanswered = ReflectionHelpers.getField(appRequests(), "mCurrentRequests");
        // (those of earlier tests, cancelled before this one began, may never finish)
        await("the app's requests to be answered", () -> {
            synchronized (unanswered) {
                return unanswered.stream().allMatch(Request::isCanceled);
            }
        });
        // BaseApi hands each answer on with one more post
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
