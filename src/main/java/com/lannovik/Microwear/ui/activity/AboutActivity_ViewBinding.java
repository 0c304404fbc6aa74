/*
 * Looks up the version text and the two clickable rows in AboutActivity's layout. Clicks on both
 * rows go to the same onClick, which tells them apart by view id. Listeners are
 * DebouncingOnClickListener instances, which drop rapid repeat clicks so one tap does not start
 * the protocol screen twice. unbind clears the field, detaches both listeners and drops the row
 * references.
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

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The row views are kept only so unbind can remove their listeners.
   */
  private View itemUserAgreementView;

  private View itemUserPrivacyPolicyView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Searches from the window's decor view, so the three ids must exist in the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_user_agreement, "method 'onClick'");
    itemUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_privacy_policy, "method 'onClick'");
    itemUserPrivacyPolicyView = view;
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
    AboutActivity target = this.target;
    // Unbinding twice throws, because the target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version = null;

    // Removing the listeners drops their captured reference to the activity.
    itemUserAgreementView.setOnClickListener(null);
    itemUserAgreementView = null;
    itemUserPrivacyPolicyView.setOnClickListener(null);
    itemUserPrivacyPolicyView = null;
  }
}
