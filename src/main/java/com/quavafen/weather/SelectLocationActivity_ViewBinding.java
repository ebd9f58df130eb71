/*
 * Binds a SelectLocationActivity's views. The address list and location text are plain fields. The
 * province, city and district labels and the auto-location label are fields that also take clicks.
 * The back and save buttons are click targets only. Every click goes to the single
 * target.onClick(View), which has to tell the views apart itself. unbind clears the fields and
 * detaches every listener, and it can run only once.
 */
package com.quavafen.weather;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SelectLocationActivity_ViewBinding implements Unbinder {
  private SelectLocationActivity target;

  /**
   * Each clickable view is also kept in a private field here, so unbind can remove its listener
   * even when the activity has no field for it.
   */
  private View viewIvBack;

  private View viewUseAutoLocation;

  private View viewTvProvince;

  private View viewTvCity;

  private View viewTvDistrict;

  private View viewBtnSave;

  @UiThread
  public SelectLocationActivity_ViewBinding(SelectLocationActivity target) {
    // Uses the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectLocationActivity_ViewBinding(final SelectLocationActivity target, View source) {
    this.target = target;

    View view;
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    // One lookup serves both uses: castView checks the type before the view becomes the field, and
    // the same view then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'onClick'");
    target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
    viewTvProvince = view;
    // DebouncingOnClickListener shares one enabled flag among all its instances. A tap on any of
    // these views that comes right after another, before the main thread re-enables clicks, is
    // therefore ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onClick'");
    target.tvDistrict = Utils.castView(view, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    viewTvDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.use_auto_location, "field 'useAutoLocation' and method 'onClick'");
    target.useAutoLocation = Utils.castView(view, R.id.use_auto_location, "field 'useAutoLocation'", TextView.class);
    viewUseAutoLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and save have no field on the activity. A missing view still throws here, with the
    // message naming onClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    viewBtnSave = view;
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
    SelectLocationActivity target = this.target;
    // Calling unbind twice throws; target is nulled before anything else, so a repeat call is
    // caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAddress = null;
    target.tvProvince = null;
    target.tvCity = null;
    target.tvDistrict = null;
    target.tvLocation = null;
    target.useAutoLocation = null;

    // Each listener reaches the activity through target, so clearing the listeners stops the views
    // from keeping the activity alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewUseAutoLocation.setOnClickListener(null);
    viewUseAutoLocation = null;
    viewTvProvince.setOnClickListener(null);
    viewTvProvince = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvDistrict.setOnClickListener(null);
    viewTvDistrict = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
  }
}
