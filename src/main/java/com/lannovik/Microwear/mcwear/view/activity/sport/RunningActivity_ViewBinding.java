/*
 * Binds the views of a RunningActivity's layout into its fields and wires their input, then
 * releases them all in unbind. The constructor looks up each view by resource id under the source
 * view, casts it into the matching activity field, and attaches listeners. Clicks on the start,
 * suspend and map buttons go to target.onClick, and touches on the stop line go to target.onTouch.
 * The four views that got listeners are also kept here, so unbind can detach them. unbind can
 * succeed only once per instance.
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

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;

public class RunningActivity_ViewBinding implements Unbinder {
  private RunningActivity target;

  private View view7f1101d7;

  private View view7f1101d9;

  private View view7f1101d8;

  private View view7f1101dc;

  @UiThread
  public RunningActivity_ViewBinding(RunningActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RunningActivity_ViewBinding(final RunningActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message, so a layout change fails here rather than later with a null field.
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    view = Utils.findRequiredView(source, R.id.iv_start_btn, "field 'mBtnStart' and method 'onClick'");
    target.mBtnStart = Utils.castView(view, R.id.iv_start_btn, "field 'mBtnStart'", ImageView.class);
    view7f1101d7 = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a double tap on start reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // mBtnStop gets no listener of its own; presses on the stop control arrive through mLinestop's
    // touch listener.
    target.mBtnStop = Utils.findRequiredViewAsType(source, R.id.circle_progress_stop, "field 'mBtnStop'", CircleProgress.class);
    view = Utils.findRequiredView(source, R.id.line_stop, "field 'mLinestop' and method 'onTouch'");
    target.mLinestop = Utils.castView(view, R.id.line_stop, "field 'mLinestop'", LinearLayout.class);
    view7f1101d9 = view;
    // Touches are not debounced, and the boolean from target.onTouch decides whether the event is
    // consumed, which lets the activity follow a press from down to up.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_suspend_btn, "field 'mBtnSuspend' and method 'onClick'");
    target.mBtnSuspend = Utils.castView(view, R.id.iv_suspend_btn, "field 'mBtnSuspend'", ImageView.class);
    view7f1101d8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gomap, "field 'mGoMapRunning' and method 'onClick'");
    target.mGoMapRunning = Utils.castView(view, R.id.iv_gomap, "field 'mGoMapRunning'", ImageView.class);
    view7f1101dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToRunmap = Utils.findRequiredViewAsType(source, R.id.line_torunmap, "field 'mToRunmap'", LinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_title_time, "field 'mTime'", TextView.class);
    target.tv_gps = Utils.findRequiredViewAsType(source, R.id.tv_gps, "field 'tv_gps'", TextView.class);
    target.tv_gps2 = Utils.findRequiredViewAsType(source, R.id.tv_gps2, "field 'tv_gps2'", TextView.class);
    target.tv_gps3 = Utils.findRequiredViewAsType(source, R.id.tv_gps3, "field 'tv_gps3'", TextView.class);
    target.mRunDistance = Utils.findRequiredViewAsType(source, R.id.tv_runDistance, "field 'mRunDistance'", TextView.class);
    target.mKcal = Utils.findRequiredViewAsType(source, R.id.tv_title_kcal, "field 'mKcal'", TextView.class);
    target.mPace = Utils.findRequiredViewAsType(source, R.id.tv_title_pace, "field 'mPace'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunningActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second call fails instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tools_Bar = null;
    target.mBtnStart = null;
    target.mBtnStop = null;
    target.mLinestop = null;
    target.mBtnSuspend = null;
    target.mGoMapRunning = null;
    target.mToRunmap = null;
    target.mTime = null;
    target.tv_gps = null;
    target.tv_gps2 = null;
    target.tv_gps3 = null;
    target.mRunDistance = null;
    target.mKcal = null;
    target.mPace = null;

    // The anonymous listeners capture target, so they are removed before the view references are
    // dropped.
    view7f1101d7.setOnClickListener(null);
    view7f1101d7 = null;
    view7f1101d9.setOnTouchListener(null);
    view7f1101d9 = null;
    view7f1101d8.setOnClickListener(null);
    view7f1101d8 = null;
    view7f1101dc.setOnClickListener(null);
    view7f1101dc = null;
  }
}
