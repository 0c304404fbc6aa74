/*
 * Binds the oxygen screen's layout views to the fields of an existing OxgActivity, looking each
 * one up by id under a root view. Unlike the heart binding it sets no listeners, because
 * OxgActivity attaches its own in initView. unbind nulls the 11 fields, and a second call throws.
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
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.lannovik.Microwear.R;

public class OxgActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private OxgActivity target;

  @UiThread
  public OxgActivity_ViewBinding(OxgActivity target) {
    // The root is the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OxgActivity_ViewBinding(OxgActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error. The recycler id is recycleView, the same id the heart binding
    // uses.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_oxg, "field 'lineChart'", LineChart.class);
    target.mCandleStickChart = Utils.findRequiredViewAsType(source, R.id.candleStick_chart_oxg, "field 'mCandleStickChart'", CandleStickChart.class);
    target.mCandleStickChartMonth = Utils.findRequiredViewAsType(source, R.id.candleStick_chart_oxg_month, "field 'mCandleStickChartMonth'", CandleStickChart.class);
    target.btnDay = Utils.findRequiredViewAsType(source, R.id.btnDay, "field 'btnDay'", Button.class);
    target.btnWeek = Utils.findRequiredViewAsType(source, R.id.btnWeek, "field 'btnWeek'", Button.class);
    target.btnMonth = Utils.findRequiredViewAsType(source, R.id.btnMonth, "field 'btnMonth'", Button.class);
    // The arrow image views are bound as plain fields, so OxgActivity can attach its own click
    // listeners to them.
    target.img_dateback = Utils.findRequiredViewAsType(source, R.id.img_dateback, "field 'img_dateback'", ImageView.class);
    target.img_datenext = Utils.findRequiredViewAsType(source, R.id.img_datenext, "field 'img_datenext'", ImageView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OxgActivity target = this.target;
    // Guards against a second unbind on an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, any code in OxgActivity that reads these fields gets null.
    target.recyclerView = null;
    target.tools_Bar = null;
    target.lineChart = null;
    target.mCandleStickChart = null;
    target.mCandleStickChartMonth = null;
    target.btnDay = null;
    target.btnWeek = null;
    target.btnMonth = null;
    target.img_dateback = null;
    target.img_datenext = null;
    target.tv_date = null;
  }
}
