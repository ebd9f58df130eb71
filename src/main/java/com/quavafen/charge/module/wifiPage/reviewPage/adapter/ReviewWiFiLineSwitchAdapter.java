/*
 * Shows scanned Wi-Fi networks in a RecyclerView and starts a connection when a row is tapped.
 * Each row's type comes from its WifiLineInfo: a null configuration gives TYPE_LOCKED, a
 * configuration that is connected gives TYPE_LINKED, and any other configuration gives
 * TYPE_UNLOCKED. The type picks the row layout, the signal icon set and the click action. A locked
 * row opens the password dialog. An unlocked row opens the linking dialog and saves and connects
 * with the stored configuration. A linked row does nothing, and while Wi-Fi is off a tap only
 * turns it on.
 */
package com.quavafen.charge.module.wifiPage.reviewPage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.NetworkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiLinkDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiLinkingDialog;

import java.util.List;
import java.util.Locale;

import unnamed.WifiLineInfo;
import unnamed.WifiScanManager;

public class ReviewWiFiLineSwitchAdapter extends RecyclerView.Adapter<ReviewWiFiLineSwitchAdapter.WifiItemViewHolder> {

    /**
     * Stays null until setItems receives a non-empty list; until then getItemCount returns 0, so
     * no row is created or bound.
     */
    private List<WifiLineInfo> items;

    private static final int TYPE_LOCKED = 0; // 加密wifi item
    private static final int TYPE_UNLOCKED = 1; // 未加密wifi item
    private static final int TYPE_LINKED = 2; // 已经连接的 wifi item(带速率)

    /**
     * Used as the inflater context and as the host for the dialogs and toasts, for the whole life
     * of the adapter.
     */
    private Activity activity;

    public ReviewWiFiLineSwitchAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public WifiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView;
        // Only linked rows get the layout with the speed field; locked and unlocked rows share one
        // layout.
        if (viewType == TYPE_LINKED) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.item_review_wifi_line_switch_linked, parent, false);
        } else {
            rootView = LayoutInflater.from(activity).inflate(R.layout.item_wifi_line_switch_unlink, parent, false);
        }
        return new WifiItemViewHolder(rootView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull WifiItemViewHolder holder, int position) {
        WifiLineInfo line = items.get(position);
        // The type is derived again from the item, so it matches the layout chosen in
        // onCreateViewHolder while the list is unchanged.
        final int viewType = getItemViewType(position);
        holder.ssidText.setText(line.getSsid());
        // Any line that is not 2.4GHz is labelled 5GHz; no other band is shown.
        holder.channelText.setText(line.is24GHz() ? "频段:2.4GHz" : "频段:5GHz");
        setSignalIcon(holder.signalIcon, line, viewType);

        if (viewType == TYPE_LINKED) {
            // speedText is bound only in linked holders, so it is touched only in this branch. For
            // example, a link speed of 72 gives "速度:72Mbps".
            holder.speedText.setText(String.format(Locale.CHINA, "速度:%dMbps", line.getLinkSpeed()));
        } else if (viewType == TYPE_UNLOCKED) {
            // Only unlocked rows make the status label visible here.
            holder.linkedStatusText.setVisibility(View.VISIBLE);
        }

        // The listener captures this position; dispatchItemClick works out the row type again from
        // it when the row is tapped.
        holder.itemView.setOnClickListener(v -> onItemClick(line, position, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(final WifiLineInfo line, int position, View v) {
        dispatchItemClick(line, position);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 点击 item
    private void dispatchItemClick(final WifiLineInfo line, int position) {
        switch (getItemViewType(position)) {
            case TYPE_LOCKED :
                connectWifi(line, true);
                break;
            case TYPE_UNLOCKED:
                connectWifi(line, false);
                break;
            case TYPE_LINKED:
                break;
        }
    }

    /**
     * 连接 wifi
     * @param line        wifi 信息
     * @param isEncrypted true: 加密wifi,false:未加密wifi
     */
    private void connectWifi(final WifiLineInfo line, boolean isEncrypted) {
        // When Wi-Fi is off no dialog opens; the user must tap again once Wi-Fi is on.
        if (NetworkUtils.getWifiEnabled()) {
            showLinkDialog(line, isEncrypted);
        } else {
            NetworkUtils.setWifiEnabled(true);
            Toast.makeText(activity, "请先开启WiFi", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示wifi连接弹窗
     * @param line        wifi
     * @param isEncrypted true: 加密wifi,false:未加密wifi
     */
    private void showLinkDialog(final WifiLineInfo line, boolean isEncrypted) {
        if (isEncrypted) {
            // The encrypted path passes the SSID as it is, while the other path strips quotes.
            WiFiLinkDialog.launch(activity, line.getSsid());
        } else {
            // The quotes are removed only for the dialog text, so "\"Home\"" shows as Home.
            // saveAndConnect still gets the full configuration.
            WiFiLinkingDialog.launch(activity, line.getSsid().replace("\"", ""));
            WifiScanManager.saveAndConnect(activity, line.getConfiguration(), false);
        }
    }

    /**
     * 设置 wifi 强度图标
     */
    private void setSignalIcon(ImageView iconView, WifiLineInfo info, int viewType) {
        // 信号等级: 0 强, 1 中, 其他为弱
        switch (viewType) {
            // All three types map levels the same way and differ only in their icon set. For
            // example, level 2, 3 or a negative level all show the weak icon.
            case TYPE_LOCKED:
                if (info.getSignalLevel() == 0) {
                    iconView.setImageResource(R.mipmap.icon_wifi_locked_rssi_excellent);
                } else if (info.getSignalLevel() == 1) {
                    iconView.setImageResource(R.mipmap.icon_wifi_locked_rssi_good);
                } else {
                    iconView.setImageResource(R.mipmap.icon_wifi_locked_rssi_weak);
                }
                break;
            case TYPE_UNLOCKED:
                if (info.getSignalLevel() == 0) {
                    iconView.setImageResource(R.mipmap.icon_wifi_unlocked_rssi_excellent);
                } else if (info.getSignalLevel() == 1) {
                    iconView.setImageResource(R.mipmap.icon_wifi_unlocked_rssi_good);
                } else {
                    iconView.setImageResource(R.mipmap.icon_wifi_unlocked_rssi_weak);
                }
                break;
            case TYPE_LINKED:
                if (info.getSignalLevel() == 0) {
                    iconView.setImageResource(R.mipmap.icon_wifi_linked_rssi_excellent);
                } else if (info.getSignalLevel() == 1) {
                    iconView.setImageResource(R.mipmap.icon_wifi_linked_rssi_good);
                } else {
                    iconView.setImageResource(R.mipmap.icon_wifi_linked_rssi_weak);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        WifiLineInfo item = items.get(position);
        if (getItemCount() == 0) {
            return TYPE_LOCKED;
        }

        return getViewType(item);
    }

    private int getViewType(WifiLineInfo item) {
        // A saved configuration is what separates locked rows from the other two types; being
        // connected then separates linked from unlocked.
        if (item.getConfiguration() != null) {
            return (item.isConnected()) ? TYPE_LINKED : TYPE_UNLOCKED;
        } else {
            return TYPE_LOCKED;
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<WifiLineInfo> items) {
        // A null or empty list is ignored, and the rows already shown stay. A non-empty list
        // replaces the reference and rebinds every row.
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the child views once when the holder is created, so binding does no lookups.
     */
    static class WifiItemViewHolder extends RecyclerView.ViewHolder {

        TextView ssidText;

        TextView channelText;

        TextView speedText;

        TextView linkedStatusText;

        ImageView signalIcon;

        public WifiItemViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            bindViews(itemView, viewType);
        }

        private void bindViews(View rootView, int viewType) {
            ssidText = rootView.findViewById(R.id.tv_wifi_ssid);
            channelText = rootView.findViewById(R.id.tv_wifi_channel);
            signalIcon = rootView.findViewById(R.id.iv_wifi_icon);
            // Looked up for every type; findViewById yields null if the inflated layout lacks this
            // id.
            linkedStatusText = rootView.findViewById(R.id.tv_wifi_linked_status);
            // For locked and unlocked rows speedText stays null.
            if (viewType == TYPE_LINKED) {
                speedText = rootView.findViewById(R.id.tv_wifi_link_speed);
            }
        }
    }
}
