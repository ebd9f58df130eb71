/*
 * Drives the wallet page. It loads user info and the withdrawal configuration into the MineView,
 * and runs a withdrawal in two steps: first fetching the server time, then submitting the amount
 * signed together with that time. View updates after network replies happen only while isDestroyed
 * from BasePresenter is false. userInfo is filled by loadUserInfo and read by requestWithdraw, so
 * a withdrawal needs a successful info load first. The constructor also loads the float-window A/B
 * switch and tells the view when it differs.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.module.mine.view.MineView;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowAbManager;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.utils.AppPreferences;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.util.PreferenceHelper;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPresenter extends BasePresenter<MineView> {

    /**
     * Set only by a successful loadUserInfo and null until then; requestWithdraw treats null as
     * logged out.
     */
    private UserInfo userInfo;//用户信息

    private UserApi walletApi;//钱包相关api

    private ServerTimeRequest withdrawApi;//提现相关API


    private FragmentManager fragmentManager;

    //判断自动权限申请是否需要显示的标识符key
    private final String AUTO_PERMISSION_KEY = "autoPermissionShowKey";
    //判断是否显示充电widget弹窗的标识符key
    private final String CHARGE_WIDGET_KEY = "key_charge_widget_dialog_show_times";

    /**
     * The float-window callback calls this view without checking isDestroyed.
     */
    private MineView view;

    public WithdrawPresenter(Context context, MineView view) {
        super(context, view);

        walletApi = new UserApi(context);
        withdrawApi = new ServerTimeRequest(context);
        this.view = view;

        // 获取飘窗配置
        FloatWindowAbManager.getInstance().loadSwitchConfig(switchBean -> onFloatWindowAb(switchBean));

    }

    /**
     * 功能：对比是否符合返回值
     *
     * @param mySwitchBean
     */
    private void onFloatWindowAb(FloatWindowABBean mySwitchBean) {
        //ab测，不符合时通知界面
        if (!FloatWindowAbManager.getInstance().isSameSwitch(mySwitchBean)) {
            // The view is told only when isSameSwitch reports a difference.
            view.onFloatWindowAbChanged();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }


    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Does nothing when the wallet API is missing.
        if (walletApi == null) {
            return;
        }
        walletApi.getMyInfo(null, new NetworkResultHelper<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                // The info is stored and cached even after destroy; only the token and view
                // updates are skipped then. A logged-out reply clears the saved login token to an
                // empty string.
                userInfo = data;
                /* 缓存用户信息 */
                AccountUtils.saveUserInfo(data);
                if (!isDestroyed) {
                    if (!userInfo.isLogin()) {//未登录
                        AccountUtils.saveLoginToken(context,"");
                    }
                    view.showUserInfo(data);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
                if (!isDestroyed) {
                    view.showUserInfoError();
                }

            }
        });
    }

    /**
     * 加载提现页面配置
     */
    public void loadWithdrawConfig() {

        // Failures are ignored and the view is not told.
        walletApi.getWithdrawPage(null, new NetworkResultHelper<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig data) {
                if (!isDestroyed) {
                    view.showWithdrawConfig(data);
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * 请求提现
     *
     * @param amount
     */
    public void requestWithdraw(final float amount) {
        // With no loaded info, or a user who is not logged in, this opens the /account/login route
        // and sends nothing.
        if (null == userInfo || !userInfo.isLogin()) {
            //未登录
            ARouter.getInstance().build("/account/login").navigation();
            return;
        }

        if (withdrawApi == null) {
            return;
        }

        // The server time is fetched first and passed to submitWithdraw. On failure a short retry
        // toast is shown, even after destroy.
        withdrawApi.requestServerTime(new NetworkResultHelper<Long>() {
            @Override
            public void onSuccess(Long data) {
                submitWithdraw(data, amount);


            }

            @Override
            public void onFail(CommonServerError error) {
                Toast.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 提交提现请求
     *
     * @param validMs
     * @param amount
     */
    private void submitWithdraw(long validMs, float amount) {
        if (walletApi == null) {
            return;
        }

        JSONObject req = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            // The signed text is the float, an underscore, then the server time: for example, 1.5
            // and 12345 give "1.5_12345", which goes through SceneAdSdk.signRequestBody before
            // sending.
            data.put("amount", SceneAdSdk.signRequestBody(amount + "_" + validMs));

            req.put("data", data);
            walletApi.createWithdraw(req, new NetworkResultHelper<RespWithdraw>() {
                @Override
                public void onSuccess(final RespWithdraw data) {


                    // On success this marks the first-claim prompt as shown and opens
                    // /withdraw/success. The amount there is formatted to one decimal, so 3.04
                    // becomes "3.0".
                    if (!isDestroyed) {
                        //是否第一次领取提示
                        new PreferenceHelper(context, "adcoverflag").putBoolean("showedAd", true);
                        Log.i("TAG", "onSuccess: 设置已首次领取为false");
                        ARouter.getInstance().build("/withdraw/success")
                                .withString("amount", String.format("%.1f", data.getAmount()))
                                .withString("orderNo", data.getOrderNo())
                                .withLong("time", data.getTime())
                                .navigation();
                    }
                }

                @Override
                public void onFail(CommonServerError error) {
                    // Error code -1 carries a JSON message whose data object holds a business
                    // code. 505 shows insufficient balance; 510 shows the daily limit with 0
                    // remaining; 511 shows the daily limit with surplusMoney left. 512 shows a
                    // time-limit dialog using title and msg, with built-in defaults when they are
                    // missing. Any other code shows the generic error. Parse failures or a missing
                    // code also fall back to the generic error message.
                    if (!isDestroyed && error.getCode() == -1) {
                        try {
                            JSONObject data = new JSONObject(error.getLocalizedMessage()).getJSONObject("data");
                            String msg = data.optString("msg", "今天提现金额已满，请每天8点再来!");
                            String title = data.optString("title", "如需提现，请每天8点再来!");
                            int code = data.getInt("code");
                            if (code == 505) {
                                view.showBalanceDialog("余额不足", "去首页赚更多现金豆");
                            } else if (code == 510) {
                                int limit = data.getInt("everydayLimit");
                                view.showWithdrawLimit(amount, 0, limit);
                            } else if (code == 511) {
                                int surplusMoney = data.getInt("surplusMoney");
                                int limit = data.getInt("everydayLimit");
                                view.showWithdrawLimit(amount, surplusMoney, limit);
                            } else if (code == 512) {
                                view.showWithdrawTimeLimit(title, msg);
                            } else {
                                view.showWithdrawError(error.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            view.showWithdrawError(error.getMsg());
                        }
                    } else if (!isDestroyed) {
                        view.showWithdrawError(error.getMsg());
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Today's yyyyMMdd string is written before the comparison, so every call consumes the day. A
     * stored value equal to today returns false, and an empty or older value returns true. As a
     * result, only the first call on a given day returns true.
     */
    public boolean isNewDayForAutoPermission(Context context) {
        long nowCurrentTime = System.currentTimeMillis();
        AppPreferences preferences = AppPreferences.getInstance(context);
        String commonPermissionKey = preferences.getString(AUTO_PERMISSION_KEY, "");

        // SimpleDateFormat uses the default time zone, so the day boundary follows the device's
        // local midnight.
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMdd");
        String nowString = dateformat.format(nowCurrentTime);
        preferences.putString(AUTO_PERMISSION_KEY, nowString);
        preferences.commit();
        if (!nowString.equals(commonPermissionKey)) {
            return true;
        }
        return false;
    }


}
