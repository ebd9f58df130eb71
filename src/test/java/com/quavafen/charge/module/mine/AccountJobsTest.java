/*
 * Walks one new user through the app, with MainFlows opening activities and AppRun waiting on
 * conditions: log in from the 提现 tab, take the start dialogs' rewards, open a home-tab red packet,
 * then withdraw from the 提现 tab. Each screen is reached by awaiting the Intent that started it and
 * opening that activity from it, so the steps depend on running in this order. WifiRoutes and
 * MineRoutes are reset and the clock is fixed before each test, and MineRoutes' recorded
 * withdrawals are checked at the end. The helpers find tabs and views by their text and click them
 * with ButterKnife's debouncing taken into account.
 */
package com.quavafen.charge.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.internal.DebouncingOnClickListener;

import com.quavafen.charge.AppRun;
import com.quavafen.charge.R;
import com.quavafen.charge.module.MainFlows;
import com.quavafen.charge.module.dialog.guide.GuideRewardStartDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignInDialogActivity;
import com.quavafen.charge.module.dialog.sign.SignInResultDialogActivity;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiRedpacketDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiRedpacketResultDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.fragment.WiFiMainFragment;
import com.quavafen.charge.module.withdraw.WithdrawSuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.account.LoginActivity;
import stubs.backend.MineRoutes;
import stubs.backend.WifiRoutes;

/**
 * A new user's account from the login page to a withdrawal: the coins earned on the way are the
 * balance the 提现 tab shows and withdraws.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Tracks the activities the test opens, so tearDown can destroy all of them.
     */
    private MainFlows flows;

    @Before
    public void setUp() throws Exception {
        AppRun.normalBackend();
        flows = new MainFlows();
        WifiRoutes.reset();
        MineRoutes.reset();
        // Fixes the clock at 10:00, when withdrawals are open, so the 0.3 yuan withdrawal goes
        // through.
        MineRoutes.setClock(MineJobsTest.TEN_AM);
    }

    @After
    public void tearDown() throws Exception {
        flows.destroyAll();
        // Resets the clock that setUp fixed, so later tests do not inherit it.
        MineRoutes.setClock(null);
    }

    @Test
    public void newUserLogsInEarnsCoinsAndWithdrawsThem() throws Exception {
        MainActivity main = flows.launchToShownPage();
        View mine = openTab(main, "提现", MineFragment.class);
        TextView nickname = mine.findViewById(R.id.tv_mine_nickname);
        // The label must first show the logged-out text; clicking it is what starts LoginActivity.
        AppRun.await("not logged in", () -> nickname.getText().toString().equals("未登录，点击登录"));
        AppRun.awaitAnswers();
        nickname.performClick();
        // awaitStarted returns the Intent that started the activity, and open builds that activity
        // from it; the same pair is used for every screen below.
        LoginActivity login = flows.open(LoginActivity.class, flows.awaitStarted(LoginActivity.class));
        click(withText(login.getWindow().getDecorView(), "一键登录"));
        // The login page finishing is the sign that the one-click login has completed.
        AppRun.await("the login", login::isFinishing);
        flows.backToMain();
        // The nickname changes only once the main page has reloaded the logged-in user.
        AppRun.await("the user", () -> nickname.getText().toString().equals("手机用户"));

        // The start's dialogs: the new-user reward, then a sign-in whose reward is doubled.
        flows.open(GuideRewardStartDialogActivity.class, flows.awaitStarted(GuideRewardStartDialogActivity.class))
                .findViewById(R.id.tv_guide_reward_take).performClick();
        // The sign-in dialog comes only after the new-user reward has been taken.
        SignInDialogActivity sign = flows.open(SignInDialogActivity.class, flows.awaitStarted(SignInDialogActivity.class));
        AppRun.await("sign-in info", () -> MainFlows.texts(sign).contains("普通签到(20金豆)"));
        click(sign.findViewById(R.id.tv_normal_sign));
        SignInResultDialogActivity result = flows.open(SignInResultDialogActivity.class, flows.awaitStarted(SignInResultDialogActivity.class));
        AppRun.await("double button", () -> MainFlows.texts(result).contains("x2"));
        click(result.findViewById(R.id.tv_double_btn));
        // The 20 coin sign-in reward doubled by the x2 button gives the 40 shown.
        AppRun.await("doubled reward", () -> "40".contentEquals(((TextView) result.findViewById(R.id.tv_reward_coin)).getText()));

        // A red packet on the home tab.
        View home = openTab(main, "首页", WiFiMainFragment.class);
        // The label sits inside the first red-packet view; it reads 领红包 only once the packets have
        // loaded.
        TextView packetLabel = home.findViewById(R.id.view_redpacket1).findViewById(R.id.tv_bottom);
        AppRun.await("packets", () -> "领红包".equals(packetLabel.getText().toString()));
        click(home.findViewById(R.id.view_redpacket1));
        WiFiRedpacketDialog packet = flows.open(WiFiRedpacketDialog.class, flows.awaitStarted(WiFiRedpacketDialog.class));
        click(packet.findViewById(R.id.view_finger));
        // The result dialog is never opened; only the Intent that would start it is read.
        Intent paid = flows.awaitStarted(WiFiRedpacketResultDialog.class);
        // The dialog's text reports the running total of 3140 coins, which at 10,000 a yuan is
        // 0.314, shown as 0.31.
        assertEquals("当前金币3140，约0.31元", paid.getStringExtra("withdrawRetureStr"));

        // 3000 (new user) + 40 (sign-in) + 100 (packet) coins, at 10,000 coins a yuan.
        flows.backToMain();
        // The tab is opened again because the earlier page view may no longer be the one shown.
        mine = openTab(main, "提现", MineFragment.class);
        TextView balance = mine.findViewById(R.id.tv_mine_balance);
        // 3140 coins is 0.314 yuan, and the page shows it to two places as 0.31.
        AppRun.await("the balance", () -> balance.getText().toString().equals("余额 0.31 元"));
        LinearLayout amounts = mine.findViewById(R.id.ll_mine_amounts);
        assertEquals("0.3元", ((TextView) amounts.getChildAt(0)).getText().toString());
        click(amounts.getChildAt(0));
        WithdrawSuccessActivity success = flows.open(WithdrawSuccessActivity.class, flows.awaitStarted(WithdrawSuccessActivity.class));
        // The success page receives the amount without its 元 unit.
        assertEquals("0.3", success.getIntent().getStringExtra("amount"));

        // What is left (140 coins) does not cover 1 yuan.
        click(amounts.getChildAt(1));
        AppRun.await("balance dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "余额不足".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        // The refused 1 yuan attempt adds no withdrawal, so only the 0.3 yuan one is recorded.
        assertEquals(1, MineRoutes.withdrawals().size());
    }

    /** Selects the tab with the title and returns its shown page. */
    private static View openTab(MainActivity main, String title, Class<? extends Fragment> page) throws InterruptedException {
        // Waits for the title to be visible first, because the tab bar fills in after the page has
        // been shown.
        ViewGroup tabs = main.findViewById(R.id.main_tablayout);
        AppRun.await("the tabs", () -> AppRun.visibleTexts(tabs).contains(title));
        // Clicks every child whose visible text contains the title, not only the first match.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppRun.visibleTexts(tabs.getChildAt(i)).contains(title)) {
                click(tabs.getChildAt(i));
            }
        }
        // A one-element array holds the result, because the lambda can only write to an
        // effectively final variable.
        View[] shown = new View[1];
        AppRun.await(title + " page", () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Only a resumed instance counts, so a page left in the manager from an earlier
                // tab is not taken; if several match, the last one wins.
                if (page.isInstance(fragment) && fragment.isResumed()) {
                    shown[0] = fragment.getView();
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /**
     * Depth-first search that returns the first view in pre-order whose text equals the given
     * text, or null. contentEquals also matches styled CharSequence text.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A user's click. ButterKnife takes the next one once its main-thread post has run, which may
     * wait behind a frame: the main looper runs until then.
     */
    private static void click(View view) throws InterruptedException {
        view.performClick();
        // The debounce flag is read by reflection because it is not accessible from this package;
        // the wait ends once it is true again.
        AppRun.await("clicks to be taken again", () -> ReflectionHelpers.getStaticField(DebouncingOnClickListener.class, "enabled"));
    }
}
