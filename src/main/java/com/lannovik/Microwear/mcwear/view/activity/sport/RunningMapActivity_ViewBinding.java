/*
 * Connects the running-map activity's layout to its fields and input handlers through ButterKnife.
 * The constructor finds each required view by id, casts it and stores it on the target activity.
 * It routes clicks on the start and suspend buttons to target.onViewClicked, and touches on the
 * stop strip to target.onTouch. unbind reverses this by clearing the fields and detaching the
 * listeners, and it may run only once per binding.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;

public class RunningMapActivity_ViewBinding implements Unbinder {
  private RunningMapActivity target;

  /**
   * These views keep the listener-bearing references so that unbind can detach their listeners
   * after the matching target fields are nulled.
   */
  private View btnStartView;

  private View lineStopView;

  private View btnSuspendView;

  @UiThread
  public RunningMapActivity_ViewBinding(RunningMapActivity target) {
    // Looks up ids across the whole window, so the activity's content view must already be set, or
    // each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint({"ClickableViewAccessibility"})
  @UiThread
  public RunningMapActivity_ViewBinding(final RunningMapActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    // Reused for the three views that also receive listeners, each saved in its own field before
    // the variable is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_start_btn, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.iv_start_btn, "field 'mBtnStart'", ImageView.class);
    btnStartView = view;
    // The start and suspend buttons share target.onViewClicked, so that method must tell them
    // apart by the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.circle_progress_stop, "field 'mBtnStop'", CircleProgress.class);
    view = Utils.findRequiredView(source, R.id.line_stop, "field 'mLinestop' and method 'onTouch'");
    target.mLinestop = Utils.castView(view, R.id.line_stop, "field 'mLinestop'", LinearLayout.class);
    lineStopView = view;
    // Passes target.onTouch's result through, and returning false on the initial down event stops
    // the rest of that gesture reaching this listener.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_suspend_btn, "field 'mBtnSuspend' and method 'onViewClicked'");
    target.mBtnSuspend = Utils.castView(view, R.id.iv_suspend_btn, "field 'mBtnSuspend'", ImageView.class);
    btnSuspendView = view;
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
    RunningMapActivity target = this.target;
    // A second unbind throws, because target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sportContent = null;
    target.mapView = null;
    target.rlMap = null;
    target.tools_Bar = null;
    target.mBtnStart = null;
    target.mBtnStop = null;
    target.mLinestop = null;
    target.mBtnSuspend = null;
    target.mTime = null;
    target.mRunDistance = null;
    target.mKcal = null;
    target.mPace = null;

    // Detaching the listeners stops the retained views from calling back into the released
    // activity.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    lineStopView.setOnTouchListener(null);
    lineStopView = null;
    btnSuspendView.setOnClickListener(null);
    btnSuspendView = null;
  }
}
