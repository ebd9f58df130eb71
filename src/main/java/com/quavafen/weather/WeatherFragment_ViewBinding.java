/*
 * Binds a WeatherFragment's page, twenty-six fields in all: the weekday, real-time and today and
 * tomorrow forecast views, the refresh layout, the hour and life-index lists, the location line,
 * the unsupported-district and loading layouts, and the tips. Four views are click targets that
 * all call target.onClick(View). The location row is both a field and a click target; the
 * days-forecast row, more and select location are click-only. unbind nulls the fields and detaches
 * the four listeners, and it may run only once.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.weather.widgets.WeatherScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WeatherFragment_ViewBinding implements Unbinder {
  private WeatherFragment target;

  /**
   * Each click view is also held in a private field here, so unbind can remove its listener
   * without going through the fragment.
   */
  private View viewLlDaysForecast;

  private View viewTvMore;

  private View viewLlLocation;

  private View viewTvSelectLocation;

  /**
   * Binding stops at the first missing or mistyped view with an IllegalStateException. Fields set
   * before that point keep their views, and no binding object is returned, so unbind can never run
   * for it.
   */
  @UiThread
  public WeatherFragment_ViewBinding(final WeatherFragment target, View source) {
    this.target = target;

    // view holds whichever lookup is currently being wired for a click; it is reused for each one.
    View view;
    target.tvWeekday = Utils.findRequiredViewAsType(source, R.id.tv_weekday, "field 'tvWeekday'", TextView.class);
    target.tvRealTimeUvIntensity = Utils.findRequiredViewAsType(source, 2131495380, "field 'tvRealTimeUvIntensity'", TextView.class);
    target.ivTodayForecastState = Utils.findRequiredViewAsType(source, R.id.iv_today_forecast_state, "field 'ivTodayForecastState'", ImageView.class);
    target.tvTodayForecastAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_air_quality, "field 'tvTodayForecastAirQuality'", TextView.class);
    target.tvTodayForecastState = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_state, "field 'tvTodayForecastState'", TextView.class);
    target.tvTodayForecastTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tv_today_forecast_temperature_range, "field 'tvTodayForecastTemperatureRange'", TextView.class);
    target.ivTomorrowForecastState = Utils.findRequiredViewAsType(source, R.id.iv_tomorrow_forecast_state, "field 'ivTomorrowForecastState'", ImageView.class);
    target.tvTomorrowForecastAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_air_quality, "field 'tvTomorrowForecastAirQuality'", TextView.class);
    target.tvTomorrowForecastState = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_state, "field 'tvTomorrowForecastState'", TextView.class);
    target.tvTomorrowForecastTemperatureRange = Utils.findRequiredViewAsType(source, R.id.tv_tomorrow_forecast_temperature_range, "field 'tvTomorrowForecastTemperatureRange'", TextView.class);
    // Bound as SmartRefreshLayout, so a layout that puts another class at this id fails the type
    // check here.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, 2131494494, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rvLifeIndex = Utils.findRequiredViewAsType(source, R.id.rv_life_index, "field 'rvLifeIndex'", RecyclerView.class);
    target.rvHour = Utils.findRequiredViewAsType(source, R.id.rv_hour, "field 'rvHour'", RecyclerView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.llNoSupportDistrictLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_support_district_layout, "field 'llNoSupportDistrictLayout'", LinearLayout.class);
    // WeatherScrollView is the app's own widget class, so the layout must use exactly that class
    // (or a subclass) at this id.
    target.weatherScrollView = Utils.findRequiredViewAsType(source, R.id.weather_scroll_view, "field 'weatherScrollView'", WeatherScrollView.class);
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
    target.tvRealTimeTemperature = Utils.findRequiredViewAsType(source, 2131494836, "field 'tvRealTimeTemperature'", TextView.class);
    target.tvRealTimeWeather = Utils.findRequiredViewAsType(source, 2131495307, "field 'tvRealTimeWeather'", TextView.class);
    target.tvRealTimeWindDirection = Utils.findRequiredViewAsType(source, 2131495395, "field 'tvRealTimeWindDirection'", TextView.class);
    target.tvRealTimeHumidity = Utils.findRequiredViewAsType(source, 2131495233, "field 'tvRealTimeHumidity'", TextView.class);
    target.tvRealTimeAirQuality = Utils.findRequiredViewAsType(source, 2131495141, "field 'tvRealTimeAirQuality'", TextView.class);
    // One lookup serves both uses: castView checks it as a LinearLayout for the field, and the
    // same view is then wired as a click target.
    view = Utils.findRequiredView(source, R.id.ll_location, "field 'llLocation' and method 'onClick'");
    target.llLocation = Utils.castView(view, R.id.ll_location, "field 'llLocation'", LinearLayout.class);
    viewLlLocation = view;
    // Debounced like the other three: until the main thread re-enables clicks, a second click on
    // any of them is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", FrameLayout.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvTipSelect = Utils.findRequiredViewAsType(source, 2131495341, "field 'tvTipSelect'", TextView.class);
    // No field on the fragment: this row exists only to forward its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.ll_days_forecast, "method 'onClick'");
    viewLlDaysForecast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    viewTvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_location, "method 'onClick'");
    viewTvSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeatherFragment target = this.target;
    // A second call throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the old view tree, refresh layout and lists be collected while the
    // fragment outlives its view.
    target.tvWeekday = null;
    target.tvRealTimeUvIntensity = null;
    target.ivTodayForecastState = null;
    target.tvTodayForecastAirQuality = null;
    target.tvTodayForecastState = null;
    target.tvTodayForecastTemperatureRange = null;
    target.ivTomorrowForecastState = null;
    target.tvTomorrowForecastAirQuality = null;
    target.tvTomorrowForecastState = null;
    target.tvTomorrowForecastTemperatureRange = null;
    target.smartRefreshLayout = null;
    target.rvLifeIndex = null;
    target.rvHour = null;
    target.tvLocation = null;
    target.llNoSupportDistrictLayout = null;
    target.weatherScrollView = null;
    target.ivState = null;
    target.tvRealTimeTemperature = null;
    target.tvRealTimeWeather = null;
    target.tvRealTimeWindDirection = null;
    target.tvRealTimeHumidity = null;
    target.tvRealTimeAirQuality = null;
    target.llLocation = null;
    target.loadingLayout = null;
    target.tvTips = null;
    target.tvTipSelect = null;

    // Each listener references target, so removing the listeners means a view still held elsewhere
    // no longer reaches the fragment.
    viewLlDaysForecast.setOnClickListener(null);
    viewLlDaysForecast = null;
    viewTvMore.setOnClickListener(null);
    viewTvMore = null;
    viewLlLocation.setOnClickListener(null);
    viewLlLocation = null;
    viewTvSelectLocation.setOnClickListener(null);
    viewTvSelectLocation = null;
  }
}
