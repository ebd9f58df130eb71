package com.quavafen.charge.module.main.bean;

/**
 * The startup award from the startup config: coins granted on this start.
 */
public class AwardInfo {
    public int coin;

    public boolean isValid() {
        return coin > 0;
    }
}
