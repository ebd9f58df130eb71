/*
 * Lists nearby Wi-Fi networks for the user to switch to. Missing location permission, Wi-Fi off or
 * location off each swap the list for a matching tip panel. Two cached flags, wifiEnabled and
 * locationEnabled, are set in onCreate and updated by WiFiScanReceiver callbacks. Every change
 * runs updatePermissionView, which checks the permission first and then hands off to
 * updateViewState. updateViewState starts a scan only when all three conditions hold, and results
 * return through onScanResults into the adapter. Connection results arrive as EventBus
 * WifiLinkEvents: a success closes the screen, repeated failures bring up a dialog, and every
 * result is sent to analytics.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.Manifest;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.adapter.WiFiLineSwitchAdapter;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WifiLinkFailDialog;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.obraren.wifilibrary.receiver.WiFiScanReceiver;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsUtil;
import unnamed.PermissionRequestRecorder;
import unnamed.WifiLineInfo;
import unnamed.WifiLinkEvent;
import unnamed.WifiScanManager;

/**
 * 切换网络链接页面
 */
public class WiFiLineSwitchActivity extends BaseActivity implements WiFiScanReceiver.WifiScanListener {

    @BindView(R.id.rv_wifi_line_list)
    RecyclerView mWiFiLineList;
    @BindView(R.id.rl_no_location_layout)
    RelativeLayout noLocationTipLayout;
    @BindView(R.id.rl_no_wifi_layout)
    RelativeLayout noWiFiTipLayout;
    @BindView(R.id.rl_no_permission_layout)
    RelativeLayout noPermissionTipLayout;
    @BindView(R.id.rl_loading_layout)
    RelativeLayout loadingLayout;

    /**
     * Created in initView and released in onDestroy; stays null if initView never ran.
     */
    private WiFiLineSwitchAdapter adapter;
    /**
     * Cached states read by updateViewState and the scan callbacks instead of asking the system
     * each time; onWifiEnabledChanged and onLocationEnabledChanged keep them current.
     */
    private boolean wifiEnabled;
    private boolean locationEnabled;
    /**
     * Counts failed connection events for the life of this activity; it is never reset.
     */
    private int connectFailCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_line_switch;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes this activity the listener for scan results and for Wi-Fi, location and connection
        // changes.
        WiFiScanReceiver.register(this, this);
        wifiEnabled = WifiScanManager.getWifiManager().isWifiEnabled();
        // Location counts as enabled only when the network provider is on, no matter what state
        // GPS is in.
        locationEnabled = WifiScanManager.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    protected void initView() {
        adapter = new WiFiLineSwitchAdapter(this);
        mWiFiLineList.setLayoutManager(new LinearLayoutManager(this));
        mWiFiLineList.setAdapter(adapter);
        // Keeps at most 3 spare item views of view type 0 for reuse.
        mWiFiLineList.getRecycledViewPool().setMaxRecycledViews(0, 3);
        mWiFiLineList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a gap of 16 raw pixels, not dp, below every item.
                outRect.bottom = 16;
            }
        });

        updatePermissionView();
    }

    private void updatePermissionView() {
        // Without fine-location permission only the permission tip shows, whatever the Wi-Fi and
        // location states are.
        if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            noPermissionTipLayout.setVisibility(View.VISIBLE);
            noLocationTipLayout.setVisibility(View.GONE);
            noWiFiTipLayout.setVisibility(View.GONE);
            mWiFiLineList.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        } else {
            updateViewState();
        }
    }

    private void requestLocationPermission() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // If the permission was requested recently, the user gets a toast instead of a new system
        // prompt. The request is marked before it is made, so a denial also counts as a recent
        // request.
        if (PermissionRequestRecorder.isRequestedRecently(permissions[0])) {
            Toast.makeText(this, "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT).show();
            return;
        }
        PermissionRequestRecorder.markRequested(permissions[0]);
        // Requests the whole location group, while the checks elsewhere look only at
        // ACCESS_FINE_LOCATION.
        PermissionUtils.permission(Manifest.permission_group.LOCATION)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        // Goes straight to updateViewState and skips the permission check in
                        // updatePermissionView.
                        updateViewState();
                    }

                    @Override
                    public void onDenied() {
                        Toast.makeText(WiFiLineSwitchActivity.this, "请授予定位权限以使用本功能", Toast.LENGTH_SHORT).show();
                    }
                }).request();
    }

    /**
     * Picks which panel shows. Wi-Fi off shows only the Wi-Fi tip. Wi-Fi on with location off
     * shows only the location tip. With both on, the list shows and a scan starts. For example,
     * wifiEnabled=true and locationEnabled=false leave the list GONE and the location tip VISIBLE.
     * Loading is hidden on every path and becomes visible again only through the scan callbacks.
     */
    private void updateViewState() {
        loadingLayout.setVisibility(View.GONE);
        noPermissionTipLayout.setVisibility(View.GONE);
        noWiFiTipLayout.setVisibility(wifiEnabled ? View.GONE : View.VISIBLE);

        if (wifiEnabled) {
            noLocationTipLayout.setVisibility(locationEnabled ? View.GONE : View.VISIBLE);
            if (locationEnabled) {
                mWiFiLineList.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                startWifiScan();
            } else {
                mWiFiLineList.setVisibility(View.GONE);
            }
        } else {
            mWiFiLineList.setVisibility(View.GONE);
            noLocationTipLayout.setVisibility(View.GONE);
        }
    }

    private void startWifiScan() {
        // The return value of startScan is ignored; results arrive later through onScanResults.
        WifiScanManager.getWifiManager().startScan();
    }

    @OnClick({R.id.iv_back_btn, R.id.tv_title, R.id.tv_wifi_open_btn, R.id.tv_location_open_btn, R.id.tv_get_permission_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_btn:
                finish();
                break;

            case R.id.tv_wifi_open_btn:
                // The return value is ignored. The view changes only when onWifiEnabledChanged
                // reports the new state.
                WifiScanManager.getWifiManager().setWifiEnabled(true);
                break;

            case R.id.tv_location_open_btn:
                // Nothing here updates the view; it changes only when onLocationEnabledChanged
                // reports the new state.
                WifiScanManager.openLocationSettings(this);
                break;

            case R.id.tv_get_permission_btn:
                requestLocationPermission();
                break;

            case R.id.tv_title:
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers again on every resume because onStop unregisters.
        WiFiScanReceiver.register(this, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WiFiScanReceiver.unregisterScan(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            adapter.release();
        }
        // Also unregisters in onStop, so by this point the listener may already be gone.
        WiFiScanReceiver.unregisterScan(this);
    }

    @Override
    public void onScanResults(List<WifiLineInfo> lines) {
        // A non-empty list replaces the adapter's data and hides loading. A null or empty list
        // keeps the old data and shows loading only when Wi-Fi, location and permission are all
        // available.
        if (lines != null && lines.size() > 0) {
            loadingLayout.setVisibility(View.GONE);
            adapter.setData(lines);
        } else {
            if (wifiEnabled && locationEnabled && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScanFailed() {
        // Shows the same loading condition as an empty scan result, so a failed scan waits for the
        // next result.
        if (wifiEnabled && locationEnabled && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onWifiEnabledChanged(boolean isWifiOpen) {
        this.wifiEnabled = isWifiOpen;
        // Goes through updatePermissionView, not updateViewState, so a missing permission still
        // takes priority over the new Wi-Fi state.
        updatePermissionView();
    }

    @Override
    public void onLocationEnabledChanged(boolean isEnabled) {
        this.locationEnabled = isEnabled;
        updatePermissionView();
    }

    @Override
    public void onWifiConnected() {
        // Scans again after a connection so the list reflects the new connection.
        startWifiScan();
    }

    @Subscribe
    public void onWiFiLinkEvent(WifiLinkEvent wifiLinkEvent) {
        // A success closes the screen. Each failure raises the count, and the dialog appears from
        // the fourth failure on and again on every later one: failures 1 to 3 show nothing,
        // failure 4 shows it.
        if (wifiLinkEvent.isSuccess()) {
            finish();
        } else {
            connectFailCount++;
            if (connectFailCount > 3) {
                WifiLinkFailDialog.showLinkFail(WiFiLineSwitchActivity.this);
            }
        }
        // Runs for both outcomes, even after finish(), because finish() does not stop this method.
        reportConnectionResult(wifiLinkEvent.isSuccess());
    }

    private void reportConnectionResult(boolean result) {
        try {
            JSONObject object = new JSONObject();
            object.put("network_connections_kind", result ? "连接成功" : "连接失败");
            AnalyticsUtil.track("network_connections", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
