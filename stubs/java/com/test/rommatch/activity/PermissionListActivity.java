package com.test.rommatch.activity;

import android.app.Activity;

/** Stand-in for the permission-guide library's PermissionListActivity (the code only tests for it). */
public class PermissionListActivity extends Activity {
}
