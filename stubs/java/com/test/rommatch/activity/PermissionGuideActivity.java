package com.test.rommatch.activity;

import android.app.Activity;

/** Stand-in for the permission-guide library's PermissionGuideActivity (the code only tests for it). */
public class PermissionGuideActivity extends Activity {
}
