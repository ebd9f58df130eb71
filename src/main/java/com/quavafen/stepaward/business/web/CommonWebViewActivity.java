/*
 * Shows a web page under a title bar. title and html arrive as route extras, and initView wires
 * the back button, sets the title text and loads html into the WebView.
 */
package com.quavafen.stepaward.business.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.charge.R;
import com.quavafen.stepaward.business.activity.BaseActivity;

/**
 * The app's web page: shows the title and opens the address passed as "html".
 */
@Route(path = "/web/CommonWebViewPage")
public class CommonWebViewActivity extends BaseActivity {

    @Autowired(name = "title")
    protected String title;

    @Autowired(name = "html")
    protected String html;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_web_view;
    }

    /**
     * Reads title and html directly, so the injector must have filled them before this runs;
     * otherwise both are still null here.
     */
    @Override
    protected void initView() {
        // Back only finishes the activity; it does not step back through the WebView's page
        // history.
        findViewById(R.id.tv_web_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_web_title)).setText(title);
        WebView webView = findViewById(R.id.web_view);
        // With a WebViewClient set, links tapped in the page load inside this WebView rather than
        // being handed to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(html);
    }
}
