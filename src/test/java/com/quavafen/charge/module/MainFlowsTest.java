/*
 * Robolectric tests that follow each job of MainActivity after its page shows, from the event or
 * dialog that starts it to the page, dialog, toast or coin count it ends in. Each test gets a
 * fresh MainFlows and launches the main page through it. Robolectric records a started activity
 * without creating it, so a test takes the intent with awaitStarted and opens the page itself with
 * flows.open; destroyAll later closes every tracked page. Coin totals are read from SignRoutes,
 * and results of requests are fed back with receiveResult.
 */
package com.quavafen.charge.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.dialog.guide.GuideRewardStartDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignInDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignInResultDialogActivity;
import com.quavafen.charge.module.dialog.wallpaper.MyLwp;
import com.quavafen.charge.module.dialog.wallpaper.WallPaperLiver;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperHelper;
import com.quavafen.charge.module.eyeprotect.EyeProtectWraperActivity;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.stepaward.business.event.AutoPermissionEvent;
import com.quavafen.stepaward.business.event.EyeProtectWebEvent;
import com.quavafen.stepaward.business.event.StartupFinishedEvent;
import com.quavafen.stepaward.business.event.StepDialogEvent;
import com.quavafen.stepaward.business.event.WallpaperJumpEvent;
import com.quavafen.stepaward.business.utils.WallpaperGuideManager;
import com.test.rommatch.activity.PermissionListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import stubs.backend.MineRoutes;
import stubs.backend.SignRoutes;
import unnamed.AutoPermissionHelper;

/**
 * The main screen's jobs after its page shows, each from where the app starts it to what it
 * shows, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainFlowsTest {
    private MainFlows flows;

    @Before
    public void setUp() throws Exception {
        flows = new MainFlows();
    }

    @After
    public void tearDown() throws Exception {
        flows.destroyAll();
    }

    @Test
    public void dailySignInShowsTheDaysSignsInAndDoublesTheReward() throws Exception {
        flows.launchToShownPage();
        // The dialog chain reaches the sign-in dialog once the new-user guide is closed.
        flows.open(GuideRewardStartDialogActivity.class, flows.awaitStarted(GuideRewardStartDialogActivity.class))
                .findViewById(R.id.tv_guide_reward_take).performClick();
        // Kept so the same intent can reopen the dialog at the end.
        Intent signIntent = flows.awaitStarted(SignInDialogActivity.class);
        SignInDialogActivity sign = flows.open(SignInDialogActivity.class, signIntent);
        AppRun.await("sign-in info", () -> MainFlows.texts(sign).contains("今天剩余:3次"));
        // A new user's first info: zero days, 20 coins for the normal sign-in, and the advanced
        // sign-in offered.
        assertTrue(MainFlows.texts(sign).containsAll(Arrays.asList("已签到0天", "普通签到(20金豆)", "高级签到")));

        // Normal sign-in: the dialog finishes itself and starts the result page with its enter
        // extra carried over.
        sign.findViewById(R.id.tv_normal_sign).performClick();
        Intent resultIntent = flows.awaitStarted(SignInResultDialogActivity.class);
        assertEquals("首页", resultIntent.getStringExtra("enter"));
        assertTrue(sign.isFinishing());
        SignInResultDialogActivity result = flows.open(SignInResultDialogActivity.class, resultIntent);
        // The x2 button text appears once the result page has its data; the reward shown is 20,
        // and the server already holds 20 coins.
        AppRun.await("double button", () -> MainFlows.texts(result).contains("x2"));
        assertEquals("20", ((TextView) result.findViewById(R.id.tv_reward_coin)).getText().toString());
        assertEquals(20, SignRoutes.coins());

        // Doubling shows 40 coins, the server holds 40, and the double button is hidden.
        result.findViewById(R.id.tv_double_btn).performClick();
        AppRun.await("doubled reward", () -> "40".contentEquals(((TextView) result.findViewById(R.id.tv_reward_coin)).getText()));
        assertEquals(40, SignRoutes.coins());
        assertEquals(View.GONE, result.findViewById(R.id.rl_sign_award_double_btn).getVisibility());

        // Reopened, the dialog counts the day and counts down to the next sign-in.
        SignInDialogActivity again = flows.open(SignInDialogActivity.class, signIntent);
        // The countdown starts at ten minutes, so shortly after the sign-in it reads 09:5x; the
        // normal button is gone and the more button shows.
        AppRun.await("countdown", () -> ((TextView) again.findViewById(R.id.tv_today_remain)).getText().toString().startsWith("下次签到倒计时 09:5"));
        assertTrue(MainFlows.texts(again).contains("已签到1天"));
        assertEquals(View.GONE, again.findViewById(R.id.tv_normal_sign).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_more_btn).getVisibility());
    }

    @Test
    public void dialogChainShowsTheAwardThenTheGuideThenSignIn() throws Exception {
        // An 88-coin startup award shows an alert before the page, and no page starts while it is
        // open.
        flows.backend.setStartupAward(88);
        MainActivity main = flows.launch();
        AppRun.await("startup award", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog award = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜获得 88 金币", shadowOf(award).getMessage().toString());
        assertTrue(flows.startedPages().isEmpty());
        // Only closing the award lets the page show and the chain go on to the guide.
        award.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.await("page shown", () -> main.findViewById(R.id.activity_main_startupview).getVisibility() == View.GONE);

        GuideRewardStartDialogActivity guide = flows.open(GuideRewardStartDialogActivity.class,
                flows.awaitStarted(GuideRewardStartDialogActivity.class));
        // The guide shows the new-user reward amount and starts nothing else while open.
        assertTrue(MainFlows.texts(guide).contains("3000金豆"));
        assertEquals(Collections.emptyList(), flows.startedPages());
        guide.findViewById(R.id.tv_guide_reward_take).performClick();
        assertNotNull(flows.awaitStarted(SignInDialogActivity.class));
        // Idling after the sign-in dialog has started shows that nothing further follows in the
        // chain.
        MainFlows.idle();
        assertEquals(Collections.emptyList(), flows.startedPages());
    }

    @Test
    public void stepDialogAndJindouFloatOnTheirEvents() throws Exception {
        // An empty activity channel, so the user counts as having none.
        flows.backend.setActivityChannel("");
        MainActivity main = flows.launchToShownPage();
        View jindou = main.findViewById(R.id.fl_jindou);
        // A user without an activity channel gets the float once the start has finished.
        AppRun.await("jindou float", () -> jindou.getVisibility() == View.VISIBLE);
        // A click hides the float, and a later StartupFinishedEvent does not bring it back.
        jindou.performClick();
        assertEquals(View.GONE, jindou.getVisibility());
        EventBus.getDefault().post(new StartupFinishedEvent());
        assertEquals(View.GONE, jindou.getVisibility());

        // The event's first argument appears in the dialog as the step count.
        EventBus.getDefault().post(new StepDialogEvent(6800, 1));
        assertEquals("今日已走 6800 步", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void liveWallpaperIsRequestedFromItsDialogAndItsResultContinuesTheChain() throws Exception {
        MainActivity main = flows.launchToShownPage();
        flows.awaitStarted(GuideRewardStartDialogActivity.class);

        // Without the storage read permission the wallpaper event only shows a toast.
        EventBus.getDefault().post(new WallpaperJumpEvent());
        assertEquals("请先授予存储权限以使用动态壁纸", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        EventBus.getDefault().post(new WallpaperJumpEvent());
        // With the permission the event shows the wallpaper dialog fragment tagged KRTAG, titled
        // with the app name.
        View dialog = main.getSupportFragmentManager().findFragmentByTag("KRTAG").getView();
        assertEquals(main.getString(R.string.app_name), ((TextView) dialog.findViewById(R.id.tv_app_name)).getText().toString());
        dialog.findViewById(R.id.btn_confirm_wall).performClick();

        // Confirming starts the live wallpaper change for MyLwp's request code, with MyLwp's
        // service as the chosen component.
        ShadowActivity.IntentForResult request = MainFlows.awaitStartedForResult(main, MyLwp.REQUEST_CODE);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, request.intent.getAction());
        ComponentName lwp = request.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MyLwp.SERVICE_CLASS_NAME, lwp.getClassName());

        // The user sets it in the system's preview; the result goes on to the next dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        // The SET_WALLPAPER_COMPONENT grant above lets the test set the component, making the live
        // wallpaper active before the result is sent.
        WallpaperManager.getInstance(main).setWallpaperComponent(lwp);
        assertTrue(WallpaperHelper.isLiveWallpaperActive(main, MyLwp.SERVICE_CLASS_NAME));
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        // The result moves the chain on to the guide.
        assertNotNull(flows.awaitStarted(GuideRewardStartDialogActivity.class));
    }

    @Test
    public void theWallpaperSwitchAskedAtTheStartTurnsThePreviewsGuideOnAndOff() throws Exception {
        // The AB group the start asks about: "b" turns the guide switch on, "a" turns it off;
        // finally restores "a" for later tests.
        MineRoutes.setAbGroup("b");
        try {
            MainActivity main = flows.launch();
            // The switch is set by a request after launch, hence the wait.
            AppRun.await("the switch on", WallpaperGuideManager.getInstance()::isGuideNeeded);
            // Without the storage permission: the guide is offered and the preview shows its toast.
            assertTrue(WallpaperHelper.shouldShowGuide(main));
            WallPaperLiver liver = new WallPaperLiver();
            // Resuming the preview while the guide is needed and storage is not granted shows a
            // toast holding the finger gesture view.
            liver.resume();
            assertNotNull(ShadowToast.getLatestToast().getView().findViewById(R.id.finger_gesture));
            liver.pause();

            // Opened again with the switch off: neither.
            MineRoutes.setAbGroup("a");
            MainActivity again = flows.launch();
            AppRun.await("the switch off", () -> !WallpaperGuideManager.getInstance().isGuideNeeded());
            assertFalse(WallpaperHelper.shouldShowGuide(again));
            // An equal toast count before and after resume means the preview showed no toast.
            int toasts = ShadowToast.shownToastCount();
            new WallPaperLiver().resume();
            assertEquals(toasts, ShadowToast.shownToastCount());
        } finally {
            MineRoutes.setAbGroup("a");
        }
    }

    @Test
    public void backShowsTheExitAdThenFinishGoesHome() throws Exception {
        MainActivity main = flows.launchToShownPage();
        flows.awaitStarted(GuideRewardStartDialogActivity.class);
        // The first press shows the exit ad, and the page stays.
        main.onBackPressed();
        MainFlows.idle();
        assertFalse(main.isFinishing());
        assertEquals(Collections.emptyList(), flows.startedPages());

        // The next press is not held, and its finish() (on a device the system calls it; in
        // Robolectric the default back handling marks the page finished without calling it)
        // sends the user to the home screen and keeps the page.
        main.finish();
        assertEquals(Collections.singletonList(Intent.ACTION_MAIN), flows.startedPages());
        assertFalse(main.isFinishing());
    }

    @Test
    public void protectionPermissionsAndEyeProtectionPage() throws Exception {
        MainActivity main = flows.launchToShownPage();
        flows.awaitStarted(GuideRewardStartDialogActivity.class);
        // The event opens the protection dialog; its positive button starts the permission list
        // for a result.
        EventBus.getDefault().post(new AutoPermissionEvent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("金豆保护", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowActivity.IntentForResult request = MainFlows.awaitStartedForResult(main, AutoPermissionHelper.REQUEST_CODE);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With all three permissions granted, the permission list finishes at once with RESULT_OK.
        PermissionListActivity list = flows.open(PermissionListActivity.class, request.intent);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Passing that result back to the main page shows the toast.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertEquals("权限已开启", ShadowToast.getTextOfLatestToast());

        // The event starts the eye protection page, whose first content child is a WebView loading
        // a page under the backend's base URL.
        EventBus.getDefault().post(new EyeProtectWebEvent());
        Intent eye = flows.awaitStarted(EyeProtectWraperActivity.class);
        EyeProtectWraperActivity page = flows.open(EyeProtectWraperActivity.class, eye);
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(flows.backend.baseUrl() + "eye-protection/index.html", shadowOf(web).getLastLoadedUrl());
    }
}
