/*
 * Fills the about page with the installed version name and closes the activity from its back
 * button.
 */
package com.quavafen.charge.module.about;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseActivity;

/**
 * About us: the app's name and version.
 */
@Route(path = "/main/AboutusPage")
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_about_back).setOnClickListener(v -> finish());
        // If the package lookup fails, version stays empty, and the version line is formatted with
        // an empty string.
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, version));
    }
}
