/*
 * Runs the app's main screen: a tab bar bound to a ViewPager of tab fragments, a startup view,
 * floating widgets, and a chain of startup dialogs and ads. MainPresenter loads the tabs and
 * drives the page through the MainViewCallback and MainActionCallback methods here, while this
 * class handles paging, back presses and ad loading. Once the page is first shown, a sticky
 * PriorityEvent(80) passes down the subscribers in falling EventBus priority (79 wallpaper, 75
 * new-user guide, 50 sign-in). Each step either cancels delivery to take over or lets the event go
 * on, and later steps re-enter the chain with 79 or 76. Back presses and finish() are turned into
 * an exit dialog or ad, or into a move to the home screen, and onDestroy resets shared static
 * state.
 */
package com.quavafen.charge.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;
import com.quavafen.charge.module.dialog.wallpaper.MyLwp;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperHelper;
import com.quavafen.charge.module.dialog.wallpaper.WallpaperSettingDialog;
import com.quavafen.charge.module.eyeprotect.EyeProtectHelper;
import com.quavafen.charge.module.eyeprotect.EyeProtectWraperActivity;
import com.quavafen.charge.module.lauch.LaunchActivity;
import com.quavafen.charge.module.main.adapter.MainSectionsPagerAdapter;
import com.quavafen.charge.module.main.bean.AwardInfo;
import com.quavafen.charge.module.main.bean.MainTabBean;
import com.quavafen.charge.module.main.dialog.GoldPigAwardDialog;
import com.quavafen.charge.module.main.dialog.GoldPigDialogListener;
import com.quavafen.charge.module.main.view.MainActionCallback;
import com.quavafen.charge.module.main.view.MainTabView;
import com.quavafen.charge.module.main.view.MainViewCallback;
import com.quavafen.charge.module.main.view.StartupView;
import com.quavafen.charge.module.mine.MineFragment;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowAbManager;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.quavafen.stepaward.business.event.MainPageEvent;
import com.quavafen.stepaward.business.event.PageResumeEvent;
import com.quavafen.stepaward.business.event.EyeProtectWebEvent;
import com.quavafen.stepaward.business.event.StartupFinishedEvent;
import com.quavafen.stepaward.business.event.StepDialogEvent;
import com.quavafen.stepaward.business.event.PriorityEvent;
import com.quavafen.stepaward.business.event.WallpaperJumpEvent;
import com.quavafen.stepaward.business.event.AutoPermissionEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.materialtype.MaterialTypeManager;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.utils.ReviewUtils;
import com.quavafen.stepaward.business.utils.UiModeUtils;
import com.umeng.socialize.UMShareAPI;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAdAppRewardHelper;
import com.obraren.sceneadsdk.jindou_pendant.view.JindouFloatView2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;
import unnamed.AppFlags;
import unnamed.AutoPermissionHelper;
import unnamed.CheckAutoPermissionEvent;
import unnamed.EnterDetectFinishedEvent;
import unnamed.MainPageState;
import unnamed.MainPresenter;
import unnamed.PermissionResultEvent;
import unnamed.PermissionStateHolder;
import unnamed.PermissionRequestRecorder;
import unnamed.ActivityChannelCache;
import unnamed.ScenePageNavigator;
import unnamed.SdkInitializer;
import unnamed.StatusBarUtils;
import unnamed.TrackingCleaner;

/**
 * Main page - main activity loading tabs and tab fragments.
 */
@Route(path = "/main/MainPage")
public class MainActivity extends BaseActivity implements MainViewCallback, MainActionCallback {

    /**
     * Set in onDestroy and by a back press that finishes the page. The startup-ad and permission
     * callbacks return without acting once it is set.
     */
    private boolean destroyed = false;
    /**
     * True between onResume and onPause.
     */
    private boolean resumed;
    /**
     * Set only when an auto-permission request returns to onActivityResult; until then the
     * CheckAutoPermissionEvent handler neither reports a grant nor shows the failure toast.
     */
    private boolean permissionRequested = false;

    private static final String TAB_ID_KEY = "tabId";
    private static final String SUB_TAB_ID_KEY = "subTabId";
    /**
     * Position of the last tab that onPageSelected accepted; a blocked selection sends the pager
     * back to it, and showTabs moves it past leading skipped tabs.
     */
    private int currentTabIndex;
    /**
     * Only ever -1 in this class, so the money-icon check in onPageSelected compares each real
     * position with a value it cannot equal.
     */
    private int pendingTabIndex = -1;
    private MainSectionsPagerAdapter pagerAdapter;
    /**
     * Fragments for the current tab list, in pager order; getFragmentAt indexes into this list.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Turns true once, in onPageShown. Before that, back presses are ignored, onResume hides the
     * install-reward float views, and a loaded guide reward does not post its dialog step.
     */
    private boolean pageViewed;

    // Route parameters
    @Autowired(name = TAB_ID_KEY)
    protected int tabId;

    /**
     * Both route ints come from the launch intent's extras through the generated injector; a
     * missing extra keeps the previous value, which is 0 for a new instance.
     */
    @Autowired(name = SUB_TAB_ID_KEY)
    protected int subTabId;
    // Floating jindou view
    @BindView(R.id.fl_jindou)
    JindouFloatView2 mJindouFloatView;

    // Float money icon view
    @BindView(R.id.iv_float)
    ImageView ivMoneyFloat;

    @BindView(R.id.main_tablayout)
    MainTabView mTabView;
    @BindView(R.id.main_fragment_container)
    ViewPager mViewPager;
    @BindView(R.id.layout_no_network)
    FrameLayout mErrorLayout;
    @BindView(R.id.layout_loading)
    FrameLayout mLoadingLayout;
    @BindView(R.id.activity_main_startupview)
    StartupView mStartupView;
    @BindView(R.id.container_main)
    ConstraintLayout mRlContainerMain;
    // Guide line
    @BindView(R.id.left_guideline)
    Guideline leftGuideline;
    @BindView(R.id.right_guideline)
    Guideline rightGuideline;

    private long startTimeMillis;
    /**
     * Set when showTabs receives a null tab list.
     */
    private boolean loadFailed = false;
    private AdLoader firstSceneAd;
    private AdLoader exitAd;
    /**
     * True from the startup ad's onAdLoaded until it is closed or destroyed; showFirstAdOrSignIn
     * shows the ad only while this is set.
     */
    private boolean firstAdLoaded;
    /**
     * Only ever set to true, once the exit ad loads, so whether the ad may still be shown depends
     * on exitAdEnabled.
     */
    private boolean exitAdLoaded;
    private MainPresenter mainPresenter;
    private AutoPermissionHelper permissionHelper;
    private GuideRewardInfo guideRewardInfo;

    /**
     * While true, a back press on the page shows the gold-pig dialog or the exit ad instead of
     * leaving. It turns false when that dialog is cancelled, when the exit ad closes, or when
     * showExitAd finds no loaded ad, and after that presses go through.
     */
    private boolean exitAdEnabled = true;
    /**
     * Set when the current fragment consumes a back press; the next finish() then tries the exit
     * ad instead of going to the home screen, and clears this flag.
     */
    private boolean backPressedOnFragment = false;

    @Override
    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarStyle(this, false);
        permissionHelper = new AutoPermissionHelper(this);
        // The auto-permission flow starts as soon as the helper exists; onActivityResult starts it
        // again when the AutoPermissionHelper.REQUEST_CODE request returns RESULT_OK.
        permissionHelper.startAutoPermission(this);
        // Lets the startup view receive this activity's lifecycle events.
        getLifecycle().addObserver(mStartupView);
        // Records at launch whether this app's live wallpaper service is the active wallpaper.
        AnalyticsUtil.trackWallpaperLaunch(WallpaperHelper.isLiveWallpaperActive(getApplicationContext(), MyLwp.SERVICE_CLASS_NAME));
        // The startup ad begins loading at creation so that it can be ready when
        // showFirstAdOrSignIn asks for it.
        loadFirstAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The install-reward dialog and float views appear only after the main page has been shown
        // once; until then they stay hidden.
        if (pageViewed) {
            GuideAdInstalledAdAppRewardHelper.getInstance(this).autoShowInstalledAppListDialog();
            GuideAdInstalledAdAppRewardHelper.getInstance(this).showFloatViewsLayout();
        } else {
            GuideAdInstalledAdAppRewardHelper.getInstance(this).hideFloatViewLayout();
        }
        // Posted on every resume, including the first.
        EventBus.getDefault().post(new PageResumeEvent());
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void initView() {
        mErrorLayout.setVisibility(View.GONE);
        // The loading layout stays up until showTabs hides it on success, or replaces it with the
        // error layout when the list is null and load is false.
        mLoadingLayout.setVisibility(View.VISIBLE);
        fragments = new ArrayList<>();

        if (mViewPager != null) {
            mTabView.setupWithViewPager(mViewPager);

            // Listen ViewPager page changes - detect blocked tab switches
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Do nothing
                }

                @Override
                public void onPageSelected(int position) {
                    if (mTabView == null) return;

                    MainTabBean tabBean = mTabView.getTabBean(position);
                    // This local tabId is the tab bean's id and shadows the route field of the
                    // same name; -1 marks a position that has no bean.
                    int tabId = tabBean != null ? tabBean.getId() : -1;

                    if (mainPresenter == null || tabBean == null) return;

                    // The presenter hears of the new position before the block check, and hears of
                    // the old one again if the switch is rejected.
                    mainPresenter.notifyTabChanged(position);

                    // A rejected switch calls setCurrentItem on the previous index, which fires
                    // onPageSelected again for that index; currentTabIndex moves only on an
                    // accepted switch.
                    if (mainPresenter.shouldBlockTab(tabBean, MainActivity.this) ||
                            mainPresenter.shouldBlockTabId(MainActivity.this, tabId)) {
                        // Restore previous tab
                        mainPresenter.notifyTabChanged(currentTabIndex);
                        mViewPager.setCurrentItem(currentTabIndex);
                    } else {
                        currentTabIndex = position;
                    }

                    // Hide the floating money icon after more than two tab switches
                    if (position != pendingTabIndex && mainPresenter.getTabSwitchCount() > 2) {
                        // The icon goes once the presenter counts more than two switches, so the
                        // third switch (count 3) hides it. With pendingTabIndex at -1, every
                        // selected position passes the first test.
                        ivMoneyFloat.clearAnimation();
                        ivMoneyFloat.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Do nothing
                }
            });
        }

        // The presenter is created after the listener is attached, which is why onPageSelected
        // checks for a null presenter.
        mainPresenter = new MainPresenter(this, this);
        // initMainData returns at once if the presenter already reports itself initialized.
        initMainData();

        // The startup view reports the end of launch through this activity.
        mStartupView.setOnFinishLaunchCallback(this);
    }

    /**
     * Setup runs in this order: startup, receivers, data cache, tracking, then SDKs with the
     * application context. The exit ad is loaded last, so it is loaded only on this first
     * initialization.
     */
    private void initMainData() {
        if (mainPresenter.isInitialized()) {
            return;
        }
        mainPresenter.initStartup();
        mainPresenter.initReceivers();
        mainPresenter.initDataCache();
        mainPresenter.initTracking();

        mainPresenter.initSdks(getApplicationContext());
        // The install-reward float views stay hidden until onPageShown.
        GuideAdInstalledAdAppRewardHelper.getInstance(MainActivity.this).hideFloatViewLayout();
        loadExitAd();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Selects again the tab named by the tabId field; this method reads no extras from the new
        // intent.
        onNewIntentTab();
    }

    /**
     * Receives the loaded tab list, or null on failure. A non-null list rebuilds the fragments and
     * adapter, hides both overlay layouts and picks the starting tab. Null sets loadFailed and,
     * unless load is true, shows the error layout.
     */
    @Override
    public void showTabs(List<MainTabBean> list, boolean load) {
        if (mViewPager == null) return;
        if (list != null) {
            mTabView.setTabs(list);
            mErrorLayout.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.GONE);

            fragments = mainPresenter.buildFragments(list);

            pagerAdapter = new MainSectionsPagerAdapter(getSupportFragmentManager());
            pagerAdapter.setFragments(fragments);

            mTabView.setFragmentAdapter(pagerAdapter);

            mViewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the fragment count, so every tab fragment stays alive
            // while paging.
            mViewPager.setOffscreenPageLimit(fragments.size());
            pagerAdapter.notifyDataSetChanged();

            mTabView.bindTabs(list);

            // In simple UI mode a single tab offers no choice, so the tab bar is hidden.
            if (UiModeUtils.isSimpleMode() && list.size() == 1) {
                mTabView.setVisibility(View.GONE);
            }

            try {
                JSONObject jsonObject = new JSONObject();
                // Reports the first tab's title as the ck_Tab event. An empty list makes
                // list.get(0) throw IndexOutOfBoundsException, which this catch does not handle.
                jsonObject.put("ck_name", list.get(0).getTitle());
                AnalyticsUtil.track("ck_Tab", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (mainPresenter != null) {
                // Position 0 is reported first, to match the pager's initial page.
                mainPresenter.notifyTabChanged(0);
            }

            // Calculate target tab index (skip blocked tabs)
            for (MainTabBean tab : list) {
                if (mainPresenter == null || !mainPresenter.shouldSkipTab(tab.getId())) {
                    break;
                }
                currentTabIndex++;
            }
            if (currentTabIndex >= list.size()) {
                currentTabIndex = 0;
            }

            if (mainPresenter != null) {
                boolean hasPending = mainPresenter.hasPendingSwitch();

                // With a pending switch, the presenter's default index is reported and
                // selectTab(0) picks the fragment whose tab id is 0 or 31. Without one, the pager
                // moves to the computed index, or stays on page 0 when that is the index.
                if (currentTabIndex != 0) {
                    mainPresenter.notifyTabChanged(currentTabIndex);
                    if (hasPending) {
                        mainPresenter.notifyTabChanged(mainPresenter.getDefaultTabIndex());
                        selectTab(0);
                    } else {
                        mViewPager.setCurrentItem(currentTabIndex);
                    }
                } else {
                    if (hasPending) {
                        mainPresenter.notifyTabChanged(mainPresenter.getDefaultTabIndex());
                        selectTab(0);
                    }
                }
            } else {
                // Reached only when there is no presenter.
                mViewPager.setCurrentItem(currentTabIndex);
            }
        } else {
            loadFailed = true;
            if (!load) {
                mErrorLayout.setVisibility(View.VISIBLE);
                mLoadingLayout.setVisibility(View.GONE);
            }
        }
    }

    private void onNewIntentTab() {
        selectTab(tabId);
    }

    /**
     * Moves the pager, with a smooth scroll, to the first page whose fragment argument key_tab_id
     * matches tabId. Ids 0 and 31 count as the same tab in either direction, so tabId 31 selects a
     * fragment with id 0. Fragments without arguments are skipped, and if nothing matches the page
     * stays as it is.
     */
    private void selectTab(int tabId) {
        if (mViewPager != null) {
            if (pagerAdapter == null) {
                return;
            }

            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                Fragment fragment = pagerAdapter.getItem(i);
                if (fragment != null && fragment.getArguments() != null) {
                    int fragmentTabId = fragment.getArguments().getInt("key_tab_id");
                    if (fragmentTabId == tabId || (fragmentTabId == 0 && tabId == 31) || (tabId == 0 && fragmentTabId == 31)) {
                        mViewPager.setCurrentItem(i, true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Ignored once destroyed. A valid award opens the award dialog on the UI thread; a null or
     * invalid award ends the startup view, just as a failure does.
     */
    @Override
    public void onStartupAdResult(AwardInfo awardInfo) {
        if (!destroyed) {
            if (awardInfo != null && awardInfo.isValid()) {
                runOnUiThread(() -> showAwardDialog(awardInfo));
            } else {
                onStartupAdFailed();
            }
        }
    }

    private void showAwardDialog(AwardInfo awardInfo) {
        mainPresenter.showAward(awardInfo, getSupportFragmentManager());
    }

    @Override
    public void onStartupAdFailed() {
        // finishLaunch runs on the UI thread through runOnUiThread; nothing happens if the startup
        // view is unbound.
        if (mStartupView != null) {
            runOnUiThread(this::finishStartupView);
        }
    }

    private void finishStartupView() {
        mStartupView.finishLaunch();
    }

    /**
     * Dynamic wallpaper step of the dialog chain.
     * Priority 79.
     */
    @Subscribe(priority = 79, sticky = true)
    public void handleDynWallpaperEvent(PriorityEvent event) {
        // Subscribers run from highest priority down, so this handler gets PriorityEvent(80)
        // first. Any priority of 79 or below, including the 79 that showNextDialog posts, skips
        // this handler. Cancelling keeps the 80 event away from the guide and sign-in handlers;
        // those get their turn when the chain goes on.
        if (event.priority <= 79) return;
        // During review this step neither acts nor cancels, so the lower handlers receive the
        // event and also return because of review.
        if (ReviewUtils.isReviewing()) return;
        // EventBus allows cancelEventDelivery only in the posting thread, which is the default
        // mode of these subscribers.
        EventBus.getDefault().cancelEventDelivery(event);
        requestWallpaper();
    }

    /**
     * Request live wallpaper setup.
     */
    private void requestWallpaper() {
        boolean wallPaperSupported = WallpaperHelper.isWallpaperSupported();
        // When wallpaper is not supported, or the guide should not show, this step goes straight
        // to the next dialog. Otherwise the live wallpaper is requested.
        if (!wallPaperSupported || !WallpaperHelper.shouldShowGuide(this)) {
            showNextDialog();
            return;
        }
        // The result comes back through onActivityResult with MyLwp.REQUEST_CODE, which continues
        // the chain through showNextDialog.
        MyLwp.requestLiveWallpaper(MainActivity.this);
        AnalyticsUtil.trackWallpaperState("启动申请", "壁纸申请");
    }

    /**
     * Continues the chain after the wallpaper step. If material exists and is ready, a sticky
     * PriorityEvent(79) skips the wallpaper handler and reaches the guide and sign-in handlers. If
     * material exists but is not ready, sign-in opens at once. If there is no material, the
     * presenter's guide flow starts.
     */
    private void showNextDialog() {
        if (MaterialTypeManager.getInstance().hasMaterial()) {
            if (MaterialTypeManager.getInstance().isReady()) {
                EventBus.getDefault().postSticky(new PriorityEvent(79));
            } else {
                mainPresenter.showSignInDialog();
            }
        } else {
            requestSignInDialog();
        }
    }

    private void requestSignInDialog() {
        startGuideFlow();
    }

    /**
     * Stores the guide reward and turns watch-ad on when isCheckWatchAd is false. If the page is
     * already shown, its 80 event has already been posted, so a sticky PriorityEvent(76) runs the
     * guide step again. 76 is below the wallpaper handler's cutoff, so the wallpaper is not
     * requested again.
     */
    @Override
    public void onGuideRewardLoaded(GuideRewardInfo reward) {
        this.guideRewardInfo = reward;
        if (guideRewardInfo != null) {
            MaterialTypeManager.getInstance().setWatchAdEnabled(!guideRewardInfo.isCheckWatchAd());
        }
        if (pageViewed) {
            EventBus.getDefault().postSticky(new PriorityEvent(76));
        }
    }

    /**
     * New user guide dialog.
     * Priority 75.
     */
    @Subscribe(priority = 75, sticky = true)
    public void handleNewUserGuide(PriorityEvent priorityEvent) {
        // Acts only on priorities above 75: 76, 79, or 80 if it was not cancelled. A reward
        // without the watch-ad check opens the reward start dialog and stops the event. A missing
        // reward also stops the event, so no sign-in follows. A reward with the check lets the
        // event pass on to sign-in.
        if (priorityEvent.priority <= 75) return;
        if (ReviewUtils.isReviewing()) return;
        if (guideRewardInfo != null && !guideRewardInfo.isCheckWatchAd()) {
            EventBus.getDefault().cancelEventDelivery(priorityEvent);
            ARouter.getInstance().build("/main/Dialog/GuideRewardStartDialog")
                    .withString("reward", guideRewardInfo.getNewUserReward()).navigation();
            EventBus.getDefault().cancelEventDelivery(priorityEvent);
        } else if (guideRewardInfo == null) {
            EventBus.getDefault().cancelEventDelivery(priorityEvent);
        }
    }

    /**
     * Sign-in dialog.
     * Priority 50.
     */
    @Subscribe(priority = 50, sticky = true)
    public void handleSignInDialog(PriorityEvent priorityEvent) {
        // Accepts priority 75 and up, so the 79 and 76 events reach it unless the guide handler
        // cancelled them.
        if (priorityEvent.priority < 75) return;
        if (ReviewUtils.isReviewing()) return;
        mainPresenter.showSignInDialog();
    }

    @Override
    public void showJindouFloat(final int requestType) {
        FloatWindowAbManager floatWindowAbManager = FloatWindowAbManager.getInstance();
        // The float is shown first. A click hides it when the A/B manager says so for this
        // requestType, and every click is then reported to the manager and to click tracking.
        mJindouFloatView.show();
        mJindouFloatView.setOnFloatClickListener(v -> {
            if (floatWindowAbManager.shouldHideFloat(requestType)) {
                mJindouFloatView.setVisibility(View.GONE);
            }
            floatWindowAbManager.onFloatClicked();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void hideJindouFloat() {
        mJindouFloatView.setVisibility(View.GONE);
    }

    @Override
    public void onPageShown() {
        // Runs once per activity instance; later calls return here.
        if (pageViewed) return;
        pageViewed = true;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ck_name", "主页面");
            AnalyticsUtil.track("page_view", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MainPageState.setShown(true);
        EventBus.getDefault().post(new MainPageEvent(1));

        GuideAdInstalledAdAppRewardHelper.getInstance(MainActivity.this).autoShowInstalledAppListDialog();
        GuideAdInstalledAdAppRewardHelper.getInstance(MainActivity.this).showFloatViewsLayout();

        if (mainPresenter != null) {
            mainPresenter.trackPageView();
            mainPresenter.onPageShown();
        }
        // Posted last, after the page state and float views are set, to start the dialog chain at
        // the wallpaper handler. Because it is sticky, it also reaches priority subscribers that
        // register later, until onDestroy removes it.
        EventBus.getDefault().postSticky(new PriorityEvent(80));
    }

    public BaseFragment getCurrentFragment() {
        return getFragmentAt(currentTabIndex);
    }

    private BaseFragment getFragmentAt(int index) {
        if (fragments != null && fragments.size() > 0) {
            // Returns null for a missing or empty list and for an index outside 0..size-1; for
            // example, with 3 fragments, index 3 or -1 gives null.
            if (index < 0 || index > fragments.size() - 1) {
                return null;
            }
            return fragments.get(index);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed to the sharing SDK for every request code before this class checks its own codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == AutoPermissionHelper.REQUEST_CODE) {
            // Records that a permission request has come back, which turns on the
            // CheckAutoPermissionEvent handling.
            permissionRequested = true;
            boolean result = resultCode == Activity.RESULT_OK;
            // The else branch runs for any result other than RESULT_OK, and also for RESULT_OK
            // with a null helper; in that second case the posted event carries granted=true.
            if (result && permissionHelper != null) {
                permissionHelper.startAutoPermission(this);
                AnalyticsUtil.trackPermissionAllow("is_allow_t", true, this);
            } else {
                Toast.makeText(this, "权限开启失败", Toast.LENGTH_LONG).show();
                PermissionResultEvent permissionResultEvent = new PermissionResultEvent();
                permissionResultEvent.setGranted(result);
                EventBus.getDefault().post(permissionResultEvent);
            }
        } else if (requestCode == MyLwp.REQUEST_CODE) {
            // The wallpaper step records whether the live wallpaper became active and continues
            // the chain either way.
            AnalyticsUtil.trackWallpaperState("启动申请", WallpaperHelper.isLiveWallpaperActive(this, MyLwp.SERVICE_CLASS_NAME) ? "设置成功" : "设置失败");
            showNextDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses do nothing until the main page has been shown.
        if (!pageViewed) return;
        BaseFragment baseFragment = getCurrentFragment();
        // A fragment that consumes the press has this recorded for finish().
        if (baseFragment != null && baseFragment.interceptBackPress()) {
            backPressedOnFragment = true;
            return;
        }
        // handleBackDialog returns exitAdEnabled as left after it runs. True keeps the activity,
        // and false lets default back handling proceed. If the exit ad is not loaded, showExitAd
        // clears the flag, so the same press goes through.
        boolean intercept = handleBackDialog();
        if (!intercept) {
            super.onBackPressed();
        }
        // Only a press that finishes the page, not one that keeps it, ends its ad and permission
        // callbacks.
        destroyed = isFinishing();
    }

    /**
     * Returns false during review, so normal back handling goes ahead. Otherwise, while
     * exitAdEnabled is set, it shows the gold-pig dialog if that is enabled and keeps the page;
     * cancelling the dialog clears the flag, so the next press leaves. If the dialog is not
     * enabled, it tries the exit ad.
     */
    private boolean handleBackDialog() {
        if (ReviewUtils.isReviewing()) return false;
        if (exitAdEnabled) {
            if (MineFragment.goldPigAwardEnabled) {
                GoldPigAwardDialog dialog = new GoldPigAwardDialog(this);
                dialog.setListener(new GoldPigDialogListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming leaves exitAdEnabled true, so the next back press shows the
                        // dialog again.
                        ScenePageNavigator.openPage(getApplicationContext(), "scenead_frontend_service/common?funid=44&appid=1&sa_page_enter=%E9%80%80%E5%87%BA%E5%BC%B9%E7%AA%97");
                    }

                    @Override
                    public void onCancel() {
                        exitAdEnabled = false;
                    }
                });
                dialog.show();
            } else {
                showExitAd();
            }
        }
        return exitAdEnabled;
    }

    /**
     * The activity really finishes only when SceneAdSdk reports an offline logout. Otherwise a
     * back press that a fragment consumed gets one exit-ad attempt. Every other call sends the app
     * to the home screen, unless the current fragment's canExitOnHome refuses, and either way this
     * activity stays alive.
     */
    @Override
    public void finish() {
        if (SceneAdSdk.checkUserLogoutOffline()) {
            super.finish();
        } else {
            if (backPressedOnFragment && exitAdEnabled) {
                showExitAd();
                backPressedOnFragment = false;
            } else {
                BaseFragment currentFragment = getCurrentFragment();
                if (currentFragment != null) {
                    if (!currentFragment.canExitOnHome()) {
                        return;
                    }
                }
                // A HOME intent moves the task to the background instead of destroying this
                // activity.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 1. Set destroyed flag so pending callbacks are skipped
        destroyed = true;

        // 2. Mark AutoPermissionHelper as destroyed
        if (permissionHelper != null) {
            permissionHelper.setDestroyed(true);
        }

        // 3. Release MainPresenter resources
        if (mainPresenter != null) {
            mainPresenter.release();
        }

        // 4. Clear guideRewardInfo
        if (guideRewardInfo != null) {
            guideRewardInfo = null;
        }

        // 5. Release TrackingCleaner
        TrackingCleaner.release();

        // 6. Reset PermissionStateHolder
        PermissionStateHolder.clear();

        // 7. Track application quit
        AnalyticsUtil.trackQuitApplication();

        // Clears sticky events, PriorityEvent among them, so a new main page does not receive this
        // page's last chain step when its sticky subscribers register.
        EventBus.getDefault().removeAllStickyEvents();
        // Both ad loaders are destroyed, and firstAdLoaded is cleared so the destroyed startup ad
        // is no longer marked as loaded.
        if (exitAd != null) {
            exitAd.destroy();
        }
        if (firstSceneAd != null) {
            firstSceneAd.destroy();
            firstAdLoaded = false;
        }

        // Static state is reset last, after the instance's own resources are released.
        releaseSingletons();
    }

    /**
     * Resets static state shared with other classes.
     */
    private void releaseSingletons() {
        AppFlags.reset();
        LaunchActivity.skipNextLaunch = true;
        PermissionRequestRecorder.resetGrantedCount();
        SdkInitializer.resetSdkState();
    }

    @OnClick({R.id.no_network_retry_view})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Retry on the error layout reloads the tabs with load=true; if the list comes back null,
        // showTabs then leaves both layouts as they are.
        if (v.getId() == R.id.no_network_retry_view) {
            if (mainPresenter != null) {
                mainPresenter.loadTabs(true);
            }
        }
        // The click goes to Sensors tracking whichever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Step event - show the corresponding step dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleStepDialogEvent(StepDialogEvent event) {
        if (mainPresenter != null && event != null) {
            mainPresenter.showStepDialog(this, event.getStepNum(), event.getDialogType());
        }
    }

    /**
     * Auto-permission dialog event - shows the permission dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAutoPermissionDialogEvent(AutoPermissionEvent event) {
        if (event != null && permissionHelper != null) {
            permissionHelper.showPermissionDialog(this);
            AnalyticsUtil.trackPermissionAllow("per_dialog_show_t", "福利页进入", this);
        }
    }

    /**
     * Check auto-permission event - verify permission and show dialog if needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCheckAutoPermissionEvent(CheckAutoPermissionEvent event) {
        // Ignored after onDestroy, or after a back press that finished the page.
        if (destroyed) {
            return;
        }

        // This handler is subscribed on the main thread, so runOnUiThread runs each block at once.
        // A grant always marks the dialog as shown, but it notifies the helper and posts a granted
        // result only after a request has come back. A denial shows the toast only in that same
        // case.
        if (event.isGranted()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PermissionStateHolder.setDialogShown(true);
                    if (permissionRequested) {
                        if (permissionHelper != null) {
                            permissionHelper.onPermissionGranted(MainActivity.this);
                        }
                        PermissionResultEvent permissionResultEvent = new PermissionResultEvent();
                        permissionResultEvent.setGranted(true);
                        EventBus.getDefault().post(permissionResultEvent);
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (permissionRequested) {
                        Toast.makeText(MainActivity.this, "权限开启失败", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEyeProtectWebEvent(EyeProtectWebEvent event) {
        // The eye-protection page opens only when the helper reports it available; nothing from
        // the event is used beyond its null check.
        if (event != null && EyeProtectHelper.isEyeProtectAvailable(this)) {
            EyeProtectWraperActivity.start(this, EyeProtectHelper.getEyeProtectUrl(this));
            AnalyticsUtil.trackEyeProtectionPermission("per_dialog_show_t", "福利页进入", this);
        }
    }

    /**
     * Wallpaper jump event - show wallpaper setting dialog (if storage permission granted).
     *
     * @param event The wallpaper jump event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetStickyEvent(WallpaperJumpEvent event) {
        Log.i("KRTAG", "onGetStickyEvent: 收到跳转壁纸事件");
        // Check storage permission before showing dialog
        if (PermissionRequestRecorder.isPermissionMissing(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Toast.makeText(this, "请先授予存储权限以使用动态壁纸", Toast.LENGTH_SHORT).show();
            return;
        }
        WallpaperSettingDialog wallpaperSettingDialog = new WallpaperSettingDialog();
        // showNow commits the dialog at once, under the tag KRTAG.
        wallpaperSettingDialog.showNow(getSupportFragmentManager(), "KRTAG");
    }

    /**
     * Entry detection completed event - continue display sign-in dialog.
     *
     * @param event The entry detection finished event
     */
    @Subscribe
    public void onEnterDetectFinished(EnterDetectFinishedEvent event) {
        // Delivered on the posting thread, unlike the MAIN-mode handlers above.
        if (mainPresenter != null) {
            mainPresenter.showSignInDialog();
        }
    }

    @Override
    public void showDoubleSignInResult() {
        ARouter.getInstance().build("/main/Dialog/DoubleSignInResultDialog").navigation();
    }

    @Override
    public void showFirstAdOrSignIn() {
        // Both paths end at sign-in: a loaded startup ad is shown and closing it opens sign-in;
        // otherwise sign-in opens now.
        if (firstSceneAd != null && firstAdLoaded) {
            firstSceneAd.show();
        } else {
            mainPresenter.showSignInDialog();
        }
    }

    private void loadFirstAd() {
        // Each AdLoader is built with its own position id string.
        firstSceneAd = new AdLoader(this, "1384");
        firstSceneAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                firstAdLoaded = true;
            }

            // Closing the startup ad destroys it, clears firstAdLoaded and moves on to the sign-in
            // dialog. A failed load leaves firstAdLoaded false.
            @Override
            public void onAdClosed() {
                if (firstSceneAd != null) {
                    firstSceneAd.destroy();
                    firstAdLoaded = false;
                }
                mainPresenter.showSignInDialog();
            }

            @Override
            public void onAdFailed(String s) {
            }
        });
        firstSceneAd.load();
    }

    private void loadExitAd() {
        // Called only from initMainData, so it loads only on the presenter's first initialization.
        exitAd = new AdLoader(this, "1235");
        exitAd.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                exitAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                // Closing the exit ad destroys it and clears exitAdEnabled, so later back presses
                // and finish() no longer offer it. A failed load leaves exitAdLoaded false, and
                // showExitAd then clears the flag instead.
                if (exitAd != null) {
                    exitAd.destroy();
                }
                exitAdEnabled = false;
            }

            @Override
            public void onAdFailed(String s) {

            }
        });
        exitAd.load();
    }

    /**
     * Shows the exit ad only when it is loaded, still enabled and present. Otherwise it clears
     * exitAdEnabled, which makes handleBackDialog return false for the same press.
     */
    private void showExitAd() {
        if (exitAdLoaded && exitAdEnabled && exitAd != null) {
            exitAd.show();
        } else {
            exitAdEnabled = false;
        }
    }

    private void startGuideFlow() {
        if (mainPresenter != null) {
            mainPresenter.startGuideFlow();
        }
    }

    /**
     * Traceable API callback event.
     */
    @Subscribe
    public void onTraceableApiCallbackEvent(StartupFinishedEvent event) {
        // Refreshes the presenter's data, then shows the A/B float window only when no channel is
        // cached and the app is not under review.
        if (mainPresenter != null) {
            mainPresenter.refreshData(true);
        }
        if (!ActivityChannelCache.hasChannel() && !ReviewUtils.isReviewing()) {
            FloatWindowAbManager.getInstance().showFloat(this);
        }
    }
}
