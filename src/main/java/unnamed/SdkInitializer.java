/*
 * Starts the app's ad, analytics, crash-report and push SDKs from static state. initSdk is the
 * direct path: it skips users that SceneAdSdk reports as logged out and runs at most once until
 * resetSdkState. requestChannelAndInit first asks the server for a channel through ChannelApi.
 * Only when the reply has a non-empty channel does it start the third-party SDKs and then the ad
 * SDKs with that channel.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.abcde.something.XmossSdk;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.Utils;
import com.quavafen.charge.AppConfig;
import com.quavafen.stepaward.business.router.RouterService;
import com.quavafen.stepaward.business.utils.AppLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.json.JSONObject;

public class SdkInitializer {
    /**
     * Holds the tempChannel from the last channel reply that carried a non-empty channel; it is
     * used as a label in the AnalyticsUtil calls.
     */
    private static String channelName = "";
    /**
     * Guards both init paths. Only initSdk sets it, and resetSdkState clears it without touching
     * initializing.
     */
    private static boolean sdkStarted;
    /**
     * Set when a channel request starts, and cleared only by onChannelError or a parse exception.
     * After any reply that parses, even one with an empty channel, requestChannelAndInit keeps
     * returning early.
     */
    private static boolean initializing;

    public static void resetSdkState() {
        sdkStarted = false;
    }

    public static void initSdk(String channel){
        if (SceneAdSdk.checkUserLogoutOffline()) {
            AppLog.info("logouttag", "用户已注销, 不再初始化锁屏和来电秀外广");
            return;
        }

        if (sdkStarted){
            return;
        }

        // Set before the SDK calls, so a repeated call returns early even if initAdSdk throws.
        sdkStarted = true;
        RouterService.getInstance().getMainService().setNotificationEnable(true);
        initAdSdk(channel);

        AppLog.info("开启SDK锁屏,通知栏; 初始化来电秀外广SDK");
    }

    /**
     * 使用服务端给定的渠道号
     */
    public static void setChannel(String channel) {
        SceneAdSdk.updateActivityChannel(channel);
    }

    /**
     * The channel request goes out on a full URL without a tag, and its result lands in
     * onChannelLoaded or onChannelError.
     */
    public static void requestChannelAndInit(String tempChannel){
        if (initializing || sdkStarted) {
            return;
        }

        initializing = true;
        new ChannelApi(Utils.getApp()).requestChannel(
                jsonObject -> onChannelLoaded(tempChannel, jsonObject),
                error -> onChannelError(error));
    }

    private static void onChannelLoaded(String tempChannel, JSONObject jsonObject) {
        try {
            // Expects {"data":{"channel":...}}. A missing key makes getJSONObject or getString
            // throw, and the catch then resets initializing so the request can be retried.
            JSONObject dataObj = jsonObject.getJSONObject("data");
            String channel = dataObj.getString("channel");
            if (!TextUtils.isEmpty(channel)){
                // channelName keeps the caller's tempChannel, while initAdSdk receives the
                // server's channel value.
                channelName = tempChannel;

                initThirdPartySdks();
                initAdSdk(channel);

                //日志
                AnalyticsUtil.trackJiguangBroadcast(channelName, "来电秀初始化成功");
                AppLog.debug("JPushInit", "极光初始化锁屏和外广, 获取到的临时活动渠道为 = " + channel);
            }
        } catch (Exception e) {
            initializing = false;
            AppLog.info("JPushInit", e.toString());
        }
    }

    private static void onChannelError(VolleyError error) {
        initializing = false;
        AppLog.info("JPushInit", "请求临时channel失败");
    }

    private static void initThirdPartySdks() {
        Application app = Utils.getApp();

        //初始化商业化SDK和友盟
        AppLog.debug("JPushInit", "极光拉起的初始化,忽略隐私弹窗直接初始化商业化SDK和友盟");
        UMConfigure.setLogEnabled(TestMode.getEnabled());
        UMConfigure.init(Utils.getApp(), AppConfig.umengAppKey, ChannelUtils.getChannelName(app), UMConfigure.DEVICE_TYPE_PHONE, "");
        RouterService.getInstance().getMainService().initSceneAdSdk();
        AnalyticsUtil.trackJiguangBroadcast(channelName, "商业化初始化成功");

        //初始化Bugly
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(app);
        userStrategy.setAppChannel(ChannelUtils.getChannel(app));
        CrashReport.initCrashReport(app, AppConfig.buglyAppId, TestMode.getEnabled(), userStrategy);

        //初始化极光推送
        RouterService.getInstance().getPushService().initJPush();
    }

    /**
     * Pushes the channel to SceneAdSdk before enabling the lock screen and refreshing its out-ad
     * config. It then starts XmossSdk with the same channel and passes TestMode both to its
     * logging and as its last init argument.
     */
    private static void initAdSdk(String channel) {
        SceneAdSdk.updateActivityChannel(channel);
        SceneAdSdk.setNeedLockerScreen(true);
        SceneAdSdk.refreshOutAdConfig();

        XmossSdk.setLogcatEnabled(TestMode.getEnabled());
        XmossSdk.init(Utils.getApp(), channel, AppConfig.productId, TestMode.getEnabled());

        AnalyticsUtil.trackPhoneShow();
    }
}
