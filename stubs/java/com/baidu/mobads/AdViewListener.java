package com.baidu.mobads;

import org.json.JSONObject;

/** Stand-in for the Baidu SDK's banner listener. */
public interface AdViewListener {

    void onAdReady(AdView adView);

    void onAdShow(JSONObject info);

    void onAdClick(JSONObject info);

    void onAdFailed(String reason);

    void onAdSwitch();

    void onAdClose(JSONObject info);
}
