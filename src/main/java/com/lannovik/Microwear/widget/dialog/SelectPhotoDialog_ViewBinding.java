/*
 * Wires the amble, take-photo and cancel views of SelectPhotoDialog to its onClick. Each view is
 * looked up by id, given a debouncing listener that forwards the tapped view, and stored in a
 * field. unbind later uses those fields to detach the listeners. The binding order has no effect
 * on behavior, since every listener calls the same onClick, which branches on the view id.
 */
package com.lannovik.Microwear.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

public class SelectPhotoDialog_ViewBinding implements Unbinder {
  private SelectPhotoDialog target;

  private View view2131821198;

  private View view2131821197;

  private View view2131821199;

  @UiThread
  public SelectPhotoDialog_ViewBinding(SelectPhotoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPhotoDialog_ViewBinding(final SelectPhotoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, naming the onClick method in its
    // message.
    view = Utils.findRequiredView(source, R.id.flt_amble_upload, "method 'onClick'");
    view2131821198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flt_take_photo_upload, "method 'onClick'");
    view2131821197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view2131821199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before detaching makes a repeated unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131821198.setOnClickListener(null);
    view2131821198 = null;
    view2131821197.setOnClickListener(null);
    view2131821197 = null;
    view2131821199.setOnClickListener(null);
    view2131821199 = null;
  }
}
