package com.quavafen.charge.module.dialog.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavafen.charge.R;

/**
 * Sign-in progress: "已签到N天" over a row of seven day cells, the signed days of the current week
 * highlighted.
 */
public class SignView extends LinearLayout {

    private static final int DAYS = 7;

    private final TextView titleView;
    private final TextView[] dayViews = new TextView[DAYS];

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.sign_text));
        titleView.setTextSize(16);
        addView(titleView);
        LinearLayout row = new LinearLayout(context);
        addView(row);
        for (int i = 0; i < DAYS; i++) {
            TextView day = new TextView(context);
            day.setGravity(Gravity.CENTER);
            day.setTextSize(12);
            day.setPadding(0, 16, 0, 16);
            day.setText("第" + (i + 1) + "天");
            row.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            dayViews[i] = day;
        }
        setSignCount(0);
    }

    /** enter (the entry source) is not shown. */
    public void setData(SignInBean signInBean, String enter) {
        setSignCount(signInBean.getSignCount());
    }

    private void setSignCount(int signCount) {
        titleView.setText("已签到" + signCount + "天");
        // Days 1-7 of the current week: 7 signed days fill the row, the 8th starts a new one.
        int signedThisWeek = signCount == 0 ? 0 : (signCount - 1) % DAYS + 1;
        for (int i = 0; i < DAYS; i++) {
            boolean signed = i < signedThisWeek;
            dayViews[i].setTextColor(getResources().getColor(signed ? R.color.sign_white : R.color.sign_text));
            dayViews[i].setBackgroundResource(signed ? R.drawable.bg_sign_day_done : R.drawable.bg_sign_day);
        }
    }
}
