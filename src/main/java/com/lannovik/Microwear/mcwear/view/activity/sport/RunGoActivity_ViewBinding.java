/*
 * Binds RunGoActivity's count button from the given root, or from the window's decor view by
 * default, throwing if the id is missing or the view is not a Button. unbind nulls the field and
 * throws if the bindings were already cleared.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class RunGoActivity_ViewBinding implements Unbinder {
  private RunGoActivity target;

  @UiThread
  public RunGoActivity_ViewBinding(RunGoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunGoActivity_ViewBinding(RunGoActivity target, View source) {
    this.target = target;

    target.mBtnCount = Utils.findRequiredViewAsType(source, R.id.btn_count, "field 'mBtnCount'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunGoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCount = null;
  }
}
