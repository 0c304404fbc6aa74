/*
 * Adds WomanRangeDialog's two labels and its single picker to the base wheel-dialog binding by id
 * lookup in the given root, and clears them on unbind.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.caldalia.datepicker.simple.SinglePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog_ViewBinding;

public class WomanRangeDialog_ViewBinding extends BaseWheelViewDialog_ViewBinding {
  private WomanRangeDialog target;

  @UiThread
  public WomanRangeDialog_ViewBinding(WomanRangeDialog target) {
    // Uses the dialog window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WomanRangeDialog_ViewBinding(WomanRangeDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    // Each of the three ids must exist in the layout, or its required lookup throws.
    target.singlePicker = Utils.findRequiredViewAsType(source, R.id.single_picker, "field 'singlePicker'", SinglePicker.class);
  }

  @Override
  public void unbind() {
    WomanRangeDialog target = this.target;
    // Throws on a second call; this class's fields are cleared before the base class unbinds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftText = null;
    target.tvRightText = null;
    target.singlePicker = null;

    super.unbind();
  }
}
