/*
 * Sends one GET-coded request to the newUserCoin watchAdCallBack path through BaseApi. The helper
 * is raw here, but parseResponse still needs its runtime class to implement a parameterized
 * interface.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

public class CoinApi extends BaseApi {
    public CoinApi(Context context) {
        super(context);
    }

    public CoinApi(Context context, boolean useCommonQueue) {
        super(context, useCommonQueue);
    }

    public void watchAdCallback(NetworkResultHelper helper) {
        String url = "tool-step-service/api/newUserCoin/watchAdCallBack";
        this.requestWithHelper(url, BaseApi.methodGet, null, helper);
    }
}
