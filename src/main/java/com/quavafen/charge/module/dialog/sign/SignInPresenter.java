package com.quavafen.charge.module.dialog.sign;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.net.NetCallback;
import com.quavafen.stepaward.business.event.SignInCloseEvent;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import unnamed.BasePresenter;
import unnamed.SignInApi;

/**
 * Sign-in network work: today's info, the jump switch, signing in and doubling the award. The jump
 * switch and the day of the last jump are kept in preferences, so a presenter made without a view
 * (as the result dialog does) reads what the sign-in dialog loaded. When the last open sign-in
 * dialog (the sign-in dialog, or the result dialog that follows it) is destroyed, the page behind
 * hears SignInCloseEvent.
 */
public class SignInPresenter extends BasePresenter<SignInView> {

    private static final String KEY_JUMP_ENABLED = "jump_enabled";
    private static final String KEY_JUMP_DAY = "jump_day";

    /** Sign-in dialogs open now (presenters made with a view and not yet destroyed). */
    private static int openDialogs;

    private final SignInApi api;
    private final SharedPreferences prefs;

    public SignInPresenter(Context context, SignInView view) {
        super(context, view);
        api = new SignInApi(context);
        prefs = context.getSharedPreferences("sign_in", Context.MODE_PRIVATE);
        if (view != null) {
            openDialogs++;
        }
    }

    public SignInPresenter(Context context) {
        this(context, null);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (view != null && --openDialogs == 0) {
            EventBus.getDefault().post(new SignInCloseEvent(false));
        }
    }

    public void loadSignInInfo() {
        api.getSignInInfo(new NetworkResultHelper<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                if (!isDestroyed) {
                    view.showSignIn(data);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                // Without info the dialog has no buttons, so the close button is offered.
                if (!isDestroyed) {
                    view.onSignFailed();
                }
            }
        });
    }

    public void loadSignConfig() {
        api.getSignConfig(new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean jumpEnabled) {
                prefs.edit().putBoolean(KEY_JUMP_ENABLED, Boolean.TRUE.equals(jumpEnabled)).apply();
            }

            @Override
            public void onFail(CommonServerError error) {
                // The last loaded switch stays.
            }
        });
    }

    public void signIn(int type, NetCallback<SignInResultBean> callback) {
        api.signIn(type, new NetworkResultHelper<SignInResultBean>() {
            @Override
            public void onSuccess(SignInResultBean data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                callback.onFail(error.getMsg());
            }
        });
    }

    public void doubleReward() {
        api.doubleReward(new NetworkResultHelper<SignInResultBean>() {
            @Override
            public void onSuccess(SignInResultBean data) {
                if (!isDestroyed) {
                    view.onDoubleSuccess();
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                if (!isDestroyed) {
                    view.onDoubleFailed();
                }
            }
        });
    }

    /** The result's jump opens at most once a day, and only when the server's switch is on. */
    public boolean shouldJump() {
        return prefs.getBoolean(KEY_JUMP_ENABLED, false) && !today().equals(prefs.getString(KEY_JUMP_DAY, ""));
    }

    public void markJumped() {
        prefs.edit().putString(KEY_JUMP_DAY, today()).apply();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }
}
