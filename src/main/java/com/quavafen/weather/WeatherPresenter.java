/*
 * Connects a weather page to WeatherApi and to a small private preferences file. A request builds
 * one place JSON and sends it. On success it gives every life index the local icon, hands the bean
 * to the view, then checks the stored day to decide on the real-time dialog; a failure reaches the
 * view only as a server code. Both callbacks return early once the presenter or its view is
 * destroyed, and onDestroy cancels every request tagged with this presenter. The location-tip flag
 * and the dialog day share one preferences file, read afresh on every call.
 */
package com.quavafen.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.weather.business.location.LocationData;
import com.quavafen.weather.business.weather.LifeIndexBean;
import com.quavafen.weather.business.weather.WeatherIndexBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasePresenter;

/**
 * Loads a place's weather through WeatherApi for a weather page, reports the place the user
 * uses, and keeps which tips the user has already seen: the place tip once, the real-time weather
 * dialog once a day.
 */
public class WeatherPresenter extends BasePresenter<WeatherView> {

    /**
     * Both flags below live in this one file, private to the app.
     */
    private static final String PREFS_NAME = "weather_presenter";
    private static final String KEY_LOCATION_DIALOG = "need_show_location_dialog";
    private static final String KEY_REAL_TIME_DIALOG_DAY = "real_time_dialog_day";

    /**
     * Tagged with this presenter in the constructor, so onDestroy can cancel exactly its requests.
     */
    private final WeatherApi weatherApi;

    public WeatherPresenter(Context context, WeatherView view) {
        super(context, view);
        weatherApi = new WeatherApi(context);
        weatherApi.setRequestTag(this);
    }

    /**
     * Defaults to true, so the tip counts as pending until setNeedShowLocationDialog(false) has
     * been stored.
     */
    public boolean needShowLocationDialog() {
        return prefs().getBoolean(KEY_LOCATION_DIALOG, true);
    }

    public void setNeedShowLocationDialog(boolean need) {
        prefs().edit().putBoolean(KEY_LOCATION_DIALOG, need).apply();
    }

    /**
     * Storing today's yyyyMMdd string is what stops requestWeather from offering the dialog again
     * until the date changes.
     */
    public void onRealTimeDialogShow() {
        prefs().edit().putString(KEY_REAL_TIME_DIALOG_DAY, today()).apply();
    }

    /** Tells the server which place the user's weather is for, and whether it was located or picked. */
    public void uploadLocation(String province, String city, String district, int mode) {
        // Both outcomes are ignored: the report neither updates the view nor retries.
        weatherApi.reportWeatherUserInfo(placeJson(province, city, district, mode), new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    public void requestWeather(LocationData locationData) {
        requestWeather(locationData.getProvince(), locationData.getCity(), locationData.getDistrict(),
                locationData.getMode());
    }

    /**
     * The weather goes to showWeatherInfo, then the real-time dialog is offered if not yet shown
     * today. A failure goes to showRefreshError with the server's code (-1: the place is not
     * served).
     */
    public void requestWeather(String province, String city, String district, int mode) {
        weatherApi.fetchWeatherInfo(placeJson(province, city, district, mode), new NetworkResultHelper<WeatherIndexBean>() {
            @Override
            public void onSuccess(WeatherIndexBean data) {
                // A reply can arrive after the page has closed; returning here keeps the callback
                // away from a dead view.
                if (isDestroyed || view.isViewDestroyed()) {
                    return;
                }
                if (data != null && data.getLifeIndexBeanList() != null) {
                    for (LifeIndexBean index : data.getLifeIndexBeanList()) {
                        // The server sends no icon, so every index gets the same local drawable
                        // before the view sees the bean.
                        index.setRes(R.drawable.weather_life_index);
                    }
                }
                view.showWeatherInfo(data);
                // Before any dialog has been marked shown, the stored value is the empty default,
                // which never equals an eight-digit date, so the first successful load offers the
                // dialog.
                if (!today().equals(prefs().getString(KEY_REAL_TIME_DIALOG_DAY, ""))) {
                    view.showRealTimeDialog();
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                if (isDestroyed || view.isViewDestroyed()) {
                    return;
                }
                view.showRefreshError(error.getCode());
            }
        });
    }

    /**
     * Keys are province, city, district and locationMode; org.json drops a key whose value is
     * null, so a null district leaves that key out of the body.
     */
    private static JSONObject placeJson(String province, String city, String district, int mode) {
        JSONObject json = new JSONObject();
        try {
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("locationMode", mode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Formats the current time in the device's default time zone, so the day rolls over at local
     * midnight; a new formatter per call shares no state between threads.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Cancels by the tag set in the constructor.
     */
    @Override
    public void onDestroy() {
        weatherApi.cancelRequests(this);
    }
}
