package com.quavafen.charge.module.wifiPage.wifisafe.model.bean;

import java.util.List;

/**
 * The WiFi tab's floating red packets, as the backend lists them.
 */
public class WiFiFloatRedpacketBean {

    private List<FloatRedpacketInfo> wiFiUserFloatCoinDtos;

    public List<FloatRedpacketInfo> getWiFiUserFloatCoinDtos() {
        return wiFiUserFloatCoinDtos;
    }

    public void setWiFiUserFloatCoinDtos(List<FloatRedpacketInfo> wiFiUserFloatCoinDtos) {
        this.wiFiUserFloatCoinDtos = wiFiUserFloatCoinDtos;
    }

    /** One packet: its id for the claim, and the milliseconds left until it can be claimed (0 or less: now). */
    public static class FloatRedpacketInfo {
        private int coinId;
        private long nextSignTimeMillis;

        public int getCoinId() {
            return coinId;
        }

        public void setCoinId(int coinId) {
            this.coinId = coinId;
        }

        public long getNextSignTimeMillis() {
            return nextSignTimeMillis;
        }

        public void setNextSignTimeMillis(long nextSignTimeMillis) {
            this.nextSignTimeMillis = nextSignTimeMillis;
        }
    }
}
