/*
 * Wraps three step-service endpoints on top of BaseApi's shared request helper: one fetches a
 * business id, one fetches the user's step count, and one uploads an encrypted step string. Every
 * call is asynchronous. The raw JSON reply goes to the Volley listener, and a failure goes to the
 * error listener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class IosStepApi extends BaseApi {
    public IosStepApi(Context context) {
        super(context);
    }


    public void getBusinessId(Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        JSONObject request = new JSONObject();
        request("tool-step-service/api/iosStep/getBusinessId", methodGet, request, listener, errorListener);
    }

    public void getUserStep(Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        JSONObject request = new JSONObject();
        request("tool-step-service/api/iosStep/getUserStep", methodGet, request, listener, errorListener);
    }

    /**
     * The encrypted value is sent nested as {"data": {"stepSecr": value}}. If building the JSON
     * throws, the stack trace is printed and the request is still sent with whatever was filled
     * in.
     */
    public void uploadAndroidStep(String stepSecr, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();

        try {
            data.put("stepSecr", stepSecr);
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request("tool-step-service/api/iosStep/androidStep", methodGet, request, listener, errorListener);
    }

}
