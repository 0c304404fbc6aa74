/*
 * Binds the ten views of the TempActivity layout to the activity's fields by id and clears them
 * again on unbind. No click listeners are set here; TempActivity installs its own in initView.
 * unbind therefore only has to null the fields.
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

public class TempActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null marks the binding as cleared.
     */
    private TempActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must be set before this
     * runs.
     */
    @UiThread
    public TempActivity_ViewBinding(TempActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws an IllegalStateException naming the field when the id is missing from the
     * layout, and castView throws when the found view is of another type. A missing or wrong view
     * therefore fails here, before initView uses it.
     */
    @UiThread
    public TempActivity_ViewBinding(TempActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
        target.recyclerView = Utils.castView(view, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tools_Bar, "field 'tools_Bar'");
        target.tools_Bar = Utils.castView(view, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
        view = Utils.findRequiredView(source, R.id.bar_chart_temp, "field 'mLineChart'");
        target.mLineChart = Utils.castView(view, R.id.bar_chart_temp, "field 'mLineChart'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.bar_chart_tempmonth, "field 'mlineChartMonth'");
        target.mlineChartMonth = Utils.castView(view, R.id.bar_chart_tempmonth, "field 'mlineChartMonth'", LineChart.class);
        view = Utils.findRequiredView(source, R.id.btnDay, "field 'btnDay'");
        target.btnDay = Utils.castView(view, R.id.btnDay, "field 'btnDay'", Button.class);
        view = Utils.findRequiredView(source, R.id.btnWeek, "field 'btnWeek'");
        target.btnWeek = Utils.castView(view, R.id.btnWeek, "field 'btnWeek'", Button.class);
        view = Utils.findRequiredView(source, R.id.btnMonth, "field 'btnMonth'");
        target.btnMonth = Utils.castView(view, R.id.btnMonth, "field 'btnMonth'", Button.class);
        view = Utils.findRequiredView(source, R.id.img_dateback, "field 'img_dateback'");
        target.img_dateback = Utils.castView(view, R.id.img_dateback, "field 'img_dateback'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_datenext, "field 'img_datenext'");
        target.img_datenext = Utils.castView(view, R.id.img_datenext, "field 'img_datenext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local because the field is nulled before the activity's view
        // fields are cleared.
        TempActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the field before the views means any later call to unbind throws instead of
        // nulling the fields again.
        this.target = null;

        // The activity's view fields are null after this, so code that runs after unbind must not
        // touch them.
        target.recyclerView = null;
        target.tools_Bar = null;
        target.mLineChart = null;
        target.mlineChartMonth = null;
        target.btnDay = null;
        target.btnWeek = null;
        target.btnMonth = null;
        target.img_dateback = null;
        target.img_datenext = null;
        target.tv_date = null;
    }
}
