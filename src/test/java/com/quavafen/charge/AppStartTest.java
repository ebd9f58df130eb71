/*
 * Robolectric tests of the app's launch, each against a BackendServer prepared in setUp before the
 * app starts. A test sets the backend's audit mode or makes a route fail, launches MainActivity
 * through an ActivityController, waits for the tab bar or a layout to change, then checks tabs,
 * the startup cover, the audit fallback, analytics events or the foreground flag. The controller
 * field is shared with tearDown, which pauses, stops and destroys whatever controller is still
 * set.
 */
package com.quavafen.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.quavafen.charge.application.StepGiftApplication;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.main.view.MainTabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Made anew in each setUp; tests change its audit mode or failing routes before launching,
     * because the app asks the backend during its start.
     */
    private BackendServer backend;
    /**
     * Null until a test launches; tearDown skips it while null, and the analytics test nulls it
     * after destroying the page itself so the lifecycle is not run twice.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = AppRun.normalBackend();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Looked up on each call through the current controller, so it needs a launched controller and
     * follows that controller's activity.
     */
    private MainTabView tabBar() {
        return controller.get().findViewById(R.id.main_tablayout);
    }

    @Test
    public void launcherOpensMainPageWithServerTabs() throws Exception {
        controller = AppRun.launch();
        assertTrue(controller.get().getApplication() instanceof StepGiftApplication);
        // The tabs come from a server request after launch, so the test waits for two children
        // before reading their texts.
        AppRun.await("tabs", () -> tabBar().getChildCount() == 2);
        assertEquals(Arrays.asList("首页", "提现"), AppRun.visibleTexts(tabBar()));
        // The startup cover hides later than the tabs appear, so it gets its own wait; only after
        // it is the loading layout expected to be gone.
        AppRun.await("startup cover to end", () ->
                controller.get().findViewById(R.id.activity_main_startupview).getVisibility() == View.GONE);
        assertEquals(View.GONE, controller.get().findViewById(R.id.layout_loading).getVisibility());
    }

    @Test
    public void theAppIsInTheForegroundWhileAPageIsStarted() {
        // A plain Activity is enough: the foreground flag follows any started page, not only
        // MainActivity; setup runs the page up to resumed.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(StepGiftApplication.isInForeground());
        // Pausing and stopping the only page clears the flag; destroy comes after the check, so
        // the check sees the stop alone.
        page.pause().stop();
        assertFalse(StepGiftApplication.isInForeground());
        page.destroy();
    }

    @Test
    public void sensorsEventsOfTheStartAndATabClickReachTheBackend() throws Exception {
        // Counted before launch, so the subList below checks only events sent during this test,
        // not those from earlier tests on the same backend.
        int before = backend.analyticsEventsReceived();
        controller = AppRun.launch();
        AppRun.await("tabs", () -> tabBar().getChildCount() == 2);
        AppRun.await("the page to show", () ->
                controller.get().findViewById(R.id.activity_main_startupview).getVisibility() == View.GONE);
        // The second tab, whose click is expected to send the ck_Tab event.
        tabBar().getChildAt(1).performClick();
        // the main page sends what is still queued when it goes away
        controller.pause().stop().destroy();
        // Cleared so tearDown does not run pause, stop and destroy again on the destroyed page.
        controller = null;
        List<String> received = backend.analyticsEventNames();
        // Both names must appear among the events received since the launch; their order and any
        // other events do not matter.
        AppRun.await("the start's events", () -> received.subList(before, received.size())
                .containsAll(Arrays.asList("page_view", "ck_Tab")));
    }

    @Test
    public void auditModeShowsTheAuditTabs() throws Exception {
        // Set before launch so the app's audit-flag request gets the audit answer and four tabs
        // are built instead of two.
        backend.setAuditMode(true);
        controller = AppRun.launch();
        AppRun.await("audit tabs", () -> tabBar().getChildCount() == 4);
        assertEquals(Arrays.asList("WiFi", "电池", "电池健康", "我的"), AppRun.visibleTexts(tabBar()));
    }

    @Test
    public void failedAuditFlagRequestFallsBackToAuditMode() throws Exception {
        // With the audit-flag route failing, the app takes audit mode as on and shows the four
        // audit tabs; only the first tab's text is checked.
        backend.setFailing("tool-fanli-service/api/reviewFakeTabStatus", true);
        controller = AppRun.launch();
        AppRun.await("audit tabs", () -> tabBar().getChildCount() == 4);
        assertEquals("WiFi", AppRun.visibleTexts(tabBar()).get(0));
    }

    @Test
    public void failedTabRequestShowsErrorLayoutAndRetryLoadsTabs() throws Exception {
        // The tab request fails at launch, so the no-network layout shows; the route is healed
        // before the retry click, so the retry can load the two normal tabs.
        backend.setFailing("tool-step-service/api/tab", true);
        controller = AppRun.launch();
        View error = controller.get().findViewById(R.id.layout_no_network);
        AppRun.await("error layout", () -> error.getVisibility() == View.VISIBLE);
        backend.setFailing("tool-step-service/api/tab", false);
        controller.get().findViewById(R.id.no_network_retry_view).performClick();
        AppRun.await("tabs after retry", () -> tabBar().getChildCount() == 2);
        // The same error view found before the retry is expected hidden once the tabs have loaded.
        assertEquals(View.GONE, error.getVisibility());
    }
}
