/*
 * Shows the account section: the signed-in user's nickname and avatar or a not-signed-in
 * placeholder, and routes taps to login, about, policy and feedback web pages, debug pages, and
 * logout or account cancel. The profile is fetched on every resume and whenever the page becomes
 * visible after its view exists. Each successful result is cached in userInfo, saved through
 * AccountUtils, and drives both the views and the click guards. loadUserInfo uses userRequester,
 * which only onVisibleLoad creates, so that call has to come first. Cancel and logout send the
 * same request and differ only by isCancelling, which picks the toast wording.
 */
package com.quavafen.charge.module.reviewPage.excellentCharge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.drawable.ImageLoader;
import com.quavafen.stepaward.business.event.LoginStateEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.ApiUrlBuilder;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.AccountUtils;
import unnamed.CommonUrls;
import unnamed.UserApi;
import unnamed.TestMode;

/**
 * The bound fields below stay null until ButterKnife.bind runs in onCreateView.
 */
public class ExcellentChargeMineFragment extends BaseFragment {
    /**
     * onVisibleLoad makes this row visible when TestMode is enabled; otherwise its visibility is
     * left as the layout sets it.
     */
    @BindView(R.id.activity_setting_debug_info)
    RelativeLayout mActivitySettingDebugInfo;

    /**
     * Login prompt, hidden when the logged-in branch of showUserInfo runs and shown again by the
     * logged-out branch.
     */
    @BindView(R.id.textView6)
    TextView tvLogin;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.roundImageView)
    ImageView ivAvatar;

    @BindView(R.id.rl_logout)
    RelativeLayout rlLogout;
    @BindView(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @BindView(R.id.tv_mine_title)
    TextView tvMineTitle;
    /**
     * Created in onVisibleLoad; both the profile fetch and the logout request go through it.
     */
    private UserApi userRequester;
    /**
     * Null until the first successful fetch, so before that the profile taps and the logout guard
     * treat the user as logged out.
     */
    private UserInfo userInfo;
    /**
     * Set when cancel is tapped and read only to pick toast text. It is cleared by a successful
     * user info load, a failed logout, or the not-logged-in guard turning the tap away.
     */
    private boolean isCancelling;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_excellent_charge_mine, container, false);

        ButterKnife.bind(this, view);
        // Set only after ButterKnife.bind, so setUserVisibleHint never fetches into unbound views.
        viewCreated = true;
        prepareLazyLoad();
        return view;
    }

    @Override
    public void onVisibleLoad() {
        userRequester = new UserApi(getContext());
        if (TestMode.getEnabled()) {

            // The label reads "测试" or "正式" according to TestMode.isTestMode(), and tapping it
            // opens the environment switch page.
            tvMineTitle.setText(TestMode.isTestMode() ? "测试 可切换" : "正式 可切换");
            tvMineTitle.setVisibility(View.VISIBLE);
            mActivitySettingDebugInfo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so coming back from the login page can redraw the account
        // state.
        loadUserInfo();
    }

    /**
     * Guards setUserVisibleHint, which the framework may call before onCreateView has bound the
     * views.
     */
    boolean viewCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewCreated) {

            loadUserInfo();
        }
    }

    private void loadUserInfo() {

        // Sends no parameters; only a successful reply touches the views, and a failure leaves
        // whatever was shown before.
        userRequester.getMyInfo(null, new NetworkResultHelper<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                showUserInfo(userInfo);
            }

            public void showUserInfo(UserInfo userInfo) {
                ExcellentChargeMineFragment.this.userInfo = userInfo;
                AccountUtils.saveUserInfo(userInfo);
                // The server's isLogin flag and the locally stored login must agree; a reply
                // saying logged in while AccountUtils reports not logged in still takes the
                // logged-out branch.
                if (userInfo.isLogin() && AccountUtils.isLogin(getContext())) {
                    tvLogin.setVisibility(View.GONE);
                    tvNickName.setVisibility(View.VISIBLE);
                    tvNickName.setText(userInfo.getNickName());
                    ImageLoader.loadImage(getContext(), ivAvatar, userInfo.getAvatarUrl());
                    rlLogout.setVisibility(View.VISIBLE);
                } else {
                    // Clears the stored token with an empty string so the local state matches the
                    // logged-out view.
                    AccountUtils.saveLoginToken(getContext(), "");
                    rlLogout.setVisibility(View.GONE);
                    tvNickName.setText("未登录");
                    tvLogin.setVisibility(View.VISIBLE);
                    ivAvatar.setImageResource(R.drawable.bg_e5e5e5_radius_33);
                }
                isCancelling = false;
            }

            @Override
            public void onFail(CommonServerError commonServerError) {

            }
        });
    }

    /**
     * One handler serves every listed id; a case runs only if its id is also in this annotation
     * list.
     */
    @OnClick({R.id.rl_user, R.id.rl_about_us, R.id.rl_logout, R.id.rly_privacy_policy, R.id.rly_user_protocol, R.id.tv_mine_title,
            R.id.rly_user_feedback, R.id.activity_setting_debug_info, R.id.roundImageView, R.id.textView6, R.id.tv_nickName, R.id.rl_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_user:
            case R.id.roundImageView:
            case R.id.textView6:
            case R.id.tv_nickName:
                // Only a missing profile or a failed login check, server or local, opens the login
                // route.
                if (userInfo != null && userInfo.isLogin() && AccountUtils.isLogin(getContext())) {

                } else {
                    ARouter.getInstance().build("/account/login")
                            .navigation();
                }

                break;
            case R.id.rl_about_us:
                ARouter.getInstance().build("/main/AboutusPage")
                        .navigation();

                break;
            case R.id.rl_cancel:
                // Set before the shared code below so the logout callbacks choose the cancel
                // wording.
                isCancelling = true;
                // 注销账号继续走退出登录的请求
            case R.id.rl_logout:
                // Returns rather than breaks, so no request is sent; the cancel flag is cleared.
                if (userInfo == null || !userInfo.isLogin()) {
                    ToastUtils.showShort("请先登陆账号");
                    isCancelling = false;
                    return;
                }
                // Sends an empty JSON body; the guard above ensures a cached logged-in profile
                // exists first.
                userRequester.logOut(new JSONObject(), new NetworkResultHelper<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The token is emptied before LoginStateEvent(4) is posted and the profile
                        // is refetched.
                        AccountUtils.saveLoginToken(getContext(), "");

                        EventBus.getDefault().post(new LoginStateEvent(4));
                        // Read before loadUserInfo, whose success path resets isCancelling.
                        ToastUtils.showShort(isCancelling ? "注销账号成功" : "退出登录成功");
                        loadUserInfo();
                    }

                    @Override
                    public void onFail(CommonServerError commonServerError) {
                        ToastUtils.showShort(isCancelling ? "注销账号失败，请稍候再试" : "退出登录失败，请稍候再试");
                        isCancelling = false;
                    }
                });
                break;

            case R.id.rly_privacy_policy:
                // The title wraps the app name, e.g. an app name of X gives 《X隐私政策》.
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", String.format("《%s隐私政策》", getString(R.string.app_name)))
                        .withString("html", CommonUrls.PRIVACY_POLICY_URL).navigation();
                break;
            case R.id.rly_user_protocol:
                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", String.format("《%s用户协议》", getString(R.string.app_name)))
                        .withString("html", CommonUrls.USER_PROTOCOL_URL).navigation();
                break;
            case R.id.rly_user_feedback:
                // The relative path is handed to ApiUrlBuilder to form the full feedback URL.
                String feedbackUrl = ApiUrlBuilder.buildUrl("huyi_frontend_service/common?funid=11&appid=1");

                ARouter.getInstance().build("/web/CommonWebViewPage")
                        .withString("title", getString(R.string.setting_feedback))
                        .withString("html", feedbackUrl).navigation();
                break;
            // This route and the next open from the views that onVisibleLoad makes visible when
            // TestMode is enabled.
            case R.id.activity_setting_debug_info:
                ARouter.getInstance().build("/debug/settingInfoPage")
                        .navigation();
                break;
            case R.id.tv_mine_title:
                ARouter.getInstance().build("/debug/switchEnvironment")
                        .navigation();
                break;
            default:
                break;
        }
    }

}
