/*
 * Runs just before logout: logs the event, turns off outside ads through
 * XmossSdk.setOutsideEnabled(false), then records a cancellation analytics event.
 */
package com.quavafen.charge.module.logout;

import com.abcde.something.XmossSdk;
import com.quavafen.stepaward.business.utils.AppLog;
import com.obraren.sceneadsdk.logout.IBeforeLogoutHint;

import unnamed.AnalyticsUtil;

/**
 * Pre-logout callback: disables outside ads.
 */
public class BeforeLogoutHandler implements IBeforeLogoutHint {
    @Override
    public void run() {
        AppLog.log("logouttag", "用户注销回调, 关闭来电秀外广");
        XmossSdk.setOutsideEnabled(false);
        AnalyticsUtil.trackCancellation("已完成注销");
    }
}
