/*
 * Binds TargetSettingActivity's top bar and step-target picker fields to their layout views,
 * checking each view's class, and nulls them again in unbind.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.UserTargetPicker;

public class TargetSettingActivity_ViewBinding implements Unbinder {
    private TargetSettingActivity target;

    @UiThread
    public TargetSettingActivity_ViewBinding(TargetSettingActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TargetSettingActivity_ViewBinding(TargetSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the expected class, naming
        // the field in the message.
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
        target.userTargetPicker = Utils.findRequiredViewAsType(source, R.id.user_target_picker, "field 'userTargetPicker'", UserTargetPicker.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TargetSettingActivity target = this.target;
        // A second unbind throws rather than doing nothing; target is nulled first so the repeat
        // is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
        target.userTargetPicker = null;
    }
}
