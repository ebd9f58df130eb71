/*
 * Shows a looping finger-gesture animation in a custom toast at the top-right while the live
 * wallpaper preview is visible. resume starts it only while WallpaperGuideManager says the guide
 * is needed and no setting broadcast has arrived, and pause and dismissToast cancel it. The flags
 * active, running and settingChanged are static and shared by every instance, while the toast
 * belongs to one instance. WallPagerBroadcastReceiver sets settingChanged on SETTING_ACTION; MyLwp
 * registers it in onCreate.
 */
package com.quavafen.charge.module.dialog.wallpaper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.Utils;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.utils.AppLog;
import com.quavafen.stepaward.business.utils.WallpaperGuideManager;

/**
 * 管理壁纸Toast的显示与隐藏
 */
public class WallPaperLiver {

    public static final String SETTING_ACTION = "com.wallpaper.setting";
    /**
     * Read each time the animation ends; while true the toast is rebuilt and replayed, so the loop
     * stops only after pause clears it.
     */
    private static boolean active = true;

    public static boolean running;

    private Toast toast;

    private void showGestureToast() {

        AppLog.print("DynWallpaperGuideTag", "initGestureToast");

        View toastView = LayoutInflater.from(Utils.getApp())
                        .inflate(R.layout.toast_dyn_wallpaper_guide_gesture, null);

        LottieAnimationView gestureView =
                (LottieAnimationView) toastView.findViewById(R.id.finger_gesture);

        // Each time the animation ends, a fresh view is inflated and a new toast replaces the
        // previous one, so the guide repeats until pause.
        gestureView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (active) {
                    // run again
                    showGestureToast();
                }
            }
        });

        gestureView.requestLayout();
        gestureView.playAnimation();

        // 简单处理，如果已经有toast，取消
        if (toast != null) {
            toast.cancel();
        }

        toast = new Toast(Utils.getApp());
        toast.setView(toastView);
        // 右上角显示
        toast.setGravity(Gravity.RIGHT | Gravity.TOP, 0, 0);
        toast.show();
    }

    public void pause() {
        AppLog.print("DynWallpaperGuideTag", "liver pause");
        active = false;
        running = false;

        dismissToast();
    }

    /**
     * Once set, it stays true for the life of the process, and resume returns without showing
     * anything.
     */
    private static boolean settingChanged = false;

    public void resume() {
        if (!WallpaperGuideManager.getInstance().isGuideNeeded() || settingChanged) {
            return;
        }

        AppLog.print("DynWallpaperGuideTag", "liver resume");
        active = true;
        running = true;
        showGestureToast();
    }

    public void dismissToast() {
        // 简单处理，如果已经有toast，取消
        if (toast != null) {
            toast.cancel();
        }

        // Cleared so the next showGestureToast or dismissToast finds no toast to cancel.
        toast = null;
    }

    public static class WallPagerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && SETTING_ACTION.equals(intent.getAction())) {
                settingChanged = true;
            }
        }
    }

}
