/*
 * Builds and shows a one-button AlertDialog from a real-time weather block; the button only
 * dismisses it.
 */
package com.quavafen.weather.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quavafen.weather.business.weather.WeatherIndexBean;

/**
 * The weather now, shown once as a dialog.
 */
public class RealTimeWeatherDialog extends AlertDialog {

    public RealTimeWeatherDialog(Activity activity) {
        super(activity);
    }

    public void showWeather(WeatherIndexBean.RealTimeWeatherInfoBean info) {
        setTitle("实时天气");
        // Four lines: temperature and condition, wind, humidity with air quality, then comfort;
        // string concatenation prints any null field as the word null.
        setMessage(info.getTemperature() + "° " + info.getWeather()
                + "\n" + info.getWindDirection() + " " + info.getWindPower()
                + "\n湿度 " + info.getHumidity() + "  空气 " + info.getQuality()
                + "\n人体舒适度 " + info.getCoTitle());
        setButton(DialogInterface.BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
        show();
    }
}
