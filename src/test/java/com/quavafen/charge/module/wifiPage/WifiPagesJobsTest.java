/*
 * Tests the WiFi tool pages, the detect page shown on return to the app, the clean tab and the
 * audit-mode WiFi screens, against the stub backend and WifiDevice's shadowed state. Pages are
 * opened either from a click, or from a WifiPageLauncher call, read off the started-activity queue
 * and started as real activities. Every controller created is kept for tearDown. Ad positions a
 * test makes fail are recorded and reset afterwards, so the SceneAdSdk state does not carry over.
 * Tests that depend on timing advance the main looper's clock by fixed amounts, pause the
 * Choreographer, or switch on real draw traversals and view animations, and restore those shadow
 * settings in finally blocks.
 */
package com.quavafen.charge.module.wifiPage;

import static com.quavafen.charge.module.wifiPage.WifiJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.gmiles.cleaner.CleanerPageActivity;
import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.reviewPage.fragment.ReviewEnvoyWiFiSafeFragment;
import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewSafetyDetectActivity;
import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewSignalPlusActivity;
import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewSpeedTestActivity;
import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewWiFiLineSwitchActivity;
import com.quavafen.charge.module.wifiPage.reviewPage.fragment.WiFiSafeReviewMainFragment;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SafetyDetectActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SignalPlusActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SpeedTestActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.WiFiMainDetectActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiRedpacketDialog;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.backend.BackendServer;
import stubs.backend.WifiRoutes;
import unnamed.WiFiDetectLauncher;
import unnamed.WifiDetectFinishEvent;
import unnamed.WifiPageLauncher;

/**
 * The WiFi tools: safety check, signal boost, speed test, the detect page on return, the clean tab
 * and the audit-mode WiFi screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WifiPagesJobsTest {
    /**
     * The stub backend from AppRun; tests set its download pace, tabs and audit mode.
     */
    private BackendServer backend;
    /**
     * Each activity a test starts, ended in order by tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Ad positions adsFail changed; tearDown sets each back to a null config.
     */
    private final List<String> failingAds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AppRun.normalBackend();
        WifiDevice.connectedTo("HomeNet");
    }

    @After
    public void tearDown() {
        // Runs pending posted work before the pages are torn down.
        WifiDevice.idle(0);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        for (String position : failingAds) {
            // Undoes adsFail so later tests see these positions as before.
            SceneAdSdk.setPositionConfig(position, null);
        }
    }

    /** The ad positions have no ad source, so each fails as it loads. */
    private void adsFail(String... positions) {
        for (String position : positions) {
            failingAds.add(position);
            // A PositionConfigBean built from the position alone; a page whose ad loads at this
            // position gets a failure.
            SceneAdSdk.setPositionConfig(position, new PositionConfigBean(position));
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("no page opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The tab shown on a page of its own, as no page of this build shows it. */
    private <T extends Fragment> T hosted(T tab) {
        // A bare FragmentActivity hosts the tab in its content view.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        controllers.add(host);
        // commitNow runs the transaction at once, so the tab's view exists when this returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /** The page the launch opens; pages started before it are dropped. */
    private static Intent launched(Runnable launch) {
        // Dropping first means the result is the first page the launch started, or null if it
        // started none.
        WifiDevice.dropStarted();
        launch.run();
        return shadowOf(WifiDevice.app()).getNextStartedActivity();
    }

    private MainActivity mainPage() throws Exception {
        ActivityController<MainActivity> controller = AppRun.launch();
        controllers.add(controller);
        return controller.get();
    }

    @Test
    public void safetyCheckRunsItsListToTheResultPanel() {
        // A plain activity only serves as the Context the launcher starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SafetyDetectActivity page = open(SafetyDetectActivity.class,
                launched(() -> WifiPageLauncher.startSafetyDetect(from, "HomeNet")));
        assertEquals("HomeNet", text(page, R.id.tv_wifi_name));
        RecyclerView list = page.findViewById(R.id.rv_detect_list);
        // The safety check lists seven items.
        assertEquals(7, list.getAdapter().getItemCount());
        // 11 s of looper time runs the check's list to the result panel; 2 s more brings the
        // result screen and hides the tip.
        WifiDevice.idle(11_000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_safe_result).getVisibility());
        assertEquals("您的手机有0项异常", text(page, R.id.tv_video_tip_msg));
        WifiDevice.idle(2_000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_detect_result).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_video_tip).getVisibility());
    }

    @Test
    public void signalBoostRaisesTheScoreToItsResult() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SignalPlusActivity page = open(SignalPlusActivity.class,
                launched(() -> WifiPageLauncher.startSignalPlus(from, "HomeNet")));
        // After 11 s the boost reports it is done; 2 s more shows the result panel.
        WifiDevice.idle(11_000);
        assertEquals("信号增强完成", text(page, R.id.tv_score_tip));
        assertEquals("网络延迟已降低", text(page, R.id.tv_delay_tip));
        WifiDevice.idle(2_000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.cl_signal_plus_result).getVisibility());
        String score = text(page, R.id.tv_score);
        assertEquals("当前信号强度" + score, text(page, R.id.tv_result_signal));
        int value = Integer.parseInt(score);
        // The final score is from 90 to 97, both ends included, and the result line repeats the
        // same figure.
        assertTrue(value >= 90 && value <= 97);
    }

    /** A first ad that fails as it loads: each page still shows its result, but not before its work is done. */
    @Test
    public void toolsWhoseAdsFailToLoadShowTheirResultOnceDone() {
        // Makes the first ad of each page fail as it loads.
        adsFail("1228", "1220");
        // the pages' animations take their time, as on a phone, rather than end as the pages open
        ShadowChoreographer.setPaused(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        View safety = open(SafetyDetectActivity.class,
                launched(() -> WifiPageLauncher.startSafetyDetect(from, "HomeNet"))).findViewById(R.id.cl_detect_result);
        View signal = open(SignalPlusActivity.class,
                launched(() -> WifiPageLauncher.startSignalPlus(from, "HomeNet"))).findViewById(R.id.cl_signal_plus_result);
        // With frames paused, 100 ms is too short for either page to reach its result, so a failed
        // ad must not make it show early.
        WifiDevice.idle(100);
        assertNotEquals(View.VISIBLE, safety.getVisibility());
        assertNotEquals(View.VISIBLE, signal.getVisibility());
        ShadowChoreographer.setPaused(false);
        // 13 s matches the 11 s plus 2 s the pages need when their ads behave, so both results are
        // shown.
        WifiDevice.idle(13_000);
        assertEquals(View.VISIBLE, safety.getVisibility());
        assertEquals(View.VISIBLE, signal.getVisibility());
    }

    /** Each page left by its own control while it still runs; what it left running must not fail later. */
    @Test
    public void leavingAToolWhileItRunsClosesItAndTheAppKeepsRunning() throws Exception {
        // animations take their time, as on a phone, rather than end at their first frame
        ShadowChoreographer.setPaused(true);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        leave(Robolectric.buildActivity(SafetyDetectActivity.class,
                launched(() -> WifiPageLauncher.startSafetyDetect(from, "HomeNet"))).setup(), R.id.iv_back_btn);
        leave(Robolectric.buildActivity(SignalPlusActivity.class,
                launched(() -> WifiPageLauncher.startSignalPlus(from, "HomeNet"))).setup(), R.id.iv_back_btn);
        // Called before the red packet page so it starts from the route stubs' reset state.
        WifiRoutes.reset();
        leave(Robolectric.buildActivity(WiFiRedpacketDialog.class,
                new Intent(from, WiFiRedpacketDialog.class).putExtra("coinId", 1)).setup(), R.id.view_finger);
    }

    private static void leave(ActivityController<? extends Activity> page, int control) throws InterruptedException {
        page.get().findViewById(control).performClick();
        // The control must make the page finish; await fails if it does not.
        AppRun.await("the page to close", page.get()::isFinishing);
        // The page is ended here, so it is not added to controllers.
        page.pause().stop().destroy();
        // past the page's animators and posted callbacks
        WifiDevice.idle(20_000);
    }

    /** The shown download figure ("1.02MB/s") is within a fifth of the pace the stand-in sent at. */
    private static void assertMeasured(long pace, String shown) {
        // Splits a figure such as "1.02MB/s" into its number and an optional K, M or G prefix.
        Matcher figure = Pattern.compile("([\\d.]+)([KMG]?)B/s").matcher(shown);
        assertTrue(shown, figure.matches());
        // The prefix picks the power of 1024; with none, "B" is found at index 0, so the factor is
        // 1. For "1.02MB/s", 'M' is at index 2, giving 1.02 × 1024² = 1,069,547.52 bytes.
        double bytes = Double.parseDouble(figure.group(1)) * Math.pow(1024, "BKMG".indexOf((figure.group(2) + "B").charAt(0)));
        // The figure must lie within a fifth of the pace; for 3 << 19 = 1,572,864 B/s, within
        // 314,572.8.
        assertTrue(shown + " for a pace of " + pace + " B/s", Math.abs(bytes - pace) < pace / 5.0);
    }

    @Test
    public void speedTestMeasuresLatencyAndDownloadThenShowsTheResult() throws Exception {
        // 3 << 19 = 1,572,864 B/s, which is 1.5 × 1024², so the shown figure should be close to
        // 1.5MB/s.
        backend.setDownloadPace(3 << 19);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedTestActivity page = open(SpeedTestActivity.class, launched(() -> WifiPageLauncher.startSpeedTest(from)));
        page.findViewById(R.id.tv_start_speed).performClick();
        // While the test runs, the start button's label changes to the stop label.
        assertEquals("中止测速", text(page, R.id.tv_start_speed));
        // Finished once the delay shows a figure and the button's label has gone back to the start
        // label.
        AppRun.await("the ping and the download", () -> !text(page, R.id.tv_delay_desc).equals("--")
                && "开始测速".equals(text(page, R.id.tv_start_speed)));
        assertTrue(text(page, R.id.tv_delay_desc).matches("\\d+"));
        assertMeasured(3 << 19, text(page, R.id.tv_download_desc));
        assertNotEquals("--", text(page, R.id.tv_upload_desc));
        // 6 s more lets the result tip appear.
        WifiDevice.idle(6_000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_result_tip).getVisibility());
        assertEquals("您的网速领先全国75%的用户", text(page, R.id.tv_result_tip));
    }

    /** What the detect page showed as it closed. */
    public static final class FinishWatch {
        /**
         * Set before setup(), as the event may arrive while the page starts.
         */
        Activity page;
        /**
         * -1 equals no View visibility constant, so a test where the event never came fails the
         * VISIBLE check.
         */
        int resultAtFinish = -1;

        /**
         * Public, as EventBus needs for the subscriber method it calls.
         */
        @Subscribe
        public void onDetectFinish(WifiDetectFinishEvent event) {
            resultAtFinish = page.findViewById(R.id.rl_detect_result_layout).getVisibility();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detectPageWhoseAdsFailToLoadShowsItsResultBeforeClosing() {
        // Makes the detect page's ads fail as they load.
        adsFail("1208", "1211");
        FinishWatch watch = new FinishWatch();
        EventBus.getDefault().register(watch);
        // its ring restarts at each end until its layout is hidden, as in returningToTheAppOpensTheDetectPage
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
        try {
            ActivityController<WiFiMainDetectActivity> page = Robolectric.buildActivity(WiFiMainDetectActivity.class,
                    new Intent(WifiDevice.app(), WiFiMainDetectActivity.class));
            controllers.add(page);
            watch.page = page.get();
            page.setup();
            // At most 100 steps of 100 ms, 10 s of looper time, stopping as soon as the page
            // finishes.
            for (int i = 0; i < 100 && !page.get().isFinishing(); i++) {
                WifiDevice.idle(100);
            }
            // The result layout was shown at the moment the finish event came, not hidden or never
            // shown.
            assertEquals(View.VISIBLE, watch.resultAtFinish);
        } finally {
            EventBus.getDefault().unregister(watch);
            ShadowView.setUseRealDrawTraversals(false);
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    /** The ad chain waits for a test: not on a failed ad alone, and not after the test is stopped. */
    @Test
    public void speedResultWaitsForATestThatRuns() throws Exception {
        // Makes the speed page's ad fail as it loads.
        adsFail("1217");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SpeedTestActivity page = open(SpeedTestActivity.class, launched(() -> WifiPageLauncher.startSpeedTest(from)));
        WifiDevice.idle(1_000);
        // After the failed ad the start button shows and no result has appeared on its own.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_start_speed).getVisibility());
        page.findViewById(R.id.tv_start_speed).performClick();
        AppRun.await("the download's first figure", () -> !text(page, R.id.tv_download_desc).equals("--"));
        // A second click stops the running test.
        page.findViewById(R.id.tv_start_speed).performClick();
        WifiDevice.idle(6_000);
        assertEquals("开始测速", text(page, R.id.tv_start_speed));
        // A stopped test shows no result tip, even after 6 s.
        assertNotEquals(View.VISIBLE, page.findViewById(R.id.tv_result_tip).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void returningToTheAppOpensTheDetectPage() throws Exception {
        // Lets the launcher open the detect page for this test.
        WiFiDetectLauncher.setSuppressed(false);
        // The app's only page is the main page: leaving it sends the app to the background.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        // Lets the main page's start-up work run before the queue is cleared.
        WifiDevice.idle(500);
        WifiDevice.dropStarted();
        main.pause().stop();
        // Leaving and coming back is what should queue the detect page.
        main.start().resume();
        Intent detect = shadowOf(WifiDevice.app()).getNextStartedActivity();
        // As on a phone, a view animation runs only while its view is drawn: the page restarts
        // its ring at each end, which stops once the ring's layout is hidden.
        ShadowView.setUseRealDrawTraversals(true);
        ShadowView.setUseRealViewAnimations(true);
        WiFiMainDetectActivity page;
        try {
            page = open(WiFiMainDetectActivity.class, detect);
            // At most 60 steps of 100 ms, 6 s of looper time, stopping once the result layout
            // shows.
            for (int i = 0; i < 60 && page.findViewById(R.id.rl_detect_result_layout).getVisibility() != View.VISIBLE; i++) {
                WifiDevice.idle(100);
            }
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
            ShadowView.setUseRealViewAnimations(false);
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_detect_result_layout).getVisibility());
        assertEquals("HomeNet", text(page, R.id.tv_wifi_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_success_link_tip).getVisibility());
        // The page closes on its own after its ads.
        AppRun.await("the page to close after its ads", page::isFinishing);

        // Coming back from the ad the page showed does not open it again.
        main.pause().stop();
        main.start().resume();
        Intent again = shadowOf(WifiDevice.app()).getNextStartedActivity();
        // Nothing may be started, so a null intent passes too.
        assertTrue(again == null || !WiFiMainDetectActivity.class.getName().equals(again.getComponent().getClassName()));
    }

    @Test
    public void cleanTabShowsMemoryAndOpensTheCleaner() throws Exception {
        Map<Integer, String> tabs = new LinkedHashMap<>();
        // A LinkedHashMap keeps insertion order, so tab 32 is sent before tab 3.
        tabs.put(32, "清理");
        tabs.put(3, "提现");
        backend.setTabs(tabs);
        ActivityManager activityManager = (ActivityManager) WifiDevice.app().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 << 30 = 4,294,967,296 bytes total and 1 << 30 free, so 3,221,225,472 bytes in use;
        // divided by 10⁹ and rounded these are the 3.22 GB and 4.29 GB asserted below.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(activityManager).setMemoryInfo(memory);
        MainActivity main = mainPage();
        AppRun.await("the clean tab", () -> text(main, R.id.tv_memory_using).startsWith("内存已使用"));
        assertEquals("内存已使用3.22 GB / 4.29 GB", text(main, R.id.tv_memory_using));
        assertNotNull(main.findViewById(R.id.view_wave));
        Intent clean = WifiDevice.clickAndGetStarted(main.findViewById(R.id.tv_junk_clean));
        assertEquals(CleanerPageActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals("垃圾清理", clean.getStringExtra(CleanerPageActivity.EXTRA_TITLE));
    }

    @Test
    public void auditWifiTabOpensItsReviewScreens() throws Exception {
        backend.setAuditMode(true);
        MainActivity main = mainPage();
        AppRun.await("the audit WiFi tab", () -> "HomeNet".equals(text(main, R.id.tv_wifi_name)));

        Intent safety = WifiDevice.clickAndGetStarted(main.findViewById(R.id.img_safe));
        assertEquals("HomeNet", safety.getStringExtra("wifiName"));
        ReviewSafetyDetectActivity check = open(ReviewSafetyDetectActivity.class, safety);
        // The audit safety check needs 16 s of looper time to reach its result.
        WifiDevice.idle(16_000);
        assertEquals(View.VISIBLE, check.findViewById(R.id.ll_safe_result).getVisibility());

        // 3 << 20 = 3,145,728 B/s, 3 × 1024², so the figure should be close to 3MB/s, within
        // 629,145.6 B/s.
        backend.setDownloadPace(3 << 20);
        ReviewSpeedTestActivity speed = open(ReviewSpeedTestActivity.class,
                WifiDevice.clickAndGetStarted(main.findViewById(R.id.img_test_speed)));
        speed.findViewById(R.id.tv_start_speed).performClick();
        AppRun.await("the audit speed test", () -> !text(speed, R.id.tv_delay_desc).equals("--")
                && "开始测速".equals(text(speed, R.id.tv_start_speed)));
        assertMeasured(3 << 20, text(speed, R.id.tv_download_desc));

        ReviewWiFiLineSwitchActivity lines = open(ReviewWiFiLineSwitchActivity.class,
                WifiDevice.clickAndGetStarted(main.findViewById(R.id.rl_switch_line)));
        android.net.wifi.WifiConfiguration saved = new android.net.wifi.WifiConfiguration();
        saved.SSID = "\"Office\"";
        // The saved network is added before the scan, so its row shows the saved status.
        WifiDevice.wifi().addNetwork(saved);
        WifiDevice.scanFinds(WifiDevice.network("HomeNet", -50), WifiDevice.network("Office", -65));
        RecyclerView rows = lines.findViewById(R.id.rv_wifi_line_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        View office = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("已保存", ((TextView) office.findViewById(R.id.tv_wifi_linked_status)).getText().toString());
        // A saved network goes straight to the connecting dialog.
        office.performClick();
        assertEquals("Office", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_target_ssid)).getText().toString());
    }

    @Test
    public void auditSignalBoostShowsItsGain() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewSignalPlusActivity page = open(ReviewSignalPlusActivity.class,
                launched(() -> WifiPageLauncher.startReviewSignalPlus(from, "HomeNet")));
        assertEquals("HomeNet", text(page, R.id.tv_wifi_name));
        WifiDevice.idle(11_000);
        assertEquals("当前信号较好", text(page, R.id.tv_score_tip));
        // The gain is a plus sign followed by digits, read from the latest dialog.
        TextView gain = ShadowDialog.getLatestDialog().findViewById(R.id.tv_advance_num);
        assertTrue(gain.getText().toString().matches("\\+\\d+"));
    }

    /** No page of this build reaches the list-form audit WiFi tab; it is shown here on its own. */
    @Test
    public void listFormAuditWifiTabListsNetworksAndConnects() {
        WiFiSafeReviewMainFragment tab = hosted(new WiFiSafeReviewMainFragment());
        android.net.wifi.WifiConfiguration saved = new android.net.wifi.WifiConfiguration();
        saved.SSID = "\"Office\"";
        WifiDevice.wifi().addNetwork(saved);
        WifiDevice.scanFinds(WifiDevice.network("HomeNet", -50), WifiDevice.network("Office", -65));
        RecyclerView rows = tab.getView().findViewById(R.id.rv_wifi_list);
        // Both scanned networks are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Tapping the saved network's row puts a connecting message naming it in the tab's title.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("正在连接到Office...", ((TextView) tab.getView().findViewById(R.id.tv_wifi_name)).getText().toString());
    }

    /** The audit WiFi tab's label follows a drop and a return to the same network. */
    @Test
    public void auditWifiTabNamesTheNetworkAgainAfterItReconnects() {
        ReviewEnvoyWiFiSafeFragment tab = hosted(new ReviewEnvoyWiFiSafeFragment());
        TextView name = tab.getView().findViewById(R.id.tv_wifi_name);
        assertEquals("HomeNet", name.getText().toString());

        shadowOf((ConnectivityManager) WifiDevice.app().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        shadowOf(WifiDevice.wifi()).setConnectionInfo(ShadowWifiInfo.newInstance());
        WifiDevice.wifiState(false);
        assertEquals("请连接WiFi", name.getText().toString());
        // Restores the full connected state, then broadcasts WiFi on, after which the label names
        // HomeNet again.
        WifiDevice.connectedTo("HomeNet");
        WifiDevice.wifiState(true);
        assertEquals("HomeNet", name.getText().toString());
    }

    /** The list-form audit WiFi tab leaves EventBus with its view, so it can build the view again. */
    @Test
    public void listFormAuditWifiTabBuildsItsViewAgain() {
        WiFiSafeReviewMainFragment tab = hosted(new WiFiSafeReviewMainFragment());
        // Detaching destroys the tab's view, which must also take it off EventBus.
        tab.requireFragmentManager().beginTransaction().detach(tab).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(tab));
        // Attaching again builds a new view; this would fail if the tab were still registered.
        tab.requireFragmentManager().beginTransaction().attach(tab).commitNow();
        assertNotNull(tab.getView().findViewById(R.id.rv_wifi_list));
    }

    /** The clean tab's wave stops once its view leaves the window. */
    @Test
    public void cleanTabWaveStopsWhenItsViewIsRemoved() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        controllers.add(host);
        // Inflated with no parent, so the wave starts inside the layout's root view.
        View wave = LayoutInflater.from(host.get()).inflate(R.layout.fragment_wifi_safe_clean, null)
                .findViewById(R.id.view_wave);
        // Reads the wave's private animator by reflection; it has already started once the layout
        // is inflated.
        ValueAnimator animator = ReflectionHelpers.getField(wave, "animator");
        assertTrue(animator.isStarted());
        ((ViewGroup) wave.getParent()).removeView(wave);
        host.get().setContentView(wave);
        // Replacing the content takes the wave out of the window, which must stop its animator.
        host.get().setContentView(new View(host.get()));
        assertFalse(animator.isStarted());
    }
}
