/*
 * Assigns the activity's expandable list field from the layout when constructed and clears it on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class NormalQuestionActivity_ViewBinding implements Unbinder {
  private NormalQuestionActivity target;

  @UiThread
  public NormalQuestionActivity_ViewBinding(NormalQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NormalQuestionActivity_ViewBinding(NormalQuestionActivity target, View source) {
    this.target = target;

    // Throws if expend_list is missing from the layout or is not an ExpandableListView.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expend_list, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalQuestionActivity target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
