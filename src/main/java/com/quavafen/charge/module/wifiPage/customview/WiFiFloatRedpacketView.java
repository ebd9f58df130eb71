/*
 * Floating view that bobs up and down and shows either a countdown to the next sign time or a
 * fixed label. The two-argument constructor inflates the layout and builds a translationY animator
 * that starts after a random delay. setData cancels any earlier countdown and hides the view on
 * null; otherwise it runs a CountDownTimer whose finish marks the view receivable. setVisibility
 * restarts the bobbing when the view is shown and cancels it when it is hidden.
 */
package com.quavafen.charge.module.wifiPage.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketBean;

import java.util.Locale;
import java.util.Random;

import unnamed.HandlerUtils;

public class WiFiFloatRedpacketView extends FrameLayout {

    /**
     * Shared by all instances to pick each start delay.
     */
    private static Random random = new Random();
    private WiFiFloatRedpacketBean.FloatRedpacketInfo info;
    /**
     * False while a countdown runs, and true once it finishes or when no wait is needed; read
     * through isReceivable.
     */
    private boolean receivable;


    private ObjectAnimator floatAnimator;
    private TextView redpacketText;

    private CountDownTimer countDownTimer;

    public WiFiFloatRedpacketView(Context context) {
        super(context);
    }

    public WiFiFloatRedpacketView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_wifi_float_redpacket, this);
        initViews();
    }

    private void initViews() {
        redpacketText = findViewById(R.id.tv_bottom);
        initAnimator();
    }

    private void initAnimator() {
        // Moves the view 60 px down and back, taking 3 s in each direction, repeating forever.
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", 0,  60f);
        floatAnimator.setDuration(3000);
        floatAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        floatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        floatAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        // The delay is 500 to 5499 ms, so separate views start bobbing out of step.
        HandlerUtils.runDelayed(this::startFloatingAnimator, random.nextInt(5000) + 500);
    }

    private void startFloatingAnimator() {
        floatAnimator.start();
    }

    public void setData(WiFiFloatRedpacketBean.FloatRedpacketInfo info) {
        // A countdown of earlier data would go on setting the text and the receivable flag.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (info == null) {
            setVisibility(GONE);
            return;
        }
        // The info is kept as the view tag, so code holding the view can read the current data
        // back.
        setTag(info);
        long nextSignTimeMillis = info.getNextSignTimeMillis();
        // Example: 75000 ms starts a countdown that ticks once per second and sets receivable
        // after 75 s, while zero or a negative value makes the view receivable at once.
        if (nextSignTimeMillis > 0) {
            receivable = false;
            countDownTimer = new CountDownTimer(nextSignTimeMillis, 1000) {
                @Override
                public void onTick(long l) {
                    // Minutes and seconds, each padded to two digits. For example, 7000 ms shows
                    // "00:07", and 75000 ms shows "01:15".
                    redpacketText.setText(String.format(Locale.CHINA, "%02d:%02d", l / 60000, l / 1000 % 60));
                }

                @Override
                public void onFinish() {
                    receivable = true;
                    redpacketText.setText("领红包");
                }
            };
            countDownTimer.start();
        } else {
            receivable = true;
            redpacketText.setText("领红包");
        }
    }

    public boolean isReceivable() {
        return receivable;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view schedules the bobbing again after a new random delay, and hiding it
        // stops the animator where it is.
        if (visibility == VISIBLE) {
            if (floatAnimator == null) {
                initAnimator();
            }
            HandlerUtils.runDelayed(this::restartFloatingAnimator, random.nextInt(5000) + 500);
        } else if (floatAnimator != null) {
            floatAnimator.cancel();
        }
    }

    private void restartFloatingAnimator() {
        floatAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown once the view leaves the window, so no further ticks change its
        // text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
