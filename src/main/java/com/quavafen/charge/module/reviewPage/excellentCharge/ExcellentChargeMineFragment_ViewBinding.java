/*
 * Looks up twelve views in the fragment's root by id. Seven of them are also stored in fields of
 * ExcellentChargeMineFragment. All twelve get a debounced click listener that calls onViewClicked
 * with the tapped view. Each view is kept in a private field here too, so unbind can clear the
 * fragment's fields and then detach every listener. The constructor must run after the fragment's
 * view exists, and unbind may run only once, since a second call throws.
 */
package com.quavafen.charge.module.reviewPage.excellentCharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quavafen.charge.R;

/**
 * Binds the account page's views and routes its clicks to onViewClicked.
 */
public class ExcellentChargeMineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it to detect a second call.
     */
    private ExcellentChargeMineFragment target;

    /**
     * Each of these twelve fields holds a clickable view so unbind can remove its listener. For
     * five of them (user, about us, privacy policy, user protocol, feedback) the fragment has no
     * field, so this is the only reference.
     */
    private View viewRlUser;
    private View viewRlAboutUs;
    private View viewRlLogout;
    private View viewRlyPrivacyPolicy;
    private View viewRlyUserProtocol;
    private View viewTvMineTitle;
    private View viewRlyUserFeedback;
    private View viewActivitySettingDebugInfo;
    private View viewRoundimageview;
    private View viewTextview6;
    private View viewTvNickname;
    private View viewRlCancel;

    /**
     * source is the fragment's inflated root; every id must be found in it and have the stated
     * type, or the lookup throws with a message naming the field and method.
     */
    @UiThread
    public ExcellentChargeMineFragment_ViewBinding(final ExcellentChargeMineFragment target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are separate steps so one view can be stored on the fragment as
        // a RelativeLayout and also get the click listener.
        view = Utils.findRequiredView(source, R.id.activity_setting_debug_info, "field 'mActivitySettingDebugInfo' and method 'onViewClicked'");
        target.mActivitySettingDebugInfo = Utils.castView(view, R.id.activity_setting_debug_info, "field 'mActivitySettingDebugInfo'", RelativeLayout.class);
        viewActivitySettingDebugInfo = view;
        // All twelve listeners call the same onViewClicked, so the passed view is the method's
        // only way to tell the taps apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The id textView6 is stored as tvLogin; field names also differ from ids for
        // roundImageView (ivAvatar) and the debug-info row (mActivitySettingDebugInfo).
        view = Utils.findRequiredView(source, R.id.textView6, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.textView6, "field 'tvLogin'", TextView.class);
        viewTextview6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName' and method 'onViewClicked'");
        target.tvNickName = Utils.castView(view, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        viewTvNickname = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.roundImageView, "field 'ivAvatar' and method 'onViewClicked'");
        target.ivAvatar = Utils.castView(view, R.id.roundImageView, "field 'ivAvatar'", ImageView.class);
        viewRoundimageview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rlLogout' and method 'onViewClicked'");
        target.rlLogout = Utils.castView(view, R.id.rl_logout, "field 'rlLogout'", RelativeLayout.class);
        viewRlLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel' and method 'onViewClicked'");
        target.rlCancel = Utils.castView(view, R.id.rl_cancel, "field 'rlCancel'", RelativeLayout.class);
        viewRlCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_title, "field 'tvMineTitle' and method 'onViewClicked'");
        target.tvMineTitle = Utils.castView(view, R.id.tv_mine_title, "field 'tvMineTitle'", TextView.class);
        viewTvMineTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on, views only get a click listener and are not stored on the fragment; the
        // message string names only the method for the error.
        view = Utils.findRequiredView(source, R.id.rl_user, "method 'onViewClicked'");
        viewRlUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
        viewRlAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_privacy_policy, "method 'onViewClicked'");
        viewRlyPrivacyPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_user_protocol, "method 'onViewClicked'");
        viewRlyUserProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rly_user_feedback, "method 'onViewClicked'");
        viewRlyUserFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExcellentChargeMineFragment target = this.target;
        // A second unbind fails at once; target is cleared first so this binding stops holding the
        // fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the seven fields set in the constructor are cleared; the five click-only views were
        // never stored on the fragment.
        target.mActivitySettingDebugInfo = null;
        target.tvLogin = null;
        target.tvNickName = null;
        target.ivAvatar = null;
        target.rlLogout = null;
        target.rlCancel = null;
        target.tvMineTitle = null;

        // Each anonymous listener captures the fragment, so all twelve are removed here, in a
        // different order from binding; a missed one would keep the fragment reachable through its
        // view.
        viewRlUser.setOnClickListener(null);
        viewRlUser = null;
        viewRlAboutUs.setOnClickListener(null);
        viewRlAboutUs = null;
        viewRlLogout.setOnClickListener(null);
        viewRlLogout = null;
        viewRlyPrivacyPolicy.setOnClickListener(null);
        viewRlyPrivacyPolicy = null;
        viewRlyUserProtocol.setOnClickListener(null);
        viewRlyUserProtocol = null;
        viewTvMineTitle.setOnClickListener(null);
        viewTvMineTitle = null;
        viewRlyUserFeedback.setOnClickListener(null);
        viewRlyUserFeedback = null;
        viewActivitySettingDebugInfo.setOnClickListener(null);
        viewActivitySettingDebugInfo = null;
        viewRoundimageview.setOnClickListener(null);
        viewRoundimageview = null;
        viewTextview6.setOnClickListener(null);
        viewTextview6 = null;
        viewTvNickname.setOnClickListener(null);
        viewTvNickname = null;
        viewRlCancel.setOnClickListener(null);
        viewRlCancel = null;
    }
}

