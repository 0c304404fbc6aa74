/*
 * Connects an UpdatePassActivity to its layout. The two password fields are looked up into the
 * activity, and the submit button forwards clicks to its onClick(View). The button view is kept
 * only so unbind can remove its listener. unbind clears everything and throws if it is called
 * twice.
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
 * Binds the views and click handler of UpdatePassActivity; unbind() reverses every step.
 */
public class UpdatePassActivity_ViewBinding implements Unbinder {
  private UpdatePassActivity target;

  private View btnSubmitView;

  /**
   * Searches the window's decor view, so the content view must be set first.
   */
  @UiThread
  public UpdatePassActivity_ViewBinding(UpdatePassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePassActivity_ViewBinding(final UpdatePassActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field if et_pass is missing or is not an EditText.
    target.etPass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'etPass'", EditText.class);
    target.etCheckPass = Utils.findRequiredViewAsType(source, R.id.et_check_pass, "field 'etCheckPass'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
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
    UpdatePassActivity target = this.target;
    // The first unbind nulls target, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPass = null;
    target.etCheckPass = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
