package unnamed;

import android.content.Context;

import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketBean;
import com.quavafen.charge.module.wifiPage.wifisafe.model.bean.WiFiFloatRedpacketResultBean;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

/**
 * The WiFi tab's red packet endpoints under tool-step-service/api/wifi.
 */
public class ApiRequests extends BaseApi {

    public ApiRequests(Context context) {
        super(context);
    }

    /** The floating red packets and their countdowns. */
    public void requestFloatCoin(NetworkResultHelper<WiFiFloatRedpacketBean> helper) {
        requestWithHelper("tool-step-service/api/wifi/floatCoin", methodGet, new JSONObject(), helper);
    }

    /**
     * Claims one packet; body {"data":{"coinId":n}}. The reply is read as a
     * WiFiFloatRedpacketResultBean whatever type the given callback declares.
     */
    public void requestClickCoin(JSONObject body, NetworkResultHelper helper) {
        requestWithHelper("tool-step-service/api/wifi/clickCoin", methodGet, body,
                new NetworkResultHelper<WiFiFloatRedpacketResultBean>() {
                    @Override
                    public void onSuccess(WiFiFloatRedpacketResultBean data) {
                        helper.onSuccess(data);
                    }

                    @Override
                    public void onFail(CommonServerError error) {
                        helper.onFail(error);
                    }
                });
    }
}
