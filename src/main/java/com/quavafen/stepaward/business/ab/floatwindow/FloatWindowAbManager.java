package com.quavafen.stepaward.business.ab.floatwindow;

import android.app.Activity;

import com.quavafen.charge.module.main.view.MainViewCallback;

/**
 * A/B state of the gold-bean float, kept in memory. Request type 0 is the resident float, which
 * stays after a click; a float shown for any other request goes once clicked. After a click the
 * float is not shown again by showFloat.
 */
public class FloatWindowAbManager {

    /** The float offered to users without an activity channel. */
    private static final int REQUEST_TYPE_NO_CHANNEL = 1;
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

    /** The float's switch as it stands: on until the float is clicked. */
    public void loadSwitchConfig(SwitchCallback callback) {
        callback.onSwitchLoaded(new FloatWindowABBean(!clicked));
    }

    /** Whether a switch loaded earlier still holds. */
    public boolean isSameSwitch(FloatWindowABBean bean) {
        return bean.isFloatEnabled() == !clicked;
    }

    public interface SwitchCallback {
        void onSwitchLoaded(FloatWindowABBean bean);
    }

    /** Has the activity's page show its gold-bean float for a user without a channel. */
    public void showFloat(Activity activity) {
        if (!clicked && activity instanceof MainViewCallback) {
            ((MainViewCallback) activity).showJindouFloat(REQUEST_TYPE_NO_CHANNEL);
        }
    }
}
