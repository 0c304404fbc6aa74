/*
 * Connects the sport-record screen's views to SportRecordActivity and releases them again. The
 * constructor finds each required view by id under a source view and stores it in the activity's
 * field. Six clickable views also get a debounced listener that forwards to the activity's single
 * onViewClicked handler, which must tell them apart by view id. Those six views are kept in this
 * object so that unbind, called once, can remove the listeners and drop every reference.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.grid.MyGridView;

/**
 * 运动记录
 */
public class SportRecordActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
     * detected.
     */
    private SportRecordActivity target;

    /**
     * These clickable views are kept only so unbind can clear their listeners. The last two hold
     * fl_img_back and fl_img_next, which have no field in the activity.
     */
    private View view7f11022f;
    private View view7f11032f;
    private View view7f110330;
    private View view7f110331;
    private View view7f110333;
    private View view7f110335;

    @UiThread
    public SportRecordActivity_ViewBinding(SportRecordActivity target) {
        // Uses the window's decor view as the search root. The activity's content must already be
        // set when this runs, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportRecordActivity_ViewBinding(final SportRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // names the field in the message. A layout that drops one of these ids therefore fails
        // here at bind time rather than later with a null.
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.gv_sport_type, "field 'mGridView'", MyGridView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);

        target.tools_Bar = Utils.findRequiredViewAsType(source,
                R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
        // A view that is both a field and a click target is found once, then cast, remembered and
        // given a listener. The description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.tv_sport_type, "field 'mTvSportType' and method 'onViewClicked'");
        target.mTvSportType = Utils.castView(view, R.id.tv_sport_type, "field 'mTvSportType'", TextView.class);
        view7f11022f = view;
        // The debouncing listener suppresses rapid repeat taps before doClick, so onViewClicked
        // runs once per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDay, "field 'btnDay' and method 'onViewClicked'");
        target.btnDay = Utils.castView(view, R.id.btnDay, "field 'btnDay'", Button.class);
        view7f11032f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWeek, "field 'btnWeek' and method 'onViewClicked'");
        target.btnWeek = Utils.castView(view, R.id.btnWeek, "field 'btnWeek'", Button.class);
        view7f110330 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMonth, "field 'btnMonth' and method 'onViewClicked'");
        target.btnMonth = Utils.castView(view, R.id.btnMonth, "field 'btnMonth'", Button.class);
        view7f110331 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.img_dateback = Utils.findRequiredViewAsType(source, R.id.img_dateback, "field 'img_dateback'", ImageView.class);
        target.img_datenext = Utils.findRequiredViewAsType(source, R.id.img_datenext, "field 'img_datenext'", ImageView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.kcal_sum = Utils.findRequiredViewAsType(source, R.id.tv_kcal_sum, "field 'kcal_sum'", TextView.class);
        target.distance_sum = Utils.findRequiredViewAsType(source, R.id.tv_distance_sum, "field 'distance_sum'", TextView.class);
        target.times_sum = Utils.findRequiredViewAsType(source, R.id.tv_times_sum, "field 'times_sum'", TextView.class);
        target.duration_sum = Utils.findRequiredViewAsType(source, R.id.tv_duration_sum, "field 'duration_sum'", TextView.class);
        // This view is only a click target: no activity field is assigned, so this binding holds
        // the only reference to it.
        view = Utils.findRequiredView(source, R.id.fl_img_back, "method 'onViewClicked'");
        view7f110333 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_img_next, "method 'onViewClicked'");
        view7f110335 = view;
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
        SportRecordActivity target = this.target;
        // The target is cleared before anything else, so any later call finds null and throws
        // instead of unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the activity's view fields so the activity holds no views after unbinding.
        // Activity code that touches them afterwards gets null.
        target.mGridView = null;
        target.recyclerView = null;
        target.tools_Bar = null;
        target.mTvSportType = null;
        target.btnDay = null;
        target.btnWeek = null;
        target.btnMonth = null;
        target.img_dateback = null;
        target.img_datenext = null;
        target.tv_date = null;
        target.kcal_sum = null;
        target.distance_sum = null;
        target.times_sum = null;
        target.duration_sum = null;

        // Each listener captures the activity, so it is removed; otherwise the view tree would
        // keep the activity reachable.
        view7f11022f.setOnClickListener(null);
        view7f11022f = null;
        view7f11032f.setOnClickListener(null);
        view7f11032f = null;
        view7f110330.setOnClickListener(null);
        view7f110330 = null;
        view7f110331.setOnClickListener(null);
        view7f110331 = null;
        view7f110333.setOnClickListener(null);
        view7f110333 = null;
        view7f110335.setOnClickListener(null);
        view7f110335 = null;
    }
}
