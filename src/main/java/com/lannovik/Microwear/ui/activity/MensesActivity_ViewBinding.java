/*
 * Connects MensesActivity to its layout. The constructor looks up ten views by id and stores them
 * in the activity's fields, then attaches click listeners to the next and previous rows, and
 * unbind reverses all of it. Both listeners forward to the activity's single onClick. The
 * one-argument constructor searches from the window's decor view, so the activity's content must
 * already be set when it runs. The two row views are kept in fields only so unbind can detach
 * their listeners.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.haibin.calendarview.CalendarView;
import com.lannovik.Microwear.R;

public class MensesActivity_ViewBinding implements Unbinder {
  private MensesActivity target;

  private View view7f0801ce;

  private View view7f0801cd;

  @UiThread
  public MensesActivity_ViewBinding(MensesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MensesActivity_ViewBinding(final MensesActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has a different type, so a
    // layout change fails at binding time instead of leaving a null field.
    target.tvDateDes = Utils.findRequiredViewAsType(source, R.id.tv_date_des, "field 'tvDateDes'", TextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendarView'", CalendarView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.label1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.label2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.label3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.label4, "field 'textView4'", TextView.class);
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view4 = Utils.findRequiredView(source, R.id.view4, "field 'view4'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_des, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_next, "method 'onClick'");
    view7f0801cd = view;
    // Both rows call the same onClick, so the activity must tell them apart by the view passed in.
    // The debouncing listener drops repeated taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_previous, "method 'onClick'");
    view7f0801ce = view;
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
    MensesActivity target = this.target;
    // A second unbind call throws, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDateDes = null;
    target.topView = null;
    target.mCalendarView = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.view3 = null;
    target.view4 = null;
    target.tvTitle = null;

    // Clearing the listeners drops the anonymous handlers' hold on the activity, so the views no
    // longer reach it after unbinding.
    view7f0801cd.setOnClickListener(null);
    view7f0801cd = null;
    view7f0801ce.setOnClickListener(null);
    view7f0801ce = null;
  }
}
