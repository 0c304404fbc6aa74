/*
 * Connects a BaseWheelViewDialog to its layout. It fills tvTitle and routes clicks on the cancel
 * and confirm ids to the dialog's onClick. Every lookup is required, so a subclass layout lacking
 * any of these ids throws during binding. The two click targets are kept so unbind can remove
 * their listeners. unbind also clears the title field and throws if called a second time.
 */
package com.lannovik.Microwear.widget.pickerdialog.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class BaseWheelViewDialog_ViewBinding implements Unbinder {
  private BaseWheelViewDialog target;

  private View view2131821173;

  private View view2131821336;

  @UiThread
  public BaseWheelViewDialog_ViewBinding(BaseWheelViewDialog target) {
      // Uses the decor view of the dialog window, so the content must be set first.
      this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseWheelViewDialog_ViewBinding(final BaseWheelViewDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view2131821173 = view;
    // The debouncing listener filters rapid repeat taps, so a quick double tap does not run the
    // confirm or cancel hook twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view2131821336 = view;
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
    BaseWheelViewDialog target = this.target;
    // The first unbind sets target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    view2131821173.setOnClickListener(null);
    view2131821173 = null;
    view2131821336.setOnClickListener(null);
    view2131821336 = null;
  }
}
