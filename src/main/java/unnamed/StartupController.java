/*
 * Runs the cold-start sequence. It first asks the server for the review tab flag, then requests
 * attribution data, waits a short delay, and finally requests the activity channel. The
 * enabledCommonProcess flag travels down the whole chain. When it is true, audit mode is already
 * scheduled and the channel reply only refreshes the cache. When it is false, the channel reply
 * chooses between audit mode and the main page. Screen changes are posted through HandlerUtils,
 * and a first-start flag kept in SPStaticUtils sets the delay.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.charge.module.main.view.MainView;
import com.quavafen.stepaward.business.event.StartupFinishedEvent;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.router.RouterService;
import com.quavafen.stepaward.business.utils.AppLog;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 冷启动流程负责首屏加载，接口请求和界面调度
 */
public class StartupController {


    private static final String FIRST_START_KEY = "IS_FIRST_START";
    private Context context;

    private FanliApi configApi;

    private MainView view;

    private ToolStepApi toolStepApi;

    public StartupController(Context context, MainView view) {
        this.context = context;
        configApi = new FanliApi(context);
        this.view = view;
        toolStepApi = new ToolStepApi(context);
    }

    /**
     * A null or true server flag, or a failed call, enters audit mode at once and continues with
     * enabledCommonProcess true. A false flag skips that step and lets the channel reply pick the
     * screen.
     */
    public void checkFirstStart() {

        configApi.getReviewFakeTabStatus(new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // 判断是否为审核模式
                boolean isAuditMode = data == null ? false : !data.booleanValue();

                if (!isAuditMode) {
                    scheduleEnableAudit();
                }
                // 发起请求
                fetchStartupData(!isAuditMode);
            }

            @Override
            public void onFail(CommonServerError error) {
                scheduleEnableAudit();
                fetchStartupData(true);
            }
        });


    }

    /**
     * Requesting the channel waits until ActivityChannelCache has answered the attribution
     * request.
     */
    private void fetchStartupData(boolean enabledCommonProcess) {
        // 获取渠道数据
        ActivityChannelCache.requestAttribution(context, object -> scheduleChannelRequest(enabledCommonProcess, object));
    }

    /**
     * 等待数据接口返回并刷新界面
     * 若是初次启动，则需要延迟1.5s再获取渠道
     *
     * @param enabledCommonProcess
     */
    private void scheduleChannelRequest(boolean enabledCommonProcess, JSONObject object) {
        // The first launch waits 1500 ms and later launches wait 10 ms. The flag is cleared before
        // the delay is posted, so any later call already gets 10 ms.
        int delay;
        if (isFirstStart()) {
            delay = 1500;
        } else {
            delay = 10;
        }
        setFirstStart(false);
        AppLog.log("请求归因接口回来, 需要延迟 " + delay + "ms再请求getActivityChannel");
        HandlerUtils.postDelayed(() -> finishStartup(enabledCommonProcess), delay);
    }

    /**
     * 完成首屏启动，交给正常业务流程处理
     *
     * @param enabledCommonProcess
     */
    private void finishStartup(boolean enabledCommonProcess) {
        // 常规流程
        requestActivityChannel(enabledCommonProcess);
        // 首屏加载完成，通知游戏界面进行自我初始化
        EventBus.getDefault().post(new StartupFinishedEvent());
    }


    /**
     * 请求激活渠道，返回结果的逻辑如下
     * 1. 获取返回结果
     * 2. 若为审核模式，则在主线程执行开启审核模式操作
     * 3. 否则一定为正常模式，执行主界面初始化操作
     *
     * @param enabledCommonProcess 是否执行常规流程
     */
    private void requestActivityChannel(boolean enabledCommonProcess) {
        // The reply and the error both carry the same flag, so the screen-choice rule is the same
        // on either path.
        toolStepApi.getActivityChannel(object -> handleActivityChannel(enabledCommonProcess, object),
                error -> handleChannelError(enabledCommonProcess, error)
        );
    }

    /**
     * A null reply leaves the cache untouched and opens the main page only when the channel
     * decides the screen. Otherwise the cache is updated first, and then isReviewChannel picks
     * audit mode or the main page.
     */
    private void handleActivityChannel(boolean enabledCommonProcess, JSONObject object) {
        if (object == null) {
            if (!enabledCommonProcess) {
                scheduleMainPage();
            }
            return;
        }
        AppLog.log("requestActChannel : getActivityChannel : " + String.valueOf(object.optJSONObject("data")));
        // 刷新渠道数据
        ActivityChannelCache.updateChannel(object);
        if (!enabledCommonProcess) {
            if (ActivityChannelCache.isReviewChannel()) {
                // 判断是否为审核模式
                scheduleEnableAudit();
            } else {
                scheduleMainPage();
            }
        }
    }

    /**
     * When the channel decides the screen, a failed call falls back to the main page. Otherwise
     * nothing happens, because audit mode was already scheduled in checkFirstStart.
     */
    private void handleChannelError(boolean enabledCommonProcess, VolleyError error) {
        if (!enabledCommonProcess) {
            // 此处容错处理，如果拿到归因数据，但是getActivityChannel接口调用失败，那也前往主页面
            scheduleMainPage();
        }
    }

    /**
     * Posted through HandlerUtils, so the view change runs as a queued task instead of inside the
     * network callback.
     */
    private void scheduleEnableAudit() {
        HandlerUtils.post(() -> enableAuditMode());
    }

    /**
     * 开启审核模式
     */
    private void enableAuditMode() {
        if (view != null) {
            view.enterAuditMode();
        }
        // The SceneAdSdk audit flag is set even when no view is attached.
        SceneAdSdk.setAuditMode(true);
    }

    private void scheduleMainPage() {
        HandlerUtils.post(() -> initMainPage());
    }

    /**
     * 初始化主界面
     */
    private void initMainPage() {
        // Opens the main page, turns review mode off, and passes the server channel to
        // SdkInitializer only when a non-empty one is cached. Push starts asynchronously, and the
        // is_truepage profile property is set to 2.
        if (view != null) {
            view.enterMainPage();
        }
        ReviewUtils.setReviewMode(false);
        // 整合方案 - 渠道配置
        String channel = ActivityChannelCache.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            // 使用服务端给定的渠道号
            SdkInitializer.setChannel(channel);
        }
        // 界面完成初始化后启动推送
        HandlerUtils.runAsync(() -> initPushService());

        SensorsDataAPI.sharedInstance().profileSet("is_truepage", 2);
    }


    private static void initPushService() {
        RouterService.getInstance().getAppService().initPush(Utils.getApp());
    }


    /**
     * Defaults to true when the key has never been written, so the very first launch takes the
     * 1500 ms delay.
     */
    public boolean isFirstStart() {
        return SPStaticUtils.getBoolean(FIRST_START_KEY, true);
    }

    public void setFirstStart(boolean firstStart) {
        SPStaticUtils.put(FIRST_START_KEY, firstStart);
    }

}
