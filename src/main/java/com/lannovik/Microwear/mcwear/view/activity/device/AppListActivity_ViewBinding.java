/*
 * Ties AppListActivity's five view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root, so it
 * can only succeed after the activity's content view has been set. Each lookup fails with an error
 * when the id is missing or the view has another type.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

public class AppListActivity_ViewBinding implements Unbinder {
  private AppListActivity target;

  @UiThread
  public AppListActivity_ViewBinding(AppListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppListActivity_ViewBinding(AppListActivity target, View source) {
    this.target = target;

    target.mListView1 = Utils.findRequiredViewAsType(source, R.id.applist_listview1, "field 'mListView1'", ListView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.applist_listview, "field 'mListView'", ListView.class);
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.mAnimationView = Utils.findRequiredViewAsType(source, R.id.applist_animation_view, "field 'mAnimationView'", LinearLayout.class);
    target.mAnimationImg = Utils.findRequiredViewAsType(source, R.id.applist_animation_img, "field 'mAnimationImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppListActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared before the fields, so
    // a repeat call always hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView1 = null;
    target.mListView = null;
    target.tools_Bar = null;
    target.mAnimationView = null;
    target.mAnimationImg = null;
  }
}
