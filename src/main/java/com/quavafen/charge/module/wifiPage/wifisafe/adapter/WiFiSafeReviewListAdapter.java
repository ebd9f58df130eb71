/*
 * Shows scanned networks in three row kinds, chosen per item from whether it has a saved
 * configuration and whether it is connected. getItemViewType computes the kind. onCreateViewHolder
 * picks one of two layouts from it, and onBindViewHolder fills the row, picks a signal icon and
 * sets what a tap does. Rows appear only after setItems receives a non-empty list. Tapping a saved
 * network calls the listener, opens the connecting dialog, then asks WifiScanManager to connect.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiLinkDialog;
import com.quavafen.charge.module.wifiPage.wifisafe.dialog.WiFiLinkingDialog;

import java.util.List;
import java.util.Locale;

import unnamed.WifiLineInfo;
import unnamed.WifiScanManager;

/**
 * The audit-mode WiFi tab's network list. A tap on a network never joined asks for its password;
 * a tap on a saved one connects at once and tells the listener; the connected one does nothing.
 */
public class WiFiSafeReviewListAdapter extends RecyclerView.Adapter<WiFiSafeReviewListAdapter.Holder> {

    /**
     * Called only for taps on saved networks, never for new or connected ones.
     */
    public interface OnWiFiLinkListener {
        /** A connection to the network has started. */
        void onLinking(String ssid);
    }

    /**
     * These values are both the row kinds and the row indexes of the icon table in signalIcon, so
     * reordering them changes which icons appear.
     */
    private static final int TYPE_NEW = 0;
    private static final int TYPE_SAVED = 1;
    private static final int TYPE_LINKED = 2;

    private final Context context;
    private final OnWiFiLinkListener listener;
    /**
     * Null until the first non-empty setItems; getItemCount reports 0 meanwhile. The caller's list
     * is kept by reference, not copied.
     */
    private List<WifiLineInfo> items;

    public WiFiSafeReviewListAdapter(Context context, OnWiFiLinkListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** An empty list keeps the rows shown. */
    public void setItems(List<WifiLineInfo> items) {
        // A null or empty list is ignored without a notify, so the previous rows stay on screen.
        if (items != null && !items.isEmpty()) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        WifiLineInfo line = items.get(position);
        // A network with no saved configuration is new whether or not it is connected; the
        // connected check runs only for saved ones.
        if (line.getConfiguration() == null) {
            return TYPE_NEW;
        }
        return line.isConnected() ? TYPE_LINKED : TYPE_SAVED;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // New and saved rows share the unlink layout. The status view below is what tells them
        // apart.
        int layout = viewType == TYPE_LINKED ? R.layout.item_review_wifi_line_switch_linked : R.layout.item_wifi_line_switch_unlink;
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        WifiLineInfo line = items.get(position);
        // The kind is worked out again here and captured by the tap handler, so a row keeps the
        // behaviour it had when bound until it is bound again.
        int viewType = getItemViewType(position);
        holder.ssid.setText(line.getSsid());
        holder.channel.setText(line.is24GHz() ? "频段:2.4GHz" : "频段:5GHz");
        holder.icon.setImageResource(signalIcon(viewType, line.getSignalLevel()));
        if (viewType == TYPE_LINKED) {
            // Only connected rows get a speed text, for example 72 becomes "速度:72Mbps".
            holder.speed.setText(String.format(Locale.CHINA, "速度:%dMbps", line.getLinkSpeed()));
        }
        holder.status.setVisibility(viewType == TYPE_SAVED ? View.VISIBLE : View.GONE);
        // A connected row still gets a listener, but neither branch matches it, so tapping it does
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (viewType == TYPE_NEW) {
                WiFiLinkDialog.launch(context, line.getSsid());
            } else if (viewType == TYPE_SAVED) {
                // The listener hears of the connection before the dialog opens and before the
                // connect request is made.
                listener.onLinking(line.getSsid());
                WiFiLinkingDialog.launch(context, line.getSsid());
                WifiScanManager.saveAndConnect(context, line.getConfiguration(), false);
            }
        });
    }

    /**
     * Clamps level to 0..2 and picks the column from it; e.g. a saved row (1) with level 7 gives
     * icons[1][2], and level -3 gives icons[1][0].
     */
    private static int signalIcon(int viewType, int level) {
        int[][] icons = {
                {R.mipmap.icon_wifi_locked_rssi_excellent, R.mipmap.icon_wifi_locked_rssi_good, R.mipmap.icon_wifi_locked_rssi_weak},
                {R.mipmap.icon_wifi_unlocked_rssi_excellent, R.mipmap.icon_wifi_unlocked_rssi_good, R.mipmap.icon_wifi_unlocked_rssi_weak},
                {R.mipmap.icon_wifi_linked_rssi_excellent, R.mipmap.icon_wifi_linked_rssi_good, R.mipmap.icon_wifi_linked_rssi_weak}};
        return icons[viewType][Math.min(Math.max(level, 0), 2)];
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView ssid;
        final TextView channel;
        final TextView status;
        final TextView speed;
        final ImageView icon;

        Holder(@NonNull View itemView) {
            super(itemView);
            // Both layouts are looked up with the same ids; a view missing from a layout leaves
            // its field null.
            ssid = itemView.findViewById(R.id.tv_wifi_ssid);
            channel = itemView.findViewById(R.id.tv_wifi_channel);
            status = itemView.findViewById(R.id.tv_wifi_linked_status);
            speed = itemView.findViewById(R.id.tv_wifi_link_speed);
            icon = itemView.findViewById(R.id.iv_wifi_icon);
        }
    }
}
