/*
 * Lists life-index tiles followed by ad or link tiles in one adapter. Positions below the number
 * of life indexes read lifeIndexes, and the rest read adConfigs, offset by that number. Both kinds
 * use the same layout and holder, and the view type decides which list is read in bindItem. Only
 * ad tiles respond to taps: type 1 opens the jump URL through ARouter, and any other type passes
 * it to SceneAdSdk.launch.
 */
package com.quavafen.weather;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.weather.business.weather.LifeIndexBean;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:生活指数适配器
 */
public class LifeIndexAdapter extends RecyclerView.Adapter {
    private List<LifeIndexBean> lifeIndexes = new ArrayList<>();
    private List<WeatherIndexBean.AdConfigListBean> adConfigs = new ArrayList<>();
    private final static int TYPE_LIFE_INDEX = 1;
    /**
     * Equals 2; it only has to differ from TYPE_LIFE_INDEX.
     */
    private final static int TYPE_AD = TYPE_LIFE_INDEX + 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    /**
     * Both lists are copied, and a null argument leaves its list empty.
     */
    public void setData(List<LifeIndexBean> indexes, List<WeatherIndexBean.AdConfigListBean> adConfigListBeans) {
        this.lifeIndexes.clear();
        this.adConfigs.clear();
        if (indexes != null) {
            this.lifeIndexes.addAll(indexes);
        }
        if (adConfigListBeans != null) {
            this.adConfigs.addAll(adConfigListBeans);
        }
        notifyDataSetChanged();
    }

    @NonNull
    public ItemViewHolder inflateItem(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_life_index, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_LIFE_INDEX) {
            final LifeIndexBean lifeIndex = lifeIndexes.get(position);
            holder.titleView.setText(lifeIndex.getTitle());
            holder.labelView.setText(lifeIndex.getLabel());
            // getRes is turned into an Integer so that Glide loads it as a resource id.
            Glide.with(holder.itemView.getContext()).load(Integer.valueOf(lifeIndex.getRes())).into(holder.iconView);
        } else if (holder.getItemViewType() == TYPE_AD) {
            // With 5 life indexes and 2 ads, position 6 reads adConfigs index 1.
            final WeatherIndexBean.AdConfigListBean adConfig = adConfigs.get(position - lifeIndexes.size());
            holder.titleView.setText(adConfig.getTitle());
            Glide.with(holder.itemView.getContext()).load(adConfig.getIconUrl()).into(holder.iconView);
            // Holders are recycled within their view type, so a life-index tile never reuses the
            // click listener set on an ad tile.
            holder.itemView.setOnClickListener(view -> {
                // For type 1 the jump URL must parse as a route Uri for ARouter; every other type
                // hands the raw string to the ad SDK.
                if (adConfig.getType() == 1) {
                    ARouter.getInstance().build(Uri.parse(adConfig.getJumpUrl())).navigation();
                } else {
                    SceneAdSdk.launch(view.getContext(), adConfig.getJumpUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Every life index comes first; anything past them is an ad.
        if (position < lifeIndexes.size()) {

            return TYPE_LIFE_INDEX;
        } else {
            return TYPE_AD;
        }
    }

    @Override
    public int getItemCount() {
        // The ads follow the life indexes in one run, so the total is the sum of both lists.
        return lifeIndexes.size() + adConfigs.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView labelView;
        private TextView titleView;
        private ImageView iconView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.labelView = itemView.findViewById(R.id.tv_label);
        }
    }
}
