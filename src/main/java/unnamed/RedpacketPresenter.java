/*
 * Asks the backend, through ApiRequests, for the WiFi tab's floating red packets and hands the
 * outcome to the listener given at construction. A non-null reply goes to onInfoLoaded; a null
 * reply or a server error goes to onLoadFailed.
 */
package unnamed;

import android.content.Context;

import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketBean;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

/**
 * Fetches the WiFi tab's floating red packets for its listener.
 */
public class RedpacketPresenter {

    private final RedpacketListener listener;
    private final ApiRequests api;

    public RedpacketPresenter(RedpacketListener listener, Context context) {
        this.listener = listener;
        this.api = new ApiRequests(context);
    }

    /** An empty reply counts as a failure. */
    public void fetchRedpacketInfo() {
        // Each call sends its own request with its own callback, so overlapping calls each report
        // to the listener once.
        api.requestFloatCoin(new NetworkResultHelper<WiFiFloatRedpacketBean>() {
            @Override
            public void onSuccess(WiFiFloatRedpacketBean data) {
                if (data != null) {
                    listener.onInfoLoaded(data);
                } else {
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                // The error's details are dropped: the listener learns only that loading failed.
                listener.onLoadFailed();
            }
        });
    }
}
