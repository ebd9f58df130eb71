/*
 * Issues four server queries for A/B-test style results. Each method only fixes an endpoint path
 * and a method code, then lets BaseApi send the request and parse the reply into the type argument
 * of the caller's NetworkResultHelper.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.net.ApiUrlBuilder;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestMyViewPopUpsInfo;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestPathInfo;
import com.quavafen.stepaward.business.net.bean.abtest.ReqChargeWidgetBean;

public class AbTestApi extends BaseApi {
    public AbTestApi(Context context) {
        super(context);
    }

    public AbTestApi(Context context, boolean useCommonQueue) {
        super(context, useCommonQueue);
    }

    public void getAbTestPath(NetworkResultHelper<ABTestPathInfo> helper) {
        // This is a relative path. requestWithHelper prefixes it with the base URL that
        // ApiUrlBuilder returns for the current TestMode setting, and tags the request if a tag is
        // set.
        String url = "tool-step-service/api/ab/bbb";
        this.requestWithHelper(url, BaseApi.methodGet, null, helper);
    }

    public void getChargeWidget(NetworkResultHelper<ReqChargeWidgetBean> helper) {
        String url = "currency-service-api/api/chargependantBoxAb";
        this.requestWithHelper(url, BaseApi.defaultMethod, null, helper);
    }

    public void getMyViewPopUps(NetworkResultHelper<ABTestMyViewPopUpsInfo> helper) {
        String url = "currency-service-api/api/myViewPopUps";
        this.requestWithHelper(url, BaseApi.defaultMethod, null, helper);
    }

    public void getWallpaperAbValue(NetworkResultHelper<Boolean> helper) {
        // ApiUrlBuilder.buildUrl already gives a full URL, so it goes straight to
        // enqueueWithHelper. needToken is false, so the request carries no tag, and cancelRequests
        // or release leave it running.
        String url = ApiUrlBuilder.buildUrl("currency-service-api/api/querySetWallpaperAbValue");
        this.enqueueWithHelper(url, BaseApi.defaultMethod, false, null, helper);
    }
}
