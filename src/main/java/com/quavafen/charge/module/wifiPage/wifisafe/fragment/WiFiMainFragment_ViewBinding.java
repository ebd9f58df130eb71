/*
 * Connects WiFiMainFragment to its inflated layout. The constructor looks up each required view by
 * id, stores fourteen of them in the fragment's fields, and gives sixteen of them a debouncing
 * click listener that forwards to the fragment's single onViewClicked. Views with listeners are
 * also held in this object's own view* fields so that unbind can detach the listeners. unbind
 * clears the fragment's fields and then those listeners. Clearing target marks the bindings as
 * gone, so unbind can succeed only once per binding.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.charge.R;
import com.quavafen.charge.module.wifiPage.customview.WiFiFloatRedpacketView;

public class WiFiMainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private WiFiMainFragment target;

    /**
     * Each view* field keeps a clickable view found in the constructor so unbind can detach its
     * listener after the fragment's own fields are cleared. For views bound only for clicks, the
     * fragment has no field, so this is the only reference to them.
     */
    private View viewTopNoLinkTip;

    private View viewWifiName;

    private View viewSignInEntrance;

    private View viewRedpacket1;

    private View viewRedpacket2;

    private View viewRedpacket3;

    private View viewSpeedTestBtn;

    private View viewSafetyDetect;

    private View viewWechatClean;

    private View viewLocationOpenBtn;

    private View viewLocationNotOpenBtn;

    private View viewWifiOpenBtn;

    private View viewWifiNotOpenBtn;

    private View viewSwitchWifiBtn;

    private View viewDrawPhone;

    private View viewBigTurntable;

    /**
     * Must run on the UI thread with source being the fragment's inflated root. Every lookup is
     * required: a missing id or a view of the wrong class throws at once, and the quoted
     * description names the fragment field or method in the message. A layout that loses one of
     * these ids therefore fails here at bind time.
     */
    @UiThread
    public WiFiMainFragment_ViewBinding(final WiFiMainFragment target, View source) {
        this.target = target;

        // Reused holder for each view that needs a click listener, whether or not it also gets a
        // fragment field.
        View view;
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fl_ad_container, "field 'mAdContainer'", FrameLayout.class);
        target.mFeatureLayout = Utils.findRequiredViewAsType(source, R.id.ll_wifi_main_feature, "field 'mFeatureLayout'", LinearLayout.class);
        // Found first as a plain View so the same instance can be cast into the fragment field,
        // remembered for unbind, and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_top_no_link_tip, "field 'mTopNoLinkTipLayout' and method 'onViewClicked'");
        target.mTopNoLinkTipLayout = Utils.castView(view, R.id.ll_top_no_link_tip, "field 'mTopNoLinkTipLayout'", LinearLayout.class);
        viewTopNoLinkTip = view;
        // ButterKnife's debouncing listener drops a tap that arrives before the main thread
        // re-enables clicks. The flag is shared by all debounced views, so two quick taps on
        // different views here produce only the first onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor routes to the same onViewClicked, which has
                // to tell the views apart by the id of v.
                target.onViewClicked(v);
            }
        });
        target.mNoWiFiLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_wifi_layout, "field 'mNoWiFiLayout'", LinearLayout.class);
        target.mNoLocationLayout = Utils.findRequiredViewAsType(source, R.id.ll_no_location_layout, "field 'mNoLocationLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_wifi_name, "field 'tvWiFiName' and method 'onViewClicked'");
        target.tvWiFiName = Utils.castView(view, R.id.tv_wifi_name, "field 'tvWiFiName'", TextView.class);
        viewWifiName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_sign_in_entrance, "field 'signInEntranceView' and method 'onViewClicked'");
        target.signInEntranceView = Utils.castView(view, R.id.view_sign_in_entrance, "field 'signInEntranceView'", LottieAnimationView.class);
        viewSignInEntrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a field with no listener. The separate cl_speed_test_btn id below is the one
        // wired to onViewClicked.
        target.speedTestView = Utils.findRequiredViewAsType(source, R.id.view_speed_test, "field 'speedTestView'", LottieAnimationView.class);
        // The three WiFiFloatRedpacketView views each get their own field and the shared handler.
        // onViewClicked can only distinguish them by their different ids.
        view = Utils.findRequiredView(source, R.id.view_redpacket1, "field 'mRedpacketView1' and method 'onViewClicked'");
        target.mRedpacketView1 = Utils.castView(view, R.id.view_redpacket1, "field 'mRedpacketView1'", WiFiFloatRedpacketView.class);
        viewRedpacket1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_redpacket2, "field 'mRedpacketView2' and method 'onViewClicked'");
        target.mRedpacketView2 = Utils.castView(view, R.id.view_redpacket2, "field 'mRedpacketView2'", WiFiFloatRedpacketView.class);
        viewRedpacket2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_redpacket3, "field 'mRedpacketView3' and method 'onViewClicked'");
        target.mRedpacketView3 = Utils.castView(view, R.id.view_redpacket3, "field 'mRedpacketView3'", WiFiFloatRedpacketView.class);
        viewRedpacket3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Field-only bindings with no listener, so unbind only nulls them on the fragment.
        target.tvGuideContent = Utils.findRequiredViewAsType(source, R.id.tv_guide_content, "field 'tvGuideContent'", TextView.class);
        target.tvGuideTip = Utils.findRequiredViewAsType(source, R.id.tv_guide_tip, "field 'tvGuideTip'", TextView.class);
        target.llGuideLayout = Utils.findRequiredViewAsType(source, R.id.ll_guide_layout, "field 'llGuideLayout'", LinearLayout.class);
        // From here on, views are bound only for clicks. No fragment field receives them, which is
        // why each description names the method alone.
        view = Utils.findRequiredView(source, R.id.cl_speed_test_btn, "method 'onViewClicked'");
        viewSpeedTestBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_safety_detect, "method 'onViewClicked'");
        viewSafetyDetect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wechat_clean, "method 'onViewClicked'");
        viewWechatClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_open_btn, "method 'onViewClicked'");
        viewLocationOpenBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_location_not_open_btn, "method 'onViewClicked'");
        viewLocationNotOpenBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wifi_open_btn, "method 'onViewClicked'");
        viewWifiOpenBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wifi_not_open_btn, "method 'onViewClicked'");
        viewWifiNotOpenBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_switch_wifi_btn, "method 'onViewClicked'");
        viewSwitchWifiBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_draw_phone, "method 'onViewClicked'");
        viewDrawPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_big_turntable, "method 'onViewClicked'");
        viewBigTurntable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Must be called once, after which the fragment's bound fields are null and no bound view
     * still points at the fragment. A second call throws because target was cleared on the first.
     */
    @Override
    @CallSuper
    public void unbind() {
        WiFiMainFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field work below so the guard above catches any repeat call.
        this.target = null;

        // Nulling the fragment's view fields lets the view tree be collected even if the fragment
        // object outlives its view.
        target.mAdContainer = null;
        target.mFeatureLayout = null;
        target.mTopNoLinkTipLayout = null;
        target.mNoWiFiLayout = null;
        target.mNoLocationLayout = null;
        target.tvWiFiName = null;
        target.signInEntranceView = null;
        target.speedTestView = null;
        target.mRedpacketView1 = null;
        target.mRedpacketView2 = null;
        target.mRedpacketView3 = null;
        target.tvGuideContent = null;
        target.tvGuideTip = null;
        target.llGuideLayout = null;

        // Each anonymous listener holds the final target parameter. Detaching the listener drops
        // the view's path back to the fragment, and nulling the field then drops this binding's
        // reference to the view.
        viewTopNoLinkTip.setOnClickListener(null);
        viewTopNoLinkTip = null;
        viewWifiName.setOnClickListener(null);
        viewWifiName = null;
        viewSignInEntrance.setOnClickListener(null);
        viewSignInEntrance = null;
        viewRedpacket1.setOnClickListener(null);
        viewRedpacket1 = null;
        viewRedpacket2.setOnClickListener(null);
        viewRedpacket2 = null;
        viewRedpacket3.setOnClickListener(null);
        viewRedpacket3 = null;
        viewSpeedTestBtn.setOnClickListener(null);
        viewSpeedTestBtn = null;
        viewSafetyDetect.setOnClickListener(null);
        viewSafetyDetect = null;
        viewWechatClean.setOnClickListener(null);
        viewWechatClean = null;
        viewLocationOpenBtn.setOnClickListener(null);
        viewLocationOpenBtn = null;
        viewLocationNotOpenBtn.setOnClickListener(null);
        viewLocationNotOpenBtn = null;
        viewWifiOpenBtn.setOnClickListener(null);
        viewWifiOpenBtn = null;
        viewWifiNotOpenBtn.setOnClickListener(null);
        viewWifiNotOpenBtn = null;
        viewSwitchWifiBtn.setOnClickListener(null);
        viewSwitchWifiBtn = null;
        viewDrawPhone.setOnClickListener(null);
        viewDrawPhone = null;
        viewBigTurntable.setOnClickListener(null);
        viewBigTurntable = null;
    }
}
