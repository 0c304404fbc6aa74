/*
 * Connects a DialActivity to its layout. The constructor looks up eleven views by resource id,
 * casts them and stores them in the activity's fields. It also registers a debouncing click
 * listener on ten of them, and each of those listeners forwards the click to the activity's single
 * onViewClicked handler. Each clicked view is also kept in one of the view-number fields so that
 * unbind can later detach its listener. The constructor must run on the UI thread after the layout
 * is inflated, and unbind may be called only once; after it, the activity's bound fields are null.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

public class DialActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private DialActivity target;

  /**
   * Each of these fields holds the same View that received a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View view2131821214;

  private View view2131821215;

  private View view2131821217;

  private View view2131821218;

  private View view2131821219;

  private View view2131821221;

  private View view2131821220;

  private View view2131821222;

  private View view2131821223;

  private View view2131821224;

  @UiThread
  public DialActivity_ViewBinding(DialActivity target) {
    // Binds against the window's decor view, so the activity's content must already be set before
    // this constructor runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public DialActivity_ViewBinding(final DialActivity target, View source) {
    this.target = target;

    // Reused for each lookup that also needs a listener: the view is found first, then cast for
    // the field, then kept for unbind.
    View view;
    // The title bar only gets a field and no click listener, so no view field is kept for it.
    target.tools_Bar = Utils.findRequiredViewAsType(source,
        R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    // findRequiredView throws when the id is absent from source; the message string names the
    // field and the method in that failure.
    view = Utils.findRequiredView(source,
        R.id.btn_customdial, "field 'btn_customdial' and method 'onViewClicked'");
    target.btn_customdial = Utils.castView(view,
        R.id.btn_customdial, "field 'btn_customdial'", Button.class);
    view2131821214 = view;
    // DebouncingOnClickListener calls doClick for a click and drops rapid repeat clicks, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The grids get the same shared handler; clicks land on the RecyclerView itself, not on its
    // items.
    view = Utils.findRequiredView(source,
        R.id.rv_dial, "field 'mGridView' and method 'onViewClicked'");
    target.mGridView = Utils.castView(view,
        R.id.rv_dial, "field 'mGridView'", RecyclerView.class);
    view2131821215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.rv_dial2, "field 'mGridView2' and method 'onViewClicked'");
    target.mGridView2 = Utils.castView(view,
        R.id.rv_dial2, "field 'mGridView2'", RecyclerView.class);
    view2131821217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.rv_dial3, "field 'mGridView3' and method 'onViewClicked'");
    target.mGridView3 = Utils.castView(view,
        R.id.rv_dial3, "field 'mGridView3'", RecyclerView.class);
    view2131821218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.tv_dial_more, "field 'tv_dial_more' and method 'onViewClicked'");
    target.tv_dial_more = Utils.castView(view,
        R.id.tv_dial_more, "field 'tv_dial_more'", TextView.class);
    view2131821219 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.tv_dial2_more, "field 'tv_dial2_more' and method 'onViewClicked'");
    target.tv_dial2_more = Utils.castView(view,
        R.id.tv_dial2_more, "field 'tv_dial2_more'", TextView.class);
    view2131821221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.tv_dial3_more, "field 'tv_dial3_more' and method 'onViewClicked'");
    target.tv_dial3_more = Utils.castView(view,
        R.id.tv_dial3_more, "field 'tv_dial3_more'", TextView.class);
    // tv_dial3_more is kept in view2131821220, while tv_dial2_more went into view2131821221;
    // unbind clears both, so the pairing only matters when adding or removing a view.
    view2131821220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.img_dial_more, "field 'img_dial_more' and method 'onViewClicked'");
    target.img_dial_more = Utils.castView(view,
        R.id.img_dial_more, "field 'img_dial_more'", ImageView.class);
    view2131821222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.img_dial_more2, "field 'img_dial2_more' and method 'onViewClicked'");
    target.img_dial2_more = Utils.castView(view,
        R.id.img_dial_more2, "field 'img_dial2_more'", ImageView.class);
    view2131821223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source,
        R.id.img_dial_more3, "field 'img_dial3_more' and method 'onViewClicked'");
    target.img_dial3_more = Utils.castView(view,
        R.id.img_dial_more3, "field 'img_dial3_more'", ImageView.class);
    view2131821224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialActivity target = this.target;
    // A second unbind fails here instead of dereferencing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the check above trips on any later call even if a step below
    // throws.
    this.target = null;

    // Nulling the activity's view fields lets the views be collected; the activity must not touch
    // them after unbind.
    target.tools_Bar = null;
    target.btn_customdial = null;
    target.mGridView = null;
    target.mGridView2 = null;
    target.mGridView3 = null;
    target.tv_dial_more = null;
    target.tv_dial2_more = null;
    target.tv_dial3_more = null;
    target.img_dial_more = null;
    target.img_dial2_more = null;
    target.img_dial3_more = null;

    // Listeners are removed because each anonymous listener holds the target activity, which would
    // otherwise stay reachable from the views.
    view2131821214.setOnClickListener(null);
    view2131821214 = null;
    view2131821215.setOnClickListener(null);
    view2131821215 = null;
    view2131821217.setOnClickListener(null);
    view2131821217 = null;
    view2131821218.setOnClickListener(null);
    view2131821218 = null;
    view2131821219.setOnClickListener(null);
    view2131821219 = null;
    view2131821221.setOnClickListener(null);
    view2131821221 = null;
    view2131821220.setOnClickListener(null);
    view2131821220 = null;
    view2131821222.setOnClickListener(null);
    view2131821222 = null;
    view2131821223.setOnClickListener(null);
    view2131821223 = null;
    view2131821224.setOnClickListener(null);
    view2131821224 = null;
  }
}
