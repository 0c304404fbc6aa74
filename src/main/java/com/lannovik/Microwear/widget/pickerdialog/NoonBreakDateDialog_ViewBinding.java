/*
 * Extends the base wheel-dialog binding with NoonBreakDateDialog's four hour and minute pickers.
 * The base constructor binds its own views first, then this class assigns the pickers into the
 * dialog's fields, with each lookup checked by id and type. unbind clears these four fields before
 * handing over to the base unbind.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.caldalia.datepicker.simple.SinglePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog_ViewBinding;

public class NoonBreakDateDialog_ViewBinding extends BaseWheelViewDialog_ViewBinding {
  private NoonBreakDateDialog target;

  @UiThread
  public NoonBreakDateDialog_ViewBinding(NoonBreakDateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoonBreakDateDialog_ViewBinding(NoonBreakDateDialog target, View source) {
    // Base views are bound before the pickers, so a missing base view fails before any picker is
    // looked up.
    super(target, source);

    this.target = target;

    target.startHour = Utils.findRequiredViewAsType(source, R.id.start_hour, "field 'startHour'", SinglePicker.class);
    target.startMinute = Utils.findRequiredViewAsType(source, R.id.start_minute, "field 'startMinute'", SinglePicker.class);
    target.endHour = Utils.findRequiredViewAsType(source, R.id.end_hour, "field 'endHour'", SinglePicker.class);
    target.endMinute = Utils.findRequiredViewAsType(source, R.id.end_minute, "field 'endMinute'", SinglePicker.class);
  }

  @Override
  public void unbind() {
    NoonBreakDateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // This target is cleared before super.unbind, so a second call throws here without reaching
    // the base.
    this.target = null;

    target.startHour = null;
    target.startMinute = null;
    target.endHour = null;
    target.endMinute = null;

    super.unbind();
  }
}
