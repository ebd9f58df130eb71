package com.gmiles.cleaner.appmanager;

import com.gmiles.cleaner.CleanerPageActivity;

/** Stand-in for the cleaner SDK's app manager page. */
public class AppManageActivity extends CleanerPageActivity {

    @Override
    protected String pageTitle() {
        return "应用管理";
    }
}
