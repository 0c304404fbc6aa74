/*
 * Binds PregnantActivity's views. The date row is found once and used both as the commonItem field
 * and as a click source, while the button is used only as a click source. Both clicks forward to
 * the activity's onClick, which switches on the view id. unbind clears the field and detaches both
 * listeners.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.CommonItem;

public class PregnantActivity_ViewBinding implements Unbinder {
  private PregnantActivity target;

  private View view7f0801c9;

  private View view7f0801c8;

  @UiThread
  public PregnantActivity_ViewBinding(PregnantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PregnantActivity_ViewBinding(final PregnantActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_date, "field 'commonItem' and method 'onClick'");
    // castView throws if the view found for common_date is not a CommonItem, naming the field in
    // its message.
    target.commonItem = Utils.castView(view, R.id.common_date, "field 'commonItem'", CommonItem.class);
    view7f0801c9 = view;
    // The debouncing listener drops repeated taps in quick succession, so one double tap does not
    // open the date dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pregnant, "method 'onClick'");
    view7f0801c8 = view;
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
    PregnantActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonItem = null;

    view7f0801c9.setOnClickListener(null);
    view7f0801c9 = null;
    view7f0801c8.setOnClickListener(null);
    view7f0801c8 = null;
  }
}
