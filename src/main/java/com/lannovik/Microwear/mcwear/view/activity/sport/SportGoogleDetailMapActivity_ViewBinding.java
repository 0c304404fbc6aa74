/*
 * Gives SportGoogleDetailMapActivity its nine ButterKnife view fields. The constructors look up
 * each view by id under a root view and cast it to its field type. unbind later clears those
 * fields and can run only once.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

public class SportGoogleDetailMapActivity_ViewBinding implements Unbinder {
  private SportGoogleDetailMapActivity target;

  @UiThread
  public SportGoogleDetailMapActivity_ViewBinding(SportGoogleDetailMapActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SportGoogleDetailMapActivity_ViewBinding(SportGoogleDetailMapActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has the wrong view
    // type, so each field is non-null once construction succeeds.
    target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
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
    SportGoogleDetailMapActivity target = this.target;
    // A second unbind call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, which makes this binding one-shot.
    this.target = null;

    target.sportContent = null;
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
