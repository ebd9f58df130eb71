package com.quavafen.weather;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.List;

/**
 * One DaysForecastFragment per day of the list it is given. The lists are kept, not copied: the
 * activity refills them and calls notifyDataSetChanged, which makes every page anew.
 */
public class DaysForecastPagerAdapter extends FragmentStatePagerAdapter {

    private final List<WeatherIndexBean.DaysWeatherInfosBean> days;
    private final List<WeatherIndexBean.AdConfigListBean> adConfigs;

    public DaysForecastPagerAdapter(FragmentManager fm, List<WeatherIndexBean.DaysWeatherInfosBean> days,
                                    List<WeatherIndexBean.AdConfigListBean> adConfigs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.days = days;
        this.adConfigs = adConfigs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new DaysForecastFragment(position, days.get(position), adConfigs);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
