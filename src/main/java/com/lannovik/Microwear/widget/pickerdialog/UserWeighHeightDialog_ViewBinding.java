/*
 * Adds the weight/height dialog's three SinglePicker views and its unit label to the base
 * wheel-dialog binding, looking each one up by id in the given root, and clears them on unbind.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.caldalia.datepicker.simple.SinglePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog_ViewBinding;

public class UserWeighHeightDialog_ViewBinding extends BaseWheelViewDialog_ViewBinding {
  private UserWeighHeightDialog target;

  @UiThread
  public UserWeighHeightDialog_ViewBinding(UserWeighHeightDialog target) {
    // Looks the views up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWeighHeightDialog_ViewBinding(UserWeighHeightDialog target, View source) {
    super(target, source);

    this.target = target;

    // All four ids must be in the layout even though the dialog shows only some of these views,
    // because each required lookup fails when its view is missing.
    target.leftPicker = Utils.findRequiredViewAsType(source, R.id.left_picker, "field 'leftPicker'", SinglePicker.class);
    target.rightPicker = Utils.findRequiredViewAsType(source, R.id.right_picker, "field 'rightPicker'", SinglePicker.class);
    target.heightPicker = Utils.findRequiredViewAsType(source, R.id.height_picker, "field 'heightPicker'", SinglePicker.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    UserWeighHeightDialog target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftPicker = null;
    target.rightPicker = null;
    target.heightPicker = null;
    target.tvType = null;

    super.unbind();
  }
}
