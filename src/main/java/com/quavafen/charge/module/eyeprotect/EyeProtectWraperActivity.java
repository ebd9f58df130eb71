/*
 * Opens a full-screen WebView on the URL passed in the launch intent. start puts the URL under
 * EXTRA_URL and onCreate reads it back, so callers should open the page through start.
 */
package com.quavafen.charge.module.eyeprotect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the eye-protection web page.
 */
public class EyeProtectWraperActivity extends Activity {
    private static final String EXTRA_URL = "url";

    /**
     * Adds no intent flags, so context should be an Activity; starting from any other context
     * needs FLAG_ACTIVITY_NEW_TASK.
     */
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, EyeProtectWraperActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
