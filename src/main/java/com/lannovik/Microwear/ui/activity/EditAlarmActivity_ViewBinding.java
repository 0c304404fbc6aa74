/*
 * Binds the alarm-editing screen's views into the fields of an EditAlarmActivity and clears them
 * again on unbind. The constructor looks up each view by resource id under the given root and
 * casts it to the field's type. A missing view or a wrong type throws, and the field name in each
 * message identifies the failing binding. Calling unbind() sets every bound field back to null.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.caldalia.datepicker.time.HourAndMinutePicker;
import com.lannovik.Microwear.R;

public class EditAlarmActivity_ViewBinding implements Unbinder {
  private EditAlarmActivity target;

  @UiThread
  public EditAlarmActivity_ViewBinding(EditAlarmActivity target) {
    // With no root view given, lookups search the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAlarmActivity_ViewBinding(EditAlarmActivity target, View source) {
    this.target = target;

    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    target.rvWeek = Utils.findRequiredViewAsType(source, R.id.rv_week, "field 'rvWeek'", RecyclerView.class);
    target.hourAndMinutePicker = Utils.findRequiredViewAsType(source, R.id.hour_minute_picker, "field 'hourAndMinutePicker'", HourAndMinutePicker.class);
    target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_label, "field 'etLabel'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAlarmActivity target = this.target;
    // A second unbind() fails fast here, because target was already nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so the binder no longer holds the activity, and any
    // later unbind() hits the check above.
    this.target = null;

    target.topView = null;
    target.rvWeek = null;
    target.hourAndMinutePicker = null;
    target.etLabel = null;
  }
}
