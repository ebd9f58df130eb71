/*
 * A NestedScrollView with no behaviour of its own, built from layout inflation through its
 * two-argument constructor.
 */
package com.quavafen.weather.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The weather page's scrolling body.
 */
public class WeatherScrollView extends NestedScrollView {

    public WeatherScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
