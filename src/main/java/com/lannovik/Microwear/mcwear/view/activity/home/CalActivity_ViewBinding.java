/*
 * Wires CalActivity's layout views into its fields and sends clicks on the day, week and month
 * buttons and on the back and next frames to one handler, target.onViewClicked, which has to tell
 * them apart by view id. The constructor looks up every view under the given root and throws if
 * any is missing. unbind may run only once: it clears the fields and detaches the listeners that
 * were set here.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.github.mikephil.charting.charts.BarChart;
import com.lannovik.Microwear.R;

public class CalActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here means the bindings were already cleared.
   */
  private CalActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners, including the two frames
   * that have no field on the target.
   */
  private View btnDayView;

  private View btnWeekView;

  private View btnMonthView;

  private View flImgBackView;

  private View flImgNextView;

  @UiThread
  public CalActivity_ViewBinding(CalActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalActivity_ViewBinding(final CalActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type,
    // so a layout change fails at bind time.
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart_cal, "field 'barChart'", BarChart.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnDay, "field 'btnDay' and method 'onViewClicked'");
    target.btnDay = Utils.castView(view, R.id.btnDay, "field 'btnDay'", Button.class);
    btnDayView = view;
    // The debouncing listener swallows rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnWeek, "field 'btnWeek' and method 'onViewClicked'");
    target.btnWeek = Utils.castView(view, R.id.btnWeek, "field 'btnWeek'", Button.class);
    btnWeekView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMonth, "field 'btnMonth' and method 'onViewClicked'");
    target.btnMonth = Utils.castView(view, R.id.btnMonth, "field 'btnMonth'", Button.class);
    btnMonthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    // The back and next frames are looked up only to attach the click listener; the target has no
    // field for them.
    view = Utils.findRequiredView(source, R.id.fl_img_back, "method 'onViewClicked'");
    flImgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_img_next, "method 'onViewClicked'");
    flImgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tools_Bar = null;
    target.barChart = null;
    target.recyclerView = null;
    target.btnDay = null;
    target.btnWeek = null;
    target.btnMonth = null;
    target.tv_date = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    btnDayView.setOnClickListener(null);
    btnDayView = null;
    btnWeekView.setOnClickListener(null);
    btnWeekView = null;
    btnMonthView.setOnClickListener(null);
    btnMonthView = null;
    flImgBackView.setOnClickListener(null);
    flImgBackView = null;
    flImgNextView.setOnClickListener(null);
    flImgNextView = null;
  }
}
