/*
 * Shows a cleaning screen. On view creation it inflates fragment_wifi_safe_clean, binds views with
 * ButterKnife, writes the memory usage line, and on one channel swaps the first feature entry for
 * an app management one. It then starts a spinning vortex and the wave view. Taps on six entries
 * go to onViewClicked, which opens the matching CleanPageLauncher page. The unbinder made in
 * onCreateView is released in onDestroyView, so the bound views are usable only between those two
 * calls.
 */
package com.quavafen.charge.module.wifiPage.wifisafe.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quavafen.charge.R;
import com.quavafen.charge.module.reviewPage.utils.ChannelType;
import com.quavafen.charge.module.reviewPage.utils.SystemStatusUtils;
import com.quavafen.charge.module.wifiPage.customview.WaterWaveView;
import com.quavafen.stepaward.business.fragment.BaseFragment;

import java.util.Locale;

import unnamed.CleanPageLauncher;

public class WiFiSafeCleanFragment extends BaseFragment {
    @BindView(R.id.iv_top_vortex)
    ImageView ivVortexTop;
    @BindView(R.id.view_wave)
    WaterWaveView waveView;
    @BindView(R.id.tv_memory_using)
    TextView tvMemoryUsing;
    @BindView(R.id.tv_dynamic_feature)
    TextView tvDynamicFeature;

    /**
     * Taken from the inflater in onCreateView. The channel checks use it, while page launches use
     * getContext().
     */
    private Context context;
    private View rootView;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        rootView = inflater.inflate(R.layout.fragment_wifi_safe_clean, container, false);
        // Must follow inflate and come before bindStatusText and startAnimations, both of which
        // read the bound views.
        unbinder = ButterKnife.bind(this, rootView);

        bindStatusText();

        startAnimations();
        return rootView;
    }

    private void bindStatusText() {
        if (tvMemoryUsing != null) {
            // The getMemoryText call with 4 fills the used slot and the call with 2 fills the
            // total slot. The Chinese format reads as memory used %s / %s, and Locale.CHINA fixes
            // the formatting locale.
            String memory_using = SystemStatusUtils.getMemoryText(getContext(), 4);
            String memory_total = SystemStatusUtils.getMemoryText(getContext(), 2);
            tvMemoryUsing.setText(String.format(Locale.CHINA, "内存已使用%s / %s", memory_using, memory_total));
        }


        // The same channel check picks the branch in onViewClicked, so the label and the page it
        // opens stay matched. On other channels the icon and text from the layout are left as they
        // are.
        if (ChannelType.isChannel2090004(context)) {
            Drawable drawable =getResources().getDrawable(R.mipmap.icon_wifi_safe_app_manage);
            tvDynamicFeature.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
            tvDynamicFeature.setText("应用管理");
        }

    }

    /**
     * ButterKnife wires each listed id to this method. Two ids share the junk clean page, and any
     * other id falls to default and does nothing.
     */
    @OnClick({R.id.tv_dynamic_feature, R.id.tv_one_key_clean, R.id.tv_junk_clean, R.id.tv_power_saving, R.id.tv_phone_acceleration, R.id.tv_cpu_cool_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dynamic_feature:
                if (ChannelType.isChannel2090004(context)) {
                    CleanPageLauncher.launchAppManage(getContext());
                } else {
                    CleanPageLauncher.launchDynamicFeature(getContext());
                }
                break;
            case R.id.tv_one_key_clean:
            case R.id.tv_junk_clean:
                // Both the one-key entry and the junk entry open junk clean with the flag set to
                // true.
                CleanPageLauncher.launchJunkClean(getContext(), true);
                break;
            case R.id.tv_cpu_cool_down:
                CleanPageLauncher.launchCpuCoolDown(getContext());
                break;
            case R.id.tv_power_saving:
                CleanPageLauncher.launchPowerSaving(getContext());
                break;
            case R.id.tv_phone_acceleration:
                CleanPageLauncher.launchPhoneAcceleration(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. Calling unbind a second time on the same
        // unbinder would throw.
        unbinder.unbind();
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean interceptBackPress() {
        return false;
    }

    /**
     * 启动旋转动画、水波动画
     */
    private void startAnimations() {
        if (ivVortexTop != null) {
            // One full turn around the image's centre (0.5 of its width and height) every 5 * 1000
            // = 5000 ms. The linear interpolator keeps it at a steady 72 degrees per second, and
            // the animation restarts forever.
            RotateAnimation rotate = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(5 * 1000);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setRepeatMode(Animation.RESTART);
            rotate.setRepeatCount(Animation.INFINITE);
            ivVortexTop.startAnimation(rotate);
        }
        // Only the duration is set here: 8 * 1000 = 8000 ms.
        waveView.setDuration(8 * 1000);
    }
}
