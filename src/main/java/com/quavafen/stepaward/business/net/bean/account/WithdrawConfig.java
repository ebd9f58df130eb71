package com.quavafen.stepaward.business.net.bean.account;

import java.util.List;

/**
 * The withdraw page from tool-step-service/api/userBalance/getUserWithdrawPage: the balance in
 * yuan, the amounts on offer, the daily limit and the home tab's withdraw guide.
 */
public class WithdrawConfig {

    private float balance;
    private List<Float> amounts;
    private int everydayLimit;
    private JbbWithdrawAbInfo jbbWithdrawAb;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public List<Float> getAmounts() {
        return amounts;
    }

    public void setAmounts(List<Float> amounts) {
        this.amounts = amounts;
    }

    public int getEverydayLimit() {
        return everydayLimit;
    }

    public void setEverydayLimit(int everydayLimit) {
        this.everydayLimit = everydayLimit;
    }

    public JbbWithdrawAbInfo getJbbWithdrawAb() {
        return jbbWithdrawAb;
    }

    public void setJbbWithdrawAb(JbbWithdrawAbInfo jbbWithdrawAb) {
        this.jbbWithdrawAb = jbbWithdrawAb;
    }
}
