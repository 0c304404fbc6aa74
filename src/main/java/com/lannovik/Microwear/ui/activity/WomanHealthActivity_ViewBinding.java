/*
 * Connects a WomanHealthActivity to its layout. It looks up the top bar and four value texts into
 * the activity, and it listens on four row views that forward to onClick(View). The values and the
 * clickable rows are separate views, so the rows are kept here rather than on the activity. unbind
 * clears both groups.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

/**
 * Binds the views of WomanHealthActivity and sends every row to its single onClick(View)
 * handler; call unbind() once.
 */
public class WomanHealthActivity_ViewBinding implements Unbinder {
  private WomanHealthActivity target;

  /**
   * Row views are held only for unbind, because the activity has no fields for them.
   */
  private View itemNotifyTimeView;

  private View itemBeforeDurationView;

  private View itemMenstruationDurationView;

  private View itemSpaceDurationView;

  /**
   * Uses the decor view as the root, so the activity's layout must be set before this constructor
   * runs.
   */
  @UiThread
  public WomanHealthActivity_ViewBinding(WomanHealthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WomanHealthActivity_ViewBinding(final WomanHealthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field when the id is absent or the view
    // type differs, so a layout missing any row fails here rather than later.
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    target.tvNotifyTime = Utils.findRequiredViewAsType(source, R.id.tv_notify_time, "field 'tvNotifyTime'", TextView.class);
    target.tvBeforeDuration = Utils.findRequiredViewAsType(source, R.id.tv_before_duration, "field 'tvBeforeDuration'", TextView.class);
    target.tvMenstruationDuration = Utils.findRequiredViewAsType(source, R.id.tv_menstruation_duration, "field 'tvMenstruationDuration'", TextView.class);
    target.tvSpaceDuration = Utils.findRequiredViewAsType(source, R.id.tv_space_duration, "field 'tvSpaceDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_notify_time, "method 'onClick'");
    itemNotifyTimeView = view;
    // The anonymous listener captures the final target parameter, which is why unbind must remove
    // it to release the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_before_duration, "method 'onClick'");
    itemBeforeDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_menstruation_duration, "method 'onClick'");
    itemMenstruationDurationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_space_duration, "method 'onClick'");
    itemSpaceDurationView = view;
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
    WomanHealthActivity target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.tvNotifyTime = null;
    target.tvBeforeDuration = null;
    target.tvMenstruationDuration = null;
    target.tvSpaceDuration = null;

    // After this, taps on the rows do nothing, even if the views stay on screen.
    itemNotifyTimeView.setOnClickListener(null);
    itemNotifyTimeView = null;
    itemBeforeDurationView.setOnClickListener(null);
    itemBeforeDurationView = null;
    itemMenstruationDurationView.setOnClickListener(null);
    itemMenstruationDurationView = null;
    itemSpaceDurationView.setOnClickListener(null);
    itemSpaceDurationView = null;
  }
}
