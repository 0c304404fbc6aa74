/*
 * Looks up the title bar into the activity field and hangs a debouncing click listener on the
 * update button that forwards to target.onClick. The button view is kept in btnUpdateView only so
 * unbind can detach that listener. A second unbind throws, since target is already null by then.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

/**
 * Binds the title bar of FirmWareUpdateActivity and sends the update button to onClick(View);
 * call unbind() once.
 */
public class FirmWareUpdateActivity_ViewBinding implements Unbinder {
  private FirmWareUpdateActivity target;

  private View btnUpdateView;

  @UiThread
  public FirmWareUpdateActivity_ViewBinding(FirmWareUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirmWareUpdateActivity_ViewBinding(final FirmWareUpdateActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    // The quoted method name only labels the exception thrown when the button id is absent.
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onClick'");
    btnUpdateView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls onClick
    // only once.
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
    FirmWareUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;

    // Removing the listener drops the anonymous class, which holds the activity captured as
    // target.
    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
