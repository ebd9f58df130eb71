/*
 * Runs a WiFi tools page that shows the connected network's name and opens safety detection, speed
 * test, cleaning, a web page and line switching. wifiEnabled and locationEnabled come from direct
 * system reads and from WiFiAndLocationReceiver callbacks, with this fragment as the listener. It
 * registers in onVisibleLoad and onResume and unregisters in onStop and onDestroy. The SSID label
 * is refreshed once views are bound, on WiFi callbacks, and one second after each resume, and ssid
 * caches the last name so an unchanged network skips the update.
 */
package com.quavafen.charge.module.reviewPage.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.quavafen.charge.R;
import com.quavafen.charge.module.reviewPage.utils.ChannelType;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.charge.module.wifiPage.reviewPage.activity.ReviewWiFiLineSwitchActivity;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.obraren.wifilibrary.receiver.WiFiAndLocationReceiver;

import unnamed.CleanPageLauncher;
import unnamed.HandlerUtils;
import unnamed.PermissionRequestRecorder;
import unnamed.WebViewLauncher;
import unnamed.WifiPageLauncher;
import unnamed.WifiScanManager;

/**
 * Implements the receiver's listener so WiFi and location changes arrive through the three
 * callbacks at the end.
 */
public class ReviewEnvoyWiFiSafeFragment extends BaseFragment implements WiFiAndLocationReceiver.WifiLocationListener {

    @BindView(R.id.img_safe)
    ImageView img_safe;
    @BindView(R.id.img_speed)
    ImageView img_speed;
    @BindView(R.id.img_free)
    ImageView img_free;
    @BindView(R.id.rl_switch_line)
    RelativeLayout rl_switch_line;
    @BindView(R.id.tv_wifi_name)
    TextView tvWiFiName;

    private boolean wifiEnabled; //wifi是否打开
    private boolean locationEnabled;//定位是否打开
    /**
     * Null until a connected network is read, and again once the label asks to connect.
     */
    private String ssid;//wifi名称
    /**
     * Taken from the inflater in onCreateView; used for receiver registration, SSID reads and
     * launches.
     */
    private Context context;
    private boolean userVisible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_wifi_safe_review_main_envoy, container, false);

        ButterKnife.bind(this, view);

        prepareLazyLoad();
        // Called after ButterKnife.bind because it writes tvWiFiName.
        initWifiName();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onVisibleLoad() {
        // Reads the WiFi switch state before registering, so wifiEnabled is set even if no
        // callback arrives.
        checkWifiEnabled();
        WiFiAndLocationReceiver.register(context, this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
    }

    /**
     * Within the recorder's recent window a second call only shows a toast; otherwise it marks the
     * request first, then asks for location permission if not yet granted, and a granted
     * permission leads to checkLocationProvider.
     */
    private void requestLocationPermission() {
        String locationPermission = Manifest.permission.ACCESS_FINE_LOCATION;
        if (PermissionRequestRecorder.isRequestedRecently(locationPermission)) {
            Toast.makeText(getContext(), "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT).show();
            return;
        }

        PermissionRequestRecorder.markRequested(locationPermission);


        if (!PermissionUtils.isGranted(new String[]{locationPermission})) {
            PermissionUtils.permission(PermissionConstants.LOCATION)
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            Toast.makeText(getContext(), "请打开定位功能以便获取WiFi信息", Toast.LENGTH_SHORT).show();
                            checkLocationProvider();
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(getContext(), "请授予定位权限，并开启定位以使用功能", Toast.LENGTH_SHORT).show();
                        }
                    }).request();
        } else {
            checkLocationProvider();
        }
    }


    private void checkLocationProvider() {
        // Only the network provider is checked; the result overwrites locationEnabled.
        LocationManager locationManager = WifiScanManager.getLocationManager();
        locationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void initWifiName() {
        updateWifiName();
        tvWiFiName.setSelected(true);
    }

    @OnClick({R.id.img_safe, R.id.img_speed, R.id.img_free, R.id.rl_switch_line, R.id.img_test_speed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_safe:
                // wifiEnabled reflects whether the WiFi radio is on, as read by checkWifiEnabled
                // or set by onWifiEnabledChanged.
                if (!wifiEnabled) {
                    Toast.makeText(getContext(), "请先连接WiFi", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ssid is null here while no connected network has been read.
                WifiPageLauncher.startReviewSafetyDetect(context, ssid);
                break;
            case R.id.img_speed:
                // Channels in the group open the review clean page; all others open the regular
                // clean page.
                if (ChannelType.isChannelInGroup(context)) {
                    CleanPageLauncher.openReviewCleanPage(context);
                } else // 清理页面
                {
                    CleanPageLauncher.openCleanPage(getContext());
                }

                break;
            case R.id.img_free:
                WebViewLauncher.launch(context, "huyi_frontend_service/common?funid=118&appid=1");
                break;
            case R.id.rl_switch_line:
                Intent lineIntent = new Intent(getContext(), ReviewWiFiLineSwitchActivity.class);
                startActivity(lineIntent);
                break;
            case R.id.img_test_speed:
                // Same WiFi-on gate as the safety button before the speed test starts.
                if (!wifiEnabled) {
                    Toast.makeText(getContext(), "请先连接WiFi", Toast.LENGTH_SHORT).show();
                    return;
                }
                WifiPageLauncher.startReviewSpeedTest(context);
                break;
            case R.id.tv_location_open_btn:
                WifiScanManager.openLocationSettings(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers again on every resume, pairing with the unregister in onStop.
        WiFiAndLocationReceiver.register(context, this);
        checkWifiEnabled();
        // The name update waits 1000 ms, while the enabled flag above is refreshed at once.
        HandlerUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                updateWifiName();
            }
        }, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        WiFiAndLocationReceiver.unregister(context);
    }

    /**
     * Returns early when the cached name matches the current system SSID, e.g. cached "Home" and
     * system "Home". Otherwise a connected network stores its SSID and shows it, with Android's
     * "<unknown ssid>" placeholder shown as "无线网络"; no connection nulls ssid and asks to connect.
     */
    private void updateWifiName() {
        if (ssid != null && ssid.equals(SystemStatusUtils.getWifiSsid(context))) {
            return;
        }

        if (NetworkUtils.isWifiConnected()) {
            ssid = SystemStatusUtils.getWifiSsid(context);
            tvWiFiName.setText(ssid.equals("<unknown ssid>") ? "无线网络" : ssid);
        } else {
            ssid = null;
            tvWiFiName.setText("请连接WiFi");
        }
    }

    /**
     * Reads the radio state only; it says nothing about whether a network is connected.
     */
    private void checkWifiEnabled() {
        WifiManager wifiManager = WifiScanManager.getWifiManager();
        wifiEnabled = wifiManager.isWifiEnabled();
    }

    /**
     * Keeps the flag in step with the receiver and redraws the name, which becomes the connect
     * prompt once no WiFi connection remains.
     */
    @Override
    public void onWifiEnabledChanged(boolean enabled) {
        this.wifiEnabled = enabled;
        updateWifiName();
    }

    @Override
    public void onLocationEnabledChanged(boolean enabled) {
        // Only records the new location state.
        this.locationEnabled = enabled;
    }

    @Override
    public void onWifiConnected() {
        // A new connection reaches the label through updateWifiName's cache check.
        updateWifiName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WiFiAndLocationReceiver.unregister(context);
    }
}
