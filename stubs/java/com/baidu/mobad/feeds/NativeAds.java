package com.baidu.mobad.feeds;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.AdFill;

import java.util.Collections;
import java.util.List;

/**
 * Part of the Baidu SDK stand-in: a native request answered on the main looper with the
 * placement's one ad, or a failure.
 */
final class NativeAds {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NativeAds() {
    }

    interface Answer {
        void loaded(List<NativeResponse> ads);

        void failed(String reason);
    }

    static void request(String placeId, Answer answer) {
        HANDLER.post(() -> {
            String reason = AdFill.noFillReason(placeId);
            if (reason != null) {
                answer.failed(reason);
            } else {
                NativeResponse response = () -> AdFill.title(placeId);
                answer.loaded(Collections.singletonList(response));
            }
        });
    }
}
