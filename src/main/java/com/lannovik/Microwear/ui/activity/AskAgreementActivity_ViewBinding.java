/*
 * Binds AskAgreementActivity's text view and both buttons to views under a root view, failing if
 * any id is absent or the text view has the wrong type. Both buttons send clicks through
 * debouncing listeners to the same onClick, which picks the action by view id, so a quick double
 * tap does not run the agree branch twice. unbind clears the field, detaches both listeners and
 * drops the button references.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class AskAgreementActivity_ViewBinding implements Unbinder {
  private AskAgreementActivity target;

  /**
   * The button views are kept only so unbind can remove their listeners.
   */
  private View btnAgreeView;

  private View btnRefuseView;

  @UiThread
  public AskAgreementActivity_ViewBinding(AskAgreementActivity target) {
    // Looks up views from the window's decor view, so all three ids must be in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AskAgreementActivity_ViewBinding(final AskAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "method 'onClick'");
    btnRefuseView = view;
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
    AskAgreementActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Detaching the listeners drops their captured reference to the activity.
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
  }
}
