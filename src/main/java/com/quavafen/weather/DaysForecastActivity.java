/*
 * A multi-day forecast screen: a strip of day cells above a ViewPager of per-day pages, kept in
 * step both ways. Tapping a day moves the pager, and swiping the pager selects that day and
 * scrolls the strip to it. The location comes either from the saved manual location when the
 * location mode is 2, or from a sticky LocationData event; both paths call updateLocation, which
 * asks the WeatherPresenter for weather and shows city and district. showWeatherInfo refills the
 * days and adConfigs lists in place and notifies both adapters, so the pager adapter, which holds
 * those same lists, sees the new data.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.stepaward.business.activity.BaseSimpleActivity;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BasePresenter;
import unnamed.CodeMessage;
import unnamed.LocationModeManager;

/**
 * 类描述:多日天气预报界面
 */
@Route(path = "/weather/daysForecastActivity")
public class DaysForecastActivity extends BaseSimpleActivity implements WeatherView {
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.rv_days)
    RecyclerView rvDays;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    /**
     * Handed by reference to the pager adapter in setupPager, so it is only ever cleared and
     * refilled, never replaced.
     */
    private List<WeatherIndexBean.DaysWeatherInfosBean> days = new ArrayList<>();
    private DaysAdapter daysAdapter;
    private DaysForecastPagerAdapter pagerAdapter;
    private LocationData location;
    /**
     * Shared with the pager adapter the same way as days.
     */
    private List<WeatherIndexBean.AdConfigListBean> adConfigs = new ArrayList<>();
    /**
     * Set once a LocationData event is accepted; every later event is then ignored. The
     * saved-location path in initView does not set it.
     */
    private boolean isInited = false;

    @Override
    protected BasePresenter createPresenter() {
        // updateLocation casts mPresenter back to WeatherPresenter, which is the type newPresenter
        // returns.
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_days_forecast;
    }

    @Override
    protected void initView() {
        rvDays.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        daysAdapter = new DaysAdapter();
        rvDays.setAdapter(daysAdapter);
        daysAdapter.setOnDaySelectListener(new DaysAdapter.OnDaySelectListener() {
            @Override
            public void onDaySelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        // Must follow the creation of daysAdapter, since the page listener calls
        // daysAdapter.selectDay.
        setupPager();

        // 模式2时直接使用已保存的定位
        if (LocationModeManager.getInstance(getApplicationContext()).getLocationMode() == 2) {
            location = LocationModeManager.getInstance(getApplicationContext()).getManualLocation();
            if (location != null) {
                updateLocation();
            }
        }
        // Registering last means the sticky LocationData delivered at registration finds the views
        // and adapters ready.
        EventBus.getDefault().register(this);
    }

    private void updateLocation() {
        // With no presenter no request is made, but the label is still updated. location must not
        // be null here.
        if (mPresenter != null){
            ((WeatherPresenter) mPresenter).requestWeather(location.getProvince(), location.getCity(), location.getDistrict(), location.getMode());
        }
        tvLocation.setText(location.getCity() + location.getDistrict());
    }

    @Subscribe(sticky = true)
    public void onLocationChanged(LocationData location) {
        if (isInited){
            return;
        }
        // An event is accepted if it is itself in mode 2, or if the app is not in mode 2; in mode
        // 2, events from any other mode are skipped.
        if (location.getMode() == 2 || LocationModeManager.getInstance(getApplicationContext()).getLocationMode() != 2) {
            this.location = location;
            updateLocation();
            isInited = true;
        }
    }


    private void setupPager(){
        pagerAdapter = new DaysForecastPagerAdapter(getSupportFragmentManager(), days, adConfigs);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page and day indexes are the same number, because both adapters are built from
                // the same days list.
                daysAdapter.selectDay(position);
                rvDays.smoothScrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        viewPager.setAdapter(pagerAdapter);
    }


    protected WeatherPresenter newPresenter() {
        return new WeatherPresenter(this, this);
    }

    @Override
    public void showWeatherInfo(WeatherIndexBean weatherIndexBean) {
        // A response with no day list is ignored as a whole, so the previous ad configs stay too.
        if (weatherIndexBean.getDaysWeatherInfos() != null){
            adConfigs.clear();
            if (weatherIndexBean.getAdConfigList() != null){
                adConfigs.addAll(weatherIndexBean.getAdConfigList()) ;
            }
            days.clear();
            days.addAll(weatherIndexBean.getDaysWeatherInfos());
            // The first day, when there is one, starts selected.
            if (!days.isEmpty()) {
                days.get(0).setSelected(true);
            }
            // setDays copies this list into the adapter, but the beans, with the first one's flag,
            // are shared.
            daysAdapter.setDays(days);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.iv_back})
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is tracked after finish is called; finish does not end the method at once.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Left empty, like the other view callbacks below; this screen takes no action on them.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showRealTimeDialog() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void showRefreshError(int error) {

    }

    @Override
    public void onLoadFinish() {

    }

    @Subscribe(sticky = true)
    public void onThemeColorChanged(CodeMessage messageEvent) {

    }
}
