package com.quavafen.charge.module.charge;

import android.app.Activity;

/**
 * The charge reminder page.
 */
public class ChargeReminderActivity extends Activity {
}
