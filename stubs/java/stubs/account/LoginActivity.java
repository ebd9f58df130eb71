package stubs.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import unnamed.AccountUtils;
import unnamed.UserApi;

/**
 * Stand-in for the account service's login page (route /account/login): one button that asks the
 * app's backend to log in (tool-step-service/api/user/login) and keeps the token it answers. It
 * logs no one in by itself: without a token in the answer it shows "登录失败" and stays.
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("登录");
        title.setTextSize(20);
        root.addView(title);
        Button login = new Button(this);
        login.setText("一键登录");
        login.setOnClickListener(v -> login());
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        org.json.JSONObject body = new org.json.JSONObject();
        try {
            body.put("loginType", UserApi.LOGIN_TYPE_PHONE);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        new UserApi(this).login(body, new NetworkResultHelper<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                String token = data == null ? null : data.getString("token");
                if (TextUtils.isEmpty(token)) {
                    onFail(null);
                    return;
                }
                AccountUtils.saveLoginToken(LoginActivity.this, token);
                finish();
            }

            @Override
            public void onFail(CommonServerError error) {
                Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
