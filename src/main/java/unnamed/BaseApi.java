/*
 * Base for the app's API classes. It builds ApiRequest objects, adds them to a Volley RequestQueue
 * and, on the NetworkResultHelper path, turns the JSON reply into a ResponseBean typed by the
 * helper's generic argument. The request and requestWithHelper overloads prefix a relative path
 * with ApiUrlBuilder's base URL for the current TestMode, while enqueueRequest and
 * enqueueWithHelper take full URLs. A tag set through setRequestTag is attached only to requests
 * sent with needToken true. release cancels those tagged requests before dropping the queue and
 * context.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.stepaward.business.net.ApiRequest;
import com.quavafen.stepaward.business.net.ApiUrlBuilder;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.ParameterizedTypeImpl;
import com.quavafen.stepaward.business.net.RequestQueueProvider;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.ResponseBean;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class BaseApi {
    /**
     * These method codes are handed to ApiRequest. defaultMethod has no initializer, so it starts
     * at 0 unless code elsewhere assigns it.
     */
    public static int methodGet = 1;
    public static int methodPost = 2;
    public static int defaultMethod;

    protected Context mContext;
    protected RequestQueue mQueue;
    protected Object mTag;

    protected BaseApi(Context context) {
        this.mContext = context.getApplicationContext();
        this.mQueue = RequestQueueProvider.getCommonQueue(this.mContext);
    }

    protected BaseApi(Context context, boolean useCommonQueue) {
        this.mContext = context.getApplicationContext();
        // The common queue is shared across API instances; otherwise RequestQueueProvider.getQueue
        // receives the caller's context exactly as passed.
        this.mQueue = useCommonQueue ? RequestQueueProvider.getCommonQueue(this.mContext) : RequestQueueProvider.getQueue(context);
    }

    public void setRequestTag(Object tag) {
        this.mTag = tag;
    }

    /**
     * Cancels every request in this object's queue that carries the given tag, which can include
     * requests from other API objects sharing the common queue.
     */
    public void cancelRequests(Object tag) {
        if (this.mQueue != null) {
            this.mQueue.cancelAll(tag);
        }

    }

    /**
     * The shortest form uses the default method code and needToken true, and goes through the
     * six-argument overload that adds the base URL.
     */
    public void request(String cmd, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.request(cmd, defaultMethod, true, data, listener, errorListener);
    }

    public void request(String cmd, int method, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.enqueueRequest(ApiUrlBuilder.getBaseUrl(TestMode.getEnabled()) + cmd, method, true, data, listener, errorListener);
    }

    public void request(String cmd, int method, boolean needToken, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.enqueueRequest(ApiUrlBuilder.getBaseUrl(TestMode.getEnabled()) + cmd, method, needToken, data, listener, errorListener);
    }

    /**
     * Takes a full URL, so no base URL is prefixed.
     */
    public void request(String url, boolean needToken, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.enqueueRequest(url, defaultMethod, needToken, data, listener, errorListener);
    }

    public void enqueueRequest(String url, int method, boolean needToken, JSONObject data, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null body becomes an empty JSON object, so ApiRequest here never receives null data.
        if (data == null) {
            data = new JSONObject();
        }

        ApiRequest volleyRequest = new ApiRequest(this.mContext, method, url, data, listener, errorListener);
        // Here needToken only decides whether the shared tag is attached; untagged requests are
        // not reached by cancelRequests(mTag) or release.
        if (needToken && this.mTag != null) {
            volleyRequest.setTag(this.mTag);
        }

        this.mQueue.add(volleyRequest);
    }

    public <T> void requestWithHelper(String url, JSONObject data, NetworkResultHelper<T> callback) {
        this.requestWithHelper(url, defaultMethod, true, data, callback);
    }

    public <T> void requestWithHelper(String url, int method, JSONObject params, NetworkResultHelper<T> callback) {
        this.requestWithHelper(url, method, true, params, callback);
    }

    public <T> void requestWithHelper(String url, int method, boolean needToken, JSONObject params, NetworkResultHelper<T> callback) {
        this.enqueueWithHelper(ApiUrlBuilder.getBaseUrl(TestMode.getEnabled()) + url, method, needToken, params, callback);
    }

    public <T> void enqueueWithHelper(String url, int method, boolean needToken, JSONObject params, NetworkResultHelper<T> callback) {
        if (params == null) {
            params = new JSONObject();
        }

        ApiRequest volleyRequest = new ApiRequest(this.mContext, method, url, params,
                response -> {
                    parseResponse(callback, response);
                },
                error -> {
                    deliverError(callback, error);
                });

        if (needToken && this.mTag != null) {
            volleyRequest.setTag(this.mTag);
        }

        this.mQueue.add(volleyRequest);
    }

    // 按回调接口的泛型参数解析 ResponseBean
    private static void parseResponse(NetworkResultHelper callback, JSONObject jsonObject) {
        Class<ResponseBean> type = ResponseBean.class;
        // Reads the callback's runtime class, whose first implemented interface must carry a
        // concrete class argument. For example, an anonymous new
        // NetworkResultHelper<Boolean>(){...} yields Boolean.class. An unparameterized first
        // interface fails the ParameterizedType cast with ClassCastException, and a non-Class
        // argument fails the Class cast.
        Class paramType = (Class) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

        ParameterizedTypeImpl entityType = new ParameterizedTypeImpl(type, new Type[]{paramType});
        // fastjson parses the whole reply as ResponseBean<paramType>, so its data field comes out
        // typed as the helper's argument.
        ResponseBean responseBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), entityType);
        // Parsing runs inside the response listener; only the onSuccess call is posted through
        // HandlerUtils.
        HandlerUtils.post(() -> deliverSuccess(callback, responseBean));
    }

    private static void deliverSuccess(NetworkResultHelper callback, ResponseBean bean) {
        // Only the data field of the envelope reaches the caller.
        callback.onSuccess(bean.data);
    }

    private static void deliverError(NetworkResultHelper callback, VolleyError error) {
        // An error that is already a CommonServerError passes through unchanged. Any other
        // VolleyError is wrapped in a new CommonServerError whose message is its toString, so
        // onFail is always given a CommonServerError.
        if (error instanceof CommonServerError) {
            HandlerUtils.post(() -> deliverServerError(callback, error));
        } else {
            CommonServerError serverError = new CommonServerError(error.toString());
            serverError.setMsg(error.toString());
            HandlerUtils.post(() -> deliverFailure(callback, serverError));
        }
    }

    private static void deliverServerError(NetworkResultHelper callback, VolleyError error) {
        callback.onFail((CommonServerError) error);
    }

    private static void deliverFailure(NetworkResultHelper callback, CommonServerError serverError) {
        callback.onFail(serverError);
    }

    /**
     * This object must not send requests after release: mQueue is null, and the next mQueue.add
     * would throw NullPointerException.
     */
    public void release() {
        if (this.mTag != null) {
            this.cancelRequests(this.mTag);
        }

        this.mQueue = null;
        this.mContext = null;
    }
}
