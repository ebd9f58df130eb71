/*
 * Robolectric tests that check the withdraw presenter, the withdraw API, the ad worker's source
 * waterfall and the step presenter's retries against a local backend. setUp resets the mine
 * routes, pins their clock at TEN_AM and logs a user in, and tearDown clears the clock and the ad
 * fill table so later tests start from defaults. Each helper starts one asynchronous call, then
 * blocks in AppRun.await until a callback fires or a backend record grows, and returns the first
 * recorded outcome as a string.
 */
package com.quavafen.charge.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import com.baidu.mobads.AdFill;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.quavafen.charge.AppRun;
import com.quavafen.charge.module.mine.view.MineView;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubs.backend.AccountRoutes;
import stubs.backend.BackendServer;
import stubs.backend.MineRoutes;
import unnamed.AccountUtils;
import unnamed.ServerTimeRequest;
import unnamed.StepListener;
import unnamed.StepSyncPresenter;
import unnamed.UserApi;
import unnamed.WithdrawPresenter2;

/**
 * The rules the mine jobs rest on: the withdraw error codes as the presenters read them, the
 * signed amount, the ad waterfall and the step read-back's retries.
 */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    /**
     * Robolectric's application, passed to every presenter and API built here and used to store
     * the login token.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The backend is kept for its request counters, which the step test reads before and after
        // its call.
        backend = AppRun.backend();
        MineRoutes.reset();
        // A fixed clock makes the server time and the time-of-day withdraw answer repeatable; the
        // 512 case and the signed-amount test both depend on it.
        MineRoutes.setClock(MineJobsTest.TEN_AM);
        // setUser returns the token that saveLoginToken stores, so later requests are made as this
        // logged-in user.
        AccountUtils.saveLoginToken(app, AccountRoutes.setUser("小明", "", true));
    }

    @After
    public void tearDown() {
        // A null clock gives the routes back their default time for tests in other classes.
        MineRoutes.setClock(null);
        AdFill.reset();
    }

    /** The presenter's view, recording each call. */
    static class RecordingView implements MineView {
        /**
         * Dialog-type calls in arrival order, as short strings that the assertions compare whole.
         */
        final List<String> calls = new ArrayList<>();
        UserInfo user;

        @Override
        public void onFloatWindowAbChanged() {
            calls.add("floatChanged");
        }

        @Override
        public void showUserInfo(UserInfo userInfo) {
            // The user is stored rather than added to calls, so loading user info never counts as
            // a withdraw answer.
            user = userInfo;
        }

        @Override
        public void showUserInfoError() {
            calls.add("userError");
        }

        @Override
        public void showWithdrawConfig(WithdrawConfig config) {
            calls.add("config " + config.getBalance());
        }

        @Override
        public void showBalanceDialog(String title, String msg) {
            calls.add("balance " + title + " " + msg);
        }

        @Override
        public void showWithdrawLimit(float amount, int surplus, int everydayLimit) {
            calls.add("limit " + amount + " " + surplus + " " + everydayLimit);
        }

        @Override
        public void showWithdrawTimeLimit(String title, String msg) {
            calls.add("time " + title + " " + msg);
        }

        @Override
        public void showWithdrawError(String msg) {
            calls.add("error " + msg);
        }
    }

    /**
     * Snapshots both the view's call count and the backend's withdrawal count, then waits until
     * either grows. A new view call is the answer; if only a withdrawal was recorded the result is
     * "ok". Example: with enough balance and quota, withdraw(5f) adds a withdrawal and no view
     * call, so it returns "ok".
     */
    private String withdraw(WithdrawPresenter2 presenter, RecordingView view, float amount) throws Exception {
        int before = view.calls.size();
        int withdrawals = MineRoutes.withdrawals().size();
        presenter.withdraw(amount);
        AppRun.await("withdraw answer", () -> view.calls.size() > before || MineRoutes.withdrawals().size() > withdrawals);
        return view.calls.size() > before ? view.calls.get(before) : "ok";
    }

    @Test
    public void withdrawErrorCodesReachTheViewAsTheirDialogs() throws Exception {
        MineRoutes.setBalance(20f);
        RecordingView view = new RecordingView();
        WithdrawPresenter2 presenter = new WithdrawPresenter2(app, view);
        presenter.loadUserInfo();
        // The user must have arrived before any withdraw is issued.
        AppRun.await("user", () -> view.user != null);

        assertEquals("limit 10.0 5 5", withdraw(presenter, view, 10f));          // 511: 5 of 5 left
        assertEquals("ok", withdraw(presenter, view, 5f));
        assertEquals("limit 0.3 0 5", withdraw(presenter, view, 0.3f));         // 510: none left today
        // Only the 5 withdrawal went through, so 20 - 5 = 15; the refused 10 and 0.3 left the
        // balance untouched.
        assertEquals(15f, MineRoutes.getBalance(), 0.001);

        // Resetting clears today's withdrawals, so the next refusals come from the balance and the
        // clock rather than the daily limit.
        MineRoutes.reset();
        MineRoutes.setBalance(1f);
        assertEquals("balance 余额不足 去首页赚更多现金豆", withdraw(presenter, view, 5f));   // 505
        MineRoutes.setClock(MineJobsTest.SEVEN_AM);
        assertEquals("time 如需提现，请每天8点再来! 今天提现金额已满，请每天8点再来!", withdraw(presenter, view, 1f)); // 512
        MineRoutes.setClock(MineJobsTest.TEN_AM);
        assertEquals("error 提现金额无效", withdraw(presenter, view, 2f));            // no code: the message
    }

    @Test
    public void amountIsSignedWithAServerTimeUsableOnce() throws Exception {
        MineRoutes.setBalance(3f);
        AtomicReference<Long> time = new AtomicReference<>();
        new ServerTimeRequest(app).requestServerTime(new NetworkResultHelper<Long>() {
            @Override
            public void onSuccess(Long data) {
                time.set(data);
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
        AppRun.await("server time", () -> time.get() != null);
        // The server time is the pinned TEN_AM clock, in milliseconds.
        assertEquals(MineJobsTest.TEN_AM.millis(), (long) time.get());

        // The amount is "1.0_" plus the issued server time, signed by SceneAdSdk; an identical
        // second request is refused because each time may be used once.
        JSONObject signed = new JSONObject().put("data", new JSONObject().put("amount", SceneAdSdk.signRequestBody("1.0_" + time.get())));
        assertEquals("ok", create(signed));
        assertEquals("请求已过期，请重试", create(signed));                          // the time was used
        JSONObject unsigned = new JSONObject().put("data", new JSONObject().put("amount", "1.0_" + time.get()));
        assertEquals("签名无效", create(unsigned));
        // Correctly signed, but with a time the server never issued, so it gets the same expiry
        // answer.
        JSONObject otherTime = new JSONObject().put("data", new JSONObject().put("amount", SceneAdSdk.signRequestBody("1.0_12345")));
        assertEquals("请求已过期，请重试", create(otherTime));
        // Of the four requests only the first was accepted: 3 - 1.0 = 2.
        assertEquals(2f, MineRoutes.getBalance(), 0.001);
    }

    /**
     * Answers "ok" on success, otherwise the error's message, and blocks until one of the two
     * arrives.
     */
    private String create(JSONObject body) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        new UserApi(app).createWithdraw(body, new NetworkResultHelper<RespWithdraw>() {
            @Override
            public void onSuccess(RespWithdraw data) {
                answer.set("ok");
            }

            @Override
            public void onFail(CommonServerError error) {
                answer.set(error.getMsg());
            }
        });
        AppRun.await("create withdraw", () -> answer.get() != null);
        return answer.get();
    }

    /**
     * Builds a real activity, registers the config under its position id, loads, and waits for the
     * first event; with show it also waits for "closed". The finally block unregisters the config
     * and destroys the worker even when an await fails, so no position config leaks into other
     * tests.
     */
    private List<String> runPosition(PositionConfigBean config, boolean withContainer, boolean show) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWorkerParams params = new AdWorkerParams();
        // With no container a banner source has nowhere to render, which the banner test relies on
        // to make the worker pass to the next source.
        if (withContainer) {
            params.setBannerContainer(new FrameLayout(activity));
        }
        SceneAdSdk.setPositionConfig(config.getPositionId(), config);
        List<String> events = new ArrayList<>();
        AdWorker worker = new AdWorker(activity, config.getPositionId(), params, new MineJobsTest.Recorder(events));
        try {
            worker.load();
            AppRun.await("load result", () -> !events.isEmpty());
            if (show) {
                worker.show();
                AppRun.await("closed", () -> events.contains("closed"));
            }
            return events;
        } finally {
            SceneAdSdk.setPositionConfig(config.getPositionId(), null);
            worker.destroy();
        }
    }

    @Test
    public void waterfallReportsTheLastFailureWhenNoSourceLoads() throws Exception {
        // Both sources refuse to fill, and the expected single event carries only the second
        // source's message.
        AdFill.setNoFill("native-5", "no fill");
        AdFill.setNoFill("video-6", "video not filled");
        List<String> events = runPosition(new PositionConfigBean("9101")
                .add("baidu", 5, "native-5").add("baidu", 6, "video-6"), true, false);
        assertEquals(List.of("failed: video not filled"), events);
    }

    @Test
    public void bannerWithoutContainerPassesToTheNextSource() throws Exception {
        // The banner-7 source has no container, so video-6 serves the ad and runs through reward
        // to close.
        List<String> events = runPosition(new PositionConfigBean("9102")
                .add("baidu", 7, "banner-7").add("baidu", 6, "video-6"), false, true);
        assertEquals(List.of("loaded", "showed", "reward", "closed"), events);
    }

    @Test
    public void stepReadBackRetriesFiveTimesThenFails() throws Exception {
        // Request counts accumulate across tests, so only the difference from this starting value
        // is checked.
        int before = backend.requestCount("tool-step-service/api/iosStep/getUserStep");
        List<Integer> results = new ArrayList<>();
        new StepSyncPresenter(app, new StepListener() {
            @Override
            public void onStepResult(int step) {
                results.add(step);
            }

            @Override
            public void onStepFailed() {
                results.add(-1);
            }
        }).fetchUserStep();
        AppRun.await("failure", () -> results.contains(-1));
        // Six requests means the first read plus five retries, and the listener is told exactly
        // once, with the failure.
        assertEquals(6, backend.requestCount("tool-step-service/api/iosStep/getUserStep") - before);
        assertTrue(results.size() == 1);
    }
}
