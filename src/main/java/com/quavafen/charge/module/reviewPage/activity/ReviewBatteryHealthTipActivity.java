/*
 * Shows the battery-health tips layout; the back text finishes the activity, and nothing else on
 * the page is wired up.
 */
package com.quavafen.charge.module.reviewPage.activity;

import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseActivity;

/**
 * Tips for keeping the battery healthy.
 */
public class ReviewBatteryHealthTipActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_battery_health_tip;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_review_back).setOnClickListener(v -> finish());
    }
}
