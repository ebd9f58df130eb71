/*
 * Shows the user, the balance, the daily limit and one withdraw button per configured amount.
 * WithdrawPresenter fetches the data and answers through the MineView methods. The presenter is
 * made in onViewCreated and destroyed in onDestroyView. onVisibleLoad sets loaded and runs the
 * first user-info and config requests. onResume repeats those requests only after that first load
 * and only while the fragment is visible. Each config shown is also posted on EventBus.
 */
package com.quavafen.charge.module.mine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.charge.R;
import com.quavafen.charge.module.mine.view.MineView;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowAbManager;
import com.quavafen.stepaward.business.event.FuliFragmentEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

import org.greenrobot.eventbus.EventBus;

import unnamed.ComplaintDialog;
import unnamed.WithdrawPresenter;

/**
 * The mine (withdraw) tab: the user, the balance and the amounts to withdraw. It loads with the
 * main page, so the home tab's withdraw guide gets the same config (FuliFragmentEvent).
 */
public class MineFragment extends BaseFragment implements MineView {
    /**
     * Whether leaving the app first offers the gold pig award.
     */
    public static boolean goldPigAwardEnabled;

    private WithdrawPresenter presenter;
    private TextView tvNickname;
    private TextView tvBalance;
    private TextView tvLimit;
    private LinearLayout llAmounts;
    /**
     * Stays false until onVisibleLoad runs, so onResume does not fetch before the first load.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvNickname = view.findViewById(R.id.tv_mine_nickname);
        tvBalance = view.findViewById(R.id.tv_mine_balance);
        tvLimit = view.findViewById(R.id.tv_mine_limit);
        llAmounts = view.findViewById(R.id.ll_mine_amounts);
        presenter = new WithdrawPresenter(requireContext(), this);
        prepareLazyLoad();
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onVisibleLoad() {
        loaded = true;
        presenter.loadUserInfo();
        presenter.loadWithdrawConfig();
    }

    /** Coming back to the tab shows the balance as it is now. */
    @Override
    public void onResume() {
        super.onResume();
        // Needs both the first load and a visible fragment; a fragment that is hidden or has no
        // attached view skips the refresh.
        if (loaded && isVisible()) {
            presenter.loadUserInfo();
            presenter.loadWithdrawConfig();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the presenter along with the view it reports to; a new one is made if the view
        // is created again.
        presenter.destroy();
    }

    @Override
    public void onFloatWindowAbChanged() {
        // getActivity is null once the fragment is detached, so the float is shown only while the
        // fragment is attached.
        if (getActivity() != null) {
            FloatWindowAbManager.getInstance().showFloat(getActivity());
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // When logged in, the nickname is shown and any login tap set earlier is removed;
        // otherwise the placeholder text opens the login route on tap.
        if (userInfo.isLogin()) {
            tvNickname.setText(userInfo.getNickName());
            tvNickname.setOnClickListener(null);
        } else {
            tvNickname.setText(R.string.mine_not_login);
            tvNickname.setOnClickListener(v -> ARouter.getInstance().build("/account/login").navigation());
        }
    }

    @Override
    public void showUserInfoError() {
        tvNickname.setText(R.string.mine_user_error);
    }

    @Override
    public void showWithdrawConfig(WithdrawConfig config) {
        tvBalance.setText(getString(R.string.mine_balance, config.getBalance()));
        tvLimit.setText(getString(R.string.mine_everyday_limit, config.getEverydayLimit()));
        // Old buttons are removed first, so a refreshed config (e.g. from onResume) replaces the
        // amounts instead of adding a second set.
        llAmounts.removeAllViews();
        // A null amount list leaves the row empty, but the balance and limit are still shown and
        // the event is still posted.
        if (config.getAmounts() != null) {
            for (Float amount : config.getAmounts()) {
                Button button = new Button(requireContext());
                button.setBackgroundResource(R.drawable.bg_mine_amount);
                button.setText(getString(R.string.mine_withdraw_amount, amount));
                // Each button captures its own amount, so a tap asks the presenter to withdraw
                // exactly that value, e.g. 0.3.
                button.setOnClickListener(v -> presenter.requestWithdraw(amount));
                // Zero width with weight 1 shares the row evenly, e.g. three amounts get a third
                // each.
                llAmounts.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // The event's first value is 1 when the config has a jbbWithdrawAb and 2 when that is
        // null.
        EventBus.getDefault().post(new FuliFragmentEvent(config.getJbbWithdrawAb() != null ? 1 : 2, config));
    }

    @Override
    public void showBalanceDialog(String title, String msg) {
        // With a null listener, the positive button just closes the dialog.
        new AlertDialog.Builder(requireContext()).setTitle(title).setMessage(msg)
                .setPositiveButton(R.string.mine_ok, null).show();
    }

    @Override
    public void showWithdrawLimit(float amount, int surplus, int everydayLimit) {
        // The format arguments go in the order daily limit, remaining count, amount, so the string
        // resource must expect them in that order.
        new AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.mine_withdraw_limit, everydayLimit, surplus, amount))
                .setPositiveButton(R.string.mine_ok, null).show();
    }

    /** A closed withdrawal can be complained about. */
    @Override
    public void showWithdrawTimeLimit(String title, String msg) {
        new ComplaintDialog.ComplaintDialogBuilder(requireContext()).setTitle(title).setMessage(msg).build().show();
    }

    @Override
    public void showWithdrawError(String msg) {
        // Uses the same complaint dialog as showWithdrawTimeLimit, but with no title.
        new ComplaintDialog.ComplaintDialogBuilder(requireContext()).setMessage(msg).build().show();
    }
}
