/*
 * Fetches one attribute object from tool-shence-service as raw JSON. It uses a full URL, the GET
 * method code, an empty body and no tag, so BaseApi's cancelRequests and release do not reach it.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.stepaward.business.net.ApiUrlBuilder;

import org.json.JSONObject;

public class ShenceApi extends BaseApi {
    /**
     * Hides BaseApi.mContext. Only the one-argument constructor fills it, and BaseApi.release
     * clears only the base field.
     */
    private Context mContext;

    public ShenceApi(Context context) {
        super(context);
        this.mContext = context.getApplicationContext();
    }

    public ShenceApi(Context context, boolean useCommonQueue) {
        super(context, useCommonQueue);
    }

    public void getShenceAttribute(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ApiUrlBuilder.buildUrl("tool-shence-service/api/common/shenceAttribute");
        this.enqueueRequest(url, BaseApi.methodGet, false, null, listener, errorListener);
    }
}
