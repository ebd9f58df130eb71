/*
 * Tests the mine tab and the helpers around it, each reached the way the app reaches it. setUp
 * resets MineRoutes, fixes the clock at 10:00, sets a balance of 3 yuan and stores a logged-in
 * user's token, so MainActivity launches already logged in. The UI tests launch MainActivity, find
 * the MineFragment and check withdrawals and dialogs against what MineRoutes records. The
 * remaining tests call the step-sync presenter, the ad worker, the push service and the AB test,
 * channel and coin APIs directly, waiting through AppRun until their answers arrive.
 */
package com.quavafen.charge.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.abcde.something.XmossSdk;
import com.baidu.mobads.AdFill;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.stepaward.push.service.OppoPushMessageService;
import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestPathInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.time.Clock;
import java.time.ZonedDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.AccountRoutes;
import stubs.backend.BackendServer;
import stubs.backend.MineRoutes;
import unnamed.AbTestApi;
import unnamed.AccountUtils;
import unnamed.ChannelApi;
import unnamed.ChannelInfoStore;
import unnamed.CoinApi;
import unnamed.StepListener;
import unnamed.StepSyncPresenter;
import unnamed.Storage;

/**
 * The mine tab's jobs and the helpers around them, each from where the app reaches it.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /** A day at 10:00 and at 07:00, China time: withdrawals open at 08:00. */
    static final Clock TEN_AM = Clock.fixed(ZonedDateTime.of(2024, 5, 20, 10, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant(), ZoneId.of("Asia/Shanghai"));
    static final Clock SEVEN_AM = Clock.fixed(ZonedDateTime.of(2024, 5, 20, 7, 0, 0, 0, ZoneId.of("Asia/Shanghai")).toInstant(), ZoneId.of("Asia/Shanghai"));

    /**
     * Kept so the complaint test can build the expected feedback URL from the server's base URL.
     */
    private BackendServer backend;
    /**
     * Null unless launchMineTab ran; tearDown shuts it down only in that case.
     */
    private ActivityController<MainActivity> controller;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        backend = AppRun.normalBackend();
        MineRoutes.reset();
        MineRoutes.setClock(TEN_AM);
        // A balance of 3 is shown on the page as 余额 3.00 元.
        MineRoutes.setBalance(3f);
        // The token is saved before any launch, so the app starts with this user logged in.
        AccountUtils.saveLoginToken(app, AccountRoutes.setUser("小明", "", true));
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Steps through pause, stop and destroy in lifecycle order, so the activity is fully
            // torn down.
            controller.pause().stop().destroy();
        }
        // Resets the clock, which a test may have moved to 07:00.
        MineRoutes.setClock(null);
    }

    /**
     * Launches MainActivity and waits until a MineFragment with a created view is in the fragment
     * manager. The AtomicReference carries the fragment out of the waiting lambda.
     */
    private MineFragment launchMineTab() throws Exception {
        controller = AppRun.launch();
        AtomicReference<MineFragment> mine = new AtomicReference<>();
        AppRun.await("mine tab", () -> {
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof MineFragment && fragment.getView() != null) {
                    mine.set((MineFragment) fragment);
                }
            }
            return mine.get() != null;
        });
        return mine.get();
    }

    /**
     * Throws if the id is missing or the view is not a TextView, which makes a wrong layout fail
     * the test.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mineTabShowsTheUserAndBalanceAndWithdrawsAnAmount() throws Exception {
        View root = launchMineTab().getView();
        AppRun.await("withdraw page", () -> text(root, R.id.tv_mine_balance).equals("余额 3.00 元"));
        AppRun.await("user", () -> text(root, R.id.tv_mine_nickname).equals("小明"));
        LinearLayout amounts = root.findViewById(R.id.ll_mine_amounts);
        // The second amount button is 1 yuan, the one clicked next.
        assertEquals("1.0元", ((TextView) amounts.getChildAt(1)).getText().toString());

        amounts.getChildAt(1).performClick();
        AppRun.await("withdrawal", () -> MineRoutes.withdrawals().size() == 1);
        Intent[] success = new Intent[1];
        AppRun.await("success page", () -> {
            // Drains every Intent started so far and keeps the last one for
            // WithdrawSuccessActivity; other started activities are skipped.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent().getClassName().endsWith("WithdrawSuccessActivity")) {
                    success[0] = next;
                }
            }
            return success[0] != null;
        });
        assertEquals("1.0", success[0].getStringExtra("amount"));
        // The order number passed to the success page must be the one the backend returned for
        // this withdrawal.
        assertEquals(MineRoutes.withdrawals().get(0).getString("orderNo"), success[0].getStringExtra("orderNo"));
        // 3 yuan minus the 1 yuan withdrawn leaves 2.
        assertEquals(2f, MineRoutes.getBalance(), 0.001);
        // The withdrawal also sets the showedAd flag in the adcoverflag preferences.
        assertTrue(app.getSharedPreferences("adcoverflag", Context.MODE_PRIVATE).getBoolean("showedAd", false));
    }

    @Test
    public void homeTabWithdrawGuideShowsTodaysMoneyFromTheSameConfig() throws Exception {
        launchMineTab();
        // Takes the first fragment in the manager to be the home tab.
        View home = controller.get().getSupportFragmentManager().getFragments().get(0).getView();
        // The home page's guide shows the same 3 yuan that setBalance gave the mine tab.
        AppRun.await("withdraw guide", () -> AppRun.visibleTexts(home).contains("今日可提现3.00元"));
    }

    @Test
    public void closedWithdrawalOffersTheComplaintDialogWhichOpensTheFeedbackPage() throws Exception {
        // At 07:00, before withdrawals open at 08:00, a withdrawal gets the complaint dialog
        // instead of going through.
        MineRoutes.setClock(SEVEN_AM);
        View root = launchMineTab().getView();
        LinearLayout amounts = root.findViewById(R.id.ll_mine_amounts);
        // Waits for all four amount buttons, so the first child is the one that has been bound.
        AppRun.await("amounts", () -> amounts.getChildCount() == 4);
        amounts.getChildAt(0).performClick();
        AppRun.await("complaint dialog", () -> ShadowDialog.getLatestDialog() instanceof unnamed.ComplaintDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("如需提现，请每天8点再来!", text(dialog.getWindow().getDecorView(), R.id.dialog_title));
        assertEquals("今天提现金额已满，请每天8点再来!", text(dialog.getWindow().getDecorView(), R.id.dialog_message));

        dialog.findViewById(R.id.dialog_complaint_button).performClick();
        // The complaint button's click must start the feedback page as the next activity.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quavafen.stepaward.business.web.CommonWebViewActivity", page.getComponent().getClassName());
        assertEquals("意见反馈", page.getStringExtra("title"));
        assertEquals(backend.baseUrl() + "huyi_frontend_service/common?funid=11&appid=1", page.getStringExtra("html"));
        // The dialog closes when the feedback page opens, and no withdrawal reaches the backend.
        assertFalse(dialog.isShowing());
        assertTrue(MineRoutes.withdrawals().isEmpty());
    }

    @Test
    public void stepSyncUploadsTheEncryptedStepsAndReadsThemBack() throws Exception {
        List<Integer> results = new ArrayList<>();
        // The listener records each step result, and -1 for a failure, so a failure cannot be
        // mistaken for a real count.
        StepSyncPresenter presenter = new StepSyncPresenter(app, new StepListener() {
            @Override
            public void onStepResult(int step) {
                results.add(step);
            }

            @Override
            public void onStepFailed() {
                results.add(-1);
            }
        });
        // Clears old logs so that only this upload's message can satisfy the wait below.
        ShadowLog.clear();
        presenter.fetchBusinessStep(4321);
        // The uploaded count must reach the backend before the web page notice and the read-back
        // are checked.
        AppRun.await("upload", () -> Integer.valueOf(4321).equals(MineRoutes.userStep()));
        AppRun.await("web page told", () -> ShadowLog.getLogsForTag("SceneAdSdk").stream()
                .anyMatch(log -> log.msg.equals("web page message AppStepTag: changeStep")));
        presenter.fetchUserStep();
        // Reading back must return the 4321 uploaded above, which shows that the upload and read
        // paths agree.
        AppRun.await("read back", () -> results.contains(4321));
    }

    @Test
    public void adPositionWaterfallTriesBaiduSourcesUntilOneLoadsAndShowsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // Marks feed-3 as unfilled, so the waterfall has to move past it.
        AdFill.setNoFill("feed-3", "no ad for this user");
        // Position 9001 lists three sources in order: template, feed-3 and feed-10.
        SceneAdSdk.setPositionConfig("9001", new PositionConfigBean("9001")
                .add("baidu", 2, "template").add("baidu", 3, "feed-3").add("baidu", 10, "feed-10"));
        List<String> events = new ArrayList<>();
        AdWorker worker = new AdWorker(activity, "9001", params, new Recorder(events));
        try {
            worker.load();
            AppRun.await("loaded", () -> events.contains("loaded"));
            worker.show();
            assertEquals("百度广告 feed-10", ((TextView) container.getChildAt(0)).getText().toString());
            // The listener hears exactly loaded then showed, so the sources passed over report no
            // failure to it.
            assertEquals(List.of("loaded", "showed"), events);
        } finally {
            // The position config, fill setting and worker are static or shared state, so they are
            // reset even when an assertion fails.
            SceneAdSdk.setPositionConfig("9001", null);
            AdFill.reset();
            worker.destroy();
        }
    }

    @Test
    public void oppoPushMessagesAreLoggedAndHandedToTheSdkAndLogoutRunsTheHook() {
        ShadowLog.clear();
        Intent message = new Intent().putExtra("type", "data").putExtra("content", "hello");
        // Builds the service with the message Intent and delivers it once, as a push would.
        Robolectric.buildService(OppoPushMessageService.class, message).create().startCommand(0, 1);
        assertTrue(ShadowLog.getLogsForTag(OppoPushMessageService.TAG).stream().anyMatch(log -> log.msg.equals("hello")));
        // The hand-off to the SDK is logged under the mcssdk tag with the message content and the
        // application context.
        assertTrue(ShadowLog.getLogsForTag("mcssdk").stream().anyMatch(log -> log.msg.equals("data message hello in " + app)));

        try {
            // Logout must disable the outside feature and mark the user as logged out offline.
            SceneAdSdk.logout();
            assertFalse(XmossSdk.isOutsideEnabled());
            assertTrue(SceneAdSdk.checkUserLogoutOffline());
        } finally {
            // Restores both flags, since they are static and would otherwise change later tests.
            XmossSdk.setOutsideEnabled(true);
            SceneAdSdk.setUserLogoutOffline(false);
        }
    }

    @Test
    public void abTestChannelAndCoinHelpersAnswerThroughTheBackend() throws Exception {
        // The AB test API must return whichever group the backend is set to, here b.
        MineRoutes.setAbGroup("b");
        AtomicReference<String> path = new AtomicReference<>();
        new AbTestApi(app).getAbTestPath(new NetworkResultHelper<ABTestPathInfo>() {
            @Override
            public void onSuccess(ABTestPathInfo data) {
                path.set(data.getPath());
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
        // The success and error callbacks do nothing; the test checks the report through
        // MineRoutes instead.
        new ChannelApi(app).reportImeiUrl("860000000000001", "http://127.0.0.1/landing", response -> {
        }, error -> {
        });
        new CoinApi(app).watchAdCallback(new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
        // All three requests are in flight at once; the wait ends only when the path, the reported
        // URL and one ad callback have all arrived.
        AppRun.await("answers", () -> "b".equals(path.get())
                && MineRoutes.reportedUrl("860000000000001") != null && MineRoutes.adCallbacks() == 1);
        assertEquals("http://127.0.0.1/landing", MineRoutes.reportedUrl("860000000000001"));
        // Puts the AB group back to a for later tests.
        MineRoutes.setAbGroup("a");

        // A channel file is written to the test storage path so that clearChannel has a file to
        // delete.
        File channelFile = new File(Storage.Paths.TEST_FILE_PATH + "/app_channel_info.txt");
        channelFile.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(channelFile)) {
            writer.write("xmaili");
        }
        ChannelInfoStore.clearChannel(app);
        // Clearing the channel deletes the file and leaves getChannel returning an empty value.
        assertFalse(channelFile.exists());
        assertEquals("", ChannelInfoStore.getChannel());

    }

    /** The page's ad listener, recording what it hears. */
    static class Recorder extends SimpleAdListener {
        /**
         * Shared with the test, which checks both the events and their order.
         */
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void onAdLoaded() {
            events.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            events.add("failed: " + msg);
        }

        @Override
        public void onAdShowed() {
            events.add("showed");
        }

        @Override
        public void onRewardFinish() {
            events.add("reward");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }
}
