/*
 * Binds BoardActivity's three @BindView fields to views found under a root view. A lookup fails
 * with the given field description if a required view is missing or has the wrong type. unbind
 * clears the fields again.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

public class BoardActivity_ViewBinding implements Unbinder {
  private BoardActivity target;

  @UiThread
  public BoardActivity_ViewBinding(BoardActivity target) {
    // Uses the window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoardActivity_ViewBinding(BoardActivity target, View source) {
    this.target = target;

    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    target.recycleViewDel = Utils.findRequiredViewAsType(source, R.id.recycleViewDel, "field 'recycleViewDel'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tools_Bar = null;
    target.recyclerView = null;
    target.recycleViewDel = null;
  }
}
