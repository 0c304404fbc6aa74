/*
 * Wires GoogleRunningActivity's fields and handlers to its layout in the same way as the Gaode
 * variant. Unlike it, the start, suspend and go-to-map clicks go to target.onClick(View), and
 * there are no sportContent or mapView fields. Each id is found in the root view and cast to its
 * field type, throwing if the id is absent or the view is of another class. The four views that
 * get listeners are kept privately so unbind can clear those listeners after nulling the
 * activity's twelve fields. Calling unbind twice throws.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;

public class GoogleRunningActivity_ViewBinding implements Unbinder {
  private GoogleRunningActivity target;

  private View mStartBtnView;

  private View mLineStopView;

  private View mSuspendBtnView;

  private View mGoMapView;

  /**
   * Uses the window's decor view as the search root, so this must run after the activity's content
   * view is set.
   */
  @UiThread
  public GoogleRunningActivity_ViewBinding(GoogleRunningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public GoogleRunningActivity_ViewBinding(final GoogleRunningActivity target, View source) {
    this.target = target;

    View view;
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    // One onClick(View) receives all three clicks, so the handler must branch on the view or its
    // id.
    view = Utils.findRequiredView(source, R.id.iv_start_btn, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.iv_start_btn, "field 'mBtnStart'", ImageView.class);
    mStartBtnView = view;
    // The debouncing listener drops a click that arrives before its reset runs on the main thread,
    // so quick repeated taps call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.circle_progress_stop, "field 'mBtnStop'", CircleProgress.class);
    view = Utils.findRequiredView(source, R.id.line_stop, "field 'mLinestop' and method 'onTouch'");
    target.mLinestop = Utils.castView(view, R.id.line_stop, "field 'mLinestop'", LinearLayout.class);
    mLineStopView = view;
    // A touch on the stop row goes to target.onTouch, and its return value decides whether the row
    // consumes the event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_suspend_btn, "field 'mBtnSuspend' and method 'onClick'");
    target.mBtnSuspend = Utils.castView(view, R.id.iv_suspend_btn, "field 'mBtnSuspend'", ImageView.class);
    mSuspendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gomap, "field 'mGoMapRunning' and method 'onClick'");
    target.mGoMapRunning = Utils.castView(view, R.id.iv_gomap, "field 'mGoMapRunning'", ImageView.class);
    mGoMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'mTime'", TextView.class);
    target.mRunDistance = Utils.findRequiredViewAsType(source, R.id.tv_runDistance, "field 'mRunDistance'", TextView.class);
    target.mKcal = Utils.findRequiredViewAsType(source, R.id.tv_title_kcal, "field 'mKcal'", TextView.class);
    target.mPace = Utils.findRequiredViewAsType(source, R.id.tv_title_pace, "field 'mPace'", TextView.class);
    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_parent_view, "field 'map_view'", LinearLayout.class);
    target.cv_rundata = Utils.findRequiredViewAsType(source, R.id.cv_rundata, "field 'cv_rundata'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleRunningActivity target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tools_Bar = null;
    target.mBtnStart = null;
    target.mBtnStop = null;
    target.mLinestop = null;
    target.mBtnSuspend = null;
    target.mGoMapRunning = null;
    target.mTime = null;
    target.mRunDistance = null;
    target.mKcal = null;
    target.mPace = null;
    target.map_view = null;
    target.cv_rundata = null;

    // Detaching the listeners stops the retained views from calling back into the activity after
    // unbind.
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
