/*
 * Butter Knife binding for the device-binding screen: fills four view fields by id and sends
 * clicks on the search button to the activity's onClick. unbind clears the fields, removes that
 * click listener and may run only once.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.github.ybq.android.spinkit.SpinKitView;
import com.lannovik.Microwear.R;

public class BindDeviceActivity_ViewBinding implements Unbinder {
  private BindDeviceActivity target;

  /**
   * Kept so unbind can take the click listener off the same view it was set on.
   */
  private View mSearchView;

  @UiThread
  public BindDeviceActivity_ViewBinding(BindDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindDeviceActivity_ViewBinding(final BindDeviceActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    target.rvDisplayDevice = Utils.findRequiredViewAsType(source, R.id.rv_display_device, "field 'rvDisplayDevice'", RecyclerView.class);
    target.spinKitView = Utils.findRequiredViewAsType(source, R.id.spin_kit, "field 'spinKitView'", SpinKitView.class);
    // One lookup serves both as the mSearch field and as the click source, so the error text names
    // both the field and the method.
    mSearchView = Utils.findRequiredView(source, R.id.btn_search, "field 'mSearch' and method 'onClick'");
    target.mSearch = Utils.castView(mSearchView, R.id.btn_search, "field 'mSearch'", TextView.class);
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has finished,
    // so a quick double tap does not toggle the search twice.
    mSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindDeviceActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rvDisplayDevice = null;
    target.spinKitView = null;
    target.mSearch = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // holds through the final target.
    mSearchView.setOnClickListener(null);
    mSearchView = null;
  }
}
