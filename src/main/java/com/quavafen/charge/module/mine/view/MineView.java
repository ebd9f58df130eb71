package com.quavafen.charge.module.mine.view;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;

/**
 * The mine (withdraw) page as the withdraw presenters see it.
 */
public interface MineView {

    void onFloatWindowAbChanged();

    void showUserInfo(UserInfo userInfo);

    void showUserInfoError();

    void showWithdrawConfig(WithdrawConfig config);

    /** Code 505: the balance is lower than the amount. */
    void showBalanceDialog(String title, String msg);

    /** Codes 510 and 511: the day's limit, and what is left of it (0 when used up). */
    void showWithdrawLimit(float amount, int surplus, int everydayLimit);

    /** Code 512: withdrawals are closed for now. */
    void showWithdrawTimeLimit(String title, String msg);

    void showWithdrawError(String msg);
}
