package com.obraren.sceneadsdk.jindou_pendant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for the ad SDK's floating jindou pendant: a plain view that show() makes visible. */
public class JindouFloatView2 extends FrameLayout {

    public JindouFloatView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void setOnFloatClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
