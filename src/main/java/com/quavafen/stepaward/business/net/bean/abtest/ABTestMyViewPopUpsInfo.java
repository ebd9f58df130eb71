package com.quavafen.stepaward.business.net.bean.abtest;

/**
 * Whether the mine page pops up its offers for the user (currency-service-api/api/myViewPopUps).
 */
public class ABTestMyViewPopUpsInfo {

    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
