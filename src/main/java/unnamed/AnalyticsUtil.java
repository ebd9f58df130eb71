/*
 * Configures the Sensors analytics SDK and offers static helpers that build JSON property objects
 * and send named events. init creates the shared SDK instance that every helper here later reaches
 * through sharedInstance(). It registers channel and login properties and starts an asynchronous
 * request for more properties from the server. Helpers send events along one of three paths:
 * track, which goes to the SDK; trackEvent with uploadServer true, or a direct AnalyticsTracker
 * call, which goes to AnalyticsTracker instead; or a direct SDK call. setLoginState and
 * setActivityChannel overwrite values that init registered.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;
import com.quavafen.charge.AppConfig;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.quavafen.stepaward.business.utils.DeviceInfoUtils;
import com.quavafen.stepaward.business.utils.SdkUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsUtil {
    public static void init(Application application, boolean debug) {
        String serverURL;
        // TestMode.isTestMode is true when the API base URL contains "test", and then events go to
        // the test collection server.
        if (TestMode.isTestMode()) {
            serverURL = AppConfig.sensorsTestUrl;
        } else {
            serverURL = AppConfig.sensorsUrl;
        }
        // 初始化神策
        SAConfigOptions saConfigOptions = new SAConfigOptions(serverURL);
        saConfigOptions.enableHeatMap(true);
        saConfigOptions.enableLog(debug);
        // This call creates the shared instance, so it has to run before any of the
        // sharedInstance() calls below.
        SensorsDataAPI.sharedInstance(application, saConfigOptions);

        // The request is asynchronous, so its properties are registered whenever the response
        // arrives, which may be after the local properties below.
        initBridge(application);

        String channel = ChannelUtils.getChannel(application);
        // 初始化公共属性
        try {
            // 初始化平台ID、渠道ID、渠道名称
            JSONObject properties = new JSONObject();
            properties.put("b_channel", AppConfig.platformId);
            properties.put("s_channel", channel);
            properties.put("b_channel_name", PackageUtils.getChannelName(application, application.getPackageName()));
            // 保存用户的渠道
            if (!SPStaticUtils.getBoolean("sa_set_profile_flag", false)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
                SPStaticUtils.put("sa_set_profile_flag", true);
            }
            // 每个事件都包含的属性
            properties = new JSONObject();
            properties.put("b_channel", AppConfig.platformId);
            properties.put("s_channel", channel);
            properties.put("platformType", "Android");
            properties.put("is_login", AccountUtils.isLogin(application));
            properties.put("prd_id", AppConfig.productId);
            properties.put("activity_channel", ActivityChannelCache.getActivityChannel(application));
            properties.put("version_code", String.valueOf(PackageUtils.getVersionCode(application, application.getPackageName())));
            properties.put("cur_channel", channel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (Exception e) {
        }

        // userId登录事件
        SensorsDataAPI.sharedInstance().login(DistinctIdStore.getDistinctId(application));
        // 设置设备id
        SensorsDataAPI.sharedInstance().identify(DeviceInfoUtils.getDeviceId(application));

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject eventProperties) {
                if (eventName.equals("$AppStart") || eventName.equals("$AppEnd")) {
                    new AppLifecycleTracker(application).report();
                }
                return true;
            }
        });

        // The listener schedules a flush after each $AppStart event.
        addEventListeners();

        SensorsDataAPI.sharedInstance().enableLog(debug);//打印SDK 日志
        enableAutoTrackTypes();
        trackInstall();
        // 自动采集RN混合开发页面浏览事件
        SensorsDataAPI.sharedInstance().enableReactNativeAutoTrack();

        // Fragment page views are tracked automatically only for BaseFragment.
        SensorsDataAPI.sharedInstance().enableAutoTrackFragment(BaseFragment.class);
        SensorsDataAPI.sharedInstance().enableHeatMap();
    }

    /**
     * A null application returns before any request is made. On success the response goes to
     * registerBridgeData. On error it goes to onVolleyError, which does nothing, so only the
     * locally set properties stay registered.
     */
    private static void initBridge(Application application) {
        if (application == null) {
            return;
        }
        new ShenceApi(application.getApplicationContext()).getShenceAttribute(
                response -> registerBridgeData(response),
                error -> AnalyticsUtil.onVolleyError(error)
        );
    }

    /**
     * The "data" field is expected to hold a JSON object or a string of one. If the field is
     * missing, optString gives "" and new JSONObject("") throws a JSONException. That exception is
     * caught, so no properties are registered.
     */
    private static void registerBridgeData(JSONObject response) {
        try {
            JSONObject property = new JSONObject(response.optString("data"));
            Log.e("SensorsAnalyticsUtil", property.toString());
            SensorsDataAPI.sharedInstance().registerSuperProperties(property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void onVolleyError(VolleyError e) {
    }

    /**
     * 开启全埋点：启动、退出、页面浏览、点击
     */
    private static void enableAutoTrackTypes() {
        // Turns on automatic tracking of start, end, screen-view and click events, plus fragment
        // screen views. A failure is only printed.
        try {
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当应用激活或安装后，采集首次的"AppInstall"事件。
     */
    private static void trackInstall() {
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall");
    }

    /**
     * 打通 X5 WebView 中的 H5 埋点
     */
    public static void showX5WebView(WebView view) {
        // A null view is ignored.
        if (view != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(view, true);
        }
    }

    /**
     * App 点击事件
     */
    public static void trackAppClick(String indexPage, String ckModule) {
        // contentid is always sent as an empty string. The event goes to the SDK through track.
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", indexPage);
            properties.put("ck_module", ckModule);
            properties.put("contentid", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("app_click", properties);
    }

    public static void addEventListeners() {
        // On each $AppStart event, a flush of the SDK queue is scheduled 1000 ms later. An event
        // without an "event" key makes getString throw, and the exception is only printed. The
        // identity callbacks are left empty.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                try {
                    if (event.getString("event").equals("$AppStart")) {
                        HandlerUtils.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                flush();
                            }
                        }, 1000L);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void resetAnonymousId() {

            }

            private void flush() {
                SensorsDataAPI.sharedInstance().flush();
            }

        });
    }

    public static void track(String eventName, JSONObject properties) {
        // An empty or null event name drops the event. Null properties are replaced with an empty
        // object so the SDK always gets an object.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        if (properties == null) {
            properties = new JSONObject();
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    /**
     * uploadServer picks exactly one destination: true sends only to AnalyticsTracker, false only
     * to the Sensors SDK through track.
     */
    public static void trackEvent(String event, JSONObject attrs, boolean uploadServer) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (attrs == null) {
            attrs = new JSONObject();
        }

        if (uploadServer) {
            AnalyticsTracker.getInstance(Utils.getApp()).track(event, attrs);
        } else {
            track(event, attrs);
        }
    }

    /**
     * Re-registers only the is_login super property, replacing the value that init set, so later
     * events carry the new state.
     */
    public static void setLoginState(boolean isLogin) {
        try {
            JSONObject j = new JSONObject();
            j.put("is_login", isLogin);
            SensorsDataAPI.sharedInstance().registerSuperProperties(j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the activity_channel value that init read from ActivityChannelCache, for every
     * event tracked after this call.
     */
    public static void setActivityChannel(String activityChannel) {
        try {
            JSONObject j = new JSONObject();
            j.put("activity_channel", activityChannel);
            SensorsDataAPI.sharedInstance().registerSuperProperties(j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * App 弹框升级
     */
    public static void trackUpgradeWindow(String upgrade_window_type, String upgrade_window_event, int upgrade_window_version) {
        // The three arguments are sent unchanged under their own names, with the version as a
        // number, to the SDK event upgrade_window.
        JSONObject properties = new JSONObject();
        try {
            properties.put("upgrade_window_type", upgrade_window_type);
            properties.put("upgrade_window_event", upgrade_window_event);
            properties.put("upgrade_window_version", upgrade_window_version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track("upgrade_window", properties);
    }

    /**
     * 权限弹窗埋点，自己服务器保存
     * 金豆保护
     */
    public static void trackPermissionAllow(String per_allow_key, Object per_allow_value, Context context) {
        // The caller chooses the property key. This method and trackEyeProtectionPermission both
        // send per_allow and differ only in per_page_t. The event goes to AnalyticsTracker with
        // the given context, and tracker exceptions are swallowed.
        JSONObject properties = new JSONObject();
        try {
            properties.put(per_allow_key, per_allow_value);
            properties.put("per_page_t", "金豆保护");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AnalyticsTracker.getInstance(context).track("per_allow", properties);
        } catch (Exception e) {

        }
    }

    /**
     * 权限弹窗埋点，自己服务器保存
     * 蓝光护眼
     */
    public static void trackEyeProtectionPermission(String per_allow_key, Object per_allow_value, Context context) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(per_allow_key, per_allow_value);
            properties.put("per_page_t", "蓝光护眼");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AnalyticsTracker.getInstance(context).track("per_allow", properties);
        } catch (Exception e) {

        }
    }

    /**
     * 蓝光护眼埋点，自己服务器保存
     */
    public static void trackEyeProtectionAction(String eye_protection_key, Object eye_protection_value, Context context) {
        // Only the key page_action adds time_action, the current hour of day (0–23) in the device
        // time zone. For example, at 21:15 time_action is 21.
        JSONObject properties = new JSONObject();
        try {
            properties.put(eye_protection_key, eye_protection_value);
            if (eye_protection_key.equals("page_action")) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                properties.put("time_action", hour);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AnalyticsTracker.getInstance(context).track("eye_protection", properties);
        } catch (Exception e) {

        }
    }

    /**
     * 蓝光护眼模式埋点，自己服务器保存
     */
    public static void trackEyeProtectionModel(String per_time_state, String per_time_num, Context context) {
        // per_time_state becomes the key and per_time_num its value, so each call sends one
        // caller-named property.
        JSONObject properties = new JSONObject();
        try {
            properties.put(per_time_state, per_time_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AnalyticsTracker.getInstance(context).track("eye_protection_modle", properties);
        } catch (Exception e) {

        }
    }

    /**
     * APP退出
     */
    public static void trackQuitApplication() {
        // In review mode nothing is sent.
        if (ReviewUtils.isReviewMode()) return;
        try {
            JSONObject properties = new JSONObject();
            properties.put("quit_application_event", "");
            track("quit_application", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * function_usage 功能使用
     *
     * @param function_name 名称
     * @param function_use  事件
     */
    public static void trackFunctionUsage(String function_name, String function_use) {
        try {
            // function_use goes under function_usage_event and function_name under
            // function_usage_name, the reverse of the parameter order.
            JSONObject properties = new JSONObject();
            properties.put("function_usage_event", function_use);
            properties.put("function_usage_name", function_name);
            track("function_usage", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackLuckyWifiRedpocket(String function_name) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("lucky_wifi_redpocket_event", function_name);
            track("lucky_wifi_redpocket", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackNewConnectionSuccess(String function_name) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("new_connection_success_event", function_name);
            track("new_connection_success", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * With uploadServer true, this goes only to AnalyticsTracker, not the SDK. Like the helpers
     * below it, it catches any exception.
     */
    public static void trackWallpaperState(String wallpaper_state_source, String wallpaper_state) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("wallpaper_state_source", wallpaper_state_source);
            properties.put("wallpaper_state", wallpaper_state);
            AnalyticsUtil.trackEvent("table_wallpaper", properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动态壁纸启动情况
     * 开启 / 关闭
     */
    public static void trackWallpaperLaunch(boolean isOpen) {
        try {
            JSONObject properties = new JSONObject();
            // The boolean becomes one of two fixed text values.
            properties.put("launch_state", isOpen ? "开启" : "关闭");
            trackEvent("table_wallpaper_launch", properties, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知闹钟拉回时
     **/
    public static void trackClockPullBack() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("clock_pull_back_event", "闹钟回拉");
            trackEvent("clock_pull_back", properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限弹框
     **/
    public static void trackAuthorityDialog(String dialog_state, int dialog_show_num) {
        // dialog_show_num is sent as a number, through AnalyticsTracker.
        try {
            JSONObject properties = new JSONObject();
            properties.put("dialog_state", dialog_state);
            properties.put("dialog_show_num", dialog_show_num);
            trackEvent("authority_dialog", properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 权限用户
     **/
    public static void trackUserPermission(String user_permission, boolean b) {
        try {
            JSONObject properties = new JSONObject();
            // The caller's string is the key and the boolean its value.
            properties.put(user_permission, b);
            trackEvent("user_permission", properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 卸载弹框
     */
    public static void trackCancellation(String dialog_state) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("cancellation_state", dialog_state);
            trackEvent("cancellation_utils", properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 假量
     */
    public static void trackAttribution(String attribution_activity_channel) {
        // The event is sent only when the channel is fake or review mode is on; when neither
        // holds, the method returns.
        if (!ActivityChannelCache.isFakeChannel() && !ReviewUtils.isReviewMode()) return;
        try {
            JSONObject properties = new JSONObject();
            properties.put("state", "展示假页面");
            properties.put("source", "客户端");
            properties.put("attribution_activity_channel", attribution_activity_channel);
            trackEvent("attribution_utils", properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 手机型号初始化
     */
    public static void trackPhoneShow() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("state", "初始化");
            trackEvent("phoneshow_utils", properties, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 极光拉活 SDK 状态
     */
    public static void trackJiguangPullup(String sdk_state, String live_state, String broadcast_state) {
        // This method and the next call the SDK directly, so they skip the empty-name check in
        // track. Both use the event name jiguang_pullup_sdk.
        JSONObject properties = new JSONObject();
        try {
            properties.put("sdk_state", sdk_state);
            properties.put("live_state", live_state);
            properties.put("broadcast_state", broadcast_state);
            // jg_is_first_open is read from SdkUtils each time the method is called.
            properties.put("jg_is_first_open", SdkUtils.isFirstOpen());
            SensorsDataAPI.sharedInstance().track("jiguang_pullup_sdk", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 极光拉活广播接收
     */
    public static void trackJiguangBroadcast(String broadcast_state, String pull_state) {
        JSONObject properties = new JSONObject();
        try {
            // sdk_state and live_state are fixed here. pull_state is a key that trackJiguangPullup
            // does not send.
            properties.put("sdk_state", "保活广播接收");
            properties.put("live_state", "被极光拉活");
            properties.put("broadcast_state", broadcast_state);
            properties.put("jg_is_first_open", SdkUtils.isFirstOpen());
            properties.put("pull_state", pull_state);
            SensorsDataAPI.sharedInstance().track("jiguang_pullup_sdk", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
