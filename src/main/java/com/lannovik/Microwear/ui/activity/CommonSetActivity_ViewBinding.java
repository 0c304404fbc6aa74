/*
 * Binds the views of CommonSetActivity's layout to its fields and sends clicks on seven of them to
 * its single onClick method, then undoes both in unbind. The constructor looks up each id in the
 * source view and casts it to the field's type. For each clickable view it also keeps the view in
 * a private field here, so that unbind can later detach the listener. unbind may run once per
 * binding; after it, neither the activity nor this object holds the views.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.CommonItem;

public class CommonSetActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is also how a second
   * unbind call is detected.
   */
  private CommonSetActivity target;

  /**
   * Each of these view fields keeps a view that was given a click listener, only so unbind can
   * remove that listener. The activity's own fields are cleared separately.
   */
  private View rlLongSitView;

  private View rlHeartSetView;

  private View startTimeView;

  private View endTimeView;

  private View mSecondSwitchView;

  private View rlNotifyRateView;

  private View rlNoonBreakView;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's window
   * can be found. The content must already be set, or the required lookups fail.
   */
  @UiThread
  public CommonSetActivity_ViewBinding(CommonSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSetActivity_ViewBinding(final CommonSetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception describing the field when the id is absent or the
    // view has another type. A layout change that drops one of these ids therefore fails at bind
    // time, rather than later with a null.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    target.topImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'topImg'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvTxt'", TextView.class);
    target.firstLabel = Utils.findRequiredViewAsType(source, R.id.tv_first_label, "field 'firstLabel'", TextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast. The same instance gets the listener and is kept in rlLongSitView for unbind.
    view = Utils.findRequiredView(source, R.id.rl_long_sit, "field 'rlLongSit' and method 'onClick'");
    target.rlLongSit = Utils.castView(view, R.id.rl_long_sit, "field 'rlLongSit'", RelativeLayout.class);
    rlLongSitView = view;
    // DebouncingOnClickListener suppresses a rapid repeat tap before forwarding it. Every
    // clickable view here calls the same target.onClick, which must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewLongSit = Utils.findRequiredView(source, R.id.view_long_sit, "field 'viewLongSit'");
    target.llCommon = Utils.findRequiredViewAsType(source, R.id.ll_common, "field 'llCommon'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_heart_set, "field 'rlHeartSet' and method 'onClick'");
    target.rlHeartSet = Utils.castView(view, R.id.rl_heart_set, "field 'rlHeartSet'", RelativeLayout.class);
    rlHeartSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onClick'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", CommonItem.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'endTime' and method 'onClick'");
    target.endTime = Utils.castView(view, R.id.end_time, "field 'endTime'", CommonItem.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNotifyRate = Utils.findRequiredViewAsType(source, R.id.tv_notify_rate, "field 'tvNotifyRate'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tvStep'", TextView.class);
    target.llCommonTime = Utils.findRequiredViewAsType(source, R.id.ll_common_time, "field 'llCommonTime'", LinearLayout.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
    target.tvNoonTime = Utils.findRequiredViewAsType(source, R.id.tv_noon_time, "field 'tvNoonTime'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.sc_switch, "field 'mSwitch'", Switch.class);
    // img_switch is cast to Switch and also given a click listener, so its taps reach onClick as
    // well.
    view = Utils.findRequiredView(source, R.id.img_switch, "field 'mSecondSwitch' and method 'onClick'");
    target.mSecondSwitch = Utils.castView(view, R.id.img_switch, "field 'mSecondSwitch'", Switch.class);
    mSecondSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rl_notify_rate and rl_noon_break get only a listener and have no activity field. The view is
    // stored here solely so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.rl_notify_rate, "method 'onClick'");
    rlNotifyRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_noon_break, "method 'onClick'");
    rlNoonBreakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSetActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding stops referring to the activity here. The local copy is still used for the
    // nulling below.
    this.target = null;

    target.topView = null;
    target.topImg = null;
    target.tvTxt = null;
    target.firstLabel = null;
    target.rlLongSit = null;
    target.viewLongSit = null;
    target.llCommon = null;
    target.rlHeartSet = null;
    target.startTime = null;
    target.endTime = null;
    target.tvNotifyRate = null;
    target.tvStep = null;
    target.llCommonTime = null;
    target.tvHeartRate = null;
    target.tvNoonTime = null;
    target.mSwitch = null;
    target.mSecondSwitch = null;

    // Removing the listeners drops the anonymous listeners, which capture target, so these views
    // no longer reference the activity through them.
    rlLongSitView.setOnClickListener(null);
    rlLongSitView = null;
    rlHeartSetView.setOnClickListener(null);
    rlHeartSetView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    mSecondSwitchView.setOnClickListener(null);
    mSecondSwitchView = null;
    rlNotifyRateView.setOnClickListener(null);
    rlNotifyRateView = null;
    rlNoonBreakView.setOnClickListener(null);
    rlNoonBreakView = null;
  }
}
