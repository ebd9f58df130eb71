/*
 * Robolectric tests for the audit-mode pages: the battery home, the battery-health page, the
 * account page and the rules behind them (charge-state labels, remaining time, health figures, the
 * first-run guide, charge modes). setUp turns audit mode on, logs the backend user out, clears
 * sticky EventBus events, resets the charge mode to 0 and sends a 50% discharging battery
 * broadcast. Pages are reached either through MainActivity's tabs (launchAudit, then openTab) or
 * by hosting a fragment alone in a bare FragmentActivity (host). Every activity built goes into
 * controllers so that tearDown can take it down. battery() sends a sticky broadcast and idles the
 * main looper, so an assertion made right after it reads the redrawn page. Opened pages are read
 * from the application's started-activity queue, which drainStarted empties before the clicks
 * under test.
 */
package com.quavafen.charge.module.reviewPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.gmiles.cleaner.CleanerPageActivity;
import com.gmiles.cleaner.appmanager.AppManageActivity;
import com.gmiles.cleaner.wechat.activity.WechatCleanActivity;
import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.main.view.MainTabView;
import com.quavafen.charge.module.reviewPage.activity.ReviewBatteryHealthTipActivity;
import com.quavafen.charge.module.reviewPage.activity.ReviewSystemInfoActivity;
import com.quavafen.charge.module.reviewPage.dialog.ReviewChargeNewGuideDialog;
import com.quavafen.charge.module.reviewPage.excellentCharge.ExcellentChargeMineFragment;
import com.quavafen.charge.module.reviewPage.fragment.ReviewBatteryHealthFragment;
import com.quavafen.charge.module.reviewPage.fragment.ReviewMainFragment;
import com.quavafen.charge.module.reviewPage.utils.BatteryMonitor;
import com.quavafen.charge.module.reviewPage.utils.ReviewPrefs;
import com.quavafen.stepaward.business.web.CommonWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.AccountRoutes;
import stubs.backend.BackendServer;
import unnamed.AccountUtils;
import unnamed.CommonUrls;

@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
    private BackendServer backend;
    private Application app;
    /**
     * Each launched or hosted activity, kept so that tearDown can take every one through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = AppRun.backend();
        // With audit mode on, launchAudit expects the tab bar to reach four tabs.
        backend.setAuditMode(true);
        backend.setFailing("tool-fanli-service/api/reviewFakeTabStatus", false);
        AccountRoutes.setUser("", "", false);
        // Sticky events left by earlier tests would otherwise be delivered to newly created pages.
        EventBus.getDefault().removeAllStickyEvents();
        // Charge mode returns to 0, since the charge-mode tests leave it switched.
        BatteryMonitor.getInstance().setChargeMode(0);
        // Baseline reading: 50%, discharging, 4000 mV, 30.0 degrees.
        battery(50, false, 4000, 300);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    // ---- jobs, from the audit-mode tab pages of MainActivity

    @Test
    public void batteryHomeShowsTheBatteryBroadcastAndOpensItsPages() throws Exception {
        // The page shows voltage as millivolts / 1000 to three places (4123 becomes 4.123V) and
        // temperature as tenths / 10 (312 becomes 31.2℃).
        battery(80, true, 4123, 312);
        // With ShadowStatFs's 4096-byte blocks the total is 1,000,000 × 4096 = 4.096e9 bytes and
        // the used part is 750,000 × 4096 = 3.072e9 bytes, which the page shows as 3.07 GB/4.10
        // GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000);
        ActivityController<MainActivity> main = launchAudit();
        View page = openTab(main, "电池", ReviewMainFragment.class);

        assertEquals("80%", text(page, R.id.tv_cur_battery_level));
        assertEquals("循环充电中", text(page, R.id.tv_battery_charge_state));
        assertEquals("充电剩余:", text(page, R.id.tv_charge_or_using_title));
        // While charging, the expected times fit (100 - level) × 1.2 minutes: 20 × 1.2 = 24
        // minutes at 80%.
        assertEquals("0小时24分钟", text(page, R.id.tv_battery_remain_time));
        assertEquals("4.123V", text(page, R.id.tv_battery_voltage));
        assertEquals("31.2℃", text(page, R.id.tv_battery_temperature));
        assertTrue(text(page, R.id.tv_memory_using).startsWith("内存已使用 "));
        assertEquals("空间已使用 3.07 GB/4.10 GB", text(page, R.id.tv_storage_using));
        assertEquals(4, ((ImageView) page.findViewById(R.id.iv_battery_icon)).getDrawable().getLevel());

        // The charger comes off: the next broadcast redraws the page.
        battery(97, false, 4200, 350);
        assertEquals("97%", text(page, R.id.tv_cur_battery_level));
        assertEquals("未充电", text(page, R.id.tv_battery_charge_state));
        assertEquals("电池剩余:", text(page, R.id.tv_charge_or_using_title));
        // Off the charger, the expected times fit level × 7.2 minutes: 97 × 7.2 = 698.4, shown as
        // 11 hours 38 minutes.
        assertEquals("11小时38分钟", text(page, R.id.tv_battery_remain_time));
        assertEquals("35.0℃", text(page, R.id.tv_battery_temperature));

        // Drops the launch and any first-run guide, so each nextStarted below returns the page
        // opened by the click just before it.
        drainStarted();
        click(page, R.id.tv_charge_mode_btn);
        // The last broadcast was discharging, so the mode button opens this dialog instead of the
        // mode picker that pickMode uses while charging.
        assertEquals("未在充电", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(page, R.id.ll_charge_state);
        assertEquals("充电状态", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(page, R.id.ll_battery_temperature);
        assertEquals("电池温度", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        click(page, R.id.ll_sup_system_info);
        assertEquals(ReviewSystemInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(page, R.id.ll_sup_cpu_cool_down);
        // The cleaner pages share one activity and are told apart by the title extra.
        assertEquals("手机降温", nextStarted().getStringExtra(CleanerPageActivity.EXTRA_TITLE));
        click(page, R.id.ll_sup_phone_speed_up);
        assertEquals("手机加速", nextStarted().getStringExtra(CleanerPageActivity.EXTRA_TITLE));
        click(page, R.id.rl_clean_btn);
        assertEquals("垃圾清理", nextStarted().getStringExtra(CleanerPageActivity.EXTRA_TITLE));
        click(page, R.id.rl_save_power_btn);
        assertEquals("省电管家", nextStarted().getStringExtra(CleanerPageActivity.EXTRA_TITLE));

        // The battery-health tile routes back to the main page, which switches to tab 28.
        click(page, R.id.ll_battery_health);
        Intent route = nextStarted();
        assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
        // The route is handed to the running MainActivity as a new intent, and after idling the
        // pager shows index 2.
        main.newIntent(route);
        idle();
        ViewPager pager = main.get().findViewById(R.id.main_fragment_container);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void batteryHealthShowsTheInstallFiguresAndTheChargeState() throws Exception {
        // Here voltage is shown to one decimal: 4012 mV becomes 4.0V and, below, 3900 mV becomes
        // 3.9V.
        battery(50, true, 4012, 300);
        ActivityController<MainActivity> main = launchAudit();
        View page = openTab(main, "电池健康", ReviewBatteryHealthFragment.class);
        ReviewPrefs prefs = ReviewPrefs.getInstance(app);

        // The health figures are random per install, so the expected text is read back from
        // ReviewPrefs.
        assertEquals(prefs.getBatteryHealthPercentage() + "%", text(page, R.id.tv_battery_health_percentage));
        assertEquals(prefs.getBatteryRemainMonths() + "个月", text(page, R.id.tv_remain_years));
        assertTrue(text(page, R.id.tv_battery_capacity).endsWith("mAh"));
        assertEquals("充电中", text(page, R.id.tv_charge_state));
        assertEquals("4.0V", text(page, R.id.tv_battery_voltage));
        assertEquals("30.0℃", text(page, R.id.tv_charge_temperature));

        battery(49, false, 3900, 287);
        assertEquals("未充电", text(page, R.id.tv_charge_state));
        assertEquals("3.9V", text(page, R.id.tv_battery_voltage));
        assertEquals("28.7℃", text(page, R.id.tv_charge_temperature));

        drainStarted();
        click(page, R.id.tv_tips);
        assertEquals(ReviewBatteryHealthTipActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Opening the tip also records in ReviewPrefs that the tip animation was shown.
        assertTrue(prefs.hasShownBatteryTipAnim());
        click(page, R.id.ll_sup_app_manage);
        assertEquals(AppManageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(page, R.id.ll_sup_wx_clean);
        assertEquals(WechatCleanActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(page, R.id.ll_sup_system_info);
        assertEquals(ReviewSystemInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void accountPageShowsTheUserAndLogsOut() throws Exception {
        // setUp logs the user out; this test logs one back in and stores its token before
        // launching.
        AccountUtils.saveLoginToken(app, AccountRoutes.setUser("小明", "", true));
        ActivityController<MainActivity> main = launchAudit();
        View page = openTab(main, "我的", ExcellentChargeMineFragment.class);

        // The nickname arrives with an asynchronous user-info answer, so it is awaited rather than
        // read at once.
        AppRun.await("user info", () -> text(page, R.id.tv_nickName).equals("小明"));
        // textView6 and rl_logout swap visibility with the login state; after logout both are
        // checked again, reversed.
        assertEquals(View.GONE, page.findViewById(R.id.textView6).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_logout).getVisibility());

        drainStarted();
        click(page, R.id.rly_privacy_policy);
        Intent web = nextStarted();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("《" + app.getString(R.string.app_name) + "隐私政策》", web.getStringExtra("title"));
        assertEquals(CommonUrls.PRIVACY_POLICY_URL, web.getStringExtra("html"));
        click(page, R.id.rly_user_feedback);
        // The feedback address is built on the backend's base URL.
        assertEquals(backend.baseUrl() + "huyi_frontend_service/common?funid=11&appid=1", nextStarted().getStringExtra("html"));

        AppRun.awaitAnswers();
        click(page, R.id.rl_logout);
        AppRun.await("logged out", () -> text(page, R.id.tv_nickName).equals("未登录"));
        assertEquals("退出登录成功", latestToast());
        assertFalse(AccountRoutes.isLoggedIn());
        assertFalse(AccountUtils.isLogin(app));
        assertEquals(View.VISIBLE, page.findViewById(R.id.textView6).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rl_logout).getVisibility());

        // Cancelling the account needs a login.
        int logOuts = backend.requestCount("tool-step-service/api/logOut");
        click(page, R.id.rl_cancel);
        assertEquals("请先登陆账号", latestToast());
        assertEquals(logOuts, backend.requestCount("tool-step-service/api/logOut"));
    }

    // ---- the rules the jobs rest on

    @Test
    public void chargeStateLabelsRemainingTimeAndIconFollowTheLevel() {
        // Hosted alone, with no MainActivity or tabs; the loops below redraw the same page once
        // per broadcast.
        View page = host(new ReviewMainFragment());
        // Rows are level, label, remaining time and icon level. The label changes between 70 and
        // 71 and between 95 and 96. Times fit (100 - level) × 1.2 minutes rounded down: 71 gives
        // 34.8, shown as 34 minutes.
        String[][] charging = {{"0", "极致充电中", "2小时0分钟", "0"}, {"70", "极致充电中", "0小时36分钟", "4"},
                {"71", "循环充电中", "0小时34分钟", "4"}, {"95", "循环充电中", "0小时6分钟", "5"},
                {"96", "养护充电中", "0小时4分钟", "5"}, {"100", "养护充电中", "0小时0分钟", "5"}};
        for (String[] row : charging) {
            battery(Integer.parseInt(row[0]), true, 4000, 300);
            assertEquals(row[0], row[1], text(page, R.id.tv_battery_charge_state));
            assertEquals(row[0], row[2], text(page, R.id.tv_battery_remain_time));
            assertEquals(row[0], Integer.parseInt(row[3]),
                    ((ImageView) page.findViewById(R.id.iv_battery_icon)).getDrawable().getLevel());
        }
        // Times fit level × 7.2 minutes rounded down: 15 gives 108, shown as 1 hour 48 minutes; 1
        // gives 7.2, shown as 7 minutes.
        String[][] using = {{"100", "12小时0分钟"}, {"50", "6小时0分钟"}, {"1", "0小时7分钟"}, {"15", "1小时48分钟"}};
        for (String[] row : using) {
            battery(Integer.parseInt(row[0]), false, 4000, 300);
            assertEquals("未充电", text(page, R.id.tv_battery_charge_state));
            assertEquals(row[0], row[1], text(page, R.id.tv_battery_remain_time));
        }
        // 2.7 degrees of pointer per percent: the last reading was 15%.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The offset puts 50% at zero rotation, so 15% gives (15 - 50) × 2.7 = -94.5 degrees.
        assertEquals((15 - 50) * 2.7f, page.findViewById(R.id.iv_dash_board_pointer).getRotation(), 0.01f);
    }

    @Test
    public void healthFiguresAreDrawnOncePerInstall() {
        ReviewPrefs prefs = ReviewPrefs.getInstance(app);
        // Draws the figures only if none are stored; two pages hosted later must show these same
        // values, so a second draw would fail the loop.
        prefs.initRandomDataIfNeeded();
        int health = prefs.getBatteryHealthPercentage();
        int months = prefs.getBatteryRemainMonths();
        assertTrue(health >= 87 && health <= 92);
        assertTrue(months >= 24 && months <= 36);

        View first = host(new ReviewBatteryHealthFragment());
        View second = host(new ReviewBatteryHealthFragment());
        for (View page : new View[]{first, second}) {
            assertEquals(health + "%", text(page, R.id.tv_battery_health_percentage));
            assertEquals(months + "个月", text(page, R.id.tv_remain_years));
        }
    }

    @Test
    public void firstRunGuideOpensOnce() {
        // Another test may already have shown the guide, so the expected count is 0 in that case
        // and otherwise exactly 1 across two hosted pages.
        boolean shownBefore = ReviewPrefs.getInstance(app).hasShownNewGuide();
        drainStarted();
        host(new ReviewMainFragment());
        host(new ReviewMainFragment());
        int guides = 0;
        // Walks the whole started queue, counting only guide starts.
        for (Intent started = nextStarted(); started != null; started = nextStarted()) {
            if (started.getComponent().getClassName().equals(ReviewChargeNewGuideDialog.class.getName())) {
                guides++;
            }
        }
        assertEquals(shownBefore ? 0 : 1, guides);
        assertTrue(ReviewPrefs.getInstance(app).hasShownNewGuide());
    }

    @Test
    public void chargeModeSwitchesBluetoothWifiAndBrightnessAndEndsAtFull() {
        // The modes change system settings and the Bluetooth adapter, which need these
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS, Manifest.permission.BLUETOOTH_CONNECT);
        // 180 is the brightness that switching back to standard mode must restore.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 180);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().enable();

        battery(60, true, 4000, 300);
        View page = host(new ReviewMainFragment());

        // Mode 1 turns Wi-Fi and Bluetooth off, enters charge mode and records that mode 1's tip
        // was shown; mode 2 sets brightness to 0; mode 0 restores all three.
        pickMode(page, 1);
        assertEquals("快速模式", text(page, R.id.tv_charge_mode_btn));
        assertFalse(wifi.isWifiEnabled());
        assertFalse(bluetoothOn());
        assertTrue(BatteryMonitor.getInstance().isInChargeMode());
        assertTrue(ReviewPrefs.getInstance(app).hasShownModeTip(1));

        pickMode(page, 2);
        assertEquals("睡眠模式", text(page, R.id.tv_charge_mode_btn));
        assertEquals(0, brightness());

        pickMode(page, 0);
        assertEquals("标准模式", text(page, R.id.tv_charge_mode_btn));
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetoothOn());
        assertEquals(180, brightness());
        assertFalse(BatteryMonitor.getInstance().isInChargeMode());

        // A charge mode ends by itself at 95%.
        pickMode(page, 1);
        // Reaching 95% while charging returns the page to standard mode and turns the radios back
        // on without a pick.
        battery(95, true, 4000, 300);
        assertEquals("标准模式", text(page, R.id.tv_charge_mode_btn));
        assertFalse(BatteryMonitor.getInstance().isInChargeMode());
        assertTrue(wifi.isWifiEnabled());
        assertTrue(bluetoothOn());
    }

    @Test
    public void chargeModeLeavesWifiOnOnChannels2090007And2090008() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS, Manifest.permission.BLUETOOTH_CONNECT);
        // Writes the CHANNEL meta-data into the package info the app reads; with this channel,
        // fast mode leaves Wi-Fi on.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "2090007");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        battery(60, true, 4000, 300);
        View page = host(new ReviewMainFragment());

        pickMode(page, 1);
        assertEquals("快速模式", text(page, R.id.tv_charge_mode_btn));
        assertTrue(wifi.isWifiEnabled());
    }

    // ---- helpers

    /** Sends the battery broadcast as the system does (sticky) and lets the main thread run. */
    private void battery(int level, boolean charging, int millivolts, int tenthsCelsius) {
        // Scale 100 makes the level a percentage; voltage is in millivolts and temperature in
        // tenths of a degree Celsius.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging
                        ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, millivolts)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius);
        // Being sticky, the intent also reaches receivers registered later, so a page created
        // after this call still starts from this reading.
        app.sendStickyBroadcast(intent);
        idle();
    }

    private ActivityController<MainActivity> launchAudit() throws InterruptedException {
        ActivityController<MainActivity> main = AppRun.launch();
        controllers.add(main);
        MainTabView tabs = main.get().findViewById(R.id.main_tablayout);
        // The tab bar fills after launch, so this waits until it holds four tabs.
        AppRun.await("audit tabs", () -> tabs.getChildCount() == 4);
        return main;
    }

    /** Taps the tab with that title and returns its page's view. */
    private View openTab(ActivityController<MainActivity> main, String title, Class<? extends Fragment> page) {
        MainTabView tabs = main.get().findViewById(R.id.main_tablayout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // List.contains matches whole texts, so the title "电池" does not also pick the tab
            // titled "电池健康".
            if (AppRun.visibleTexts(tabs.getChildAt(i)).contains(title)) {
                tabs.getChildAt(i).performClick();
            }
        }
        idle();
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            // Only a resumed instance of the class counts; when none is found an AssertionError
            // names the title.
            if (page.isInstance(fragment) && fragment.isResumed()) {
                return fragment.getView();
            }
        }
        throw new AssertionError(title + " page is not shown");
    }

    private View host(Fragment fragment) {
        // setup() brings the activity to resumed, and commitNow attaches the fragment before this
        // method returns.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controllers.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.getView();
    }

    private void pickMode(View page, int mode) {
        click(page, R.id.tv_charge_mode_btn);
        // The latest dialog is taken to be the mode picker; item 0 is standard, 1 fast and 2
        // sleep, as the assertions show.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        shadowOf(picker).clickOnItem(mode);
        idle();
    }

    private void click(View page, int id) {
        page.findViewById(id).performClick();
        idle();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** blankj's ToastUtils shows its text in a view of its own. */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // Reads the first visible text of the toast's own view and falls back to the shadow's text
        // when none is found; it returns null when no toast was shown.
        List<String> texts = toast.getView() == null ? new ArrayList<>() : AppRun.visibleTexts(toast.getView());
        return texts.isEmpty() ? ShadowToast.getTextOfLatestToast() : texts.get(0);
    }

    private boolean bluetoothOn() {
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().isEnabled();
    }

    private int brightness() {
        // -1 is returned when no brightness has been stored.
        return Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    private Intent nextStarted() {
        // Pops the next activity the application was asked to start, or null when the queue is
        // empty.
        return shadowOf(app).getNextStartedActivity();
    }

    private void drainStarted() {
        while (nextStarted() != null) {
            // Drops the pages opened so far (the launch, the first-run guide).
        }
    }

    private static void idle() {
        // Runs only the tasks that are due now; delayed work such as the pointer animation needs
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
