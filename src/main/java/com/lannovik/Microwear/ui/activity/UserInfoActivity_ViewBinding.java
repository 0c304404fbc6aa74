/*
 * Connects a UserInfoActivity to its layout. It looks up the top bar, the portrait and five value
 * texts into the activity's fields, and sets a listener on the portrait and on five row views. The
 * row views have no fields on the activity, so this class keeps each clickable view itself to
 * remove its listener in unbind. unbind nulls the target first, then every field and listener, and
 * throws if called again.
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

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the views of UserInfoActivity and sends every clickable item to its single onClick(View)
 * handler; call unbind() once.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View mImageHeaderView;

  private View itemNameView;

  private View itemGenderView;

  private View itemBirthView;

  private View itemHeightView;

  private View itemWeightView;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", CommonTopView.class);
    // The portrait is both a field and a click target. It is found once, cast to CircleImageView
    // for the field, and the uncast view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.imgview_header, "field 'mImageHeader' and method 'onClick'");
    // castView throws IllegalStateException naming the field if the view with this id is not a
    // CircleImageView.
    target.mImageHeader = Utils.castView(view, R.id.imgview_header, "field 'mImageHeader'", CircleImageView.class);
    mImageHeaderView = view;
    // Each DebouncingOnClickListener skips clicks that arrive before its re-enable message runs on
    // the main thread. Because this state is shared by all such listeners, tapping two rows at
    // once lets only the first tap reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The value texts are plain fields with no listeners; taps are caught by the row views bound
    // below.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    // From here on, each row is kept only in this class, because the activity holds no field for
    // it.
    view = Utils.findRequiredView(source, R.id.item_name, "method 'onClick'");
    itemNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_gender, "method 'onClick'");
    itemGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birth, "method 'onClick'");
    itemBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_height, "method 'onClick'");
    itemHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_weight, "method 'onClick'");
    itemWeightView = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled at once, so a second unbind stops at the check above instead of on a null
    // view field.
    this.target = null;

    target.topView = null;
    target.mImageHeader = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirth = null;
    target.tvHeight = null;
    target.tvWeight = null;

    // Clearing the listeners drops the anonymous classes, which hold the activity through the
    // captured final target parameter.
    mImageHeaderView.setOnClickListener(null);
    mImageHeaderView = null;
    itemNameView.setOnClickListener(null);
    itemNameView = null;
    itemGenderView.setOnClickListener(null);
    itemGenderView = null;
    itemBirthView.setOnClickListener(null);
    itemBirthView = null;
    itemHeightView.setOnClickListener(null);
    itemHeightView = null;
    itemWeightView.setOnClickListener(null);
    itemWeightView = null;
  }
}
