/*
 * Binds DialListActivity's title bar and grid to their layout views, looked up in the window's
 * decor view or in a given source view. Each lookup is required, so a missing or mistyped view
 * fails at construction. unbind nulls both fields and drops the target.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

/**
 * Assigns DialListActivity's title bar and grid from the layout and clears them on unbind.
 */
public class DialListActivity_ViewBinding implements Unbinder {
  private DialListActivity target;

  @UiThread
  public DialListActivity_ViewBinding(DialListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DialListActivity_ViewBinding(DialListActivity target, View source) {
    this.target = target;

    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.rv_dial, "field 'mGridView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialListActivity target = this.target;
    // A second unbind throws, because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tools_Bar = null;
    target.mGridView = null;
  }
}
