/*
 * Extends the base wheel-dialog binding by looking up the CnDatePicker into
 * UserBirthDialog.datePicker, and clears it again on unbind.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.caldalia.datepicker.date.CnDatePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog_ViewBinding;

public class UserBirthDialog_ViewBinding extends BaseWheelViewDialog_ViewBinding {
  private UserBirthDialog target;

  @UiThread
  public UserBirthDialog_ViewBinding(UserBirthDialog target) {
    // Binds against the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserBirthDialog_ViewBinding(UserBirthDialog target, View source) {
    super(target, source);

    this.target = target;

    target.datePicker = Utils.findRequiredViewAsType(source, R.id.datePicker, "field 'datePicker'", CnDatePicker.class);
  }

  @Override
  public void unbind() {
    UserBirthDialog target = this.target;
    // A second unbind throws, and this class's field is cleared before the base class releases its
    // own bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datePicker = null;

    super.unbind();
  }
}
