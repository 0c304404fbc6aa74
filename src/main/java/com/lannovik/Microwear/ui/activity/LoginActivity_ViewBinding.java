/*
 * Connects a LoginActivity to its layout. The two text fields are looked up into the activity. The
 * login button and three links each get a listener that forwards to the same onClick(View), which
 * tells them apart by id. unbind clears the fields and the listeners in one pass.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

/**
 * Binds the views and click handlers of LoginActivity; unbind() reverses every step.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Held only so unbind can remove its listener, because the activity has no field for this view;
   * the same holds for the three views below.
   */
  private View btnLoginView;

  private View tvVisitorLoginView;

  private View tvRegisterView;

  private View tvForgetPassView;

  /**
   * Searches the decor view, so the content view must already be set.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    // DebouncingOnClickListener drops a click that arrives before its re-enable message runs on
    // the main thread. A quick double tap on login therefore reaches onClick once. This state is
    // shared with every other DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_visitor_login, "method 'onClick'");
    tvVisitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pass, "method 'onClick'");
    tvForgetPassView = view;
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
    LoginActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etPass = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvVisitorLoginView.setOnClickListener(null);
    tvVisitorLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPassView.setOnClickListener(null);
    tvForgetPassView = null;
  }
}
