/*
 * Runs the Wi-Fi page: a header with the Wi-Fi state, a list of scanned networks, and a panel
 * shown when location is off. Scans go through startWifiScan, which only starts one when
 * wifiManager has been set in initData and both the location and Wi-Fi flags are true. The
 * location permission flow waits for a sticky PriorityEvent above 78. It then goes from the
 * permission check to the location service check and then to a scan. WiFiScanReceiver callbacks
 * pass results to the list adapter and report Wi-Fi and location toggles, which reread the system
 * state and update the header and panel. The scan receiver is registered in initData and onResume
 * and removed in onStop and onDestroy. EventBus registration follows the view's life.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.fragment;

import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.charge.module.wifiPage.wifisafe.adapter.WiFiSafeReviewListAdapter;
import com.quavafen.stepaward.business.event.PriorityEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.weather.dialog.LocationPermissionTipDialog;
import com.obraren.wifilibrary.receiver.WiFiScanReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.PermissionRequestRecorder;
import unnamed.WifiPageLauncher;
import unnamed.WebViewLauncher;
import unnamed.WifiLineInfo;
import unnamed.LinkFinishedEvent;
import unnamed.WifiScanManager;

/**
 * The list adapter reports onLinking through one interface; the scan receiver reports results,
 * toggles and connections through the other.
 */
public class WiFiSafeReviewMainFragment extends BaseFragment implements WiFiSafeReviewListAdapter.OnWiFiLinkListener, WiFiScanReceiver.WifiScanListener {

    @BindView(R.id.rv_wifi_list)
    RecyclerView mWiFiListView;
    @BindView(R.id.tv_wifi_name)
    TextView tvWiFiName;
    @BindView(R.id.tv_net_speed)
    TextView tvNetSpeed;
    @BindView(R.id.iv_link_btn)
    ImageView ivLinkBtn;
    @BindView(R.id.iv_single_free_data)
    ImageView ivSingleFreeData;
    @BindView(R.id.tv_unlink_tip)
    TextView tvUnlinkTip;
    @BindView(R.id.tv_press_link)
    TextView tvPressLink;
    @BindView(R.id.ll_no_location_layout)
    LinearLayout noLocationTipLayout;
    @BindView(R.id.main_scrollview)
    ScrollView mainScrollview;

    private WifiManager wifiManager;
    private WiFiSafeReviewListAdapter adapter;
    /**
     * Cached copies of the system switches. refreshStates overwrites them, and startWifiScan reads
     * them as its gate.
     */
    private boolean wifiEnabled;
    private boolean locationEnabled;

    /**
     * The SSID last shown in the header. refreshWifiName compares against it to skip updates, and
     * it is passed to the safety detect page.
     */
    private String connectedSsid;
    private Context context;
    /**
     * Set in onViewCreated; setUserVisibleHint acts only once this is true.
     */
    private boolean viewCreated;
    private boolean userVisible;
    /**
     * Stays false until a PriorityEvent above 78 arrives, so checkLocationPermission returns at
     * once before that.
     */
    private boolean locationEventReceived;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the adapter, the receiver registration, page launches and dialogs.
        context = inflater.getContext();
        View rootView = inflater.inflate(R.layout.fragment_wifi_safe_review_main, container, false);
        ButterKnife.bind(this, rootView);
        // Must follow bind, because initViews touches the bound list and header views.
        onViewsBound();
        initViews();
        // Registering here delivers any pending sticky PriorityEvent at once, so
        // checkLocationPermission may run before onCreateView returns.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void initData() {
        // Registered with the application context, so the registration is not tied to the
        // activity.
        WiFiScanReceiver.register(context.getApplicationContext(), this);
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Initial value from NetworkUtils; later refreshes read the switch through WifiScanManager
        // instead.
        wifiEnabled = NetworkUtils.getWifiEnabled();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Both the tab being visible and the views existing are needed before prompting or
        // scanning.
        if (userVisible && viewCreated) {
            checkLocationPermission();
            startWifiScan();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WiFiScanReceiver.register(context.getApplicationContext(), this);
        // refreshStates only updates the two flags; it changes no views.
        refreshStates();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Scan callbacks stop while the fragment is stopped and resume with the next onResume.
        WiFiScanReceiver.unregisterScan(context.getApplicationContext());
    }

    private void checkLocationPermission() {
        // Prompts wait for a PriorityEvent with priority above 78. Until one arrives this
        // returns without asking.
        if (!locationEventReceived) {
            return;
        }
        String locationPermission = android.Manifest.permission.ACCESS_FINE_LOCATION;
        // Granted permission skips every prompt and goes straight to the location service check.
        if (PermissionUtils.isGranted(locationPermission)) {
            // 已授权
            checkLocationEnabled();
            return;
        }
        // A recent request gives only a toast, so the dialog does not reappear on every visibility
        // change.
        if (PermissionRequestRecorder.isRequestedRecently(locationPermission)) {
            Toast.makeText(getContext(), "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT).show();
            return;
        }
        // 记录已申请过权限
        PermissionRequestRecorder.markRequested(locationPermission);
        // 没有授权，弹窗提示用户授权
        LocationPermissionTipDialog.show(context, new LocationPermissionTipDialog.Callback() {
            @Override
            public void onConfirm() {
                requestLocationPermission();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getContext(), "请授予定位权限，并开启定位以使用WiFi功能", Toast.LENGTH_SHORT).show();
                // updateNoLocationView decides from the location service flag, not from the
                // permission.
                updateNoLocationView();
            }
        });
    }

    private void requestLocationPermission() {
        // Checked again because the permission may have been granted while the dialog was open.
        if (!PermissionUtils.isGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 申请定位权限
            PermissionUtils.permission("android.permission-group.LOCATION")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            checkLocationEnabled();
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(getContext(), "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT).show();
                        }
                    }).request();
        } else {
            // 已授权，检测定位是否开启
            checkLocationEnabled();
        }
    }

    private void checkLocationEnabled() {
        // 检测设备是否开启定位
        locationEnabled = WifiScanManager.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (locationEnabled) {
            // 开启定位，开始获取wifi列表
            startWifiScan();
        } else {
            Toast.makeText(getContext(), "请打开定位功能以便获取WiFi信息", Toast.LENGTH_SHORT).show();
            updateNoLocationView();
        }
    }

    private void initViews() {
        adapter = new WiFiSafeReviewListAdapter(context, this);
        mWiFiListView.setLayoutManager(new LinearLayoutManager(context));
        mWiFiListView.setAdapter(adapter);
        // 列表嵌在 ScrollView 中，关闭嵌套滚动
        mWiFiListView.setNestedScrollingEnabled(false);
        startWifiScan();
        refreshWifiName();
        tvWiFiName.setSelected(true);
    }

    private void startWifiScan() {
        // All three must hold; for example, Wi-Fi on with location off starts no scan.
        if (wifiManager != null && locationEnabled && wifiEnabled) {
            wifiManager.startScan();
        }
    }

    @OnClick({R.id.iv_link_btn, R.id.tv_safety_detect, R.id.tv_speed_test, R.id.tv_location_open_btn, R.id.iv_single_free_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_link_btn:
                // Only acts while Wi-Fi is off. updateLinkState rereads the switch at once, and
                // onWifiEnabledChanged runs it again when the receiver reports the change.
                if (!wifiEnabled) {
                    // 开启wifi
                    NetworkUtils.setWifiEnabled(true);
                    updateLinkState();
                }
                break;
            case R.id.iv_single_free_data:
                WebViewLauncher.launch(context, "huyi_frontend_service/common?funid=118&appid=1");
                break;
            case R.id.tv_safety_detect:
                // This checks the Wi-Fi switch, not a connection, so connectedSsid may still be
                // null here.
                if (wifiEnabled) {
                    // 已开启 wifi,去安全检测页
                    WifiPageLauncher.startReviewSafetyDetect(context, connectedSsid);
                } else {
                    Toast.makeText(getContext(), "请先连接WiFi", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_speed_test:
                if (wifiEnabled) {
                    // 已开启 wifi,去测速页
                    WifiPageLauncher.startReviewSpeedTest(context);
                } else {
                    Toast.makeText(getContext(), "请先连接WiFi", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_location_open_btn:
                WifiScanManager.openLocationSettings(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onScanResults(List<WifiLineInfo> list) {
        // A null or empty result goes the same way as location being off. That path rereads the
        // flags and, if location is on, asks for another scan.
        if (list == null || list.size() == 0) {
            // 如果获取不到 wifi,与未开启定位状态一样.统一提示开启定位
            updateNoLocationView();
        } else {
            adapter.setItems(list);
            refreshWifiName();
        }
    }

    /**
     * 刷新当前连接的 WiFi 名称
     */
    private void refreshWifiName() {
        // 刷新状态
        refreshStates();
        // 如果一致,无需获取 wifi 名称
        if (connectedSsid != null && connectedSsid.equals(SystemStatusUtils.getWifiSsid(context))) {
            return;
        }

        // When not connected the header keeps its previous text, such as an earlier name or the
        // connecting message.
        if (NetworkUtils.isWifiConnected()) {
            // 已连接wifi，获取wifi名称
            connectedSsid = SystemStatusUtils.getWifiSsid(context);
            tvWiFiName.setText(connectedSsid);
        }
    }

    private void updateLinkState() {
        // 刷新状态
        refreshStates();
        // 根据Wifi 开关状态更新界面
        if (wifiEnabled) {
            // 已开启 wifi
            tvWiFiName.setVisibility(View.VISIBLE);
            // 刷新wifi名称
            refreshWifiName();

            tvUnlinkTip.setVisibility(View.INVISIBLE);
            tvPressLink.setVisibility(View.INVISIBLE);
            ivLinkBtn.setImageResource(R.drawable.drawable_wifi_safe_main_top_linked);
        } else {
            // 未开启 wifi
            tvWiFiName.setVisibility(View.INVISIBLE);
            ivLinkBtn.setImageResource(R.drawable.drawable_signal_plus_top_finish);

            tvUnlinkTip.setVisibility(View.VISIBLE);
            tvPressLink.setVisibility(View.VISIBLE);
        }
        // Calls startScan directly, without the location and Wi-Fi checks in startWifiScan;
        // wifiManager must already be set by initData.
        wifiManager.startScan();
    }

    @Override
    public void onWifiEnabledChanged(boolean enabled) {
        // The reported value is overwritten straight away by refreshStates inside updateLinkState.
        this.wifiEnabled = enabled;
        updateLinkState();
    }

    @Override
    public void onLocationEnabledChanged(boolean enabled) {
        this.locationEnabled = enabled;
        updateNoLocationView();
    }

    @Override
    public void onWifiConnected() {
        refreshWifiName();
    }

    /**
     * 刷新wifi、定位状态
     */
    private void refreshStates() {
        // Reads the managers held by WifiScanManager, not this fragment's wifiManager field.
        wifiEnabled = WifiScanManager.getWifiManager().isWifiEnabled();
        locationEnabled = WifiScanManager.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 更新界面
     */
    private void updateNoLocationView() {
        // 尝试刷新定位状态
        refreshStates();
        // 根据定位状态,刷新界面
        if (locationEnabled) {
            noLocationTipLayout.setVisibility(View.GONE);
            mWiFiListView.setVisibility(View.VISIBLE);
            // 开始 wifi 扫描
            startWifiScan();
        } else {
            noLocationTipLayout.setVisibility(View.VISIBLE);
            mWiFiListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLinking(String ssid) {
        // 顶部文字显示“正在连接到xx..."
        tvWiFiName.setText("正在连接到" + ssid + "...");
    }

    @Subscribe
    public void onWiFiLinkingDialogDisMiss(LinkFinishedEvent event) {
        // WIFI连接提示框消失时瞬间滚动到顶部
        mainScrollview.fullScroll(ScrollView.FOCUS_UP);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, which runs again for a new view.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the scan registration again when the fragment is destroyed.
        WiFiScanReceiver.unregisterScan(context);
    }

    /**
     * Sticky, so an event posted before registration is still delivered. Priority must exceed 78;
     * exactly 78 does not start the permission check.
     */
    @Subscribe(priority = 78, sticky = true)
    public void handleLocationPermissionEvent(PriorityEvent event) {
        // For example, priority 79 sets the flag and checks permission now. 78 or lower leaves the
        // flag false, so later visibility changes still skip the prompt.
        if (event.priority > 78) {
            // 收到该事件后才开始检测定位权限
            locationEventReceived = true;
            checkLocationPermission();
        }
    }

    @Override
    public boolean interceptBackPress() {
        // Never handles the back press itself.
        return false;
    }

    /**
     * Does nothing on selection; prompts and scans are driven by the visibility hint and onResume.
     */
    @Override
    public void onSelected() {

    }
}
