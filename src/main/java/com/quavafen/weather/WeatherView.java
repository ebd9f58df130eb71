/*
 * Presenter-to-view callbacks for weather data, refresh errors and the real-time weather dialog.
 */
package com.quavafen.weather;

import com.quavafen.weather.business.weather.WeatherIndexBean;

public interface WeatherView extends com.quavafen.stepaward.business.activity.BaseView {

    void showWeatherInfo(WeatherIndexBean weatherIndexBean);
    void showRefreshError(int errorCode);
    void showRealTimeDialog();

}
