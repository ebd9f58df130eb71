/*
 * Adds the main-process SDK setup on top of the shared base steps: crash reporting, analytics,
 * device info, the ad SDK, Umeng, the cleaner SDK and channel-based registration. Push, JPush and
 * InitHelper are then posted to a handler. Bugly, push, JPush and the full Umeng init run only
 * when PrivacyAgreement.isAgreed is true, and the ad SDK is pre-initialized instead when it is
 * false. Delayed work is staged: the startup event fires 5 s after JPush init, and SDK log
 * flushing fires 10 s after the posted task runs.
 */
package com.quavafen.charge.application;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.abcde.something.XmossSdk;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gmiles.cleaner.CleanerSdk;
import com.quavafen.charge.AppConfig;
import com.quavafen.stepaward.business.router.RouterService;
import com.quavafen.stepaward.business.utils.SdkUtils;
import com.quavafen.stepaward.business.utils.AppLog;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.youbale.eyeprotectionlib.InitHelper;

import unnamed.AnalyticsUtil;
import unnamed.ActivityChannelCache;
import unnamed.AdSdkHelper;
import unnamed.ChannelUtils;
import unnamed.DeviceInfoHelper;
import unnamed.HandlerUtils;
import unnamed.PrivacyAgreement;
import unnamed.SdkConfig;
import unnamed.SdkInitializer;
import unnamed.TestMode;

public class MainProcessInitializer extends BaseAppInitializer {

    public MainProcessInitializer(Application application) {
        super(application);
    }

    @Override
    public void initSdks() {
        // Base steps come first, so TestMode is already set to false before initBugly,
        // DeviceInfoHelper.init and initJPush read it.
        super.initSdks();
        // crash捕获
        initBugly(app);
        // 路由
        ARouter.init(app);
        AnalyticsUtil.init(app, false);
        ActivityChannelCache.init(app);

        DeviceInfoHelper.init(app, TestMode.getEnabled());

        initPrivacySdks();

        initUMeng();

        XmossSdk.registerCallbacks(app);

        initCommercialChannel();
        CleanerSdk.init(app);
        initDeferredSdks();
    }

    /**
     * 初始化 bugly
     *
     * @param application
     */
    private void initBugly(Application application) {
        // Without consent Bugly is skipped for this process start, and nothing in this class
        // retries it later.
        if (PrivacyAgreement.getInstance(application).isAgreed()) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            strategy.setAppChannel(ChannelUtils.getChannel(application));
            CrashReport.initCrashReport(application, AppConfig.buglyAppId, TestMode.getEnabled(), strategy);
        }

    }

    private void initDeferredSdks() {
        // Posted rather than run inline, so push, JPush and InitHelper start on a later handler
        // turn, after initSdks has returned.
        HandlerUtils.post(() -> {
            initPushServices();
            // 注册极光
            initJPush();
            InitHelper.init(app, AppConfig.productId, DeviceInfoHelper.getDeviceId());
            // The 10 s is counted from when the posted task runs, not from initSdks.
            // setReady(true) is called before flush.
            HandlerUtils.postDelayed(() -> {
                initSdkLogs();
            }, 10 * 1000);
        });
    }

    private static void initSdkLogs() {
        SdkUtils.setReady(true);
        SdkUtils.flush();
    }


    /**
     * 按是否已同意隐私弹窗，直接初始化或预初始化商业化 SDK
     */
    private void initPrivacySdks() {
        // Both branches call AdSdkHelper.init; the flag is false with consent and true without it,
        // matching the logged full init versus pre-init.
        if (PrivacyAgreement.getInstance(app).isAgreed()) {
            AdSdkHelper.init(app, false);
            AppLog.log("policytesttag", "[缓存判断到同意隐私弹窗] > > >  application直接初始化 商业化SDK ");
        } else {
            AdSdkHelper.init(app, true);
            AppLog.log("policytesttag", "[没有同意过隐私弹窗] > > >  application预初始化 商业化SDK ");
        }
    }

    /**
     * 初始化友盟SDK
     */
    private void initUMeng() {
        // preInit always runs. The full init, share config and WeChat keys are applied only after
        // consent.
        UMConfigure.preInit(app, AppConfig.umengAppKey, ChannelUtils.getChannelName(app));

        AppLog.log("policytesttag", "预初始化友盟sdk");
        if (PrivacyAgreement.getInstance(app).isAgreed()) {
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(app, AppConfig.umengAppKey, ChannelUtils.getChannelName(app), UMConfigure.DEVICE_TYPE_PHONE, "");
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(app).setShareConfig(config);
            // The WeChat id and secret come from SdkConfig, which
            // StepGiftApplication.initSdkConfig filled from AppConfig in attachBaseContext, before
            // onCreate.
            PlatformConfig.setWeixin(SdkConfig.wechatAppId, SdkConfig.wechatSecret);
            AppLog.log("policytesttag", "[缓存判断到同意隐私弹窗] > > >  application直接初始化友盟sdk");
        }
    }

    /**
     * 初始化商业化渠道
     */
    private void initCommercialChannel() {
        String channelId = ActivityChannelCache.getChannelId(app);
        // A cached channel id registers the SDK directly. A null or empty id falls back to
        // requestChannelAndInit, since TextUtils.isEmpty covers both.
        if (!TextUtils.isEmpty(channelId)) {
            // 如果渠道方式不为空，则直接用该渠道方式注册sdk。
            SdkInitializer.initSdk(channelId);
        } else {
            SdkInitializer.requestChannelAndInit("商业化保活");
        }
    }

    private void initPushServices() {
        if (PrivacyAgreement.getInstance(app).isAgreed()) {
            RouterService.getInstance().getPushService().initPush(app);
        }
    }

    private void initJPush() {
        if (PrivacyAgreement.getInstance(app).isAgreed()) {
            AppLog.log("policytesttag", "[缓存判断到同意隐私弹窗] > > >  application直接初始化 极光推送SDK ");
            JPushInterface.setDebugMode(TestMode.getEnabled());
            JPushInterface.init(app);


            // Scheduled only on the consent path, so without consent no startup event is tracked
            // here.
            HandlerUtils.postDelayed(() -> {
                reportStartupEvent();
            }, 5 * 1000);
        }

    }

    private static void reportStartupEvent() {
        String tag = "主进程初始化";
        // The tag is fixed, and the detail text depends on whether SdkUtils reports the process as
        // pulled up by JPush.
        String detail = SdkUtils.isPulledByJPush() ? "被极光拉活" : "进程正常初始化";
        AnalyticsUtil.trackJiguangPullup(tag, detail, SdkUtils.getLaunchInfo());
    }
}
