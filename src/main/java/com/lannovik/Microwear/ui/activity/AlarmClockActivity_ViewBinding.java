/*
 * Binds AlarmClockActivity's list and add button to views under a root view, failing if either id
 * is absent or has the wrong type. The add button's clicks go through a debouncing listener to
 * onClick. unbind clears both fields and detaches that listener.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class AlarmClockActivity_ViewBinding implements Unbinder {
  private AlarmClockActivity target;

  private View ivAddAlarmView;

  @UiThread
  public AlarmClockActivity_ViewBinding(AlarmClockActivity target) {
    // The decor view is the search root, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlarmClockActivity_ViewBinding(final AlarmClockActivity target, View source) {
    this.target = target;

    View view;
    target.rvClock = Utils.findRequiredViewAsType(source, R.id.rv_clock, "field 'rvClock'", RecyclerView.class);
    // A single lookup serves both the field and the click binding; castView then checks that this
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_add_alarm, "field 'ivAddButton' and method 'onClick'");
    target.ivAddButton = Utils.castView(view, R.id.iv_add_alarm, "field 'ivAddButton'", ImageView.class);
    ivAddAlarmView = view;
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
    AlarmClockActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClock = null;
    target.ivAddButton = null;

    // Detaching the listener drops its captured reference to the activity.
    ivAddAlarmView.setOnClickListener(null);
    ivAddAlarmView = null;
  }
}
