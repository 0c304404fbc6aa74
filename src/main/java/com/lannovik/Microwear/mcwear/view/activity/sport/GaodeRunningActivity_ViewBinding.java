/*
 * Wires GaodeRunningActivity's fields and handlers to its layout. Views are looked up by id in a
 * root view and cast to their field types, and four of them also get listeners. Clicks on the
 * start, suspend and go-to-map images all go to the single target.onViewClicked(View), so the
 * activity must tell them apart by the view passed in. Touches on the stop row go to
 * target.onTouch. The four listener views are kept in private fields so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;

public class GaodeRunningActivity_ViewBinding implements Unbinder {
  private GaodeRunningActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the same holds for the three
   * fields below.
   */
  private View mStartBtnView;

  private View mLineStopView;

  private View mSuspendBtnView;

  private View mGoMapView;

  @UiThread
  public GaodeRunningActivity_ViewBinding(GaodeRunningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lint warning is suppressed because the stop row gets a raw touch listener rather than a
   * click listener.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public GaodeRunningActivity_ViewBinding(final GaodeRunningActivity target, View source) {
    this.target = target;

    View view;
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    // findRequiredView followed by castView is used here instead of findRequiredViewAsType,
    // because the untyped view is also needed for the listener and the stored field.
    view = Utils.findRequiredView(source, R.id.iv_start_btn, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.iv_start_btn, "field 'mBtnStart'", ImageView.class);
    mStartBtnView = view;
    // The debouncing listener drops a click that arrives before its reset runs on the main thread,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for the activity's own use only; no listener is attached here, so unbind has nothing
    // to detach for it.
    target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.circle_progress_stop, "field 'mBtnStop'", CircleProgress.class);
    view = Utils.findRequiredView(source, R.id.line_stop, "field 'mLinestop' and method 'onTouch'");
    target.mLinestop = Utils.castView(view, R.id.line_stop, "field 'mLinestop'", LinearLayout.class);
    mLineStopView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // The activity's boolean return is passed back unchanged, so the activity decides whether
        // the row consumes the event and receives the rest of the gesture.
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_suspend_btn, "field 'mBtnSuspend' and method 'onViewClicked'");
    target.mBtnSuspend = Utils.castView(view, R.id.iv_suspend_btn, "field 'mBtnSuspend'", ImageView.class);
    mSuspendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_parent_view, "field 'map_view'", LinearLayout.class);
    target.cv_rundata = Utils.findRequiredViewAsType(source, R.id.cv_rundata, "field 'cv_rundata'", CardView.class);
    view = Utils.findRequiredView(source, R.id.iv_gomap, "field 'mGoMapRunning' and method 'onViewClicked'");
    target.mGoMapRunning = Utils.castView(view, R.id.iv_gomap, "field 'mGoMapRunning'", ImageView.class);
    mGoMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'mTime'", TextView.class);
    target.mRunDistance = Utils.findRequiredViewAsType(source, R.id.tv_runDistance, "field 'mRunDistance'", TextView.class);
    target.mKcal = Utils.findRequiredViewAsType(source, R.id.tv_title_kcal, "field 'mKcal'", TextView.class);
    target.mPace = Utils.findRequiredViewAsType(source, R.id.tv_title_pace, "field 'mPace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GaodeRunningActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportContent = null;
    target.mapView = null;
    target.tools_Bar = null;
    target.mBtnStart = null;
    target.mBtnStop = null;
    target.mLinestop = null;
    target.mBtnSuspend = null;
    target.map_view = null;
    target.cv_rundata = null;
    target.mGoMapRunning = null;
    target.mTime = null;
    target.mRunDistance = null;
    target.mKcal = null;
    target.mPace = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the released activity.
    mStartBtnView.setOnClickListener(null);
    mStartBtnView = null;
    mLineStopView.setOnTouchListener(null);
    mLineStopView = null;
    mSuspendBtnView.setOnClickListener(null);
    mSuspendBtnView = null;
    mGoMapView.setOnClickListener(null);
    mGoMapView = null;
  }
}
