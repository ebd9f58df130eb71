/*
 * Shows a speed-test screen: the activity sets the status bar style and the layout, wires the back
 * button, and places a SpeedTestFragment in the fg_container view.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.wifisafe.fragment.SpeedTestFragment;

import unnamed.StatusBarUtils;

public class SpeedTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setStatusBarStyle(this, false);
        setContentView(R.layout.activity_speed_test);

        findViewById(R.id.iv_back_btn).setOnClickListener(this::onBackClicked);
        // A new fragment replaces whatever is in the container on every onCreate, including one
        // restored from saved state. commitAllowingStateLoss avoids the exception thrown when
        // state has already been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fg_container, new SpeedTestFragment())
                .commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onBackClicked(View v) {
        finish();
        // Reports the click to Sensors Data analytics after finish() has been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
