package com.quavafen.charge.module.dialog.guide;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.quavafen.stepaward.business.event.PriorityEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The new-user guide's reward dialog of the main page's dialog chain: shows the reward and, when
 * closed, posts PriorityEvent(75), which leaves only the chain's sign-in step.
 */
@Route(path = "/main/Dialog/GuideRewardStartDialog")
public class GuideRewardStartDialogActivity extends BaseActivity {

    @Autowired
    String reward;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_reward_start;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_guide_reward)).setText(getString(R.string.guide_reward_coin, reward));
        findViewById(R.id.tv_guide_reward_take).setOnClickListener(v -> finish());
    }

    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().postSticky(new PriorityEvent(75));
    }
}
