package com.baidu.mobad.feeds;

import android.content.Context;

import java.util.List;

/** Stand-in for the Baidu SDK's feed ad manager (see NativeAds for how it answers). */
public class BaiduNativeManager {

    private final String placeId;

    public BaiduNativeManager(Context context, String placeId) {
        this.placeId = placeId;
    }

    /**
     * Unlike the Baidu SDK, no server is asked, and a listener that is not a NativeLoadListener
     * hears nothing on failure.
     */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        NativeAds.request(placeId, new NativeAds.Answer() {
            @Override
            public void loaded(List<NativeResponse> ads) {
                listener.onNativeLoad(ads);
            }

            @Override
            public void failed(String reason) {
                // This SDK version reports failures through onLoadFail; onNativeFail is deprecated.
                if (listener instanceof NativeLoadListener) {
                    ((NativeLoadListener) listener).onLoadFail(reason, "baidu");
                }
            }
        });
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(NativeErrorCode code);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface NativeLoadListener extends FeedAdListener {
        void onLoadFail(String msg, String source);
    }
}
