/*
 * Robolectric tests of the rules behind MainActivity's jobs, each test on a MainFlows made fresh
 * in setUp and closed with destroyAll. Sign-in rules go through SignInPresenter directly: small
 * helpers turn its callbacks into return values, and SignRoutes moves the sign-in clock in minutes
 * and days. Dialog-chain and exit tests launch the main page and read which pages it started or
 * requested for a result; the last test drives PermissionRequestRecorder's granted count. Each
 * helper waits for its answer before returning, so the assertions see settled state.
 */
package com.quavafen.charge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.dialog.guide.GuideRewardStartDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignInBean;
import com.quavafen.charge.module.dialog.sign.SignInDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignInPresenter;
import com.quavafen.charge.module.dialog.sign.SignInResultBean;
import com.quavafen.charge.module.dialog.sign.SignInResultDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignInView;
import com.quavafen.charge.module.dialog.wallpaper.MyLwp;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.mine.MineFragment;
import com.quavafen.stepaward.business.event.AutoPermissionEvent;
import com.quavafen.stepaward.business.event.SignInCloseEvent;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.obraren.sceneadsdk.net.NetCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

import stubs.backend.SignRoutes;
import unnamed.AutoPermissionHelper;
import unnamed.PermissionRequestRecorder;

/**
 * The rules the main screen's jobs rest on: the sign-in day count and double reward, the dialog
 * chain's order and skips, the exit choice, and the count of its required permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowRulesTest {
    /**
     * One minute in milliseconds, the unit the sign-in clock is moved and countdowns are compared
     * in.
     */
    private static final long MINUTE = 60 * 1000L;
    /**
     * New for each test; its constructor resets the backend, SignRoutes and static flags, so the
     * tests do not depend on their order.
     */
    private MainFlows flows;

    @Before
    public void setUp() throws Exception {
        flows = new MainFlows();
    }

    @After
    public void tearDown() throws Exception {
        // Runs even when a test fails, so no page, listener or static flag carries over into the
        // next test.
        flows.destroyAll();
    }

    // --- sign-in: what the sign-in presenter gets from the server ---

    private static class Info implements SignInView {
        /**
         * Null until showSignIn is called; info() waits for it to turn non-null.
         */
        SignInBean bean;

        public void showSignIn(SignInBean signInBean) {
            bean = signInBean;
        }

        /**
         * The other view callbacks do nothing here; doubleReward's subclass overrides the two
         * double callbacks.
         */
        public void onDoubleSuccess() {
        }

        public void onDoubleFailed() {
        }

        public void onSignFailed() {
        }

        public void setCloseVisible(boolean visible) {
        }

        public void showLoadingDialog() {
        }

        public void hideLoadingDialog() {
        }

        public void showNoDataView() {
        }

        public void showErrorView() {
        }
    }

    /**
     * Creates a presenter on a recording view, asks it to load the info, waits until showSignIn
     * has delivered a bean, and destroys the presenter before returning it; each call is a new
     * request, so it reflects the server after earlier sign-ins and clock moves.
     */
    private static SignInBean info() throws InterruptedException {
        Info view = new Info();
        SignInPresenter presenter = new SignInPresenter(RuntimeEnvironment.getApplication(), view);
        presenter.loadSignInInfo();
        AppRun.await("sign-in info", () -> view.bean != null);
        presenter.destroy();
        return view.bean;
    }

    /** The sign-in's result, or an empty result (0 coins) when it failed. */
    private static SignInResultBean signIn(int type) throws InterruptedException {
        // One-slot array so the anonymous callback can set the answer that the wait below reads.
        SignInResultBean[] answer = new SignInResultBean[1];
        // This presenter has no view; the answer comes only through the callback, and onFail's
        // empty bean ends the wait as well.
        new SignInPresenter(RuntimeEnvironment.getApplication()).signIn(type, new NetCallback<SignInResultBean>() {
            @Override
            public void onSuccess(SignInResultBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onFail(String msg) {
                answer[0] = new SignInResultBean();
            }
        });
        AppRun.await("sign-in", () -> answer[0] != null);
        return answer[0];
    }

    private static boolean doubleReward() throws InterruptedException {
        // Boxed Boolean so null means no callback yet; the wait ends on either outcome.
        Boolean[] doubled = new Boolean[1];
        SignInPresenter presenter = new SignInPresenter(RuntimeEnvironment.getApplication(), new Info() {
            @Override
            public void onDoubleSuccess() {
                doubled[0] = true;
            }

            @Override
            public void onDoubleFailed() {
                doubled[0] = false;
            }
        });
        presenter.doubleReward();
        AppRun.await("double", () -> doubled[0] != null);
        presenter.destroy();
        return doubled[0];
    }

    @Test
    public void signInCountsDaysAllowsThreeADayAndGrowsOverTheWeek() throws Exception {
        SignInBean fresh = info();
        // A new user: no days signed, three sign-ins left today, 20 coins for the common sign-in.
        assertEquals(0, fresh.getSignCount());
        assertEquals(3, fresh.getSignRemainCount());
        assertEquals(20, fresh.getCommonSignInCoin());

        // Type 2 is the normal sign-in, paying the common 20; the next info shows one day counted,
        // two left and a countdown of more than nine minutes.
        assertEquals(20, signIn(2).getSignInAwardCoin());
        SignInBean waiting = info();
        assertEquals(1, waiting.getSignCount());
        assertEquals(2, waiting.getSignRemainCount());
        assertTrue(waiting.getNextSignTimeMillis() > 9 * MINUTE);
        // A second sign-in during the countdown pays 0 coins.
        assertEquals(0, signIn(2).getSignInAwardCoin());

        // Ten minutes on the countdown is over; the advanced sign-in (type 5) then pays 40 with
        // multiple 1, where a normal one has multiple 2.
        SignRoutes.advanceClock(10 * MINUTE);
        assertEquals(0, info().getNextSignTimeMillis());
        SignInResultBean advanced = signIn(5);
        assertEquals(40, advanced.getSignInAwardCoin());
        assertEquals(1, advanced.getSignInMultiple());
        SignRoutes.advanceClock(10 * MINUTE);
        signIn(2);
        // After three sign-ins on one day: still one day counted, none left, no countdown and the
        // common sign hidden; coins are 20 + 40 + 20 = 80.
        SignInBean used = info();
        assertEquals(1, used.getSignCount());
        assertEquals(0, used.getSignRemainCount());
        assertEquals(0, used.getNextSignTimeMillis());
        assertFalse(used.isShowCommonSign());
        assertEquals(80, SignRoutes.coins());

        // Each step moves one day on and checks the day count before signing in: day 2 sees 1, day
        // 8 sees 7, and after day 8's sign-in the count is 8.
        for (int day = 2; day <= 8; day++) {
            SignRoutes.advanceClock(24 * 60 * MINUTE);
            assertEquals(day - 1, info().getSignCount());
            signIn(2);
        }
        // Day 7 gives 80 coins; day 8 starts a new round at 20.
        assertEquals(8, info().getSignCount());
        assertEquals(20, info().getCommonSignInCoin());
    }

    @Test
    public void onlyANormalSignInDoublesAndOnlyOnce() throws Exception {
        // Before any sign-in there is nothing to double.
        assertFalse(doubleReward());
        SignInResultBean normal = signIn(2);
        // Multiple 2 marks the normal sign-in as one that can be doubled; doubling adds another 20
        // (20 + 20 = 40), and a second double is refused.
        assertEquals(2, normal.getSignInMultiple());
        assertTrue(doubleReward());
        assertEquals(40, SignRoutes.coins());
        assertFalse(doubleReward());

        // The advanced sign-in's 40 coins cannot be doubled, so the total stays at 40 + 40 = 80.
        SignRoutes.advanceClock(10 * MINUTE);
        signIn(5);
        assertFalse(doubleReward());
        assertEquals(80, SignRoutes.coins());
    }

    /** Counts the SignInCloseEvents the page behind the dialogs hears. */
    public static final class CloseListener {
        /**
         * Incremented for each SignInCloseEvent the default bus delivers while this listener is
         * registered.
         */
        int closes;

        /**
         * EventBus finds subscriber methods only when they are public and annotated, hence the
         * public class and method.
         */
        @Subscribe
        public void onSignInClose(SignInCloseEvent event) {
            closes++;
        }
    }

    @Test
    public void theSignInDialogsTellThePageBehindOnceWhenTheLastOneCloses() throws Exception {
        CloseListener listener = new CloseListener();
        // Registered on the default bus for this test only; the finally block unregisters it so
        // later tests' events never reach it.
        EventBus.getDefault().register(listener);
        try {
            // Opened directly with the same enter extra the main page passes.
            ActivityController<SignInDialogActivity> sign =
                    Robolectric.buildActivity(SignInDialogActivity.class, new Intent().putExtra("enter", "首页")).setup();
            AppRun.await("sign-in info", () -> MainFlows.texts(sign.get()).contains("今天剩余:3次"));
            sign.get().findViewById(R.id.tv_normal_sign).performClick();
            // The normal sign-in makes the dialog start the result dialog; the test builds that
            // page itself from the recorded intent.
            Intent resultIntent = flows.awaitStarted(SignInResultDialogActivity.class);
            ActivityController<SignInResultDialogActivity> result =
                    Robolectric.buildActivity(SignInResultDialogActivity.class, resultIntent).setup();
            // Destroying the sign-in dialog while its result dialog is up sends no close event.
            sign.pause().stop().destroy();
            assertEquals(0, listener.closes);
            // Only after the result dialog's button is clicked, the looper idled and the dialog
            // destroyed has exactly one close arrived.
            result.get().findViewById(R.id.tv_more_btn).performClick();
            MainFlows.idle();
            result.pause().stop().destroy();
            assertEquals(1, listener.closes);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void theSignInDialogShowsOnlyWhatItsInfoAllows() throws Exception {
        // Opened through flows, so destroyAll closes it.
        SignInDialogActivity sign = flows.open(SignInDialogActivity.class, new Intent().putExtra("enter", "首页"));
        AppRun.await("sign-in info", () -> MainFlows.texts(sign).contains("今天剩余:3次"));
        // Info without its bean: the close button is the way out.
        sign.showSignIn(null);
        assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_dialog_close_btn).getVisibility());

        // A countdown that ends while the common sign is off brings back only the double button.
        SignInBean waiting = new SignInBean();
        // A two-second countdown with one sign-in left and the common sign never set on.
        waiting.setNextSignTimeMillis(2000);
        waiting.setSignRemainCount(1);
        sign.showSignIn(waiting);
        // The remaining-count text appears only when the two-second countdown ends, so this wait
        // also covers the countdown finishing.
        AppRun.await("countdown end", () -> MainFlows.texts(sign).contains("今天剩余:1次"));
        assertEquals(View.VISIBLE, sign.findViewById(R.id.rl_sign_award_double_btn).getVisibility());
        assertEquals(View.GONE, sign.findViewById(R.id.tv_normal_sign).getVisibility());
    }

    // --- the dialog chain ---

    @Test
    public void reviewModeSkipsTheWholeChain() throws Exception {
        // Audit mode from the backend, and review mode set directly after launch, together keep
        // the main page from opening any dialog of the chain.
        flows.backend.setAuditMode(true);
        MainActivity main = flows.launch();
        ReviewUtils.setReviewMode(true);
        AppRun.await("page shown", () -> main.findViewById(R.id.activity_main_startupview)
                .getVisibility() == View.GONE);
        // Waiting for the new-user reward request and then idling gives the chain its chance to
        // start before the checks.
        AppRun.await("the reward load", () -> flows.backend.requestCount("tool-step-service/api/newUserCoin") > 0);
        MainFlows.idle();
        // (The audit pages may open their own.)
        assertFalse(flows.startedPages().contains(".module.dialog.guide.GuideRewardStartDialogActivity"));
        assertFalse(flows.startedPages().contains(".module.dialog.sign.SignInDialogActivity"));
        // No start for a result either, so no wallpaper request was made.
        assertFalse(MainFlows.startedForResult(main));
    }

    @Test
    public void supportedWallpaperIsRequestedBeforeTheGuide() throws Exception {
        // Storage read is granted so the wallpaper step is not stopped by the permission toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A startup award holds the page until its dialog is closed, which happens here on a
        // host where the wallpaper is supported (Android 9 and below).
        flows.backend.setStartupAward(5);
        MainActivity main = flows.launch();
        AppRun.await("startup award", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to Android 9 only while the award is closed and the page shows;
        // finally restores the real value for the rest of the run.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppRun.await("page shown", () -> main.findViewById(R.id.activity_main_startupview)
                    .getVisibility() == View.GONE);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The wallpaper request comes first and is the only page started: no guide yet.
        ShadowActivity.IntentForResult request = MainFlows.awaitStartedForResult(main, MyLwp.REQUEST_CODE);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, request.intent.getAction());
        MainFlows.idle();
        assertEquals(Collections.singletonList(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), flows.startedPages());

        // Even a cancelled wallpaper result moves the chain on to the guide.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNotNull(flows.awaitStarted(GuideRewardStartDialogActivity.class));
    }

    @Test
    public void unsupportedWallpaperGoesStraightToTheGuideAndSignInWaitsForIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // On the test host's SDK the wallpaper is unsupported, so the guide starts with no request
        // for result.
        MainActivity main = flows.launchToShownPage();
        assertNotNull(flows.awaitStarted(GuideRewardStartDialogActivity.class));
        assertFalse(MainFlows.startedForResult(main));
        // The reward's load at the start's end does not replay the chain.
        AppRun.await("start to finish", () -> flows.backend.requestCount("tool-step-service/api/newUserCoin") >= 2);
        MainFlows.idle();
        // The guide was taken by awaitStarted, so an empty list means nothing else started, in
        // particular no sign-in dialog.
        assertEquals(Collections.emptyList(), flows.startedPages());
    }

    @Test
    public void aRewardThatNeedsAnAdSkipsTheGuideAndTheSignInClosesTheChain() throws Exception {
        MainActivity main = flows.launchToShownPage();
        flows.awaitStarted(GuideRewardStartDialogActivity.class);
        // A reward that requires watching an ad, handed straight to the page, makes it skip the
        // guide and open the sign-in dialog next.
        GuideRewardInfo watchAd = new GuideRewardInfo();
        watchAd.setCheckWatchAd(true);
        watchAd.setNewUserReward("2000");
        main.onGuideRewardLoaded(watchAd);
        Intent sign = flows.awaitStarted(SignInDialogActivity.class);
        // The guide's intent was taken earlier and the sign-in's just now, so nothing else was
        // started.
        assertEquals(Collections.emptyList(), flows.startedPages());

        // A sign-in result closed posts the chain's last level, which opens nothing.
        SignInResultDialogActivity result = flows.open(SignInResultDialogActivity.class,
                new Intent().putExtra("multiple", 1).putExtra("rewardCoin", 20).putExtra("enter", sign.getStringExtra("enter")));
        // The result dialog carries the sign-in's enter extra, so it belongs to the chain started
        // from the main page; its more button finishes it.
        result.findViewById(R.id.tv_more_btn).performClick();
        assertTrue(result.isFinishing());
        MainFlows.idle();
        assertEquals(Collections.emptyList(), flows.startedPages());
    }

    // --- the exit choice ---

    @Test
    public void backIsIgnoredUntilThePageShows() throws Exception {
        // Right after launch the startup cover is still up; a back press then neither finishes the
        // page nor shows a dialog.
        MainActivity main = flows.launch();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void goldPigAwardAsksFirstAndLeavingGoesHome() throws Exception {
        // Static flag read on back press; MainFlows sets it false both when made and in
        // destroyAll.
        MineFragment.goldPigAwardEnabled = true;
        MainActivity main = flows.launchToShownPage();
        flows.awaitStarted(GuideRewardStartDialogActivity.class);
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // With the gold pig award unclaimed, back asks before leaving and the page stays until
        // answered.
        assertEquals("金猪奖励还没领取，确定要离开吗？", shadowOf(dialog).getMessage().toString());
        assertFalse(main.isFinishing());
        // The negative button chooses to leave; the finish() call stands in for the system's
        // follow-up and leads to one home-screen start (ACTION_MAIN) as the only new page.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainFlows.idle();
        main.finish();
        assertEquals(Collections.singletonList(Intent.ACTION_MAIN), flows.startedPages());
    }

    @Test
    public void reviewModeLetsBackThroughWithoutAdOrDialog() throws Exception {
        MineFragment.goldPigAwardEnabled = true;
        MainActivity main = flows.launchToShownPage();
        // Review mode set after the page has shown still applies to the next back press.
        ReviewUtils.setReviewMode(true);
        main.onBackPressed();
        // Not held: the default back handling ran.
        assertTrue(main.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aBackPressThatKeepsThePageLeavesItActingOnPermissionResults() throws Exception {
        MainActivity main = flows.launchToShownPage();
        flows.awaitStarted(GuideRewardStartDialogActivity.class);
        // This press shows the exit ad and keeps the page; the rest checks that the page still
        // handles the permission flow.
        main.onBackPressed();
        MainFlows.idle();
        assertFalse(main.isFinishing());

        // The event opens the protection dialog; its positive button starts the permission page
        // for a result with AutoPermissionHelper's request code.
        EventBus.getDefault().post(new AutoPermissionEvent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult request = MainFlows.awaitStartedForResult(main, AutoPermissionHelper.REQUEST_CODE);
        // All three required permissions are granted before the result arrives, so the page
        // reports them as on with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("权限已开启", ShadowToast.getTextOfLatestToast());
    }

    // --- the required permissions (phone state, storage) the main screen resets on destroy ---

    @Test
    public void onlyGrantedPermissionsCountAsGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] required = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int denied = PackageManager.PERMISSION_DENIED;
        // Reset before each round, so each round counts only its own grants.
        PermissionRequestRecorder.resetGrantedCount();
        // All three denied in the result: not all granted.
        PermissionRequestRecorder.onRequestPermissionsResult(activity, PermissionRequestRecorder.REQUEST_CODE, required,
                new int[]{denied, denied, denied}, null);
        assertFalse(PermissionRequestRecorder.allPermissionsGranted());

        // Storage granted; the phone state, denied within the day, is not asked again.
        shadowOf(activity.getApplication()).grantPermissions(required[1], required[2]);
        PermissionRequestRecorder.resetGrantedCount();
        // With storage granted and the phone state denied earlier the same day, no permission
        // request is made, and the count still falls short.
        PermissionRequestRecorder.requestRequiredPermissions(activity);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertFalse(PermissionRequestRecorder.allPermissionsGranted());

        shadowOf(activity.getApplication()).grantPermissions(required[0]);
        PermissionRequestRecorder.resetGrantedCount();
        // With all three granted, this round counts them all.
        PermissionRequestRecorder.requestRequiredPermissions(activity);
        assertTrue(PermissionRequestRecorder.allPermissionsGranted());
    }
}
