package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * Whether a user is logged in: a login leaves its token in preferences.
 */
public class AccountUtils {

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getLoginToken(context));
    }

    public static String getLoginToken(Context context) {
        return context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", "");
    }

    public static void saveLoginToken(Context context, String token) {
        context.getSharedPreferences("user_info", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }

    /** The last user info the backend gave, kept as JSON. */
    public static void saveUserInfo(UserInfo userInfo) {
        Utils.getApp().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit()
                .putString("info", JSON.toJSONString(userInfo)).apply();
    }
}
