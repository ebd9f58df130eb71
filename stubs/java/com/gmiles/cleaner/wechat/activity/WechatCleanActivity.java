package com.gmiles.cleaner.wechat.activity;

import com.gmiles.cleaner.CleanerPageActivity;

/** Stand-in for the cleaner SDK's WeChat clean page. */
public class WechatCleanActivity extends CleanerPageActivity {

    @Override
    protected String pageTitle() {
        return "微信专清";
    }
}
