package com.quavafen.stepaward.business.net.bean.guide;

/**
 * New-user guide reward: the reward text, and whether it requires watching an ad.
 */
public class GuideRewardInfo {

    private boolean checkWatchAd;
    private String newUserReward;

    public boolean isCheckWatchAd() {
        return checkWatchAd;
    }

    public void setCheckWatchAd(boolean checkWatchAd) {
        this.checkWatchAd = checkWatchAd;
    }

    public String getNewUserReward() {
        return newUserReward;
    }

    public void setNewUserReward(String newUserReward) {
        this.newUserReward = newUserReward;
    }
}
