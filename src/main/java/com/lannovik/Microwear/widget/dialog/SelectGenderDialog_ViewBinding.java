/*
 * Connects the three buttons of SelectGenderDialog to its onClick and later disconnects them. Each
 * button is found by id under the given root and wrapped in a debouncing listener that passes the
 * tapped view on. It is also kept in a field so that unbind can remove its listener. The
 * one-argument constructor uses the dialog's decor view as the root, so the content view must be
 * set first.
 */
package com.lannovik.Microwear.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class SelectGenderDialog_ViewBinding implements Unbinder {
  private SelectGenderDialog target;

  private View view2131821178;

  private View view2131821179;

  private View view2131821180;

  @UiThread
  public SelectGenderDialog_ViewBinding(SelectGenderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectGenderDialog_ViewBinding(final SelectGenderDialog target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists under source, so the layout must contain all three
    // buttons.
    view = Utils.findRequiredView(source, R.id.tv_select_male, "method 'onClick'");
    view2131821178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_female, "method 'onClick'");
    view2131821179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_cancel, "method 'onClick'");
    view2131821180 = view;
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
    // target is cleared first, so a second unbind throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131821178.setOnClickListener(null);
    view2131821178 = null;
    view2131821179.setOnClickListener(null);
    view2131821179 = null;
    view2131821180.setOnClickListener(null);
    view2131821180 = null;
  }
}
