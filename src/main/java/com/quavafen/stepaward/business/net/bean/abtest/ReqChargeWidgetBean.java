package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * Whether the charge widget box is offered to the user (currency-service-api/api/chargependantBoxAb).
 */
public class ReqChargeWidgetBean {

    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
