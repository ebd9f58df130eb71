/*
 * Application class that wires process startup and foreground/background tracking.
 * attachBaseContext fills SdkConfig from AppConfig first, then onCreate picks an initializer by
 * process name, runs it, and schedules crash reporting 3 s later. A lifecycle callback counts
 * started activities: reaching zero runs the background hooks, and the next start runs the
 * foreground hooks, whose page-state update skips lock-screen, permission and several SDK
 * activities. The static instance and the counter back getInstance, getAppContext and
 * isInForeground.
 */
package com.quavafen.charge.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bun.miitmdid.core.JLibrary;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.quavafen.charge.AppConfig;
import com.quavafen.charge.R;
import com.quavafen.charge.module.appQuit.AppQuitHelper;
import com.quavafen.charge.module.charge.ChargeHelper;
import com.quavafen.charge.module.charge.ChargeReminderActivity;
import com.quavafen.charge.module.dialog.guide.GuideRewardUtils;
import com.quavafen.charge.module.dialog.sign.SignInDialogActivity;
import com.quavafen.charge.module.main.MainActivity;
import com.quavafen.charge.module.sign.SignActivity;
import com.quavafen.stepaward.business.activity.ActivityTracker;
import com.quavafen.stepaward.business.crashreport.CrashReporter;
import com.quavafen.stepaward.business.utils.AppStateUtils;
import com.quavafen.stepaward.business.view.XmailiHeader;
import com.test.rommatch.activity.PermissionGuideActivity;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.activity.PermissionVivoGuideActivity;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.lockscreen.ui.activity.LSActivity;

import unnamed.HandlerUtils;
import unnamed.SdkConfig;
import unnamed.WiFiDetectLauncher;

public class StepGiftApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate only after initSdks returns. Before that point getInstance returns null
     * and getAppContext throws NullPointerException, including inside the initializers.
     */
    private static StepGiftApplication sInstance;

    /**
     * Started-minus-stopped activity count. It is changed only in the lifecycle callbacks, which
     * Android delivers on the main thread.
     */
    private int activityStartCount = 0;
    private boolean inBackground = false;
    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new XmailiHeader(context.getApplicationContext());
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // JLibrary and SdkConfig are set up here in every process, before onCreate and before any
        // initializer reads SdkConfig.
        JLibrary.InitEntry(base);
        initSdkConfig();
        SceneAdSdk.applicationAttach(this);
    }

    @RequiresApi(api = 14)
    @Override
    public void onCreate() {
        super.onCreate();

        // Chosen by process name, so only the main process gets MainProcessInitializer's extra
        // SDKs.
        AppInitializer initializer = createAppInitializer(this);
        initializer.initSdks();

        sInstance = this;
        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                new CrashReporter().init(StepGiftApplication.this);
            }
        }, 3000);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // 记录 app 拥有的 Activity 列表
                if (activity.getLocalClassName().contains("com.obraren")) {
                    // Only activities whose local class name contains "com.obraren" are added, but
                    // onActivityDestroyed removes every activity.
                    ActivityTracker.getInstance().addActivity(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts started minus stopped activities. inBackground is true only after the
                // count has dropped to 0. The first start after that clears it and fires
                // onAppEnterForeground once.
                activityStartCount++;
                if (inBackground) {
                    inBackground = false;
                    onAppEnterForeground(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Example: A starts (count 1), A opens B (2), A stops (1, still foreground), and
                // Home stops B (0), so inBackground becomes true and the background hooks run.
                // Reopening B raises the count to 1 and runs the foreground hooks once.
                activityStartCount--;
                inBackground = (activityStartCount == 0);
                if (inBackground) {
                    onAppEnterBackground(activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying MainActivity clears inBackground, so a start that follows at zero
                // count does not run the foreground hooks.
                if (activity instanceof MainActivity) {
                    inBackground = false;
                }
                ActivityTracker.getInstance().removeActivity(activity);
            }


        });
    }

    /**
     * Runs from attachBaseContext in every process. AppConfig.productId is passed as the ad slot
     * id.
     */
    private void initSdkConfig() {
        SdkConfig.setAdSlotId(AppConfig.productId);
        SdkConfig.setXiaomiAppId(AppConfig.xiaomiAppId);
        SdkConfig.setXiaomiAppKey(AppConfig.xiaomiAppKey);

        SdkConfig.setAppIcon(R.drawable.business_app_icon);
        SdkConfig.setWechatAppId(AppConfig.weixinAppId);
        SdkConfig.setWechatSecret(AppConfig.weixinAppSecret);
        SdkConfig.setMiPushAppId(AppConfig.miPushAppId);
        SdkConfig.setMiPushAppKey(AppConfig.miPushAppKey);

        SdkConfig.setExtraAppId("");
        SdkConfig.setExtraAppKey("");
        SdkConfig.setBizVersionCode(AppConfig.bizVersionCode);

        SdkConfig.setUmengAppKey(AppConfig.umengAppKey);
    }

    /**
     * Examples: no name found gives BaseAppInitializer; a name equal to getPackageName gives
     * MainProcessInitializer. Any other name, such as the package plus ":push", also gives
     * BaseAppInitializer, but on API 28 and above it first sets that name as the WebView data
     * directory suffix.
     */
    private AppInitializer createAppInitializer(Application application) {
        String processName = getCurrentProcessName(application);
        if (TextUtils.isEmpty(processName)) {
            return new BaseAppInitializer(application);
        } else if (processName.equals(application.getPackageName())) {
            return new MainProcessInitializer(application);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9 each process using WebView needs its own data directory, and the
            // suffix must be set before WebView is first used in the process.
            WebView.setDataDirectorySuffix(processName);
        }
        return new BaseAppInitializer(application);
    }

    /**
     * 获取全局 Application 实例
     *
     * @return StepGiftApplication 实例
     */
    public static StepGiftApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return StepGiftApplication.getInstance().getApplicationContext();
    }


    public static Boolean isInForeground() {
        // True while an activity is started; the inBackground flag marks a return still to come.
        return StepGiftApplication.getInstance().activityStartCount > 0;
    }

    private void setWebViewDataDirectorySuffix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(this);
            if (processName != null && !"com.quavafen.stepaward".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    /**
     * Matches Process.myPid against the running process list. It returns null for a null context
     * or no match, and createAppInitializer treats null like an empty name.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Runs once per drop to zero started activities, receiving the activity that just stopped.
     * AppStateUtils is notified last.
     */
    private void onAppEnterBackground(Activity activity) {
        ChargeHelper.onAppBackground(activity);
        AppQuitHelper.onAppBackground(activity);
        GuideRewardUtils.leaveApp(activity);
        WiFiDetectLauncher.onAppBackground(activity);

        AppStateUtils.onAppBackground();
    }


    private void onAppEnterForeground(Activity activity) {
        ChargeHelper.onAppForeground(activity);
        GuideRewardUtils.backToApp(activity);
        WiFiDetectLauncher.onAppForeground(activity);

        AppQuitHelper.onAppForeground(activity);
        // The four helper calls above run on every return. These checks only skip the
        // AppStateUtils update for lock-screen, charge-reminder and permission-guide activities,
        // and for class names containing any listed string.
        if (activity instanceof LSActivity
                || activity instanceof ChargeReminderActivity
                || activity instanceof PermissionGuideActivity
                || activity instanceof PermissionListActivity
                || activity instanceof PermissionVivoGuideActivity) {
            return;
        }
        if (activity.getLocalClassName().contains("com.abcde.something")
                || activity.getLocalClassName().contains("com.obraren.sceneadsdk.ost")
                || activity.getLocalClassName().contains("net.keep")
                || activity.getLocalClassName().contains("com.fanjun.keeplive.activity")
                || activity.getLocalClassName().contains("com.jmforemost.wifienvoy.WiFiLSActivity")) {
            return;
        }
        // The page flags are assigned before AppStateUtils.onAppForeground is called, so that call
        // sees this return's values.
        AppStateUtils.isMainPage = activity instanceof MainActivity;
        AppStateUtils.returnedToApp = true;
        AppStateUtils.isSignPage = activity instanceof SignActivity || activity instanceof SignInDialogActivity;
        AppStateUtils.onAppForeground();
    }


    @GlideModule
    public final class MyAppGlideModule extends AppGlideModule {

        @Override
        public void applyOptions(Context context, GlideBuilder builder) {
            // 修改图片缓存大小为150M
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", 150000000L));
        }
    }

}
