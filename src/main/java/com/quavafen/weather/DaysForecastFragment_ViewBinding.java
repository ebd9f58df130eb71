/*
 * Binds eight views from a DaysForecastFragment's view tree into its fields and clears them again
 * on unbind. There is no click wiring and no decor-view constructor, so source must be the
 * fragment's own inflated view. The binding can be undone only once.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DaysForecastFragment_ViewBinding implements Unbinder {
  private DaysForecastFragment target;

  @UiThread
  public DaysForecastFragment_ViewBinding(final DaysForecastFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source or the view is not
    // of the field's type. The quoted text only names the field in that error message.
    target.tvWeatherState = Utils.findRequiredViewAsType(source, R.id.tv_weather_state, "field 'tvWeatherState'", TextView.class);
    target.tvDayTemperature = Utils.findRequiredViewAsType(source, R.id.tv_day_temperature, "field 'tvDayTemperature'", TextView.class);
    target.tvNightTemperature = Utils.findRequiredViewAsType(source, R.id.tv_night_temperature, "field 'tvNightTemperature'", TextView.class);
    target.tvWindPower = Utils.findRequiredViewAsType(source, R.id.tv_wind_power, "field 'tvWindPower'", TextView.class);
    target.tvAirQuality = Utils.findRequiredViewAsType(source, R.id.tv_air_quality, "field 'tvAirQuality'", TextView.class);
    target.tvUv = Utils.findRequiredViewAsType(source, R.id.tv_uv, "field 'tvUv'", TextView.class);
    target.tvSunscreen = Utils.findRequiredViewAsType(source, R.id.tv_sunscreen, "field 'tvSunscreen'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaysForecastFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // A fragment can outlive its view. Nulling these fields lets the old views be collected while
    // the fragment object stays alive.
    target.tvWeatherState = null;
    target.tvDayTemperature = null;
    target.tvNightTemperature = null;
    target.tvWindPower = null;
    target.tvAirQuality = null;
    target.tvUv = null;
    target.tvSunscreen = null;
    target.ivIcon = null;
  }
}
