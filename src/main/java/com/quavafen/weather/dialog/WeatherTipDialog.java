package com.quavafen.weather.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.weather.business.location.LocationData;

/**
 * The tip about the place the weather is for: the located place, or that locating failed; either
 * way the user can go and pick a place.
 */
public class WeatherTipDialog extends AlertDialog {

    public WeatherTipDialog(Activity activity) {
        super(activity);
    }

    public void showTip(boolean autoLocation, LocationData locationData) {
        if (autoLocation && locationData != null) {
            setTitle("当前定位");
            setMessage("已定位到" + locationData.getCity() + locationData.getDistrict() + "，将为你显示这里的天气");
            setButton(DialogInterface.BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
        } else {
            setTitle("定位失败");
            setMessage("未能获取你所在的位置，请手动选择地区");
            setButton(DialogInterface.BUTTON_POSITIVE, "取消", (dialog, which) -> dismiss());
        }
        setButton(DialogInterface.BUTTON_NEGATIVE, "选择地区", (dialog, which) -> {
            dismiss();
            ARouter.getInstance().build("/weather/selectLocationActivity").withString("enter", "定位提示").navigation();
        });
        show();
    }
}
