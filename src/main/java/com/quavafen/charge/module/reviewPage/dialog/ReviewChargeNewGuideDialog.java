package com.quavafen.charge.module.reviewPage.dialog;

import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseActivity;

/**
 * The battery home's first-run guide, shown as a dialog-styled page: points to the charge mode
 * button.
 */
public class ReviewChargeNewGuideDialog extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_review_charge_new_guide;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_guide_ok).setOnClickListener(v -> finish());
    }
}
