/*
 * Drives a view with user info, withdrawal settings and a two-step withdrawal. The withdrawal
 * first fetches the server time, then submits the amount signed together with that time. Network
 * callbacks check the inherited isDestroyed flag before touching the view. A failed withdrawal is
 * sorted by a server-side code into different dialogs. withdraw relies on loadUserInfo having
 * stored a logged-in userInfo; otherwise it routes to the login screen.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.utils.AppPreferences;
import com.quavafen.charge.module.mine.view.MineView;
import com.obraren.sceneadsdk.core.SceneAdSdk;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawPresenter2 extends BasePresenter<MineView> {

    private UserInfo userInfo;

    private UserApi repository;

    private ServerTimeRequest serverTimeRequest;
    private MineView view;
    /**
     * Preference key holding the last yyyyMMdd day on which shouldShowAutoPermission was called.
     */
    private final String autoPermissionKey = "autoPermissionShowKey";

    public WithdrawPresenter2(Context context, MineView viewCallback) {
        super(context, viewCallback);

        repository = new UserApi(context);

        serverTimeRequest = new ServerTimeRequest(context);

        this.view = viewCallback;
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

    public void loadUserInfo() {

        if (repository == null) {
            return;
        }

        repository.getMyInfo(null, new NetworkResultHelper<UserInfo>() {

            @Override
            public void onSuccess(UserInfo result) {
                onUserInfoLoaded(result);
            }

            public void onUserInfoLoaded(UserInfo userInfo) {

                // The user is cached and saved before the isDestroyed check, so a closed screen
                // still updates stored account data; only the view update is skipped.
                WithdrawPresenter2.this.userInfo = userInfo;
                AccountUtils.saveUserInfo(WithdrawPresenter2.this.userInfo);

                if (isDestroyed) {
                    return;
                }

                // A response saying the user is not logged in clears the stored login token by
                // saving an empty string.
                if (!WithdrawPresenter2.this.userInfo.isLogin()) {
                    AccountUtils.saveLoginToken(context, "");
                }

                view.showUserInfo(userInfo);
            }

            @Override
            public void onFail(CommonServerError error) {
                if (isDestroyed) {
                    return;
                }
                view.showUserInfoError();
            }
        });

    }

    public void loadWithdrawConfig() {

        repository.getWithdrawPage(null, new NetworkResultHelper<WithdrawConfig>() {

            @Override
            public void onSuccess(WithdrawConfig result) {

                onWithdrawConfigLoaded(result);
            }

            public void onWithdrawConfigLoaded(WithdrawConfig config) {

                if (isDestroyed) {
                    return;
                }

                view.showWithdrawConfig(config);
            }

            // A failed config request leaves the view unchanged.
            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    public void withdraw(float amount) {

        // Without a loaded, logged-in user the login screen opens and no request is sent.
        if (userInfo == null || !userInfo.isLogin()) {
            ARouter.getInstance().build("/account/login").navigation();
            return;
        }

        if (serverTimeRequest == null) {
            return;
        }

        serverTimeRequest.requestServerTime(new NetworkResultHelper<Long>() {

            @Override
            public void onSuccess(Long timeStamp) {
                onServerTimeReceived(timeStamp);
            }

            public void onServerTimeReceived(Long timeStamp) {
                submitWithdraw(timeStamp, amount);
            }

            @Override
            public void onFail(CommonServerError error) {
                // A failed time request only shows a toast; nothing is submitted.
                Toast.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void submitWithdraw(long timestamp, float amount) {

        if (repository == null) {
            return;
        }

        JSONObject params = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            // The signed text is the float amount and the timestamp joined by an underscore, so
            // 10f at time 123456 becomes "10.0_123456" before signing.
            data.put("amount", SceneAdSdk.signRequestBody(amount + "_" + timestamp));

            params.put("data", data);

            repository.createWithdraw(params, new NetworkResultHelper<RespWithdraw>() {

                @Override
                public void onSuccess(RespWithdraw result) {

                    onWithdrawSuccess(result);
                }

                public void onWithdrawSuccess(RespWithdraw resp) {

                    if (isDestroyed) {
                        return;
                    }

                    // "%.1f" formats the returned amount to one decimal place, so 3 is shown as
                    // "3.0".
                    ARouter.getInstance().build("/withdraw/success")
                            .withString("amount", String.format("%.1f", resp.getAmount()))
                            .withString("orderNo", resp.getOrderNo())
                            .withLong("time", resp.getTime())
                            .navigation();
                }

                @Override
                public void onFail(CommonServerError error) {
                    if (isDestroyed) {
                        return;
                    }

                    // Only error code -1 is parsed: its localized message must hold JSON whose
                    // "data" object has an inner code that picks the dialog. A parse error, a
                    // missing "code" or required field, or an unmatched code falls through to the
                    // generic error below.
                    if (error.getCode() == -1) {

                        try {
                            JSONObject object = new JSONObject(error.getLocalizedMessage());
                            JSONObject data = object.getJSONObject("data");

                            // msg and title fall back to fixed texts when absent, and only code
                            // 512 uses them.
                            String msg = data.optString("msg", "今天提现金额已满，请每天8点再来!");
                            String title = data.optString("title", "如需提现，请每天8点再来!");
                            int code = data.getInt("code");

                            if (code == 505) {

                                view.showBalanceDialog("余额不足", "去首页赚更多现金豆");
                                return;
                            }

                            // 510 passes zero as the remaining money, while 511 passes the
                            // server's surplusMoney, so showWithdrawLimit gets (amount, 0, limit)
                            // or (amount, surplus, limit).
                            if (code == 510) {

                                int everydayLimit = data.getInt("everydayLimit");
                                view.showWithdrawLimit(amount, 0, everydayLimit);
                                return;
                            }

                            if (code == 511) {

                                int surplusMoney = data.getInt("surplusMoney");

                                int everydayLimit = data.getInt("everydayLimit");

                                view.showWithdrawLimit(amount, surplusMoney, everydayLimit);
                                return;
                            }

                            if (code == 512) {

                                view.showWithdrawTimeLimit(title, msg);

                                return;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        view.showWithdrawError(error.getMsg());
                        return;
                    }

                    view.showWithdrawError(error.getMsg());
                }
            });
        } catch (JSONException e) {
            // If building the body fails, createWithdraw is never called and the view gets no
            // callback.
            e.printStackTrace();
        }
    }

    /**
     * Returns true at most once per calendar day in the device's default time zone. It compares
     * today's yyyyMMdd with the saved day, then always saves today, so a second call that day
     * returns false. Merely checking therefore uses up the day's showing.
     */
    public boolean shouldShowAutoPermission(Context context) {
        boolean result = true;
        AppPreferences preferences = AppPreferences.getInstance(context);

        String old = preferences.getString(autoPermissionKey, "");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String current = format.format(System.currentTimeMillis());

        if (current.equals(old)) {
            result = false;
        }

        preferences.putString(autoPermissionKey, current);
        preferences.commit();

        return result;
    }

}
