/*
 * Fills PaActivity's annotated view fields by looking up each id under a root view and casting the
 * view to the field's type, and nulls those fields again on unbind. findRequiredViewAsType throws
 * if a view is missing or has the wrong type, so the layout must contain all ten ids. No click
 * listeners are attached here, because PaActivity sets its own in initView.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.github.mikephil.charting.charts.LineChart;
import com.lannovik.Microwear.R;

public class PaActivity_ViewBinding implements Unbinder {
  private PaActivity target;

  @UiThread
  public PaActivity_ViewBinding(PaActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaActivity_ViewBinding(PaActivity target, View source) {
    this.target = target;

    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_pa, "field 'mLineChart'", LineChart.class);
    target.mLineChartMonth = Utils.findRequiredViewAsType(source, R.id.line_chart_pamonth, "field 'mLineChartMonth'", LineChart.class);
    target.btnDay = Utils.findRequiredViewAsType(source, R.id.btnDay, "field 'btnDay'", Button.class);
    target.btnWeek = Utils.findRequiredViewAsType(source, R.id.btnWeek, "field 'btnWeek'", Button.class);
    target.btnMonth = Utils.findRequiredViewAsType(source, R.id.btnMonth, "field 'btnMonth'", Button.class);
    target.img_dateback = Utils.findRequiredViewAsType(source, R.id.img_dateback, "field 'img_dateback'", ImageView.class);
    target.img_datenext = Utils.findRequiredViewAsType(source, R.id.img_datenext, "field 'img_datenext'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tools_Bar = null;
    target.mLineChart = null;
    target.mLineChartMonth = null;
    target.btnDay = null;
    target.btnWeek = null;
    target.btnMonth = null;
    target.img_dateback = null;
    target.img_datenext = null;
    target.tv_date = null;
    target.recyclerView = null;
  }
}
