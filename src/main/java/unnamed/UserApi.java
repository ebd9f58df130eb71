/*
 * Maps nine user and account endpoints onto BaseApi.requestWithHelper, each with the GET method
 * code. Each path therefore gets the base URL prefixed, and the request is tagged when a tag is
 * set. The caller's JSON body passes through unchanged, with null becoming an empty object, and
 * only the reply's data field reaches the helper.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

public class UserApi extends BaseApi {
    public static final String LOGIN_TYPE_WECHAT = "wechat";
    public static final String LOGIN_TYPE_PHONE = "phone";
    /**
     * Hides BaseApi.mContext. Only the one-argument constructor fills it, and BaseApi.release
     * clears only the base field.
     */
    private Context mContext;

    public UserApi(Context context) {
        super(context);
        this.mContext = context.getApplicationContext();
    }

    public UserApi(Context context, boolean useCommonQueue) {
        super(context, useCommonQueue);
    }

    public void checkManyUser(JSONObject data, NetworkResultHelper helper) {
        // The helpers here are raw, but parseResponse still reads the runtime class's first
        // interface. Callers must therefore pass an instance whose class implements
        // NetworkResultHelper with a concrete type argument.
        super.requestWithHelper("tool-step-service/api/user/checkManyUser", BaseApi.methodGet, data, helper);
    }

    public void login(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("tool-step-service/api/user/login", BaseApi.methodGet, body, helper);
    }

    public void selectUser(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("tool-step-service/api/user/selectUser", BaseApi.methodGet, body, helper);
    }

    public void getMyInfo(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("tool-step-service/api/my/info", BaseApi.methodGet, body, helper);
    }

    public void getWithdrawPage(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("tool-step-service/api/userBalance/getUserWithdrawPage", BaseApi.methodGet, body, helper);
    }

    public void createWithdraw(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("tool-step-service/api/userCreateWithdraw/CreateWithdraw", BaseApi.methodGet, body, helper);
    }

    public void logOut(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("tool-step-service/api/logOut", BaseApi.methodGet, body, helper);
    }

    public void queryWeatherUser(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("currency-service-api/api/weatheruser/queryWeatherUser", BaseApi.methodGet, body, helper);
    }

    public void updateUserStatus(JSONObject body, NetworkResultHelper helper) {
        super.requestWithHelper("currency-service-api/api/weatheruser/updateUserStatus", BaseApi.methodGet, body, helper);
    }
}
