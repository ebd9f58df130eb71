package com.quavafen.stepaward.business.ab.floatwindow;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.jindou_pendant.view.JindouFloatView2;

/**
 * A/B state of the gold-bean float, kept in memory. Request type 0 is the resident float, which
 * stays after a click; a float shown for any other request goes once clicked. After a click the
 * float is not shown again by showFloat.
 */
public class FloatWindowAbManager {

    private static final FloatWindowAbManager INSTANCE = new FloatWindowAbManager();

    private boolean clicked;

    public static FloatWindowAbManager getInstance() {
        return INSTANCE;
    }

    public boolean shouldHideFloat(int requestType) {
        return requestType != 0;
    }

    public void onFloatClicked() {
        clicked = true;
    }

    /** Shows the gold-bean float of the activity's page. */
    public void showFloat(Activity activity) {
        if (!clicked) {
            show(activity.getWindow().getDecorView());
        }
    }

    private static void show(View view) {
        if (view instanceof JindouFloatView2) {
            ((JindouFloatView2) view).show();
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                show(group.getChildAt(i));
            }
        }
    }
}
