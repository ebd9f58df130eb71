/*
 * Binds the views of a DaysForecastActivity. The constructor finds each view by id in the source
 * tree, stores it in the activity's field and wires the back button to the activity's onClick.
 * unbind undoes all of this. A missing view, or one of the wrong type, throws at bind time, so the
 * layout and the fields must agree.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DaysForecastActivity_ViewBinding implements Unbinder {
  private DaysForecastActivity target;

  /**
   * Kept here because the back button has no field on the activity, and unbind still needs it to
   * remove the listener.
   */
  private View viewIvBack;

  @UiThread
  public DaysForecastActivity_ViewBinding(DaysForecastActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must be set
    // before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaysForecastActivity_ViewBinding(final DaysForecastActivity target, View source) {
    this.target = target;

    View view;
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.rvDays = Utils.findRequiredViewAsType(source, R.id.rv_days, "field 'rvDays'", RecyclerView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    // Debounced: until the main thread re-enables clicks after a previous one, a further click is
    // dropped.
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
    DaysForecastActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.rvDays = null;
    target.viewPager = null;
    target.llContainer = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
