package com.quavafen.stepaward.business.net;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountUtils;

/**
 * Sends the body as JSON, with the login's token (empty without one) in the "token" header. A
 * reply with code 0 goes to the listener whole; any other code becomes a CommonServerError holding
 * the reply text, its code and its msg.
 */
public class ApiRequest extends JsonRequest<JSONObject> {
    private final String token;

    public ApiRequest(Context context, int method, String url, JSONObject body,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, body.toString(), listener, errorListener);
        token = AccountUtils.getLoginToken(context);
    }

    @Override
    public Map<String, String> getHeaders() {
        return Collections.singletonMap("token", token);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            JSONObject reply = new JSONObject(text);
            int code = reply.getInt("code");
            if (code == 0) {
                return Response.success(reply, HttpHeaderParser.parseCacheHeaders(response));
            }
            CommonServerError error = new CommonServerError(text);
            error.setCode(code);
            error.setMsg(reply.optString("msg"));
            return Response.error(error);
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
