/*
 * A process-wide single instance that holds the RemoteViews for the weather notification layout
 * and passes it to the ad SDK's parameters. refresh and postUpdate queue update through
 * HandlerUtils.post. update records the shown state in a static flag, attaches the RemoteViews
 * only while it is shown, sets the SDK parameters, initialises AdSdkHelper and turns off the
 * locker screen. The instance registers on EventBus when it is created.
 */
package com.quavafen.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.obraren.sceneadsdk.core.SceneAdParams;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AdSdkHelper;
import unnamed.HandlerUtils;
import unnamed.WeatherIndexHolder;

/**
 * 改变状态栏的天气信息，单例
 **/
public class RemoteViewHandler {

    private static RemoteViewHandler instance;
    private Context context;
    private RemoteViews remoteViews;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Written only by update; refresh reads it, so a refresh repeats the last state that was
     * applied.
     */
    public static boolean isNotificationShown;

    private RemoteViewHandler(Context context) {
        // The context is used only for the package name; the context field is not set.
        this.remoteViews = new RemoteViews(context.getPackageName(), R.layout.remoteview_weather_notification);
        EventBus.getDefault().register(this);
    }

    /**
     * Only the first caller's context is used; later arguments are ignored once the instance
     * exists.
     */
    public static RemoteViewHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (RemoteViewHandler.class) {
                if (instance == null) {
                    instance = new RemoteViewHandler(context);
                }
            }
        }
        return instance;
    }

    public RemoteViews getRemoteViews() {
        return remoteViews;
    }


    public void refresh(){
        postUpdate(isNotificationShown);
    }

    public void postUpdate(boolean isForeground) {
        // update runs later, through the posted task, so the static flag still holds its old value
        // until then.
        HandlerUtils.post(()->update(isForeground));
    }

    private void update(boolean isForeground) {
        // The builder is fetched from AppEnvironment on each update.
        SceneAdParams.Builder builder = AppEnvironment.getInstance().getAdParams();
        RemoteViewHandler.isNotificationShown = isForeground;
        if (isNotificationShown){
            // The RemoteViews goes into the parameters only while the notification is shown;
            // otherwise null is passed in its place.
            builder.a(remoteViews);
        }else {
            builder.a((RemoteViews) null);
        }
        builder.c(isForeground);
        // Parameters are set before AdSdkHelper.init, so initialisation sees them.
        SceneAdSdk.setParams(builder.a());
        AdSdkHelper.init(AppEnvironment.getInstance().getApplication());
        // Runs after initialisation, on every update.
        SceneAdSdk.setNeedLockerScreen(false);
    }

    @Subscribe(sticky = true)
    public void onWeatherDataChanged(WeatherIndexHolder messageEvent){

    }


    /**
     * Receives broadcasts and does nothing with them.
     */
    public class NotificationClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

}
