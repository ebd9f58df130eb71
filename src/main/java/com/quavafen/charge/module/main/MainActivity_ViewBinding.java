// Generated code from Butter Knife. Do not modify!
package com.quavafen.charge.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obraren.sceneadsdk.jindou_pendant.view.JindouFloatView2;
import com.quavafen.charge.R;
import com.quavafen.charge.module.main.view.MainTabView;
import com.quavafen.charge.module.main.view.StartupView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Fills MainActivity's view fields from its layout and sends taps on the no-network retry view to
 * MainActivity.onClick; unbind undoes both.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Kept so unbind can remove the retry view's listener after the activity's fields are cleared.
   */
  private View view7f0a00bf;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Binds against the window's decor view, so the activity must have set its content view first
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup needs the id to exist and the view to have the given type; otherwise it throws
    // with a message naming the field.
    target.mJindouFloatView = Utils.findRequiredViewAsType(source, R.id.fl_jindou, "field 'mJindouFloatView'", JindouFloatView2.class);
    target.ivMoneyFloat = Utils.findRequiredViewAsType(source, R.id.iv_float, "field 'ivMoneyFloat'", ImageView.class);
    target.mTabView = Utils.findRequiredViewAsType(source, R.id.main_tablayout, "field 'mTabView'", MainTabView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.main_fragment_container, "field 'mViewPager'", ViewPager.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.layout_no_network, "field 'mErrorLayout'", FrameLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.layout_loading, "field 'mLoadingLayout'", FrameLayout.class);
    target.mStartupView = Utils.findRequiredViewAsType(source, R.id.activity_main_startupview, "field 'mStartupView'", StartupView.class);
    target.mRlContainerMain = Utils.findRequiredViewAsType(source, R.id.container_main, "field 'mRlContainerMain'", ConstraintLayout.class);
    target.leftGuideline = Utils.findRequiredViewAsType(source, R.id.left_guideline, "field 'leftGuideline'", Guideline.class);
    target.rightGuideline = Utils.findRequiredViewAsType(source, R.id.right_guideline, "field 'rightGuideline'", Guideline.class);
    view = Utils.findRequiredView(source, R.id.no_network_retry_view, "method 'onClick'");
    view7f0a00bf = view;
    // The debouncing listener ignores clicks that follow too closely on one another, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again; target is cleared first
    // so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mJindouFloatView = null;
    target.ivMoneyFloat = null;
    target.mTabView = null;
    target.mViewPager = null;
    target.mErrorLayout = null;
    target.mLoadingLayout = null;
    target.mStartupView = null;
    target.mRlContainerMain = null;
    target.leftGuideline = null;
    target.rightGuideline = null;

    // The anonymous listener captures the activity, so it is removed here; left set, the view
    // would keep the activity reachable.
    view7f0a00bf.setOnClickListener(null);
    view7f0a00bf = null;
  }
}
