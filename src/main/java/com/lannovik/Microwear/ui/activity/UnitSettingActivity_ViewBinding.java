/*
 * Wires UnitSettingActivity to its layout: fills the top bar and the six radio-button fields, and
 * makes each of the six rl_ rows call the activity's onClick through a debouncing listener. The
 * row views are kept in six fields so unbind can remove their listeners. unbind, allowed once,
 * also nulls every bound field on the activity, and both binding and unbinding are marked for the
 * UI thread.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

public class UnitSettingActivity_ViewBinding implements Unbinder {
    private UnitSettingActivity target;

    /**
     * Holds the rl_centigrade row so unbind can detach its listener; the next five fields do the
     * same for the fahrenheit, twelve, twenty, metric and british rows in that order.
     */
    private View view2131821114;

    private View view2131821116;

    private View view2131821118;

    private View view2131821121;

    private View view2131821124;

    private View view2131821127;

    @UiThread
    public UnitSettingActivity_ViewBinding(UnitSettingActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UnitSettingActivity_ViewBinding(final UnitSettingActivity target, View source) {
        this.target = target;

        View view;
        // Typed lookups throw if a view is missing or has another class; the quoted field name
        // appears in that message.
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
        target.rbCentigrade = Utils.findRequiredViewAsType(source, R.id.rb_centigrade, "field 'rbCentigrade'", RadioButton.class);
        target.rbFahrenheit = Utils.findRequiredViewAsType(source, R.id.rb_fahrenheit, "field 'rbFahrenheit'", RadioButton.class);
        target.rbTwelve = Utils.findRequiredViewAsType(source, R.id.rb_twelve, "field 'rbTwelve'", RadioButton.class);
        target.rbTwenty = Utils.findRequiredViewAsType(source, R.id.rb_twenty, "field 'rbTwenty'", RadioButton.class);
        target.rbMetric = Utils.findRequiredViewAsType(source, R.id.rb_metric, "field 'rbMetric'", RadioButton.class);
        target.rbBritish = Utils.findRequiredViewAsType(source, R.id.rb_british, "field 'rbBritish'", RadioButton.class);
        // Row views are needed only for their click listener, so they are found as plain Views and
        // not stored on the activity.
        view = Utils.findRequiredView(source, R.id.rl_centigrade, "method 'onClick'");
        view2131821114 = view;
        // All six rows share the activity's single onClick, which tells them apart by view id; the
        // debouncing listener drops a quick second tap so one tap reaches the presenter once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_fahrenheit, "method 'onClick'");
        view2131821116 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_twelve, "method 'onClick'");
        view2131821118 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_twenty, "method 'onClick'");
        view2131821121 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_metric, "method 'onClick'");
        view2131821124 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_british, "method 'onClick'");
        view2131821127 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UnitSettingActivity target = this.target;
        // Throws if unbind already ran; target is nulled first so a repeat call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, so any later access to them fails.
        target.topView = null;
        target.rbCentigrade = null;
        target.rbFahrenheit = null;
        target.rbTwelve = null;
        target.rbTwenty = null;
        target.rbMetric = null;
        target.rbBritish = null;

        // Removing each row's listener drops the anonymous listener's reference to the activity,
        // and the row fields are then cleared too.
        view2131821114.setOnClickListener(null);
        view2131821114 = null;
        view2131821116.setOnClickListener(null);
        view2131821116 = null;
        view2131821118.setOnClickListener(null);
        view2131821118 = null;
        view2131821121.setOnClickListener(null);
        view2131821121 = null;
        view2131821124.setOnClickListener(null);
        view2131821124 = null;
        view2131821127.setOnClickListener(null);
        view2131821127 = null;
    }
}
