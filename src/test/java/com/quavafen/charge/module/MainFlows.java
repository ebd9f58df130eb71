package com.quavafen.charge.module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.mine.MineFragment;
import com.quavafen.stepaward.business.materialtype.MaterialTypeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import stubs.backend.BackendServer;
import stubs.backend.SignRoutes;

/**
 * Shared steps of the main screen's flow tests: a fresh state, the app started to its shown main
 * page, and the pages it opens on the way.
 */
public final class MainFlows {
    final BackendServer backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Intent> started = new ArrayList<>();

    public MainFlows() throws Exception {
        backend = AppRun.backend();
        backend.setAuditMode(false);
        backend.setStartupAward(0);
        backend.setActivityChannel("xmaili");
        SignRoutes.reset();
        MaterialTypeManager.getInstance().setWatchAdEnabled(false);
        MineFragment.goldPigAwardEnabled = false;
        // Frames come at their times: with Robolectric's default, each frame's vsync moves the
        // clock on, and an endless view animation (the wallpaper dialog's pulse, the sign-in
        // result's light) then keeps the looper busy for ever.
        ShadowChoreographer.setPaused(true);
    }

    /** Starts the app: its main page is created and waits on the network. */
    MainActivity launch() {
        ActivityController<MainActivity> controller = AppRun.launch();
        controllers.add(controller);
        return controller.get();
    }

    /** Starts the app and waits until its main page is shown (the dialog chain has begun). */
    public MainActivity launchToShownPage() throws InterruptedException {
        MainActivity main = launch();
        AppRun.await("the main page to show", () ->
                main.findViewById(R.id.activity_main_startupview).getVisibility() == View.GONE);
        return main;
    }

    public <T extends Activity> T open(Class<T> page, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The main page back in front once the pages it opened have closed: it pauses and resumes. */
    public void backToMain() {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() instanceof MainActivity) {
                controller.pause().resume();
            }
        }
    }

    /** Waits for the app to start the page and returns the intent it used. */
    public Intent awaitStarted(Class<?> page) throws InterruptedException {
        AppRun.await(page.getSimpleName() + " to be started", () -> find(page) != null);
        Intent intent = find(page);
        started.remove(intent);
        return intent;
    }

    /** Waits for the page to start an activity for the request code and returns that request. */
    static ShadowActivity.IntentForResult awaitStartedForResult(Activity from, int requestCode) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppRun.await("a request for result " + requestCode, () -> {
            for (ShadowActivity.IntentForResult next; found[0] == null
                    && (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                if (next.requestCode == requestCode) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the page has started an activity for a result since the last look. */
    static boolean startedForResult(Activity from) {
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (next.requestCode >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The pages (or actions) started so far and not yet taken by awaitStarted. */
    List<String> startedPages() {
        drain();
        List<String> names = new ArrayList<>();
        for (Intent intent : started) {
            names.add(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
        }
        return names;
    }

    private Intent find(Class<?> page) {
        drain();
        for (Intent intent : started) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(page.getName())) {
                return intent;
            }
        }
        return null;
    }

    private void drain() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next);
        }
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> texts(Activity activity) {
        return AppRun.visibleTexts(activity.getWindow().getDecorView());
    }

    public void destroyAll() throws InterruptedException {
        // Runs what is due.
        idle();
        // The start's delayed steps must not outlive the main page: let it settle first.
        for (ActivityController<?> controller : controllers) {
            if (controller.get() instanceof MainActivity) {
                MainActivity main = (MainActivity) controller.get();
                AppRun.await("the start to settle", () ->
                        main.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
            }
        }
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = controllers.get(i);
            // Each step on its own: a page the test finished may refuse one, and every page
            // must reach onDestroy to leave EventBus.
            for (Runnable step : new Runnable[]{controller::pause, controller::stop, controller::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException e) {
                    // the page was already past this step
                }
            }
        }
        backend.setActivityChannel("xmaili");
        MineFragment.goldPigAwardEnabled = false;
    }
}
