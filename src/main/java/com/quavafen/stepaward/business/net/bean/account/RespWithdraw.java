/*
 * Holds the backend's reply to a withdrawal request: the amount as a float, the order number and a
 * time value. Each field is filled through its setter when the reply is read and handed back
 * unchanged by its getter.
 */
package com.quavafen.stepaward.business.net.bean.account;

/**
 * A withdrawal the backend accepted (tool-step-service/api/userCreateWithdraw/CreateWithdraw).
 */
public class RespWithdraw {

    private float amount;
    private String orderNo;
    private long time;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
