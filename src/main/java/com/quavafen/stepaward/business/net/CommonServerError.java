package com.quavafen.stepaward.business.net;

import com.android.volley.VolleyError;

/**
 * A failed request: the message is the server's whole reply, or the transport error's text.
 */
public class CommonServerError extends VolleyError {

    private int code;
    private String msg;

    public CommonServerError(String message) {
        super(message);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
