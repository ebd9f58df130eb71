/*
 * Activity that shows a coin reward taken from its launching intent, together with a tip string
 * and a yuan estimate, and loads a banner ad into its container. initView writes straight into the
 * bound views, so they must be bound before it runs. The back key does nothing, so the confirm
 * button is the only way out: it toasts and finishes. onDestroy then switches AppFlags off and
 * releases the ad worker.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.dialog;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseActivity;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;

import java.util.Locale;

import unnamed.AppFlags;

public class WiFiRedpacketResultDialog extends BaseActivity {

    @BindView(R.id.fl_ad_container)
    FrameLayout mAdContainer;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_withdraw_tip)
    TextView tvTip;
    @BindView(R.id.tv_rmb)
    TextView tvRmb;

    private AdWorker adWorker;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        String withdrawRetureStr = intent.getStringExtra("withdrawRetureStr");
        // A missing receiveCoin extra falls back to 0, which shows "0" coins and "≈0.00元".
        int receiveCoin = intent.getIntExtra("receiveCoin", 0);
        tvCoin.setText(String.valueOf(receiveCoin));
        tvTip.setText(withdrawRetureStr);
        // Coins convert at 10000 per yuan: 12345 coins gives 1.2345, shown as "≈1.23元".
        tvRmb.setText(String.format(Locale.CHINA, "≈%.2f元", (receiveCoin / 10000.0F)));

        loadAd();
    }

    @OnClick({R.id.tv_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                Toast.makeText(this, "奖励已发放至账户，可在我的查看", Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 加载广告
     */
    private void loadAd() {
        AdWorkerParams mAdWorkerParams = new AdWorkerParams();
        mAdWorkerParams.setBannerContainer(mAdContainer);
        adWorker = new AdWorker(this, "1275", mAdWorkerParams);
        adWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads; nothing else in this activity calls show.
                adWorker.show();
            }
        });
        adWorker.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppFlags.setEnabled(false);
        if (null != adWorker) {
            adWorker.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wifi_redpacket_result;
    }
}
