/*
 * Connects RunningFragment to its inflated layout. The constructor looks up the map-switch button,
 * the start button and the distance label in the source view and stores them in the fragment's
 * fields. It wires both buttons to the fragment's onClick through debouncing listeners that drop
 * rapid repeat taps. unbind reverses this by clearing the fields and listeners, and it may run
 * only once per binding; a second call throws.
 */
package com.lannovik.Microwear.mcwear.view.fragment.sport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class RunningFragment_ViewBinding implements Unbinder {
  private RunningFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners; the label has no listener and
   * needs no reference.
   */
  private View view7f1102b6;

  private View view7f1102b3;

  @UiThread
  public RunningFragment_ViewBinding(final RunningFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_map_switch, "field 'btn_map_switch' and method 'onClick'");
    target.btn_map_switch = Utils.castView(view, R.id.btn_map_switch, "field 'btn_map_switch'", ImageView.class);
    view7f1102b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", ImageView.class);
    view7f1102b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRunMile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'mRunMile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningFragment target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_map_switch = null;
    target.btnStart = null;
    target.mRunMile = null;

    view7f1102b6.setOnClickListener(null);
    view7f1102b6 = null;
    view7f1102b3.setOnClickListener(null);
    view7f1102b3 = null;
  }
}
