/*
 * Connects a BaseHourMinuteDialog to its views. It fills the picker and description fields and
 * routes clicks on the cancel and OK ids to the dialog's onClick, which tells them apart by id.
 * Each lookup is required, so a missing id throws during binding. The click targets are kept so
 * unbind can detach their listeners and clear the dialog's fields, and unbind can only run once.
 */
package com.lannovik.Microwear.widget.pickerdialog.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.datepicker.time.HourAndMinutePicker;
import com.lannovik.Microwear.R;

public class BaseHourMinuteDialog_ViewBinding implements Unbinder {
    private BaseHourMinuteDialog target;

    private View view2131821173;
    private View view2131821206;

    @UiThread
    public BaseHourMinuteDialog_ViewBinding(BaseHourMinuteDialog target) {
        // Searches the window's decor view, so the dialog's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseHourMinuteDialog_ViewBinding(final BaseHourMinuteDialog target, View source) {
        this.target = target;

        View view;
        target.hourAndMinutePicker = Utils.findRequiredViewAsType(source, R.id.hourAndMinutePicker, "field 'hourAndMinutePicker'", HourAndMinutePicker.class);
        target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_date_des, "field 'tvDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view2131821173 = view;
        // The debouncing listener filters rapid repeat taps, so one burst of taps on OK does not
        // deliver the time twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view2131821206 = view;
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
        BaseHourMinuteDialog target = this.target;
        // A second unbind throws because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hourAndMinutePicker = null;
        target.tvDes = null;

        view2131821173.setOnClickListener(null);
        view2131821173 = null;
        view2131821206.setOnClickListener(null);
        view2131821206 = null;
    }
}
