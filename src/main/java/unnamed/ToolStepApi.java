/*
 * Groups step-service and common-service endpoints on top of BaseApi's request helpers. Each
 * method builds a JSON request, usually empty, and sends it to a fixed path. Methods that take a
 * Volley listener pair get raw JSON back. Methods that take a NetworkResultHelper go through
 * requestWithHelper and report to that helper. The HTTP method is chosen per endpoint, either
 * methodGet or defaultMethod.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolStepApi extends BaseApi {

    public ToolStepApi(Context context) {
        super(context);
    }

    /**
     * 底部导航带有tab
     */
    public void getTab(Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) throws JSONException {
        // Callers must handle the JSONException declared on getTab.
        JSONObject request = new JSONObject();
        request("tool-step-service/api/tab", methodGet, request, listener, errorListener);
    }

    /**
     * 获取活动渠道
     */
    public void getActivityChannel(Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
        // StartupController calls this and decides between audit mode and the main page from its
        // reply.
        JSONObject request = new JSONObject();
        request("tool-step-service/api/activityChannel/getActivityChannel", methodGet, request, listener, errorListener);
    }


    /**
     * Typed by CalendarResponse, a response type markCalendar shares, so both calendar calls
     * deliver the same shape to their helper.
     */
    public void getCalendar(final NetworkResultHelper<CalendarResponse> helper) {
        JSONObject request = new JSONObject();

        requestWithHelper("tool-step-service/api/calendar/getCalendar", methodGet, request, helper);

    }

    public void markCalendar(final NetworkResultHelper<CalendarResponse> helper) {
        JSONObject request = new JSONObject();
        requestWithHelper("tool-step-service/api/calendar/markCalendar", methodGet, request, helper);
    }

    /*
     * 获取启动配置
     */
    public void getStartUp(NetworkResultHelper helper) {
        // The helper is raw, so the result type is not fixed here. getNewUserCoin works the same
        // way.
        JSONObject request = new JSONObject();

        requestWithHelper("tool-step-service/api/startUp", methodGet, request, helper);

    }


    /**
     * 获取页面耗时问题上报
     */
    public void getPageStartUpTime(Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {

        // Uses defaultMethod instead of methodGet, unlike most step-service calls.
        JSONObject request = new JSONObject();

        request("tool-step-service/api/pageStartUpTime", defaultMethod, request, listener, errorListener);

    }


    /*
     * 获取新用户金币
     */
    public void getNewUserCoin(NetworkResultHelper helper) {
        JSONObject request = new JSONObject();

        requestWithHelper("tool-step-service/api/newUserCoin", methodGet, request, helper);

    }

    /*
     * 获取版本更新状态
     */
    public void getLastUpdate(Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        JSONObject request = new JSONObject();

        // The path is on the common currency service instead of the step service, and uses
        // defaultMethod.
        request("currency-service-api/api/commonUpdate/getLastUpdate", defaultMethod, request, listener, errorListener);

    }

    /*
     * 记录版本更新提醒
     */
    public void insertRemind(int appVersionCode, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        // The version code is sent nested as {"data": {"appVersionCode": n}}. A JSON error is
        // printed and the request is still sent.
        JSONObject request = new JSONObject();

        JSONObject data = new JSONObject();
        try {
            data.put("appVersionCode", appVersionCode);
            request.put("data",data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request("currency-service-api/api/commonUpdate/insertRemind", methodGet, request, listener, errorListener);

    }

    /*
     *隐私政策弹窗开关
     */
    public void getUserProtocolConfig(Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        JSONObject request = new JSONObject();

        // Another common-service path sent with defaultMethod. The reply comes back as raw JSON.
        request("currency-service-api/api/common/userProtocolConfig/switch", defaultMethod, request, listener, errorListener);

    }


}
