/*
 * Shows a list of nearby Wi-Fi access points and, in its place, a tip layout when the location
 * permission, Wi-Fi or location service is missing. updatePermissionTips decides visibility by
 * checking the fine-location permission first and otherwise handing off to updateWifiState. That
 * method refreshes the cached wifiEnabled and locationEnabled flags and starts a scan only when
 * both are on. Scan results and state changes arrive through the WifiScanListener callbacks
 * registered with WiFiScanReceiver, and the scan callbacks read the same cached flags to decide
 * whether an empty result means the list is still loading. Link outcomes arrive as EventBus
 * WifiLinkEvent posts, which useEventBus turns on.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.activity;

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

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.reviewPage.adapter.ReviewWiFiLineSwitchAdapter;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WifiLinkFailDialog;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.quavafen.weather.dialog.LocationPermissionTipDialog;
import com.obraren.wifilibrary.receiver.WiFiScanReceiver;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import unnamed.PermissionRequestRecorder;
import unnamed.WifiLineInfo;
import unnamed.WifiLinkEvent;
import unnamed.WifiScanManager;

public class ReviewWiFiLineSwitchActivity extends BaseActivity implements WiFiScanReceiver.WifiScanListener {
  
  private ReviewWiFiLineSwitchAdapter wifiLineAdapter;
  // 是否已打开wifi
  private boolean wifiEnabled;
  // 设备是否已打开定位功能
  private boolean locationEnabled;
  //Wi-Fi 连接失败次数
  private int wifiLinkFailCount;
  
  @Override
  protected boolean useEventBus() {
    return true;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wifiEnabled = NetworkUtils.getWifiEnabled();
    // Only the network location provider is checked, so this flag stays false when that provider
    // is off, even if other providers are on.
    locationEnabled = WifiScanManager.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    // Registers this activity as the scan listener so that the callbacks below start receiving
    // results.
    WiFiScanReceiver.register(this, this);
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.activity_wifi_line_switch;
  }
  
  @BindView(R.id.rv_wifi_line_list)
  RecyclerView mWiFiLineList;
  @BindView(R.id.rl_no_permission_layout)
  RelativeLayout noPermissionTipLayout;
  @BindView(R.id.rl_no_location_layout)
  RelativeLayout noLocationTipLayout;
  @BindView(R.id.rl_no_wifi_layout)
  RelativeLayout noWiFiTipLayout;
  @BindView(R.id.rl_loading_layout)
  RelativeLayout loadingLayout;
  
  @Override
  protected void initView() {
    wifiLineAdapter = new ReviewWiFiLineSwitchAdapter(this);
    mWiFiLineList.setLayoutManager(new LinearLayoutManager(this));
    mWiFiLineList.setAdapter(wifiLineAdapter);
    // Caps the recycled pool for view type 0 at three spare item views.
    mWiFiLineList.getRecycledViewPool().setMaxRecycledViews(0, 3);
    mWiFiLineList.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Adds 16 pixels below every item; outRect values are raw pixels, not dp.
        outRect.bottom = 16;
      }
    });
    
    // Sets the first tip and list visibility before any scan result arrives.
    updatePermissionTips();
  }
  
  /**
   * 恢复扫描
   */
  @Override
  protected void onResume() {
    super.onResume();
    // Registers again because onStop unregisters, so callbacks resume when the activity comes back
    // into view.
    WiFiScanReceiver.register(this, this);
  }
  
  /**
   * 暂停扫描
   */
  @Override
  protected void onStop() {
    super.onStop();
    WiFiScanReceiver.unregisterScan(this);
  }
  
  /**
   * 更新权限状态提示
   */
  private void updatePermissionTips() {
    // Permission is checked first, so a missing permission hides the list and every other tip
    // whatever the Wi-Fi or location state is.
    if (!PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
      // 无定位权限
      noPermissionTipLayout.setVisibility(View.VISIBLE);
      noLocationTipLayout.setVisibility(View.GONE);
      noWiFiTipLayout.setVisibility(View.GONE);
      mWiFiLineList.setVisibility(View.GONE);
      loadingLayout.setVisibility(View.GONE);
    } else {
      // 必要权限已获得
      // 更新wifi/定位状态
      updateWifiState();
    }
  }
  
  // 申请定位权限，刚才申请过则只做提示
  private void requestLocationPermission() {
    if (PermissionRequestRecorder.isRequestedRecently(Manifest.permission.ACCESS_FINE_LOCATION)) {
      // 不再提示 申请权限对话框
      Toast.makeText(this, "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT).show();
    } else {
      // 显示 申请权限对话框
      PermissionRequestRecorder.markRequested(Manifest.permission.ACCESS_FINE_LOCATION);
      // The request was already marked above, so cancelling this dialog still counts as a recent
      // request and the next tap falls to the toast branch.
      LocationPermissionTipDialog.show(this, new LocationPermissionTipDialog.Callback() {
        @Override
        public void onConfirm() {
          requestLocationPermissionGroup();
        }
        
        @Override
        public void onCancel() {
          Toast.makeText(ReviewWiFiLineSwitchActivity.this, "请授予定位权限，并开启定位以使用WiFi功能", Toast.LENGTH_SHORT).show();
        }
      });
    }
  }
  
  // 请求权限
  private void requestLocationPermissionGroup() {
    // Asks for the whole location group. On grant it goes straight to updateWifiState, which also
    // hides the permission tip; on denial the permission tip stays visible.
    PermissionUtils.permission(PermissionConstants.LOCATION).callback(new PermissionUtils.SimpleCallback() {
      @Override
      public void onGranted() {
        // 权限申请成功
        updateWifiState();
      }
      
      @Override
      public void onDenied() {
        Toast.makeText(ReviewWiFiLineSwitchActivity.this, "请授予定位权限以使用本功能", Toast.LENGTH_SHORT).show();
      }
    }).request();
  }
  
  /**
   * 更新wifi状态
   */
  private void updateWifiState() {
    // Reads both flags again from the system, so a value just stored by onWifiEnabledChanged or
    // onLocationEnabledChanged is replaced by the current state.
    wifiEnabled = NetworkUtils.getWifiEnabled();
    locationEnabled = WifiScanManager.getLocationManager().isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    loadingLayout.setVisibility(View.GONE);
    noPermissionTipLayout.setVisibility(View.GONE);
    noWiFiTipLayout.setVisibility(wifiEnabled ? View.GONE : View.VISIBLE);
    
    // Wi-Fi is checked before location, so with both off only the Wi-Fi branch runs.
    if (!wifiEnabled) {
      //wifi未开启
      mWiFiLineList.setVisibility(View.GONE);
    } else {
      // wifi已开启
      noLocationTipLayout.setVisibility(locationEnabled ? View.GONE : View.VISIBLE);
      if (!locationEnabled) {
        // 定位未开启
        mWiFiLineList.setVisibility(View.GONE);
      } else {
        // 定位已开启
        mWiFiLineList.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        // A scan starts only on this path, when permission, Wi-Fi and location are all on; the
        // results come back through onScanResults.
        startWifiScan();
      }
    }
  }
  
  /**
   * 启动wifi扫描
   */
  private void startWifiScan() {
    WifiScanManager.getWifiManager().startScan();
  }
  
  @OnClick({R.id.tv_wifi_open_btn, R.id.iv_back_btn, R.id.tv_location_open_btn, R.id.tv_title, R.id.tv_get_permission_btn})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_wifi_open_btn:
        // No layout changes here; visibility is refreshed only through the state-change callbacks
        // or a later updatePermissionTips.
        WifiScanManager.getWifiManager().setWifiEnabled(true);
        break;
      case R.id.tv_location_open_btn:
        WifiScanManager.openLocationSettings(this);
        break;
      case R.id.iv_back_btn:
        finish();
        break;
      case R.id.tv_get_permission_btn:
        requestLocationPermission();
        break;
      default:
        break;
    }
  }
  
  /**
   * 退出wifi扫描
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    WiFiScanReceiver.unregisterScan(this);
  }
  
  /**
   * 更新wifi热点列表
   */
  @Override
  public void onScanResults(List<WifiLineInfo> wiFiLineInfos) {
    // A null or empty list counts as not yet loaded: the adapter keeps its previous items, and the
    // loading layout shows only when permission, Wi-Fi and location are all on.
    if (wiFiLineInfos != null && wiFiLineInfos.size() > 0) {
      loadingLayout.setVisibility(View.GONE);
      wifiLineAdapter.setItems(wiFiLineInfos);
    } else {
      // 列表为空时显示加载中
      if (wifiEnabled && locationEnabled && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
        loadingLayout.setVisibility(View.VISIBLE);
      }
    }
  }
  
  /**
   * 扫描失败
   */
  @Override
  public void onScanFailed() {
    // 条件满足时显示加载中
    if (wifiEnabled && locationEnabled && PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
      loadingLayout.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Wi-Fi状态变化
   */
  @Override
  public void onWifiEnabledChanged(boolean enabled) {
    this.wifiEnabled = enabled;
    // Goes through updatePermissionTips so that the permission check still takes priority over the
    // new Wi-Fi state.
    updatePermissionTips();
  }
  
  /**
   * 定位状态变化
   */
  @Override
  public void onLocationEnabledChanged(boolean enabled) {
    this.locationEnabled = enabled;
    // Same route as the Wi-Fi change, so a missing permission still hides the location tip.
    updatePermissionTips();
  }
  
  /**
   * Wi-Fi已连接
   */
  @Override
  public void onWifiConnected() {
    // 获取最新的wifi热点列表
    startWifiScan();
  }
  
  //wifi连接成功/失败时做一些UI操作
  @Subscribe
  public void onWiFiLinkEvent(WifiLinkEvent event) {
    if (event.isSuccess()) {
      //Wi-Fi连接成功，结束界面
      finish();
    } else {
      //连接失败超过3次，弹窗提示
      wifiLinkFailCount++;
      // The test is strictly greater than 3, so failures one to three pass silently. The dialog
      // first appears on the fourth failure and again on each failure after it, because the
      // counter is never reset.
      if (wifiLinkFailCount > 3) {
        WifiLinkFailDialog.showLinkFail(this);
      }
    }
  }
}
