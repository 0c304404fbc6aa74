/*
 * Butter Knife binding for the background-permission screen: looks up the header list, grid and
 * footer list by id and stores them in the activity's fields. unbind nulls them again and can run
 * only once.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class BgAuthoritySettingActivity_ViewBinding implements Unbinder {
  private BgAuthoritySettingActivity target;

  @UiThread
  public BgAuthoritySettingActivity_ViewBinding(BgAuthoritySettingActivity target) {
    // With no root view given, the activity window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BgAuthoritySettingActivity_ViewBinding(BgAuthoritySettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // quoted field name is used in that error message.
    target.rvHead = Utils.findRequiredViewAsType(source, R.id.rv_head, "field 'rvHead'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.rvEnd = Utils.findRequiredViewAsType(source, R.id.rv_end, "field 'rvEnd'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BgAuthoritySettingActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHead = null;
    target.gridView = null;
    target.rvEnd = null;
  }
}
