package com.gmiles.cleaner;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Stand-in for the cleaner SDK's feature pages: a page showing the feature's name (extra "title"). */
public class CleanerPageActivity extends Activity {

    public static final String EXTRA_TITLE = "title";

    protected String pageTitle() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(pageTitle());
        title.setTextSize(20);
        title.setPadding(40, 40, 40, 40);
        setContentView(title);
    }
}
