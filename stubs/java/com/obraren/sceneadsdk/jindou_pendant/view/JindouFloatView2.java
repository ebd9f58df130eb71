package com.obraren.sceneadsdk.jindou_pendant.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's floating jindou pendant: a placeholder (a small dark-gold rounded box with
 * the word 金豆) that show() makes visible.
 */
public class JindouFloatView2 extends FrameLayout {

    public JindouFloatView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xFFB8860B);
        box.setCornerRadius(12 * dp);
        TextView word = new TextView(context);
        word.setText("金豆");
        word.setTextColor(Color.WHITE);
        word.setPadding(12 * dp, 6 * dp, 12 * dp, 6 * dp);
        word.setBackground(box);
        addView(word);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setOnFloatClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
