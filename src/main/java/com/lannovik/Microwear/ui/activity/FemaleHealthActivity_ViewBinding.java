/*
 * Binds FemaleHealthActivity's three radio-button fields and attaches click listeners to its three
 * menu rows. Each listener forwards to the activity's onClick, which tells the rows apart by view
 * id. Field lookups fail with a named message if a view is missing or of the wrong type. The row
 * views are kept in fields so unbind can remove their listeners after nulling the activity's
 * fields.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class FemaleHealthActivity_ViewBinding implements Unbinder {
  private FemaleHealthActivity target;

  /**
   * One field per clickable row, kept only so unbind can detach that row's listener.
   */
  private View periodView;

  private View pregnancyView;

  private View pregnantView;

  @UiThread
  public FemaleHealthActivity_ViewBinding(FemaleHealthActivity target) {
    // Defaults the search root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FemaleHealthActivity_ViewBinding(final FemaleHealthActivity target, View source) {
    this.target = target;

    View view;
    target.rbPeriod = Utils.findRequiredViewAsType(source, R.id.rb_period, "field 'rbPeriod'", RadioButton.class);
    target.rbPregnant = Utils.findRequiredViewAsType(source, R.id.rb_pregnant, "field 'rbPregnant'", RadioButton.class);
    target.rbPregnancy = Utils.findRequiredViewAsType(source, R.id.rb_pregnancy, "field 'rbPregnancy'", RadioButton.class);
    // The row view is not stored on the activity. The message names only the click method, and the
    // view is kept in the binder's own field.
    view = Utils.findRequiredView(source, R.id.record_period, "method 'onClick'");
    periodView = view;
    // Each row gets its own debouncing listener, but all three call the same onClick, which
    // switches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pregnancy, "method 'onClick'");
    pregnancyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pregnant, "method 'onClick'");
    pregnantView = view;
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
    FemaleHealthActivity target = this.target;
    // Guards against a second unbind(), since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbPeriod = null;
    target.rbPregnant = null;
    target.rbPregnancy = null;

    // Listeners are cleared before the references are dropped, so the rows stop calling into the
    // activity after unbind.
    periodView.setOnClickListener(null);
    periodView = null;
    pregnancyView.setOnClickListener(null);
    pregnancyView = null;
    pregnantView.setOnClickListener(null);
    pregnantView = null;
  }
}
