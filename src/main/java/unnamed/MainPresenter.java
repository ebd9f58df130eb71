package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.quavafen.charge.module.main.bean.AwardInfo;
import com.quavafen.charge.module.main.bean.MainTabBean;
import com.quavafen.charge.module.main.view.MainActionCallback;
import com.quavafen.charge.module.main.view.MainView;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.quavafen.stepaward.business.utils.WallpaperGuideManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main page's logic: the cold start, the tab list and its pages, and the data behind the
 * dialogs.
 */
public class MainPresenter {
    /**
     * Each tab id's page; a tab whose page is not in the app shows an empty page.
     */
    static final Map<Integer, Class<? extends BaseFragment>> TAB_PAGES = new HashMap<>();

    static {
        TAB_PAGES.put(3, com.quavafen.charge.module.mine.MineFragment.class);
        TAB_PAGES.put(40, com.quavafen.weather.WeatherFragment.class);
        TAB_PAGES.put(26, com.quavafen.charge.module.reviewPage.fragment.ReviewMainFragment.class);
        TAB_PAGES.put(28, com.quavafen.charge.module.reviewPage.fragment.ReviewBatteryHealthFragment.class);
        TAB_PAGES.put(30, com.quavafen.charge.module.reviewPage.excellentCharge.ExcellentChargeMineFragment.class);
        TAB_PAGES.put(0, com.quavafen.charge.module.wifiPage.wifisafe.fragment.WiFiMainFragment.class);
        TAB_PAGES.put(31, com.quavafen.charge.module.wifiPage.wifisafe.fragment.WiFiMainFragment.class);
        TAB_PAGES.put(32, com.quavafen.charge.module.wifiPage.wifisafe.fragment.WiFiSafeCleanFragment.class);
        TAB_PAGES.put(25, com.quavafen.charge.module.reviewPage.fragment.ReviewEnvoyWiFiSafeFragment.class);
    }
    /**
     * The pages shown in audit mode.
     */
    static final List<MainTabBean> AUDIT_TABS = Arrays.asList(new MainTabBean(25, "WiFi"),
            new MainTabBean(26, "电池"), new MainTabBean(28, "电池健康"), new MainTabBean(30, "我的"));

    private final FragmentActivity activity;
    private final MainActionCallback callback;
    private final ToolStepApi toolStepApi;
    private boolean initialized;
    private boolean loadFailed;
    private int currentTab;
    private int tabSwitchCount;
    private List<MainTabBean> tabs = new ArrayList<>();
    private GuideRewardInfo guideRewardInfo;
    /** The new-user reward is being loaded. */
    private boolean guideLoading;
    /** The dialog chain's guide step waits for the new-user reward. */
    private boolean guideWaiting;
    private boolean pageShown;
    /** The first sign-in request of the page has offered the startup ad. */
    private boolean firstAdOffered;
    private long startTime;
    private BroadcastReceiver networkReceiver;

    public MainPresenter(FragmentActivity activity, MainActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
        this.toolStepApi = new ToolStepApi(activity);
        toolStepApi.setRequestTag(this);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initStartup() {
        initialized = true;
        new StartupController(activity, new MainView() {
            @Override
            public void enterAuditMode() {
                ReviewUtils.setReviewMode(true);
                callback.showTabs(AUDIT_TABS, false);
            }

            @Override
            public void enterMainPage() {
                loadTabs(false);
            }
        }).checkFirstStart();
    }

    /**
     * A tab list that failed to load is loaded again when the network comes back.
     */
    public void initReceivers() {
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (loadFailed && NetworkUtils.isConnected()) {
                    loadTabs(true);
                }
            }
        };
        activity.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * The startup config: its award is shown before the page, or the page shows at once. The
     * wallpaper A/B value is asked alongside, for the dialog chain's wallpaper step.
     */
    public void initDataCache() {
        new AbTestApi(activity).getWallpaperAbValue(new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                WallpaperGuideManager.getInstance().setGuideNeeded(Boolean.TRUE.equals(data));
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
        toolStepApi.getStartUp(new NetworkResultHelper<AwardInfo>() {
            @Override
            public void onSuccess(AwardInfo data) {
                callback.onStartupAdResult(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                callback.onStartupAdFailed();
            }
        });
    }

    public void initTracking() {
        startTime = System.currentTimeMillis();
    }

    public void initSdks(Context context) {
        String channel = ActivityChannelCache.getChannel(context);
        if (!TextUtils.isEmpty(channel)) {
            SdkInitializer.initSdk(channel);
        }
    }

    public void loadTabs(boolean load) {
        try {
            toolStepApi.getTab(response -> {
                List<MainTabBean> list = JSON.parseArray(response.optString("data"), MainTabBean.class);
                loadFailed = list == null;
                callback.showTabs(list, load);
            }, error -> {
                loadFailed = true;
                callback.showTabs(null, load);
            });
        } catch (JSONException e) {
            callback.showTabs(null, load);
        }
    }

    public ArrayList<BaseFragment> buildFragments(List<MainTabBean> list) {
        tabs = list;
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        for (MainTabBean tab : list) {
            BaseFragment fragment;
            try {
                Class<? extends BaseFragment> page = TAB_PAGES.get(tab.getId());
                fragment = page == null ? new BaseFragment() : page.newInstance();
            } catch (ReflectiveOperationException e) {
                fragment = new BaseFragment();
            }
            Bundle args = new Bundle();
            args.putInt("key_tab_id", tab.getId());
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    public void notifyTabChanged(int position) {
        if (position != currentTab) {
            tabSwitchCount++;
        }
        currentTab = position;
    }

    public int getTabSwitchCount() {
        return tabSwitchCount;
    }

    /**
     * A tab that is not in the shown list, or a page that is closing, cannot be opened.
     */
    public boolean shouldBlockTab(MainTabBean tab, Activity activity) {
        return !tabs.contains(tab) || activity.isFinishing();
    }

    public boolean shouldBlockTabId(Activity activity, int tabId) {
        for (MainTabBean tab : tabs) {
            if (tab.getId() == tabId) {
                return activity.isFinishing();
            }
        }
        return true;
    }

    /**
     * A tab with no page of its own is not chosen as the first tab.
     */
    public boolean shouldSkipTab(int tabId) {
        return !TAB_PAGES.containsKey(tabId);
    }

    /**
     * The page was opened for the home tab (id 0, or 31).
     */
    public boolean hasPendingSwitch() {
        int tabId = activity.getIntent().getIntExtra("tabId", -1);
        return tabId == 0 || tabId == 31;
    }

    public int getDefaultTabIndex() {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == 0 || tabs.get(i).getId() == 31) {
                return i;
            }
        }
        return 0;
    }

    public void showAward(AwardInfo awardInfo, FragmentManager fragmentManager) {
        new AlertDialog.Builder(activity)
                .setMessage("恭喜获得 " + awardInfo.coin + " 金币")
                .setPositiveButton("收下", null)
                .setOnDismissListener(dialog -> callback.onStartupAdFailed())
                .show();
    }

    /**
     * Opens the sign-in dialog. The page's first request shows the startup ad first; the ad's
     * close (or its absence) comes back here.
     */
    public void showSignInDialog() {
        if (!firstAdOffered) {
            firstAdOffered = true;
            callback.showFirstAdOrSignIn();
            return;
        }
        ARouter.getInstance().build("/main/Dialog/SignInDialog").withString("enter", "首页").navigation(activity);
    }

    public void showStepDialog(Activity activity, int stepNum, int dialogType) {
        new AlertDialog.Builder(activity)
                .setMessage("今日已走 " + stepNum + " 步")
                .setPositiveButton("知道了", null)
                .show();
    }

    /**
     * Reports how long the page took from its creation to its first showing.
     */
    public void trackPageView() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("duration", System.currentTimeMillis() - startTime);
            AnalyticsUtil.track("page_start_up_time", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Once the page shows, the new-user reward is loaded for the dialog chain.
     */
    public void onPageShown() {
        pageShown = true;
        refreshData(false);
    }

    /**
     * The chain's guide step: the page hears of the new-user reward, at once when it is here,
     * else when it has loaded.
     */
    public void startGuideFlow() {
        if (guideRewardInfo != null) {
            callback.onGuideRewardLoaded(guideRewardInfo);
        } else {
            guideWaiting = true;
            refreshData(true);
        }
    }

    /**
     * Loads the new-user reward (reload: also when one is here). Before the page shows, the page
     * hears of each one loaded; after that only the guide step waiting for it does, so the chain
     * is not replayed.
     */
    public void refreshData(boolean reload) {
        if (guideLoading || (!reload && guideRewardInfo != null)) {
            return;
        }
        guideLoading = true;
        toolStepApi.getNewUserCoin(new NetworkResultHelper<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
                guideLoading = false;
                guideRewardInfo = data;
                deliverGuideReward(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                guideLoading = false;
                deliverGuideReward(guideRewardInfo);
            }
        });
    }

    private void deliverGuideReward(GuideRewardInfo info) {
        if (!pageShown || guideWaiting) {
            guideWaiting = false;
            callback.onGuideRewardLoaded(info);
        }
    }

    public void release() {
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
        }
        toolStepApi.release();
    }
}
