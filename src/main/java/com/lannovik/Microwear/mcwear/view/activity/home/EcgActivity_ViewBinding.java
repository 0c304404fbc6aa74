/*
 * Binds EcgActivity's five views from the layout into its fields, throwing at construction if any
 * id is missing or has the wrong type, and clears them once on unbind.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.github.mikephil.charting.charts.LineChart;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;

public class EcgActivity_ViewBinding implements Unbinder {
  private EcgActivity target;

  @UiThread
  public EcgActivity_ViewBinding(EcgActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EcgActivity_ViewBinding(EcgActivity target, View source) {
    this.target = target;

    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.mCircleProgress = Utils.findRequiredViewAsType(source, R.id.circle_progress_ecg, "field 'mCircleProgress'", CircleProgress.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart_ecg, "field 'lineChart'", LineChart.class);
    target.mLineTime = Utils.findRequiredViewAsType(source, R.id.line_time, "field 'mLineTime'", LinearLayout.class);
    target.mTvSec = Utils.findRequiredViewAsType(source, R.id.tv_time_sec, "field 'mTvSec'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EcgActivity target = this.target;
    // A second unbind throws; the target reference is dropped first so any later call sees null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners were set here, so clearing the five fields is all unbind has to undo.
    target.tools_Bar = null;
    target.mCircleProgress = null;
    target.lineChart = null;
    target.mLineTime = null;
    target.mTvSec = null;
  }
}
