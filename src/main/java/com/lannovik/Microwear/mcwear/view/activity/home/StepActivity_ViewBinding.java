/*
 * Binds the views of a StepActivity layout to the activity's fields and routes clicks on five of
 * them to the activity's onViewClicked. The constructor looks up each id under a root view, casts
 * it and assigns it to a field. Clickable views are also kept in this object's own fields. unbind
 * later uses those fields to detach the listeners and clear everything that was bound.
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

public class StepActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind runs; unbind sets it to null, and that null is what makes a second unbind
     * throw.
     */
    private StepActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the two image-frame views have no field
     * on the activity, so these are the only references to them.
     */
    private View btnDayView;
    private View btnWeekView;
    private View btnMonthView;
    private View flImgBackView;
    private View flImgNextView;

    /**
     * Uses the window's decor view as the search root, so the ids are looked up across the whole
     * window, and the activity's content view must already be set.
     */
    @UiThread
    public StepActivity_ViewBinding(StepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView throws an IllegalStateException quoting its description string when
     * the id is absent. castView throws when the view is of another type. All five clickable views
     * call the same onViewClicked, so that method must tell them apart by the clicked view's id.
     */
    @UiThread
    public StepActivity_ViewBinding(final StepActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tools_Bar, "field 'tools_Bar'");
        target.tools_Bar = Utils.castView(view, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
        view = Utils.findRequiredView(source, R.id.bar_chart_cal, "field 'barChart'");
        target.barChart = Utils.castView(view, R.id.bar_chart_cal, "field 'barChart'", BarChart.class);
        view = Utils.findRequiredView(source, R.id.recycleView, "field 'recyclerView'");
        target.recyclerView = Utils.castView(view, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnDay, "field 'btnDay' and method 'onViewClicked'");
        target.btnDay = Utils.castView(view, R.id.btnDay, "field 'btnDay'", Button.class);
        btnDayView = view;
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // finished being handled, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWeek, "field 'btnWeek' and method 'onViewClicked'");
        target.btnWeek = Utils.castView(view, R.id.btnWeek, "field 'btnWeek'", Button.class);
        btnWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMonth, "field 'btnMonth' and method 'onViewClicked'");
        target.btnMonth = Utils.castView(view, R.id.btnMonth, "field 'btnMonth'", Button.class);
        btnMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
        target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
        // This view is bound only for its listener; it is stored in flImgBackView and not on the
        // activity.
        view = Utils.findRequiredView(source, R.id.fl_img_back, "method 'onViewClicked'");
        flImgBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_img_next, "method 'onViewClicked'");
        flImgNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local first because the field is nulled before the activity's
        // fields are cleared.
        StepActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tools_Bar = null;
        target.barChart = null;
        target.recyclerView = null;
        target.btnDay = null;
        target.btnWeek = null;
        target.btnMonth = null;
        target.tv_date = null;

        // Removing each listener drops the anonymous listener objects, which hold a reference to
        // the activity, from the views.
        this.btnDayView.setOnClickListener(null);
        this.btnDayView = null;
        this.btnWeekView.setOnClickListener(null);
        this.btnWeekView = null;
        this.btnMonthView.setOnClickListener(null);
        this.btnMonthView = null;
        this.flImgBackView.setOnClickListener(null);
        this.flImgBackView = null;
        this.flImgNextView.setOnClickListener(null);
        this.flImgNextView = null;
    }
}
