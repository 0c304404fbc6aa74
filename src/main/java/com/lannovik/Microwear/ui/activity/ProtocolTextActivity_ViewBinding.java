/*
 * Assigns ProtocolTextActivity's title bar and text view fields from the layout and clears them on
 * unbind. The one-argument constructor searches from the window's decor view, so the content view
 * must be set first.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

public class ProtocolTextActivity_ViewBinding implements Unbinder {
  private ProtocolTextActivity target;

  @UiThread
  public ProtocolTextActivity_ViewBinding(ProtocolTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolTextActivity_ViewBinding(ProtocolTextActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolTextActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.tvText = null;
  }
}
