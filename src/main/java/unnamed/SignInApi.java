package unnamed;

import android.content.Context;

import com.quavafen.charge.module.dialog.sign.SignInBean;
import com.quavafen.charge.module.dialog.sign.SignInResultBean;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Daily sign-in endpoints under tool-step-service/api/sign.
 */
public class SignInApi extends BaseApi {

    public SignInApi(Context context) {
        super(context);
    }

    public void getSignInInfo(NetworkResultHelper<SignInBean> helper) {
        requestWithHelper("tool-step-service/api/sign/getSignInfo", methodGet, new JSONObject(), helper);
    }

    /** data: whether a result's jump module may be opened. */
    public void getSignConfig(NetworkResultHelper<Boolean> helper) {
        requestWithHelper("tool-step-service/api/sign/getSignConfig", methodGet, new JSONObject(), helper);
    }

    /** type: 2 = normal sign-in, 5 = advanced (after a reward video). */
    public void signIn(int type, NetworkResultHelper<SignInResultBean> helper) {
        JSONObject request = new JSONObject();
        try {
            request.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestWithHelper("tool-step-service/api/sign/signIn", methodGet, request, helper);
    }

    /** Multiplies today's last sign-in award by its multiple. */
    public void doubleReward(NetworkResultHelper<SignInResultBean> helper) {
        requestWithHelper("tool-step-service/api/sign/doubleReward", methodGet, new JSONObject(), helper);
    }
}
