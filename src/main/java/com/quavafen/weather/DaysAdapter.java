/*
 * Shows forecast days as cells with a weekday and a short date, colours each cell by a selected
 * flag held on its day bean, and reports taps to a listener. setDays copies the caller's list into
 * the adapter's own list and redraws. bindItem formats each row and wires its tap. A tap first
 * runs selectDay, which clears every flag, sets one and redraws all rows, and only then tells the
 * listener. setColors swaps the two text colours and redraws.
 */
package com.quavafen.weather;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述:日期适配器,包含数据源,和每个Item的点击事件
 */
public class DaysAdapter  extends RecyclerView.Adapter {


    /**
     * Only the list is copied in setDays; the beans are shared, so the flags set by selectDay are
     * also seen by any other holder of the same beans.
     */
    private List<WeatherIndexBean.DaysWeatherInfosBean> days = new ArrayList<>();
    private OnDaySelectListener listener;
    private int selectedColor = Color.parseColor("#FFFFFF");
    /**
     * Same white as selectedColor but with alpha 0x80, so unselected cells show about half opaque.
     */
    private int unselectedColor = Color.parseColor("#80FFFFFF");

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView weekdayView;
        private TextView dateView;
        private ImageView iconView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_icon);
            this.weekdayView = itemView.findViewById(R.id.tv_weekday);
            this.dateView = itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * 设置日期改变回调
     * @param listener
     */
    public void setOnDaySelectListener(OnDaySelectListener listener){
        this.listener = listener;
    }

    /**
     * 设置天气数据
     * @param days
     */
    public void setDays(List<WeatherIndexBean.DaysWeatherInfosBean> days) {
        // A null list is ignored and the current days stay; an empty list clears them.
        if (days != null){
            this.days.clear();
            this.days.addAll(days);
            notifyDataSetChanged();
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return inflateItem(parent, viewType);
    }


    @NonNull
    public ItemViewHolder inflateItem(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_days_forecast, parent, false);
        return new ItemViewHolder(itemView);
    }






    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       bindItem((ItemViewHolder)holder, position);
    }


    public void bindItem(@NonNull ItemViewHolder holder, int position) {
        // position must be below getItemCount, or the list lookup throws.
        final WeatherIndexBean.DaysWeatherInfosBean dayInfo = days.get(position);

        holder.weekdayView.setText("周" + dayInfo.getWeek());
        // A null or empty date shows as "". An 8-character value such as "ABCDEFGH" drops its
        // first four characters and becomes "EF/GH". Any other length is shown unchanged.
        String date = TextUtils.isEmpty(dayInfo.getDate()) ? "" : dayInfo.getDate();
        if (date.length() == 8) {
            date = date.substring(4, dayInfo.getDate().length());
            date = date.substring(0,2)+"/"+date.substring(2,4);
        }

        holder.dateView.setText(date);
        holder.weekdayView.setTextColor(dayInfo.isSelected() ? selectedColor : unselectedColor);
        holder.dateView.setTextColor(dayInfo.isSelected() ? selectedColor : unselectedColor);
        // The handler keeps the position from bind time; because selectDay redraws every row, each
        // row is bound again with a fresh position after a selection.
        holder.itemView.setOnClickListener(v -> {
            selectDay(position);
            if (listener != null) {
                listener.onDaySelected(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * All rows are redrawn, because both colours are applied only in bindItem.
     */
    public void setColors(int selectedColor, int unselectedColor){
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * 设置选中日期
     * @param index
     */
    public void selectDay(int index){
        // Clearing every flag before setting one leaves exactly one day selected; an index outside
        // the list throws from get.
        for (int i = 0; i < days.size(); i++) {
            days.get(i).setSelected(false);
        }
        days.get(index).setSelected(true);
        notifyDataSetChanged();
    }

    public interface OnDaySelectListener{
        /**
         * 选中日期的位置
         *
         * @param index
         */
        void onDaySelected(int index);
    }
}
