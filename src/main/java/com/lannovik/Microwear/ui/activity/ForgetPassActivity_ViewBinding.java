/*
 * Connects a ForgetPassActivity to its layout. The constructor looks up five views by id into the
 * activity's fields, and it hooks the verification-code text and the next button to the activity's
 * onClick. unbind detaches all of it. The two clickable views are kept in fields of this class
 * because btn_next has no field on the activity, yet unbind must still clear its listener.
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

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

/**
 * Binds the views and click handlers of ForgetPassActivity; unbind() reverses every step.
 */
public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  private View tvVerifyCodeView;

  private View btnNextView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs.
   */
  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing from the layout or the view has another type.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
    // tv_verify_code is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onClick'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    tvVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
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
    ForgetPassActivity target = this.target;
    // Because target is nulled on the first call, a second call fails here rather than on the
    // listener views, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.etEmail = null;
    target.etVerifyCode = null;
    target.tvCountDown = null;
    target.tvVerifyCode = null;

    tvVerifyCodeView.setOnClickListener(null);
    tvVerifyCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
