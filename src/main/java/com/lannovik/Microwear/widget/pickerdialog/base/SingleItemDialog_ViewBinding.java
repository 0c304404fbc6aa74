/*
 * Connects a SingleItemDialog to its views. It fills the wheel and description fields and sends
 * clicks on the cancel and OK ids to the dialog's onClick, which switches on the id. The lookups
 * are required, so a missing id throws while binding. The click targets are kept so unbind can
 * clear their listeners along with the dialog's fields. After one unbind the target is null, and a
 * second call throws.
 */
package com.lannovik.Microwear.widget.pickerdialog.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldalia.datepicker.WheelPicker;
import com.lannovik.Microwear.R;

public class SingleItemDialog_ViewBinding implements Unbinder {
    private SingleItemDialog target;

    private View view2131821173;
    private View view2131821206;

    @UiThread
    public SingleItemDialog_ViewBinding(SingleItemDialog target) {
        // Searches the dialog window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SingleItemDialog_ViewBinding(final SingleItemDialog target, View source) {
        this.target = target;

        View view;
        target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheel_picker, "field 'wheelPicker'", WheelPicker.class);
        target.tvDateDes = Utils.findRequiredViewAsType(source, R.id.tv_date_des, "field 'tvDateDes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
        view2131821173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
        view2131821206 = view;
        // Debouncing filters rapid repeat taps, so one burst on OK does not call onSelected twice.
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
        SingleItemDialog target = this.target;
        // Guards against a second unbind after the fields and listeners have already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wheelPicker = null;
        target.tvDateDes = null;

        view2131821173.setOnClickListener(null);
        view2131821173 = null;
        view2131821206.setOnClickListener(null);
        view2131821206 = null;
    }
}
