/*
 * Connects PressureActivity's seven view fields to views in its layout and later releases them.
 * The one-argument constructor searches the activity's window decor view, while the two-argument
 * one searches any given root. Each id is looked up and cast to the field's type, failing at once
 * if the id is absent or the view is of another class. unbind nulls every field so the activity no
 * longer holds the views.
 */
package com.lannovik.Microwear.mcwear.view.activity.pressure;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.ruler.RulerView;

public class PressureActivity_ViewBinding implements Unbinder {
  private PressureActivity target;

  @UiThread
  public PressureActivity_ViewBinding(PressureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PressureActivity_ViewBinding(PressureActivity target, View source) {
    this.target = target;

    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.mSystolic = Utils.findRequiredViewAsType(source, R.id.tv_systolic_val, "field 'mSystolic'", TextView.class);
    target.mSystolicState = Utils.findRequiredViewAsType(source, R.id.tv_systolic_state, "field 'mSystolicState'", TextView.class);
    target.mRvSystolic = Utils.findRequiredViewAsType(source, R.id.rv_systolic, "field 'mRvSystolic'", RulerView.class);
    target.mDiastolic = Utils.findRequiredViewAsType(source, R.id.tv_diastolic_val, "field 'mDiastolic'", TextView.class);
    target.mDiastolicState = Utils.findRequiredViewAsType(source, R.id.tv_diastolic_state, "field 'mDiastolicState'", TextView.class);
    target.mRvdiastolic = Utils.findRequiredViewAsType(source, R.id.rv_diastolic, "field 'mRvdiastolic'", RulerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PressureActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tools_Bar = null;
    target.mSystolic = null;
    target.mSystolicState = null;
    target.mRvSystolic = null;
    target.mDiastolic = null;
    target.mDiastolicState = null;
    target.mRvdiastolic = null;
  }
}
