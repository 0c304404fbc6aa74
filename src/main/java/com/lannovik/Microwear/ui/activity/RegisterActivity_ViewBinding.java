/*
 * Connects RegisterActivity's annotated view fields to the views in its layout and routes clicks
 * on the verify-code text and the submit button to the activity's onClick. The constructor looks
 * up every view and installs debouncing click listeners, keeping the two clickable views in
 * fields; unbind, allowed once, nulls the activity's fields and detaches those listeners.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    private View view2131821009;

    private View view2131820993;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // With no root given, views are searched under the activity window's decor view, so the
        // content view has to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if an id is missing or the view has another class, naming the
        // field in the message.
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
        target.etCheckPass = Utils.findRequiredViewAsType(source, R.id.et_check_pass, "field 'etCheckPass'", EditText.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
        target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
        // tv_verify_code is both a field and a click target, so it is found once as a plain View,
        // cast into the field, and kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
        target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
        view2131821009 = view;
        // The debouncing listener drops a quick repeat tap, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
        view2131820993 = view;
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
        RegisterActivity target = this.target;
        // A second unbind throws; target is nulled first so a repeat call is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etEmail = null;
        target.etPass = null;
        target.etCheckPass = null;
        target.etVerifyCode = null;
        target.tvCountDown = null;
        target.tvVerifyCode = null;

        // Detaching the listeners drops the anonymous classes' references to the activity.
        view2131821009.setOnClickListener(null);
        view2131821009 = null;
        view2131820993.setOnClickListener(null);
        view2131820993 = null;
    }
}
