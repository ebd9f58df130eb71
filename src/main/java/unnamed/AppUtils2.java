package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Whether a user is logged in: a login leaves its token in preferences.
 */
public class AppUtils2 {

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("token", ""));
    }
}
