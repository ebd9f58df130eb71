package com.quavafen.charge.module.wifiPage.wifisafe.model.bean;

/**
 * The reply to a red packet claim: the coins received and the tip about the user's balance.
 */
public class WiFiFloatRedpacketResultBean {

    private int receiveCoin;
    private String withdrawRetureStr;

    public int getReceiveCoin() {
        return receiveCoin;
    }

    public void setReceiveCoin(int receiveCoin) {
        this.receiveCoin = receiveCoin;
    }

    public String getWithdrawRetureStr() {
        return withdrawRetureStr;
    }

    public void setWithdrawRetureStr(String withdrawRetureStr) {
        this.withdrawRetureStr = withdrawRetureStr;
    }
}
