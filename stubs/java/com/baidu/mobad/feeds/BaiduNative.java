package com.baidu.mobad.feeds;

import android.app.Activity;

import java.util.List;

/** Stand-in for the Baidu SDK's native ad request (see NativeAds for how it answers). */
public class BaiduNative {

    private final String placeId;
    private final BaiduNativeLoadAdListener listener;
    private boolean cacheVideoOnlyWifi;
    private boolean destroyed;

    /**
     * Only the placement and listener are kept; the activity and useCache arguments are ignored.
     */
    public BaiduNative(Activity activity, String placeId, BaiduNativeLoadAdListener listener, boolean useCache) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
        this.cacheVideoOnlyWifi = onlyWifi;
    }

    /**
     * Unlike the Baidu SDK, no server is asked: the parameters are ignored, and AdFill answers on
     * the main looper.
     */
    public void makeRequest(RequestParameters parameters) {
        NativeAds.request(placeId, new NativeAds.Answer() {
            @Override
            public void loaded(List<NativeResponse> ads) {
                if (!destroyed) {
                    listener.onNativeLoad(ads);
                }
            }

            @Override
            public void failed(String reason) {
                if (!destroyed) {
                    // This SDK version reports failures through onLoadFail; onNativeFail is deprecated.
                    listener.onLoadFail(reason, "baidu");
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface BaiduNativeLoadAdListener {
        void onLoadFail(String msg, String source);

        void onNativeLoad(List<NativeResponse> ads);

        void onAdClick(NativeResponse response);

        void onADExposed(NativeResponse response);

        void onADExposureFailed(NativeResponse response, int code);

        void onNativeFail(NativeErrorCode code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }
}
