/*
 * Shows a three-step progress display while connecting to an SSID. For each step, the icon spins,
 * switches to the done image, reveals the next step's icon, and starts that next step. show()
 * starts step 0, and 300 ms after step 2 ends the dialog dismisses itself. Every dismiss posts a
 * LinkFinishedEvent on the default EventBus. The steps follow animation timing only; nothing here
 * waits on the connection.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quavafen.charge.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.HandlerUtils;
import unnamed.LinkFinishedEvent;

/**
 * 正在连接对话框
 */
public class WiFiLinkingDialog extends Dialog {
    @BindView(R.id.tv_target_ssid)
    TextView tvTargetSSID;
    @BindView(R.id.iv_status0)
    ImageView ivItem0;
    @BindView(R.id.iv_status1)
    ImageView ivItem1;
    @BindView(R.id.iv_status2)
    ImageView ivItem2;

    public WiFiLinkingDialog(@NonNull Context context) {
        super(context, R.style.FullScreenDialog);
        setContentView(R.layout.dialog_wifi_linking);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        applyWindowStyle();
    }

    private void applyWindowStyle() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Like the link dialog, this replaces all existing window flags instead of adding one.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @OnClick({})
    public void onViewClicked(View view) {
    }

    private void startFirstAnimation() {
        ivItem0.startAnimation(createRotateAnimation(0));
    }

    /**
     * Step 0 starts step 1, step 1 starts step 2, and any other value, here step 2, schedules the
     * dismiss.
     */
    private void onStepFinished(int step) {
        if (step == 0) {
            ivItem1.startAnimation(createRotateAnimation(1));
        } else if (step == 1) {
            ivItem2.startAnimation(createRotateAnimation(2));
        } else {
            HandlerUtils.postDelayed(this::dismiss, 300);
        }
    }

    /**
     * Rotates from 0 to 360 degrees about the view's centre. A repeat count of 1 means two 250 ms
     * turns, so each step takes about 500 ms. The whole chain takes about 1.5 s before the 300 ms
     * dismiss delay.
     */
    private RotateAnimation createRotateAnimation(int step) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(250L);
        rotate.setRepeatCount(1);
        rotate.setRepeatMode(Animation.RESTART);

        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the step done and makes the next icon visible before onStepFinished starts
                // that icon's spin.
                if (step == 0) {
                    ivItem0.setImageResource(R.mipmap.icon_detect_item_done);
                    ivItem1.setVisibility(View.VISIBLE);
                } else if (step == 1) {
                    ivItem1.setImageResource(R.mipmap.icon_detect_item_done);
                    ivItem2.setVisibility(View.VISIBLE);
                } else {
                    ivItem2.setImageResource(R.mipmap.icon_detect_item_done);
                }

                onStepFinished(step);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        return rotate;
    }

    @Override
    public void show() {
        // super.show() runs first so the dialog's views are attached before the first spin starts.
        super.show();

        startFirstAnimation();
    }

    private void setTargetSsid(String ssid) {
        tvTargetSSID.setText(ssid);
    }

    public static void launch(Context context, String ssid) {
        WiFiLinkingDialog dialog = new WiFiLinkingDialog(context);
        dialog.setTargetSsid(ssid);
        dialog.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss() on every dismiss, including the timed dismiss after step 2.
        EventBus.getDefault().post(new LinkFinishedEvent());
    }
}
