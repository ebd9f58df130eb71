package com.quavafen.weather;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BasePresenter;
import unnamed.CodeMessage;

/**
 * 类描述:单日预报Fragment
 */
public class DaysForecastFragment extends BaseSimpleFragment {

    @BindView(R.id.tv_weather_state)
    TextView tvWeatherState;
    @BindView(R.id.tv_day_temperature)
    TextView tvDayTemperature;
    @BindView(R.id.tv_night_temperature)
    TextView tvNightTemperature;
    @BindView(R.id.tv_wind_power)
    TextView tvWindPower;
    @BindView(R.id.tv_air_quality)
    TextView tvAirQuality;
    @BindView(R.id.tv_uv)
    TextView tvUv;
    @BindView(R.id.tv_sunscreen)
    TextView tvSunscreen;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;

    private int index;
    private WeatherIndexBean.DaysWeatherInfosBean dayInfo;
    private List<WeatherIndexBean.AdConfigListBean> adConfigs;
    private com.obraren.sceneadsdk.core.AdLoader sceneAd;

    /**
     * The system makes the page anew with this one after a turn or a restore; its day comes back
     * from the arguments.
     */
    public DaysForecastFragment() {
    }

    /**
     * Keeps the references passed in; the lists are not copied. The day is also kept in the
     * arguments, which the system keeps for a page it makes anew.
     */
    public DaysForecastFragment(int index, WeatherIndexBean.DaysWeatherInfosBean dayInfo, List<WeatherIndexBean.AdConfigListBean> adConfigs) {
        this.index = index;
        this.dayInfo = dayInfo;
        this.adConfigs = adConfigs;
        Bundle arguments = new Bundle();
        arguments.putString("dayInfo", JSON.toJSONString(dayInfo));
        setArguments(arguments);
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_days_forecast;
    }


    @Override
    public void initView() {
        // Registered on every bind and unregistered in onDestroyView, so each view has one
        // registration.
        EventBus.getDefault().register(this);
        if (dayInfo == null) {
            dayInfo = JSON.parseObject(getArguments().getString("dayInfo"), WeatherIndexBean.DaysWeatherInfosBean.class);
        }
        // With no day info the views keep their layout defaults.
        if (dayInfo != null){
            tvNightTemperature.setText(dayInfo.getNightAirTemperature());
            tvDayTemperature.setText(dayInfo.getDayAirTemperature());
            tvWeatherState.setText(dayInfo.getWeather());
            tvAirQuality.setText(dayInfo.getQuality());
            // Direction and power are joined without a separator.
            tvWindPower.setText(dayInfo.getWindDirection()+dayInfo.getWindPower());
            tvSunscreen.setText(dayInfo.getFsTitle());
            tvUv.setText(dayInfo.getUvTitle());

            Glide.with(getContext()).load(dayInfo.getIconUrl()).into(ivIcon);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // If an ad object is held, destroy() is called and the field cleared, so this happens at most
        // once per held object.
        if (sceneAd != null){
            sceneAd.destroy();
            sceneAd = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean needsAdRefresh() {
        return false;
    }

    @Subscribe(sticky = true)
    public void onThemeColorChanged(CodeMessage messageEvent) {

    }
}
