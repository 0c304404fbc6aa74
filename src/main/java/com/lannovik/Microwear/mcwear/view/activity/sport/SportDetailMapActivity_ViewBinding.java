/*
 * Connects SportDetailMapActivity's annotated view fields to the views in its layout. The
 * constructor looks up each ID under a root view and assigns it, and unbind clears those fields
 * once.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

public class SportDetailMapActivity_ViewBinding implements Unbinder {
  private SportDetailMapActivity target;

  @UiThread
  public SportDetailMapActivity_ViewBinding(SportDetailMapActivity target) {
    // When no root is given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportDetailMapActivity_ViewBinding(SportDetailMapActivity target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong type throws right away, and the error message names the
    // field.
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'mTime'", TextView.class);
    target.mRunDistance = Utils.findRequiredViewAsType(source, R.id.tv_runDistance, "field 'mRunDistance'", TextView.class);
    target.mKcal = Utils.findRequiredViewAsType(source, R.id.tv_title_kcal, "field 'mKcal'", TextView.class);
    target.mPace = Utils.findRequiredViewAsType(source, R.id.tv_title_pace, "field 'mPace'", TextView.class);
    target.mRunTime = Utils.findRequiredViewAsType(source, R.id.tv_runTime, "field 'mRunTime'", TextView.class);
    target.mLowpace = Utils.findRequiredViewAsType(source, R.id.tv_lowpace, "field 'mLowpace'", TextView.class);
    target.mHighpace = Utils.findRequiredViewAsType(source, R.id.tv_highpace, "field 'mHighpace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SportDetailMapActivity target = this.target;
    // A second unbind fails fast. Clearing target first makes every later call take this path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportContent = null;
    target.mapView = null;
    target.rlMap = null;
    target.tools_Bar = null;
    target.mTime = null;
    target.mRunDistance = null;
    target.mKcal = null;
    target.mPace = null;
    target.mRunTime = null;
    target.mLowpace = null;
    target.mHighpace = null;
  }
}
