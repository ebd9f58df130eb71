/*
 * Draws an hourly temperature chart in a list. setData scales each hour's temperature to a bar
 * height, relative to the warmest hour, and stores it on the hour bean. bindItem gives that height
 * to the temperature label and the rest of maxBarHeight to a filler view, so every item keeps the
 * same total height and the labels line up as a chart.
 */
package com.quavafen.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:逐小时天气适配器
 */
public class HourTrendAdapter  extends RecyclerView.Adapter {
    private List<WeatherIndexBean.HoursWeatherInfosBean> hours = new ArrayList<>();
    /**
     * Read from the app's resources once, when the adapter is created.
     */
    private int maxBarHeight = Utils.getApp().getResources().getDimensionPixelOffset(R.dimen.cpt_151dp);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    @NonNull
    public ItemViewHolder inflateItem(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hour_trend, parent, false);
        return new ItemViewHolder(itemView);
    }


    public void bindItem(@NonNull ItemViewHolder holder, int position) {
       final WeatherIndexBean.HoursWeatherInfosBean hour = hours.get(position);

       holder.temperatureView.setText(hour.getTemperature()+"°");

       final ViewGroup.LayoutParams layoutParams =  holder.temperatureView.getLayoutParams();
       // Uses the height stored by setData, so hours shown here must have passed through setData.
       layoutParams.height = hour.getHeight();
       holder.temperatureView.setLayoutParams(layoutParams);


        final ViewGroup.LayoutParams fillLayoutParams =  holder.fillView.getLayoutParams();
        // The filler takes what the bar does not, so bar plus filler always equals maxBarHeight.
        fillLayoutParams.height = maxBarHeight - hour.getHeight();
        holder.fillView.setLayoutParams(fillLayoutParams);
       holder.hourView.setText(hour.getTime());
       Glide.with(holder.itemView.getContext()).load(hour.getIconUrl()).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public void setData(List<WeatherIndexBean.HoursWeatherInfosBean> hoursData) {
        // Cleared before the null check, so a null list empties the chart.
        hours.clear();
        if (hoursData != null) {
            int maxTemperature = Integer.MIN_VALUE;
            int minTemperature = Integer.MAX_VALUE;
            for (WeatherIndexBean.HoursWeatherInfosBean hour : hoursData) {
                if (hour.getTemperatureInt() > maxTemperature) {
                    maxTemperature = hour.getTemperatureInt();
                }
                minTemperature = Math.min(minTemperature, hour.getTemperatureInt());
            }
            // Temperatures of 0 or below are measured from one degree under the coldest hour, so
            // that no bar is negative or taller than maxBarHeight.
            int base = minTemperature > 0 ? 0 : minTemperature - 1;
            // base makes every ratio fall in (0, 1] with a non-zero divisor. With 3, 5 and 9
            // degrees, base is 0 and the heights are 3/9, 5/9 and 9/9 of maxBarHeight. With -2 and
            // 4, base is -3, so -2 gets 1/7 and 4 gets 7/7. For an empty list neither loop runs.
            for (WeatherIndexBean.HoursWeatherInfosBean hour : hoursData) {
                // The cast truncates: with maxBarHeight 700 and a ratio of 1/7 the bar is 100, and
                // a ratio of 2/3 gives 466. The heights are written onto the caller's beans.
                hour.setHeight((int) (maxBarHeight * ((hour.getTemperatureInt() - base) * 1.0f / (maxTemperature - base))));
            }
            // Added only after every height is set, so no bar is bound without one.
            hours.addAll(hoursData);
        }
        notifyDataSetChanged();
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView temperatureView;
        ImageView iconView;
        TextView hourView;
        View fillView;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.temperatureView= itemView.findViewById(R.id.tv_temperature);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.hourView = itemView.findViewById(R.id.tv_hour);
            this.fillView = itemView.findViewById(R.id.fill);
        }
    }
}
