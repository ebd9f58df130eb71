/*
 * Offers two channel-related calls on BaseApi, both delivering raw JSON to Volley listeners. One
 * reports an IMEI and URL pair on a base-URL path with tagging; the other fetches the activity
 * channel from a full URL without a tag.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.stepaward.business.net.ApiUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelApi extends BaseApi {
    public ChannelApi(Context context) {
        super(context);
    }

    public ChannelApi(Context context, boolean useCommonQueue) {
        super(context, useCommonQueue);
    }

    public void reportImeiUrl(String imei, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            // The body nests the values one level down, as {"data":{"imei":...,"url":...}}.
            JSONObject param = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("imei", imei);
            data.put("url", url);
            param.put("data", data);
            this.request("tool-step-service/api/index", BaseApi.methodGet, param, listener, errorListener);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void requestChannel(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ApiUrlBuilder.buildUrl("tool-appbase-service/api/activityChannel/getChannel");
        // Sends a full URL with needToken false and a null body, which enqueueRequest replaces
        // with an empty object. The request uses the default method code and carries no tag.
        this.request(url, false, null, listener, errorListener);
    }
}
