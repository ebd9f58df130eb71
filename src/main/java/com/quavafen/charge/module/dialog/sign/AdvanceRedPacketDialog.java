/*
 * Shows a red packet dialog that starts loading a reward video ad at once; tapping open plays the
 * ad once it has loaded. When the ad's reward finishes, a sign-in of the given type is sent.
 * Success sets result to 1, shows the awarded coins and posts RedPacketEvent. Failure shows a
 * toast and dismisses. Every dismissal hands the current result to the listener.
 */
package com.quavafen.charge.module.dialog.sign;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.net.NetCallback;
import com.quavafen.charge.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.ToastHelper;

/**
 * Advanced sign-in: a red packet opened by watching a reward video; when the reward finishes the
 * sign-in of the given type is made and its coins are shown. The listener hears 1 when the dialog
 * closes after a successful sign-in, 0 otherwise.
 */
public class AdvanceRedPacketDialog extends Dialog {

    /**
     * Receives 1 after a successful sign-in, otherwise 0.
     */
    public interface OnResultListener {
        void onResult(int result);
    }

    private final Activity activity;
    private AdWorker rewardAd;
    /**
     * Set only by onAdLoaded; while it is false, the open button shows a toast instead of the ad.
     */
    private boolean adLoaded;
    /**
     * Stays 0 until a sign-in succeeds; read by the dismiss listener and the open button.
     */
    private int result;

    public AdvanceRedPacketDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Sets up views and listeners, starts the ad load and only then shows the dialog; adPosition
     * is handed to AdWorker unchanged.
     */
    public void show(int signType, String adPosition, OnResultListener listener) {
        setContentView(R.layout.dialog_advance_red_packet);
        // Back presses can't close the dialog. It closes through the close button, the open button
        // after success, or a failed sign-in.
        setCancelable(false);
        TextView titleView = findViewById(R.id.tv_red_packet_title);
        TextView openView = findViewById(R.id.tv_red_packet_open);
        // Registered before anything can dismiss, so every close reports result, and closing
        // before a successful sign-in reports 0.
        setOnDismissListener(dialog -> listener.onResult(result));
        findViewById(R.id.tv_red_packet_close).setOnClickListener(v -> dismiss());

        rewardAd = new AdWorker(activity, adPosition, null, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded = true;
            }

            @Override
            public void onAdFailed(String error) {
                // A failed load leaves adLoaded false, so later taps on open show this same toast.
                ToastHelper.show(activity, "奖励还没准备好,请稍后再试");
            }

            @Override
            public void onRewardFinish() {
                // The presenter is made without a view, so it only forwards the sign-in result to
                // this callback.
                new SignInPresenter(activity).signIn(signType, new NetCallback<SignInResultBean>() {
                    @Override
                    public void onSuccess(SignInResultBean bean) {
                        result = 1;
                        // The title switches to the awarded coin count; after this, result 1 makes
                        // the open button only close.
                        titleView.setText("恭喜获得" + bean.getSignInAwardCoin() + "金豆");
                        openView.setText("开心收下");
                        EventBus.getDefault().post(new RedPacketEvent());
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastHelper.show(activity, "签到失败，请稍后再试");
                        // Dismissing here reports 0, since result was never set.
                        dismiss();
                    }
                });
            }
        });
        rewardAd.load();

        // Once a sign-in has succeeded, the open button just closes, so the ad is not played a
        // second time.
        openView.setOnClickListener(v -> {
            if (result == 1) {
                dismiss();
            } else if (adLoaded) {
                rewardAd.show();
            } else {
                ToastHelper.show(activity, "奖励还没准备好,请稍后再试");
            }
        });
        show();
    }
}
