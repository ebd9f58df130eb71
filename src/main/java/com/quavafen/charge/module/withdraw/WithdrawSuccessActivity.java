/*
 * Shows a submitted withdrawal: the amount, order number and time that the base activity injects
 * from the route before calling initView are formatted into three texts, and the done button
 * closes the page.
 */
package com.quavafen.charge.module.withdraw;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A withdrawal has been submitted: its amount, order number and time.
 */
@Route(path = "/withdraw/success")
public class WithdrawSuccessActivity extends BaseActivity {

    /**
     * Null when the intent has no "amount" extra.
     */
    @Autowired
    String amount;

    @Autowired
    String orderNo;

    /**
     * Milliseconds since the epoch, turned into a Date and formatted to the minute for display.
     */
    @Autowired
    long time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_withdraw_success_amount)).setText(getString(R.string.withdraw_success_amount, amount));
        ((TextView) findViewById(R.id.tv_withdraw_success_order)).setText(getString(R.string.withdraw_success_order, orderNo));
        ((TextView) findViewById(R.id.tv_withdraw_success_time)).setText(getString(R.string.withdraw_success_time,
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time))));
        // finish closes only this page.
        findViewById(R.id.tv_withdraw_success_done).setOnClickListener(v -> finish());
    }
}
