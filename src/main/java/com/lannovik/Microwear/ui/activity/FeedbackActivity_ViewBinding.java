/*
 * Binds FeedbackActivity's views to its fields and routes submit-button clicks to its onClick,
 * then detaches all of it on unbind. The constructor resolves each required view under the given
 * root, failing with a field-named message if one is absent or of the wrong type. The submit
 * button is the only view that also gets a listener, so its view is kept for unbind to clear.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.lannovik.Microwear.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Holds the submit button separately so unbind can remove its click listener after the
   * activity's field is nulled.
   */
  private View btnSubmitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // With no root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'mGridView'", GridView.class);
    target.mEt_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mEt_mobile'", EditText.class);
    // A single lookup serves both the mBtn field and the click hookup, and the message names both
    // uses for the error case.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtn' and method 'onClick'");
    target.mBtn = Utils.castView(view, R.id.btn_submit, "field 'mBtn'", Button.class);
    btnSubmitView = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous one is still being
    // posted, which limits double submits from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'tvFeedback'", TextInputEditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // A repeated unbind() throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mEt_mobile = null;
    target.mBtn = null;
    target.tvFeedback = null;
    target.radioGroup = null;

    // Removing the listener releases the anonymous class, which still refers to the activity
    // through its captured target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
