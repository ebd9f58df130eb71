/*
 * A full-screen dialog that cannot be cancelled and invites the user to set the live wallpaper,
 * showing the app name and a pulsing confirm button. Confirm dismisses it and opens the system
 * chooser through MyLwp.requestLiveWallpaper, while close only dismisses it. Showing, confirming
 * and closing each send a "table_wallpaper" analytics event whose "wallpaper_state" names the
 * step.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quavafen.charge.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HandlerUtils;
import unnamed.AppInfoHelper;
import unnamed.AnalyticsTracker;

public class WallpaperSettingDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // STYLE_NO_FRAME with a full-screen, title-less theme lets the layout cover the whole
        // screen.
        setStyle(DialogFragment.STYLE_NO_FRAME,
                android.R.style.Theme_NoTitleBar_Fullscreen);

        // Tracked in onCreate, so a recreated fragment records another display event.
        trackState("引导页展示");

        // Back presses and outside taps do not close it; only the two buttons do.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_wallpaper_setting_dialog, container, false);
    }

    private Button confirmButton;
    private View closeButton;
    private View rootView;
    private ImageView imageView;
    private TextView titleView;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmButton = (Button) view.findViewById(R.id.btn_confirm_wall);
        closeButton = view.findViewById(R.id.bt_close_1);
        rootView = view.findViewById(R.id.v_root);
        titleView = (TextView) view.findViewById(R.id.tv_app_name);

        // The title shows the app's own name, looked up by its package.
        String name = AppInfoHelper.getAppName(getContext(), getContext().getPackageName());
        titleView.setText(name);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("KRTAG", "onClick: comming.");
                dismiss();
                // The context is cast to Activity because the chooser is started with
                // startActivityForResult and its result goes back to the host; this needs the
                // dialog to be hosted by an Activity.
                MyLwp.requestLiveWallpaper((Activity) getContext());
                trackState("点击按钮");
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("KRTAG", "onClick: close");
                dismiss();
                trackState("关闭引导页");
            }
        });

        // Posted instead of started directly, so the button's pivot is read after onViewCreated
        // has returned.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // From 0.99 to 1.01 over 500 ms and back again, a 1% swell and shrink each second.
                startPulse(confirmButton, 0.99f, 1.01f, 500);
            }
        },1);
    }

    /**
     * 按钮加脉冲动画
     *
     * @param from     缩放的初始值，相对于自身的缩放值，1.0表示自身大小，1.1表示放大1.1倍
     * @param to       缩放的最终值
     * @param duration 动画周期
     */
    private void startPulse(View view, float from, float to, long duration) {
        if (view == null) {
            return;
        }
        // 缩放时指定中心点
        Animation animation = new ScaleAnimation(from, to, from, to,
                view.getPivotX(), view.getPivotY()
        );
        animation.setDuration(duration);
        // INFINITE with REVERSE scales from→to, then to→from, and keeps going until the view's
        // animation is cleared.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // A set with shareInterpolator false lets the scale keep its own interpolator.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);
    }

    private void trackState(String state) {
        JSONObject data = new JSONObject();
        try {
            data.put("wallpaper_state", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If put fails, the event is still sent, with an empty data object.
        AnalyticsTracker.getInstance(getContext()).track("table_wallpaper", data);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            return Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ALPHA_8);
        }
    }
}
