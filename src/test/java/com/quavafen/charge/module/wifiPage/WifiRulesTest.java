/*
 * Robolectric tests of the WiFi module's rules. Each test drives a real dialog, activity, speed
 * test, receiver, list adapter or packet view against a stubbed backend and a simulated device,
 * then checks what the user would see or what the backend replied. setUp resets the WiFi routes,
 * connects the simulated device to "HomeNet" and builds a plain Activity as the host page. Every
 * activity controller a test builds is added to controllers so tearDown can take it down. Work off
 * the main thread is waited for with AppRun.await on a condition, and timed behaviour is advanced
 * with WifiDevice.idle.
 */
package com.quavafen.charge.module.wifiPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.net.NetworkInfo;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.customview.WiFiFloatRedpacketView;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.WiFiLineSwitchActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectItemFactory;
import com.quavafen.charge.module.wifiPage.wifisafe.detect.DetectListAdapter;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiLinkDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketBean;
import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketResultBean;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.obraren.wifilibrary.module.speed.SpeedTest;
import com.obraren.wifilibrary.receiver.WiFiLinkReceiver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.WifiRoutes;
import unnamed.ApiRequests;
import unnamed.NumberFormatUtils;
import unnamed.SpeedFormatUtils;
import unnamed.WifiLinkEvent;

/**
 * The rules the WiFi jobs rest on: the password length, the failed-connection tip, the speed
 * figures, and the red packets' countdown and claim.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class WifiRulesTest {
    /**
     * Each activity a test builds is listed here so tearDown can pause, stop and destroy it; one
     * built without being added would stay alive into the next test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private Activity page;

    @Before
    public void setUp() throws Exception {
        AppRun.backend();
        // Routes are reset for each test, so a claim made in one test does not change what the
        // packet endpoints reply in another.
        WifiRoutes.reset();
        WifiDevice.connectedTo("HomeNet");
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        controllers.add(controller);
        page = controller.get();
    }

    @After
    public void tearDown() {
        // Lets already-due main-looper work run before the pages are destroyed.
        WifiDevice.idle(0);
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void passwordNeedsEightCharactersAndTheEyeShowsIt() {
        WiFiLinkDialog.launch(page, "Cafe");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.edt_password);
        TextView link = dialog.findViewById(R.id.tv_link_btn);
        // Seven characters is one under the minimum: the button is not selected, and a click is
        // refused with a toast while the dialog stays open and no network is configured.
        password.setText("1234567");
        assertFalse(link.isSelected());
        link.performClick();
        assertEquals("密码不能小于8位!请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertTrue(WifiDevice.wifi().getConfiguredNetworks().isEmpty());
        // Eight is the first accepted length, so the boundary lies between 7 and 8.
        password.setText("12345678");
        assertTrue(link.isSelected());

        // The eye toggles: the first click shows the text plainly, and the second masks it again.
        dialog.findViewById(R.id.iv_password_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        dialog.findViewById(R.id.iv_password_eye).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void failTipShowsOnceThreeConnectionsHaveFailed() {
        ActivityController<WiFiLineSwitchActivity> controller = Robolectric.buildActivity(WiFiLineSwitchActivity.class).setup();
        controllers.add(controller);
        // Clears dialogs seen while the page was set up, so getLatestDialog afterwards only sees
        // one raised by the failure events.
        ShadowDialog.reset();
        for (int failure = 1; failure <= 3; failure++) {
            EventBus.getDefault().post(new WifiLinkEvent(false));
        }
        assertNull(ShadowDialog.getLatestDialog());
        EventBus.getDefault().post(new WifiLinkEvent(false));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertNotNull(tip.findViewById(R.id.tv_confirm_btn));
        // A successful connection after the tip finishes the switch page.
        EventBus.getDefault().post(new WifiLinkEvent(true));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void speedFiguresComeFromTheDownloadAndThePing() throws Exception {
        // Units step by 1024: 512 stays in B/s, 1536 is 1.5 × 1024 and gives 1.50KB/s, and 4 << 20
        // is 4 × 1048576 and gives 4.00MB/s, with two decimals once a unit is reached.
        assertEquals("512B/s", SpeedFormatUtils.formatSpeed(512)[0]);
        assertEquals("1.50KB/s", SpeedFormatUtils.formatSpeed(1536)[0]);
        assertEquals("4.00MB/s", SpeedFormatUtils.formatSpeed(4L << 20)[0]);
        // Rounds to the given places: 23.456 to one place gives 23.5, and 0.106 to none gives "0"
        // with no decimal point.
        assertEquals("23.5", NumberFormatUtils.format(23.456, 1));
        assertEquals("0", NumberFormatUtils.format(0.106, 0));

        // One-cell arrays let the lambdas and Finish write results back; -1 means not finished,
        // because the awaits treat any figure from zero up as an end.
        long[] figures = {-1, -1};
        String[] delay = {null};
        boolean[] pinged = {false};
        SpeedTest test = new SpeedTest.SpeedTestBuilder()
                .setResultListener(result -> {
                    delay[0] = result;
                    pinged[0] = true;
                })
                .setSpeedListener(new Finish(figures))
                .build();
        test.start();
        // Waits for both callbacks, because the download and the ping report separately.
        AppRun.await("the download and the ping", () -> figures[0] >= 0 && pinged[0]);
        // Bytes per second: the average of the per-second samples, or the whole file when it came
        // in within the first second.
        assertTrue(figures[0] > 0 && figures[0] <= 4L << 20);
        // The second figure is a quarter of the speed under integer division, for example 1000
        // gives 250.
        assertEquals(figures[0] / 4, figures[1]);
        assertNotNull("ping 127.0.0.1 gave no reply", delay[0]);
        // The delay arrives as text and must parse as a number that is not negative.
        assertTrue(Double.parseDouble(delay[0]) >= 0);
    }

    /** Keeps the figures a speed test ends with. */
    private static final class Finish implements SpeedTest.SpeedCallback {
        /**
         * Shared with the test: [0] gets the final speed and [1] its quarter; onStart and
         * onProgress are ignored, so only the end values are kept.
         */
        private final long[] figures;

        Finish(long[] figures) {
            this.figures = figures;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long speed, long quarter) {
        }

        @Override
        public void onFinish(long speed, long quarter) {
            figures[0] = speed;
            figures[1] = quarter;
        }
    }

    /** What the speed page gets when its download stalls or fails: an end, with no figure. */
    private static long finishedSpeed(String url, long timeoutMillis) throws Exception {
        long[] figures = {-1, -1};
        new SpeedTest.SpeedTestBuilder().setDownloadUrl(url).setTimeoutMillis(timeoutMillis)
                .setSpeedListener(new Finish(figures)).build().start();
        // Returns as soon as any figure from zero up arrives; a test that never ends fails in the
        // await instead of returning -1.
        AppRun.await("the speed test to end", () -> figures[0] >= 0);
        return figures[0];
    }

    @Test
    public void speedTestEndsWhenItsDownloadStallsOrFails() throws Exception {
        String url;
        // Backlog 1 on loopback with no accept call: the connection can be made but nothing is
        // ever served, so the download stalls until the 500 ms timeout and ends with speed 0.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Port 0 asked the system for a free port, so the URL is built from the port actually
            // bound.
            url = "http://127.0.0.1:" + silent.getLocalPort() + "/file";
            assertEquals(0, finishedSpeed(url, 500));
        }
        // nothing listens there now: the connection is refused long before the timeout
        assertEquals(0, finishedSpeed(url, 600_000));
    }

    @Test
    public void aJoinRegisteredTwiceHearsEachStateOnce() {
        int[] connected = {0};
        WiFiLinkReceiver.WifiLinkListener listener = new WiFiLinkReceiver.WifiLinkListener() {
            @Override
            public void onConnected() {
                connected[0]++;
            }

            @Override
            public void onDisconnected() {
            }
        };
        WiFiLinkReceiver.register(WifiDevice.app(), listener);
        // The same listener registered a second time must not lead to a second delivery: one
        // CONNECTING→CONNECTED change counts as one connection.
        WiFiLinkReceiver.register(WifiDevice.app(), listener);
        try {
            WifiDevice.linkState(NetworkInfo.State.CONNECTING, NetworkInfo.State.CONNECTED);
            assertEquals(1, connected[0]);
        } finally {
            // Unregistered in finally, so the receiver does not outlive a failed assertion and
            // reach later tests.
            WiFiLinkReceiver.unregister(WifiDevice.app());
        }
    }

    /** The check list runs each row once, rows off screen included, and reports once. */
    @Test
    public void detectListRunsEachRowOnceThoughRowsAreOffScreen() {
        int[] allDone = {0};
        // The third argument is the all-done callback; it is counted so the test can demand
        // exactly one report.
        DetectListAdapter adapter = new DetectListAdapter(page, false, () -> allDone[0]++);
        RecyclerView list = new RecyclerView(page);
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        adapter.setItems(DetectItemFactory.createOptimizeItems());
        // Only row 0 gets a view; the other rows are never bound.
        layOut(list);
        WifiDevice.idle(2_000);
        // row 0 bound again, as when it scrolls out and back
        adapter.notifyItemChanged(0);
        layOut(list);
        // By the end of these twelve more seconds the list has reported exactly once, although row
        // 0 was bound twice and the other rows never were.
        WifiDevice.idle(12_000);
        assertEquals(1, allDone[0]);
    }

    /** A list only a few pixels high: its first row alone is bound. */
    private static void layOut(RecyclerView list) {
        // Exact specs fix the size whatever the content; 10 px of height leaves room for the first
        // row only.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 10);
    }

    @Test
    public void packetCountsDownToClaimable() {
        // the packet's float, an endless animation, must not move the clock on at each frame
        ShadowChoreographer.setPaused(true);
        WiFiFloatRedpacketView packet = new WiFiFloatRedpacketView(page, null);
        TextView label = packet.findViewById(R.id.tv_bottom);
        WiFiFloatRedpacketBean.FloatRedpacketInfo info = new WiFiFloatRedpacketBean.FloatRedpacketInfo();
        info.setCoinId(2);
        // A 7000 ms wait shows as minutes and seconds, "00:07", and one second later as "00:06".
        info.setNextSignTimeMillis(7_000);
        packet.setData(info);
        WifiDevice.idle(0);
        assertEquals("00:07", label.getText().toString());
        assertFalse(packet.isReceivable());
        WifiDevice.idle(1_000);
        assertEquals("00:06", label.getText().toString());
        // 7.5 s in total have passed, beyond the 7 s wait, so the label turns to the claim text
        // and the packet becomes receivable.
        WifiDevice.idle(6_500);
        assertEquals("领红包", label.getText().toString());
        assertTrue(packet.isReceivable());
        // setData also stores the info as the view's tag.
        assertEquals(info, packet.getTag());
    }

    @Test
    public void claimPaysAReadyPacketAndRestartsItsCountdown() throws Exception {
        ApiRequests api = new ApiRequests(page);
        List<Object> replies = new ArrayList<>();
        NetworkResultHelper helper = new NetworkResultHelper() {
            @Override
            public void onSuccess(Object data) {
                replies.add(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                replies.add(error);
            }
        };
        // Coin 2 is not ready on the backend, so the early claim comes back through onFail with
        // the not-ready message.
        api.requestClickCoin(new JSONObject().put("data", new JSONObject().put("coinId", 2)), helper);
        AppRun.await("the early claim", () -> replies.size() == 1);
        assertEquals("红包还没准备好", ((CommonServerError) replies.get(0)).getMsg());

        // Coin 1 is ready: the claim pays 100 coins, and the reply carries the balance text.
        api.requestClickCoin(new JSONObject().put("data", new JSONObject().put("coinId", 1)), helper);
        AppRun.await("the claim", () -> replies.size() == 2);
        WiFiFloatRedpacketResultBean paid = (WiFiFloatRedpacketResultBean) replies.get(1);
        assertEquals(100, paid.getReceiveCoin());
        assertEquals("当前金币100，约0.01元", paid.getWithdrawRetureStr());

        List<WiFiFloatRedpacketBean> lists = new ArrayList<>();
        api.requestFloatCoin(new NetworkResultHelper<WiFiFloatRedpacketBean>() {
            @Override
            public void onSuccess(WiFiFloatRedpacketBean data) {
                lists.add(data);
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
        AppRun.await("the packets", () -> lists.size() == 1);
        // After the claim, the first packet's wait lies above 40 s and at most 45 s; the lower
        // margin allows for time spent between the claim and this read.
        long wait = lists.get(0).getWiFiUserFloatCoinDtos().get(0).getNextSignTimeMillis();
        assertTrue(wait > 40_000 && wait <= 45_000);
    }

    /** New data, or the page going away, ends the countdown that was running. */
    @Test
    public void aPacketSetAgainOrRemovedStopsItsEarlierCountdown() {
        WiFiFloatRedpacketView packet = new WiFiFloatRedpacketView(page, null);
        page.setContentView(packet);
        // laid out, which attaches it to the window, before its float starts
        WifiDevice.idle(100);
        // The clock is paused only after layout, so the view could attach to the window first.
        ShadowChoreographer.setPaused(true);
        TextView label = packet.findViewById(R.id.tv_bottom);
        WiFiFloatRedpacketBean.FloatRedpacketInfo waiting = new WiFiFloatRedpacketBean.FloatRedpacketInfo();
        waiting.setNextSignTimeMillis(7_000);
        packet.setData(waiting);
        // A fresh info with no wait set must cancel the 7 s countdown begun just before: after one
        // second the label reads the claim text instead of "00:06".
        packet.setData(new WiFiFloatRedpacketBean.FloatRedpacketInfo());
        WifiDevice.idle(1_000);
        assertEquals("领红包", label.getText().toString());

        // The countdown starts again from "00:07".
        packet.setData(waiting);
        WifiDevice.idle(0);
        assertTrue(packet.isAttachedToWindow());
        ((android.view.ViewGroup) packet.getParent()).removeView(packet);
        // Once detached, 7.5 s pass without a tick: the label still reads "00:07" and the packet
        // is not receivable.
        WifiDevice.idle(7_500);
        assertEquals("00:07", label.getText().toString());
        assertFalse(packet.isReceivable());
    }
}
