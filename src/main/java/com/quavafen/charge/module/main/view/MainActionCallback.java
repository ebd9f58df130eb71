/*
 * Adds to MainViewCallback the results of the startup ad, the guide reward and the double sign-in,
 * and the choice between the first ad and sign-in.
 */
package com.quavafen.charge.module.main.view;

import com.quavafen.charge.module.main.bean.AwardInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;

/**
 * The main page's answers to what the presenter loads.
 */
public interface MainActionCallback extends MainViewCallback {
    void onStartupAdResult(AwardInfo awardInfo);

    void onStartupAdFailed();

    void onGuideRewardLoaded(GuideRewardInfo reward);

    void showDoubleSignInResult();

    void showFirstAdOrSignIn();
}
