/*
 * Binds eight view fields of CompileUserInfoActivity and wires click listeners on eight views, all
 * forwarding to its onClick, then releases both in unbind. Seven of the clicked views are also
 * fields; btn_save is only clicked, and tv_header is only a field. Each clicked view is kept here
 * so unbind can remove its listener, and unbind may run only once.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.CommonItem;

import de.hdodenhof.circleimageview.CircleImageView;

public class CompileUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the binding as already released.
   */
  private CompileUserInfoActivity target;

  private View mImageHeaderView;

  private View tvMaleView;

  private View tvFemaleView;

  private View itemNameView;

  private View itemHeightView;

  private View itemWeightView;

  private View itemBirthView;

  private View btnSaveView;

  /**
   * Searches the activity's decor view, so the layout must be set before binding or the required
   * lookups throw.
   */
  @UiThread
  public CompileUserInfoActivity_ViewBinding(CompileUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileUserInfoActivity_ViewBinding(final CompileUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a View, cast to CircleImageView for the field, then given the listener, so
    // the field and the click target are one instance.
    view = Utils.findRequiredView(source, R.id.imgview_header, "field 'mImageHeader' and method 'onClick'");
    target.mImageHeader = Utils.castView(view, R.id.imgview_header, "field 'mImageHeader'", CircleImageView.class);
    mImageHeaderView = view;
    // The debouncing listener drops a rapid repeat tap. The activity's onClick then switches on
    // the view id, which is why all eight listeners are identical.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'mHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onClick'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
    tvMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onClick'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
    tvFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_name, "field 'itemName' and method 'onClick'");
    target.itemName = Utils.castView(view, R.id.item_name, "field 'itemName'", CommonItem.class);
    itemNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_height, "field 'itemHeight' and method 'onClick'");
    target.itemHeight = Utils.castView(view, R.id.item_height, "field 'itemHeight'", CommonItem.class);
    itemHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_weight, "field 'itemWeight' and method 'onClick'");
    target.itemWeight = Utils.castView(view, R.id.item_weight, "field 'itemWeight'", CommonItem.class);
    itemWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_birth, "field 'itemBirth' and method 'onClick'");
    target.itemBirth = Utils.castView(view, R.id.item_birth, "field 'itemBirth'", CommonItem.class);
    itemBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_save has no field on the activity; the view is held here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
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
    CompileUserInfoActivity target = this.target;
    // Throws on a second call, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageHeader = null;
    target.mHeader = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.itemName = null;
    target.itemHeight = null;
    target.itemWeight = null;
    target.itemBirth = null;

    // Clearing the listeners removes the anonymous listeners that capture target, so these views
    // no longer reference the activity.
    mImageHeaderView.setOnClickListener(null);
    mImageHeaderView = null;
    tvMaleView.setOnClickListener(null);
    tvMaleView = null;
    tvFemaleView.setOnClickListener(null);
    tvFemaleView = null;
    itemNameView.setOnClickListener(null);
    itemNameView = null;
    itemHeightView.setOnClickListener(null);
    itemHeightView = null;
    itemWeightView.setOnClickListener(null);
    itemWeightView = null;
    itemBirthView.setOnClickListener(null);
    itemBirthView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
