/*
 * Binds BaseDateDialog's date picker and caption into its fields and routes its cancel and OK
 * views to onClick through debouncing listeners. The views are looked up under the dialog's decor
 * view unless another root is given. unbind reverses this: it empties the dialog's view fields and
 * removes both click listeners.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.datepicker.date.DatePicker;
import com.lannovik.Microwear.R;

public class BaseDateDialog_ViewBinding implements Unbinder {
  private BaseDateDialog target;

  private View view2131821173;

  private View view2131821206;

  @UiThread
  public BaseDateDialog_ViewBinding(BaseDateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseDateDialog_ViewBinding(final BaseDateDialog target, View source) {
    this.target = target;

    View view;
    // Both lookup and type are checked: a missing id or a view of another class throws, so the
    // layout must supply a DatePicker and a TextView under these ids.
    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", DatePicker.class);
    target.tvDateDes = Utils.findRequiredViewAsType(source, R.id.tv_date_des, "field 'tvDateDes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131821173 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    view2131821206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first because the field is nulled immediately for the
    // repeat-call check but is still needed to clear the dialog's view fields.
    BaseDateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;
    target.tvDateDes = null;

    view2131821173.setOnClickListener(null);
    view2131821173 = null;
    view2131821206.setOnClickListener(null);
    view2131821206 = null;
  }
}
