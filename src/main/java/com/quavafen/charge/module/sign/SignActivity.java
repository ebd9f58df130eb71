package com.quavafen.charge.module.sign;

import android.app.Activity;

/**
 * The sign-in page.
 */
public class SignActivity extends Activity {
}
