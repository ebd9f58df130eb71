/*
 * Weather home screen that turns a location into displayed forecasts. A location arrives either
 * from the sticky LocationData event or from the saved manual location. Either path triggers a
 * refresh whose listener uploads the location and asks WeatherPresenter for weather. The presenter
 * answers through showWeatherInfo or showRefreshError. The dialogDismissed and locateFailed flags
 * chain two dialogs: the location tip dialog must be dismissed before the real-time weather dialog
 * may appear, and a failed attempt sets locateFailed so the next LocationTipEvent retries.
 */
package com.quavafen.weather;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.quavafen.stepaward.business.fragment.BaseSimpleFragment;
import com.quavafen.weather.business.event.LocationTipEvent;
import com.quavafen.weather.business.location.LocateFailedEvent;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.location.LocationHelper;
import com.quavafen.weather.business.weather.WeatherIndexBean;
import com.quavafen.weather.dialog.RealTimeWeatherDialog;
import com.quavafen.weather.dialog.WeatherTipDialog;
import com.quavafen.weather.widgets.WeatherScrollView;
import com.obraren.sceneadsdk.util.graphics.PxUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BasePresenter;
import unnamed.HandlerUtils;
import unnamed.LocationModeManager;
import unnamed.PermissionHelper;

public class WeatherFragment extends BaseSimpleFragment implements WeatherView {
    @BindView(R.id.tv_weekday)
    TextView tvWeekday;
    @BindView(2131495380)
    TextView tvRealTimeUvIntensity;
    @BindView(R.id.iv_today_forecast_state)
    ImageView ivTodayForecastState;
    @BindView(R.id.tv_today_forecast_air_quality)
    TextView tvTodayForecastAirQuality;
    @BindView(R.id.tv_today_forecast_state)
    TextView tvTodayForecastState;
    @BindView(R.id.tv_today_forecast_temperature_range)
    TextView tvTodayForecastTemperatureRange;
    @BindView(R.id.iv_tomorrow_forecast_state)
    ImageView ivTomorrowForecastState;
    @BindView(R.id.tv_tomorrow_forecast_air_quality)
    TextView tvTomorrowForecastAirQuality;
    @BindView(R.id.tv_tomorrow_forecast_state)
    TextView tvTomorrowForecastState;
    @BindView(R.id.tv_tomorrow_forecast_temperature_range)
    TextView tvTomorrowForecastTemperatureRange;
    @BindView(2131494494)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_life_index)
    RecyclerView rvLifeIndex;

    @BindView(R.id.rv_hour)
    RecyclerView rvHour;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_no_support_district_layout)
    LinearLayout llNoSupportDistrictLayout;
    @BindView(R.id.weather_scroll_view)
    WeatherScrollView weatherScrollView;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(2131494836)
    TextView tvRealTimeTemperature;
    @BindView(2131495307)
    TextView tvRealTimeWeather;
    @BindView(2131495395)
    TextView tvRealTimeWindDirection;
    @BindView(2131495233)
    TextView tvRealTimeHumidity;
    @BindView(2131495141)
    TextView tvRealTimeAirQuality;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;

    private LifeIndexAdapter lifeIndexAdapter;
    private HourTrendAdapter hourTrendAdapter;
    /**
     * Last weather result that passed the completeness check in showWeatherInfo; the tip dialog's
     * dismiss handler and showRealTimeDialog read it.
     */
    private WeatherIndexBean weatherIndexBean;
    /**
     * Current location, null until a location event or the saved manual location arrives;
     * refreshes and the delayed prompt all depend on it.
     */
    private LocationData locationData;
    /**
     * Kept so a new tip dialog is not stacked over one that is still showing.
     */
    private WeatherTipDialog tipDialog;

    private boolean dialogDismissed = false; //弹窗是否被关闭
    private boolean locateFailed = false; //定位失败
    @BindView(R.id.loading_layout)
    FrameLayout loadingLayout;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(2131495341)
    TextView tvTipSelect;

    @Override
    protected BasePresenter initPresenter() {
        // Delegates to createPresenter, so the base class holds a WeatherPresenter, which the
        // casts in this class rely on.
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context, not the fragment's activity, for both the permission
        // checks and the location helper.
        Context context = getContext().getApplicationContext();
        // Locating starts here only when coarse and fine location are both already granted;
        // otherwise it waits for onPermissionResult.
        if (!PermissionHelper.isPermissionMissing(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionHelper.isPermissionMissing(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LocationHelper.getInstance(context).startLocating();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_weather;
    }

    @Subscribe(sticky = true)
    public void onLocationChange(LocationData loc) {
        // While the stored mode is 2 (the mode in which initView loads the saved manual location),
        // only events that also carry mode 2 are accepted; in any other mode every event is
        // accepted.
        if (loc.getMode() == 2 ||
                LocationModeManager.getInstance(getContext()).getLocationMode() != 2) {
            // Repeats, such as a sticky event replayed on registration, are dropped by comparing
            // toString forms; a null locationData always lets the event through.
            if (locationData == null || !TextUtils.equals(locationData.toString(), loc
                    .toString())) {//取当前定位
                locationData = loc;
                // autoRefresh runs the refresh listener set in initView, which calls
                // updateLocationUi to report the location and fetch its weather.
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Shows the location tip dialog, while it has not yet been dismissed, if the presenter still
     * wants it or if no location is known (autoLocation false) outside mode 2. When the dialog is
     * not shown, dialogDismissed is set if the presenter no longer wants it; otherwise
     * locateFailed is set for a later retry.
     */
    private void showLocationDialog(boolean autoLocation, LocationData localData) {
        if (!dialogDismissed && presenter != null && (
                ((WeatherPresenter) presenter).needShowLocationDialog() ||
                        (!autoLocation && LocationModeManager.getInstance(getActivity()).getLocationMode
                                () != 2)
        )
                ) {
            // Builds a new dialog only if none is on screen, so repeated tip events never stack
            // dialogs.
            if (tipDialog == null || !tipDialog.isShowing()) {
                tipDialog = new WeatherTipDialog(getActivity());
                tipDialog.showTip(autoLocation, localData);
                tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Marks the tip step done so showRealTimeDialog's first condition passes;
                        // the real-time dialog follows at once only if weather has already loaded.
                        dialogDismissed = true;
                        if (weatherIndexBean != null) {
                            showRealTimeDialog();
                        }
                    }
                });
                ((WeatherPresenter) presenter).setNeedShowLocationDialog(false);
            }
        } else if (!((WeatherPresenter) presenter).needShowLocationDialog()) {
            // The presenter no longer wants the tip, so the tip step counts as done and the
            // real-time dialog may appear.
            dialogDismissed = true;
        } else {
            // Keeps the retry flag set so the next LocationTipEvent tries again.
            locateFailed = true;
        }

    }

    @Subscribe(sticky = true)
    public void onLocateFailEvent(LocateFailedEvent event) {
        // Only sets the flag; the dialogs appear when handleLocationTip next receives a
        // LocationTipEvent.
        locateFailed = true;
    }

    /**
     * With priority 4, EventBus delivers this before lower-priority subscribers on the same thread
     * mode. Because the subscription is sticky, a tip event posted before registration is still
     * handled.
     */
    @Subscribe(priority = 4, sticky = true)
    public void handleLocationTip(LocationTipEvent locationTipEvent) {
        //定位失败时，需要提示则弹出定位弹窗，否则显示实时天气弹窗
        if (locateFailed) {
            if (presenter != null && (((WeatherPresenter) presenter).needShowLocationDialog() ||
                    LocationModeManager.getInstance(getActivity()).getLocationMode() != 2)) {
                // autoLocation is true when a location is already known, and in that case the tip
                // dialog appears only if the presenter asks for it.
                showLocationDialog(locationData != null, locationData);
            } else {
                showRealTimeDialog();
            }
        }
    }

    /**
     * Needs a non-null locationData, which both callers check first. Hides the no-location
     * overlay, reports the location, starts the weather request and labels the page with the city
     * plus district.
     */
    private void updateLocationUi() {
        loadingLayout.setVisibility(View.GONE);
        if (presenter != null) {
            ((WeatherPresenter) presenter).uploadLocation(locationData.getProvince(), locationData.getCity(),
                    locationData.getDistrict(), locationData.getMode());//上传定位信息
            ((WeatherPresenter) presenter).requestWeather(locationData);
        }
        tvLocation.setText(locationData.getCity() + locationData.getDistrict());
        // When city and district are both empty the label would be blank, so the province replaces
        // it; when only one is empty, the other appears alone.
        if (TextUtils.isEmpty(locationData.getCity()) && TextUtils.isEmpty(locationData
                .getDistrict())) {
            tvLocation.setText(locationData.getProvince());
        }

    }

    @Override
    public void initView() {
        // The weekday name always uses the Simplified Chinese locale, whatever the device
        // language.
        Calendar calendar = Calendar.getInstance();
        tvWeekday.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG,
                Locale.SIMPLIFIED_CHINESE));

        lifeIndexAdapter = new LifeIndexAdapter();
        // Four-column grid; the item decoration is given the same column count.
        rvLifeIndex.setLayoutManager(new GridLayoutManager(getContext(), 4, LinearLayoutManager
                .VERTICAL, false));
        rvLifeIndex.addItemDecoration(new LifeIndexItemDecoration(4));
        rvLifeIndex.setAdapter(lifeIndexAdapter);

        hourTrendAdapter = new HourTrendAdapter();
        rvHour.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false));
        rvHour.setAdapter(hourTrendAdapter);

        initScrollListener();
        // Runs on a pull-down and on autoRefresh from a location event. It refreshes only when a
        // location exists; otherwise it closes the refresh as failed and asks the user to add an
        // address.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (locationData != null) {
                    updateLocationUi();
                } else {
                    refreshLayout.finishRefresh(false);
                    Toast.makeText(getContext(), "请添加地址", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // In mode 2 the saved manual location is used at once instead of waiting for a location
        // event.
        if (LocationModeManager.getInstance(getContext()).getLocationMode() == 2) {
            locationData = LocationModeManager.getInstance(getContext()).getManualLocation();
            if (locationData != null) {
                updateLocationUi();
            }

        }

        // Registered after the refresh listener is set, because sticky location events are
        // replayed on registration and call autoRefresh; onDestroyView unregisters.
        EventBus.getDefault().register(this);
        // Two seconds later, if there is still no location, an overlay offers manual selection.
        schedulePrompt();
    }

    private void schedulePrompt() {
        HandlerUtils.postDelayed(this::showLocationPrompt, 2000L);
    }

    /**
     * Runs from the delayed post. With no location yet, it shows the loading overlay with its tip
     * hidden and a selector that opens the location picker; if a location has arrived meanwhile,
     * nothing changes.
     */
    private void showLocationPrompt() {
        if (locationData == null) {
            loadingLayout.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
            tvTipSelect.setVisibility(View.VISIBLE);
            tvTipSelect.setOnClickListener(v -> {
                ARouter.getInstance().build("/weather/selectLocationActivity").navigation();
            });
        }
    }

    private void initScrollListener() {
        weatherScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                    int oldScrollY) {
                // A positive difference means scrolling down; only the direction and position are
                // logged.
                if (scrollY - oldScrollY > 0) {
                    Log.d(TAG, "onScrollChange:>0 " + scrollY);
                } else {
                    Log.d(TAG, "onScrollChange:<0 " + scrollY);
                }
            }
        });
    }

    /**
     * Scroll distance over which the header colours go from nearly clear to fully tinted.
     */
    int scrollThreshold = 200;

    /**
     * Maps the scroll position to background alpha, clamping scrollY to 1..scrollThreshold. For
     * example, 100 of 200 gives alpha 0.5, layoutAlpha 117 (0x75) and titleAlpha 127 (0x7F),
     * producing 0x750063C3 and 0x7F0063C3.
     */
    private void updateScrollAlpha(int scrollY) {
        if (scrollY > scrollThreshold) {
            scrollY = scrollThreshold;
        }
        if (scrollY <= 0) {
            scrollY = 1;
        }
        float alpha = scrollY * 1.0f / scrollThreshold;
        // The page background tops out at 235 rather than 255, so it stays slightly translucent at
        // full scroll.
        int layoutAlpha = (int) (alpha * 235); // 8位的透明度
        // Multiplying by 0x1000000 moves the alpha into the top byte of an ARGB int, above
        // baseColor's RGB.
        int layoutBgColor = layoutAlpha * 0x1000000 + baseColor;

        int titleAlpha = (int) (alpha * 0xff); // 8位的透明度
        // At titleAlpha 255 the product overflows int and wraps negative, which is still the bit
        // pattern 0xFF0063C3.
        int titleBg = titleAlpha * 0x1000000 + baseColor;


        weatherScrollView.setBackgroundColor(layoutBgColor);
        llLocation.setBackgroundColor(titleBg);
    }

    /**
     * RGB only, with a zero alpha byte, so the alpha added in updateScrollAlpha is not disturbed.
     */
    private int baseColor = 0x0063c3;

    /**
     * Ties the presenter to this fragment's context, with this fragment as the view that receives
     * its callbacks.
     */
    protected WeatherPresenter createPresenter() {
        return new WeatherPresenter(getContext(), this);
    }

    /**
     * Presenter callback. Closes the refresh spinner, then either shows the unsupported-area
     * layout and stops, or stores the bean and fills the remote views and each page section.
     */
    @Override
    public void showWeatherInfo(WeatherIndexBean weatherIndexBean) {
        smartRefreshLayout.finishRefresh();
        // A result counts as usable only with real-time data and at least one day; anything else
        // is treated as an unsupported area.
        if (weatherIndexBean != null
                && weatherIndexBean.getRealTimeWeatherInfo() != null
                && weatherIndexBean.getDaysWeatherInfos() != null
                && weatherIndexBean.getDaysWeatherInfos().size() >= 1) {
            llNoSupportDistrictLayout.setVisibility(View.GONE);
            weatherScrollView.setVisibility(View.VISIBLE);
        } else {
            llNoSupportDistrictLayout.setVisibility(View.VISIBLE);
            weatherScrollView.setVisibility(View.GONE);
            return;
        }

        // Stored only after the check, so the dialogs only ever see a bean that has real-time
        // data.
        this.weatherIndexBean = weatherIndexBean;
        if (weatherIndexBean != null) {
            // Remote views are updated only if the handler already holds them. Their text is set
            // first, and refresh pushes them out once the icon load finishes.
            if (RemoteViewHandler.getInstance(getContext()).getRemoteViews() != null) {
                RemoteViews remoteViews = RemoteViewHandler.getInstance(getContext())
                        .getRemoteViews();
                WeatherIndexBean.RealTimeWeatherInfoBean weatherInfo = weatherIndexBean
                        .getRealTimeWeatherInfo();
                remoteViews.setTextViewText(R.id.tv_human_comfort, "人体舒适度 " + weatherInfo
                        .getCoTitle());
                remoteViews.setTextViewText(R.id.tv_weather_state, weatherInfo.getWeather());
                remoteViews.setTextViewText(R.id.tv_temperature, weatherInfo.getTemperature());
                // The publish time is the device clock at the moment of display, not a field from
                // the response.
                remoteViews.setTextViewText(R.id.tv_time, new SimpleDateFormat("HH:mm").format(new
                        Date()) + "发布");

                // Refresh runs on both outcomes so the new text is pushed even when the icon
                // fails; returning false lets Glide carry on with its normal handling.
                RequestListener<Bitmap> iconLoadListener = new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target,
                            boolean isFirstResource) {
                        RemoteViewHandler.getInstance(getContext()).refresh();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource
                            dataSource, boolean isFirstResource) {
                        remoteViews.setImageViewBitmap(R.id.iv_icon, resource);
                        RemoteViewHandler.getInstance(getContext()).refresh();
                        return false;
                    }
                };

                // submit loads at original size without a view target, because the bitmap goes
                // into RemoteViews rather than an ImageView.
                Glide.with(getActivity())
                        .asBitmap()
                        .load(weatherInfo.getIconUrl())
                        .listener(iconLoadListener)
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            }


            // The ad config list is passed to the adapter together with the life-index items.
            if (weatherIndexBean.getLifeIndexBeanList() != null) {
                lifeIndexAdapter.setData(weatherIndexBean.getLifeIndexBeanList(), weatherIndexBean
                        .getAdConfigList());
            }
            if (weatherIndexBean.getDaysWeatherInfos() != null && weatherIndexBean
                    .getDaysWeatherInfos().size() > 0) {
                // Index 0 is treated as today and index 1 as tomorrow.
                WeatherIndexBean.DaysWeatherInfosBean todayWeatherInfoBean = weatherIndexBean
                        .getDaysWeatherInfos().get(0);

                tvTodayForecastAirQuality.setText(todayWeatherInfoBean.getQuality());
                // Color.parseColor throws for a malformed or missing aqiColor; catching it lets
                // the rest of today's fields update, just without the colour bar.
                try {
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setCornerRadius(PxUtils.dip2px(8));
                    drawable.setColor(Color.parseColor(todayWeatherInfoBean.getAqiColor()));
                    // Draws a 3 by 12 dp bar with rounded corners to the left of the air quality
                    // text.
                    drawable.setSize(PxUtils.dip2px(3), PxUtils.dip2px(12));
                    tvTodayForecastAirQuality.setCompoundDrawablesWithIntrinsicBounds(drawable,
                            null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tvTodayForecastState.setText(todayWeatherInfoBean.getWeather());
                // Shown as night~day; for example, night 12 and day 20 give 12~20℃.
                tvTodayForecastTemperatureRange.setText(todayWeatherInfoBean
                        .getNightAirTemperature() + "~" + todayWeatherInfoBean
                        .getDayAirTemperature() + "℃");
                // Caches the decoded resource on disk and shows the cloudy icon while loading.
                Glide.with(getContext())
                        .load(todayWeatherInfoBean.getIconUrl())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.mipmap.main_forecast_cloudy)
                        .into(ivTodayForecastState);

                // Tomorrow's row is filled only when a second day exists; otherwise it keeps its
                // previous contents.
                if (weatherIndexBean.getDaysWeatherInfos().size() > 1) {
                    WeatherIndexBean.DaysWeatherInfosBean tomorrowWeatherInfoBean = weatherIndexBean
                            .getDaysWeatherInfos().get(1);

                    tvTomorrowForecastAirQuality.setText(tomorrowWeatherInfoBean.getQuality());
                    try {

                        GradientDrawable drawable = new GradientDrawable();
                        drawable.setColor(Color.parseColor(tomorrowWeatherInfoBean.getAqiColor()));
                        drawable.setCornerRadius(PxUtils.dip2px(8));
                        drawable.setSize(PxUtils.dip2px(3), PxUtils.dip2px(12));
                        tvTomorrowForecastAirQuality.setCompoundDrawablesWithIntrinsicBounds
                                (drawable, null, null, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvTomorrowForecastState.setText(tomorrowWeatherInfoBean.getWeather());
                    tvTomorrowForecastTemperatureRange.setText(tomorrowWeatherInfoBean
                            .getNightAirTemperature() + "~" + tomorrowWeatherInfoBean
                            .getDayAirTemperature() + "℃");
                    Glide.with(getContext())
                            .load(tomorrowWeatherInfoBean.getIconUrl())
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.mipmap.main_forecast_cloudy)
                            .into(ivTomorrowForecastState);
                }
            }
            // Both the UV text and the hourly chart need hourly data. The UV value is the title of
            // the third life-index entry, read only when that list has more than two items;
            // otherwise the previous UV text stays.
            if (weatherIndexBean.getHoursWeatherInfos() != null && weatherIndexBean
                    .getHoursWeatherInfos().size() > 0) {
                //当日紫外线强度
                if (weatherIndexBean.getLifeIndexBeanList() != null
                        && weatherIndexBean.getLifeIndexBeanList().size() > 2) {
                    tvRealTimeUvIntensity.setText(weatherIndexBean.getLifeIndexBeanList().get(2)
                            .getTitle());
                }
                //24小时级联图表
                hourTrendAdapter.setData(weatherIndexBean.getHoursWeatherInfos());
            }
            if (weatherIndexBean.getRealTimeWeatherInfo() != null) {
                WeatherIndexBean.RealTimeWeatherInfoBean realTimeWeatherInfoBean =
                        weatherIndexBean.getRealTimeWeatherInfo();
                // Fills the current-conditions header: temperature with a degree sign, wind
                // direction and power separated by a space, and humidity and air quality with
                // fixed labels.
                tvRealTimeTemperature.setText(realTimeWeatherInfoBean.getTemperature() + "°");
                tvRealTimeWeather.setText(realTimeWeatherInfoBean.getWeather());
                tvRealTimeWindDirection.setText(realTimeWeatherInfoBean.getWindDirection() + " " +
                        realTimeWeatherInfoBean.getWindPower());
                tvRealTimeHumidity.setText("湿度  " + realTimeWeatherInfoBean.getHumidity());
                tvRealTimeAirQuality.setText("空气  " + realTimeWeatherInfoBean.getQuality());
                Glide.with(getContext()).load(realTimeWeatherInfoBean.getIconUrl())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivState);
            }

        }

    }

    /**
     * Error callback. Code -1 shows the unsupported-area layout with no toast; other codes show a
     * toast only while the page is visible to the user. In every case the weather content is
     * hidden and the refresh is closed as failed.
     */
    @Override
    public void showRefreshError(int errorCode) {
        if (userVisible && isVisible() && errorCode != -1) {
            Toast.makeText(getContext(), "刷新失败，稍后重试", Toast.LENGTH_SHORT).show();
        }
        smartRefreshLayout.finishRefresh(false);
        weatherScrollView.setVisibility(View.GONE);
        if (errorCode == -1) {
            llNoSupportDistrictLayout.setVisibility(View.VISIBLE);//显示暂不支持此地区需要其他地区的界面
        }
    }

    /**
     * Mirrors setUserVisibleHint; it suppresses toasts and dialogs while the page is not shown.
     */
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    /**
     * Shows the real-time dialog only after the tip step is done, while the page is visible and
     * weather is loaded. Success clears locateFailed; any unmet condition sets it, so
     * handleLocationTip retries on the next LocationTipEvent.
     */
    @Override
    public void showRealTimeDialog() {
        if (dialogDismissed && userVisible && isVisible() && weatherIndexBean != null &&
                weatherIndexBean.getRealTimeWeatherInfo() != null) {
            ((WeatherPresenter) presenter).onRealTimeDialogShow();
            new RealTimeWeatherDialog(getActivity()).showWeather(weatherIndexBean.getRealTimeWeatherInfo());
            locateFailed = false;
        } else {
            locateFailed = true;
        }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hideLoadingDialog() {
    }

    @Override
    public void showLoadingPage() {
    }

    @Override
    public void hideLoadingPage() {
    }

    @Override
    public boolean isViewDestroyed() {
        // Always reports the view as alive.
        return false;
    }

    /**
     * Forecast rows open the multi-day forecast screen; the location header and the select button
     * open the location picker, tagging the entry as a button click.
     */
    @OnClick({R.id.ll_days_forecast, R.id.tv_more, R.id.ll_location, R.id.tv_select_location})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ll_days_forecast && id != R.id.tv_more) {
            if (id == R.id.ll_location || id == R.id.tv_select_location) {
                ARouter.getInstance().build("/weather/selectLocationActivity").withString("enter", "按钮点击").navigation();
            }
        } else {
            ARouter.getInstance().build("/weather/daysForecastActivity").navigation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initView, so events stop arriving after the view is torn
        // down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionHelper reports back through onPermissionResult.
        PermissionHelper.dispatchPermissionResult(getActivity(), requestCode, permissions,
                grantResults, this::onPermissionResult);
    }


    /**
     * 权限请求返回
     */
    private void onPermissionResult(String permission, boolean isGranted) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || permission
                        .equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // A grant of either location permission starts locating.
                    if (isGranted) { //允许获取位置
                        LocationHelper.getInstance(getContext().getApplicationContext()).startLocating();
                    } else {
                        // The sticky failure event sets locateFailed here and also reaches
                        // subscribers that register later.
                        EventBus.getDefault().postSticky(new LocateFailedEvent(0));
                    }
                }
                break;
        }
    }
}
