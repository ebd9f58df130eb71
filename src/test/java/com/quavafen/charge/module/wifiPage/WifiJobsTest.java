/*
 * Tests the WiFi home tab of MainActivity against the stub backend and the shadowed device state
 * from WifiDevice. setUp gives each test a connected "HomeNet", and homeTab waits until the tab
 * shows that name before any test acts. Pages a click opens are read from the started-activity
 * queue; open starts them as real activities, and every controller launched is kept in controllers
 * so tearDown can pause, stop and destroy it. Most steps await a condition or idle the looper,
 * because the pages update through posted work and network replies rather than at once.
 */
package com.quavafen.charge.module.wifiPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gmiles.cleaner.wechat.activity.WechatCleanActivity;
import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.dialog.sign.SignInDialogActivity;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SafetyDetectActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SpeedTestActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.WiFiLineSwitchActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiRedpacketDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiRedpacketResultDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.fragment.WiFiMainFragment;
import com.quavafen.stepaward.business.event.FuliFragmentEvent;
import com.quavafen.stepaward.business.net.bean.account.JbbWithdrawAbInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.web.CommonWebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import stubs.backend.BackendServer;
import stubs.backend.WifiRoutes;

/**
 * The WiFi home tab and what it opens: its panels and entries, the red packets, the withdraw guide
 * bar, and the network list with its connect flow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WifiJobsTest {
    /**
     * The stub backend from AppRun; tests read its base URL and request counts.
     */
    private BackendServer backend;
    /**
     * Each activity a test starts, so tearDown can pause, stop and destroy it; a test that ends an
     * activity itself removes it from here first.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, so its request counts start from this test alone.
        backend = AppRun.normalBackend();
        WifiRoutes.reset();
        // homeTab waits for this name, so this must run before any tab is launched.
        WifiDevice.connectedTo("HomeNet");
    }

    @After
    public void tearDown() {
        // Runs pending posted work before the pages are torn down.
        WifiDevice.idle(0);
        for (ActivityController<?> controller : controllers) {
            // Controllers are ended in list order, which is why networkListConnectsWithAPassword
            // puts the list page first.
            controller.pause().stop().destroy();
        }
    }

    private MainActivity homeTab() throws Exception {
        ActivityController<MainActivity> controller = AppRun.launch();
        controllers.add(controller);
        MainActivity main = controller.get();
        // The name appears only once the tab has read the connection set in setUp, so later steps
        // start from a filled-in tab.
        AppRun.await("the WiFi tab's name", () -> "HomeNet".equals(text(main, R.id.tv_wifi_name)));
        return main;
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // Fails with a clear message when the click opened nothing, rather than a null pointer
        // later.
        assertNotNull("no page opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the page through create, start and resume, so its views exist on return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The view's text, or "" while the page has no such view yet. */
    static String text(android.app.Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // The empty string lets await conditions poll safely before the layout is inflated.
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void homeTabShowsTheNetworkAndOpensEachEntry() throws Exception {
        MainActivity main = homeTab();
        // With WiFi connected, the feature panel shows and the no-WiFi panel is gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_wifi_main_feature).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_wifi_layout).getVisibility());

        // Each click goes through clickAndGetStarted, so each intent checked comes from that click
        // alone.
        Intent list = WifiDevice.clickAndGetStarted(main.findViewById(R.id.tv_switch_wifi_btn));
        assertEquals(WiFiLineSwitchActivity.class.getName(), list.getComponent().getClassName());
        Intent speed = WifiDevice.clickAndGetStarted(main.findViewById(R.id.cl_speed_test_btn));
        assertEquals(SpeedTestActivity.class.getName(), speed.getComponent().getClassName());
        Intent safety = WifiDevice.clickAndGetStarted(main.findViewById(R.id.rl_safety_detect));
        assertEquals(SafetyDetectActivity.class.getName(), safety.getComponent().getClassName());
        // The safety page is told the current network's name through the "wifiName" extra.
        assertEquals("HomeNet", safety.getStringExtra("wifiName"));
        Intent wechat = WifiDevice.clickAndGetStarted(main.findViewById(R.id.rl_wechat_clean));
        assertEquals(WechatCleanActivity.class.getName(), wechat.getComponent().getClassName());
        Intent signIn = WifiDevice.clickAndGetStarted(main.findViewById(R.id.view_sign_in_entrance));
        assertEquals(SignInDialogActivity.class.getName(), signIn.getComponent().getClassName());
        Intent web = WifiDevice.clickAndGetStarted(main.findViewById(R.id.iv_draw_phone));
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web page's "html" extra begins with the stub backend's base URL followed by this
        // path, so the page loads from the stub.
        assertTrue(web.getStringExtra("html").startsWith(backend.baseUrl() + "huyi_frontend_service/common?funid=106"));
    }

    @Test
    public void closedHomeTabLeavesTheEventBus() throws Exception {
        MainActivity main = homeTab();
        // The tab is looked up among the activity's fragments by type; get() fails the test if
        // none is there.
        WiFiMainFragment tab = (WiFiMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof WiFiMainFragment).findFirst().get();
        assertTrue(EventBus.getDefault().isRegistered(tab));
        // Removing the controller before ending it keeps tearDown from destroying it a second
        // time.
        controllers.remove(0).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(tab));
    }

    @Test
    public void homeTabPanelsFollowWifiAndLocation() throws Exception {
        MainActivity main = homeTab();
        // Broadcasts WiFi off, which swaps the feature panel for the no-WiFi panel.
        WifiDevice.wifiState(false);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_wifi_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_wifi_main_feature).getVisibility());
        // The open button is expected to switch WiFi on through WifiManager; the broadcast that
        // follows is sent by hand, as the test drives the broadcasts itself.
        main.findViewById(R.id.tv_wifi_open_btn).performClick();
        assertTrue(WifiDevice.wifi().isWifiEnabled());
        WifiDevice.wifiState(true);
        assertEquals(View.GONE, main.findViewById(R.id.ll_no_wifi_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_wifi_main_feature).getVisibility());

        android.location.LocationManager location = (android.location.LocationManager) main
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        // Turning off the network provider and sending PROVIDERS_CHANGED makes the tab re-check
        // location; idle(0) delivers the broadcast.
        shadowOf(location).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, false);
        main.sendBroadcast(new Intent(android.location.LocationManager.PROVIDERS_CHANGED_ACTION));
        WifiDevice.idle(0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_location_layout).getVisibility());
        Intent settings = WifiDevice.clickAndGetStarted(main.findViewById(R.id.tv_location_open_btn));
        // The location button opens the system location settings screen, so the check is on the
        // action, not a component.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }

    @Test
    public void readyRedPacketIsClaimedAndTheTabFetchesAgain() throws Exception {
        MainActivity main = homeTab();
        TextView first = main.findViewById(R.id.view_redpacket1).findViewById(R.id.tv_bottom);
        // Waits until the backend's packets have filled the first slot before clicking it.
        AppRun.await("packets", () -> "领红包".equals(first.getText().toString()));

        Intent claim = WifiDevice.clickAndGetStarted(main.findViewById(R.id.view_redpacket1));
        WiFiRedpacketDialog packet = open(WiFiRedpacketDialog.class, claim);
        // The first slot's claim page gets coinId 1.
        assertEquals(1, claim.getIntExtra("coinId", 0));
        // Counted before the claim, so the last assertion can prove the tab fetched again
        // afterwards.
        int fetches = backend.requestCount("tool-step-service/api/wifi/floatCoin");
        // Clears the queue so the next started page read below is the result page the claim opens.
        WifiDevice.dropStarted();
        packet.findViewById(R.id.view_finger).performClick();
        AppRun.await("the claim", packet::isFinishing);
        Intent result = shadowOf(WifiDevice.app()).getNextStartedActivity();
        // The claim's reply sets receiveCoin to 100, which the result page shows below.
        assertEquals(100, result.getIntExtra("receiveCoin", 0));

        WiFiRedpacketResultDialog shown = open(WiFiRedpacketResultDialog.class, result);
        assertEquals("100", text(shown, R.id.tv_coin));
        assertEquals("≈0.01元", text(shown, R.id.tv_rmb));
        assertEquals("当前金币100，约0.01元", text(shown, R.id.tv_withdraw_tip));
        // The tab shows new packets after the claim; the slot's text then starts with a countdown
        // figure.
        AppRun.await("the tab's new packets", () -> first.getText().toString().startsWith("00:4"));
        assertTrue(backend.requestCount("tool-step-service/api/wifi/floatCoin") > fetches);
    }

    @Test
    public void withdrawGuideCountsDownThenLinksToTheWithdrawTab() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set so the countdown and guide texts come out as asserted; the
        // finally block restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            MainActivity main = homeTab();
            JbbWithdrawAbInfo guide = new JbbWithdrawAbInfo();
            // A one-second countdown: the guide first shows 00:00:01, then once it runs out, the
            // withdraw text with 0.3 shown as 0.30.
            guide.setCountDownSecs(1);
            guide.setCanWithdraw(true);
            guide.setMoney(0.3f);
            WithdrawConfig config = new WithdrawConfig();
            config.setJbbWithdrawAb(guide);
            // The guide bar takes its config from this EventBus event, as the backend would send
            // it.
            EventBus.getDefault().post(new FuliFragmentEvent(1, config));
            AppRun.await("countdown", () -> "今天距离提现时间 00:00:01".equals(text(main, R.id.tv_guide_content)));
            AppRun.await("the guide", () -> "今日可提现0.30元".equals(text(main, R.id.tv_guide_content)));
            Intent withdraw = WifiDevice.clickAndGetStarted(main.findViewById(R.id.tv_guide_tip));
            assertEquals(MainActivity.class.getName(), withdraw.getComponent().getClassName());
            // The guide bar reopens MainActivity on tab 3.
            assertEquals(3, withdraw.getIntExtra("tabId", -1));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void networkListConnectsWithAPassword() throws Exception {
        // Launched by hand rather than through homeTab, because the test drives the main page's
        // lifecycle itself below.
        ActivityController<MainActivity> mainController = AppRun.launch();
        controllers.add(mainController);
        MainActivity main = mainController.get();
        AppRun.await("the WiFi tab", () -> "HomeNet".equals(text(main, R.id.tv_wifi_name)));
        Intent intent = WifiDevice.clickAndGetStarted(main.findViewById(R.id.tv_switch_wifi_btn));
        // As Android runs it: the tab pauses, the list starts, then the tab stops.
        mainController.pause();
        ActivityController<WiFiLineSwitchActivity> controller = Robolectric.buildActivity(WiFiLineSwitchActivity.class, intent).setup();
        // Put first in controllers, so tearDown ends the list page; the main page is removed from
        // the list and destroyed here by hand.
        controllers.add(0, controller);
        mainController.stop();
        controllers.remove(mainController);
        mainController.destroy();
        WiFiLineSwitchActivity list = controller.get();
        // A sticky WiFi-on broadcast, which the newly created list page receives.
        WifiDevice.wifiState(true);

        WifiDevice.scanFinds(WifiDevice.network("HomeNet", -50), WifiDevice.network("Cafe", -60));
        RecyclerView rows = list.findViewById(R.id.rv_wifi_line_list);
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(2, rows.getAdapter().getItemCount());
        // Measuring and laying out makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition finds the second one.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // Position 1 is the second scanned network, Cafe, asserted on the next line.
        View cafe = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cafe", ((TextView) cafe.findViewById(R.id.tv_wifi_ssid)).getText().toString());

        cafe.performClick();
        // The password dialog is the latest one shown after the row click.
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.edt_password)).setText("secret-pass");
        password.findViewById(R.id.tv_link_btn).performClick();
        WifiDevice.idle(0);
        Dialog linking = ShadowDialog.getLatestDialog();
        assertEquals("Cafe", ((TextView) linking.findViewById(R.id.tv_target_ssid)).getText().toString());
        // WifiConfiguration holds an SSID in double quotes, so "Cafe" is saved as "\"Cafe\"".
        assertEquals("\"Cafe\"", WifiDevice.wifi().getConfiguredNetworks().get(0).SSID);

        // The join's two broadcasts, CONNECTING then CONNECTED, close the list page.
        WifiDevice.linkState(NetworkInfo.State.CONNECTING, NetworkInfo.State.CONNECTED);
        assertTrue(list.isFinishing());
    }
}
