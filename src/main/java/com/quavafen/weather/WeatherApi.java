/*
 * Wraps two backend endpoints as GET requests through the inherited requestWithHelper, passing the
 * caller's JSON and result listener straight through.
 */
package com.quavafen.weather;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

import unnamed.BaseApi;

public class WeatherApi extends BaseApi {



    /**
     * The protected constructor limits construction to this package or subclasses.
     */
    protected WeatherApi(Context context) {
        super(context);
    }


    public void fetchWeatherInfo(JSONObject requestJSON, NetworkResultHelper listener){
        requestWithHelper("currency-service-api/api/weather/getInfo",methodGet,requestJSON,listener);
    }

    public void reportWeatherUserInfo(JSONObject requestJSON, NetworkResultHelper listener){
        requestWithHelper("currency-service-api/api/weatheruser/reportWeatherUserInfo",methodGet,requestJSON,listener);
    }

}
