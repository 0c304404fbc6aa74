/*
 * Connects a SingleItemDialog to its layout: the constructor looks up the wheel picker and
 * description text into the dialog's fields and attaches click listeners to the cancel and OK
 * views, and unbind reverses all of it. The binding keeps the dialog and both clickable views so
 * that unbind can later clear them, and unbind may run only once.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.datepicker.WheelPicker;
import com.lannovik.Microwear.R;

public class SingleItemDialog_ViewBinding implements Unbinder {
  private SingleItemDialog target;

  private View tvCancelView;
  private View tvOkView;

  @UiThread
  public SingleItemDialog_ViewBinding(SingleItemDialog target) {
    // Uses the dialog window's decor view as the lookup root, so the layout must already be in the
    // window or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleItemDialog_ViewBinding(final SingleItemDialog target, View source) {
    this.target = target;

    View view;
    target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheel_picker, "field 'wheelPicker'", WheelPicker.class);
    target.tvDateDes = Utils.findRequiredViewAsType(source, R.id.tv_date_des, "field 'tvDateDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    // Cancel and OK both call the same target.onClick, so the dialog tells them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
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
    SingleItemDialog target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelPicker = null;
    target.tvDateDes = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
