/*
 * Starts the Wi-Fi tool screens by building an explicit Intent for each target activity and
 * calling startActivity on the given context. Speed test, signal boost and safety check each come
 * in a normal and a review-mode variant, and line switching has one screen. The signal and safety
 * screens receive the network name in the wifiName string extra, while the speed test and
 * line-switch screens get no extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewSafetyDetectActivity;
import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewSignalPlusActivity;
import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewSpeedTestActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SafetyDetectActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SignalPlusActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.SpeedTestActivity;
import com.quavafen.charge.module.wifiPage.wifisafe.activity.WiFiLineSwitchActivity;

/**
 * wifi页面跳转
 */
public class WifiPageLauncher {

    /*******************************************
     * 网络测速
     *******************************************/

    /**
     * 启动网络测速
     *
     * @param context
     */
    public static void startSpeedTest(Context context) {
        // No task flag is added to the Intent, so callers pass a context that can start
        // activities, such as an Activity.
        context.startActivity(new Intent(context, SpeedTestActivity.class));
    }

    /**
     * 审核模式启动网络测速
     *
     * @param context
     */
    public static void startReviewSpeedTest(Context context) {
        context.startActivity(new Intent(context, ReviewSpeedTestActivity.class));
    }


    /*******************************************
     * 信号增强
     *******************************************/

    /**
     * 信号增强加速
     *
     * @param context
     * @param wifiName wifi的名字
     */
    public static void startSignalPlus(Context context, String wifiName) {
        Intent intent = new Intent(context, SignalPlusActivity.class);
        // A null wifiName is stored as a null extra and is not rejected.
        intent.putExtra("wifiName", wifiName);
        context.startActivity(intent);
    }

    /**
     * Uses the same extra as startSignalPlus but opens the review-mode screen.
     */
    public static void startReviewSignalPlus(Context context, String wifiName) {
        Intent intent = new Intent(context, ReviewSignalPlusActivity.class);
        intent.putExtra("wifiName", wifiName);
        context.startActivity(intent);
    }


    /*******************************************
     * 安全检测
     *******************************************/
    public static void startSafetyDetect(Context context, String wifiName) {
        // Mirrors the signal screens: the network name travels under wifiName.
        Intent intent = new Intent(context, SafetyDetectActivity.class);
        intent.putExtra("wifiName", wifiName);
        context.startActivity(intent);
    }

    public static void startReviewSafetyDetect(Context context, String wifiName) {
        Intent intent = new Intent(context, ReviewSafetyDetectActivity.class);
        intent.putExtra("wifiName", wifiName);
        context.startActivity(intent);
    }


    /*******************************************
     * WiFi分流
     *******************************************/
    public static void startWiFiLineSwitch(Context context) {
        // Line switching has no review-mode variant here.
        context.startActivity(new Intent(context, WiFiLineSwitchActivity.class));

    }
}
