package com.quavafen.stepaward.business.net.bean.account;

/**
 * The home tab's withdraw guide: the money that can be taken today, whether it can be taken now,
 * and else the seconds until it can.
 */
public class JbbWithdrawAbInfo {

    private long countDownSecs;
    private boolean canWithdraw;
    private float money;

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
