/*
 * Each view of the activity's layout is looked up by id. The ones the activity keeps as fields are
 * stored there, and every clickable one gets a debouncing listener that passes the clicked view to
 * onViewClicked, which tells the buttons apart only by that view. Each view with a listener is
 * also kept in a private field here so that unbind can detach its listener and drop the reference.
 * The constructor has to run after the layout is inflated, and unbind undoes everything it set.
 */
package com.lannovik.Microwear.mcwear.view.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;

/**
 * Binds the views of DialCustomActivity and sends every position, data-slot and colour button to
 * its single onViewClicked(View) handler; call unbind() once.
 */
public class DialCustomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private DialCustomActivity target;

  /**
   * These View fields exist so unbind can remove each click listener. The activity has its own
   * fields for the heart, heart2, RadioTop and first colour button, but not for the rest.
   */
  private View rbnHeartView;

  private View rbnHeart2View;

  private View radioTopView;

  private View btnDialColorBtn1View;

  private View btnImgSelView;

  private View btnDefaultView;

  private View radioBottomView;

  private View rbnSleepView;

  private View rbnStepView;

  private View rbnDateView;

  private View rbnCloseView;

  private View rbnSleep2View;

  private View rbnStep2View;

  private View rbnDate2View;

  private View rbnClose2View;

  /**
   * Colour buttons 2 to 12 have no field on the activity; code can reach them only through the
   * view that onViewClicked receives.
   */
  private View btnDialColorBtn2View;

  private View btnDialColorBtn3View;

  private View btnDialColorBtn4View;

  private View btnDialColorBtn5View;

  private View btnDialColorBtn6View;

  private View btnDialColorBtn7View;

  private View btnDialColorBtn8View;

  private View btnDialColorBtn9View;

  private View btnDialColorBtn10View;

  private View btnDialColorBtn11View;

  private View btnDialColorBtn12View;

  /**
   * Binds against the activity's whole window, so it must be created after setContentView has
   * inflated the layout that holds these ids.
   */
  @UiThread
  public DialCustomActivity_ViewBinding(DialCustomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws IllegalStateException with the given description when an id is absent
   * from source. A layout that loses one of these ids therefore fails here, at bind time, rather
   * than on the first click.
   */
  @UiThread
  public DialCustomActivity_ViewBinding(final DialCustomActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view, and each value is copied into its field before
    // the next lookup overwrites it.
    View view;
    // The two radio groups are only looked up and stored; they get no listener here.
    target.rgp_top = Utils.findRequiredViewAsType(source, R.id.rgp_top, "field 'rgp_top'", RadioGroup.class);
    target.rgp_bottom = Utils.findRequiredViewAsType(source, R.id.rgp_bottom, "field 'rgp_bottom'", RadioGroup.class);
    // The view is found untyped, then cast, so one lookup feeds both the activity field and the
    // listener; castView throws if the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.rbn_heart, "field 'rbn_heart' and method 'onViewClicked'");
    target.rbn_heart = Utils.castView(view, R.id.rbn_heart, "field 'rbn_heart'", RadioButton.class);
    rbnHeartView = view;
    // ButterKnife's debouncing listeners share one enabled flag across all instances. After any
    // click, clicks on every bound view are ignored until the main thread runs the posted
    // re-enable, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_heart2, "field 'rbn_heart2' and method 'onViewClicked'");
    target.rbn_heart2 = Utils.castView(view, R.id.rbn_heart2, "field 'rbn_heart2'", RadioButton.class);
    rbnHeart2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity field is mRadioTop while the id is RadioTop; the description string names the
    // field so a failed lookup points to it.
    view = Utils.findRequiredView(source, R.id.RadioTop, "field 'mRadioTop' and method 'onViewClicked'");
    target.mRadioTop = Utils.castView(view, R.id.RadioTop, "field 'mRadioTop'", RadioButton.class);
    radioTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Colour button 1 is the only colour button stored on the activity, and it sits in the
    // unnumbered field btn_dial_color_btn.
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn1, "field 'btn_dial_color_btn' and method 'onViewClicked'");
    target.btn_dial_color_btn = Utils.castView(view, R.id.btn_dial_color_btn1, "field 'btn_dial_color_btn'", RadioButton.class);
    btnDialColorBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are stored on the activity without a listener.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tools_Bar = Utils.findRequiredViewAsType(source, R.id.tools_Bar, "field 'tools_Bar'", CommonTopView.class);
    target.lv_dial = Utils.findRequiredViewAsType(source, R.id.lv_dial, "field 'lv_dial'", LinearLayout.class);
    // From here on the clickable views are not stored on the activity; the description names only
    // the method, and the view is kept in this binding alone.
    view = Utils.findRequiredView(source, R.id.btnImgSel, "method 'onViewClicked'");
    btnImgSelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDefault, "method 'onViewClicked'");
    btnDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // RadioBottom is clickable but, unlike RadioTop, has no field on the activity.
    view = Utils.findRequiredView(source, R.id.RadioBottom, "method 'onViewClicked'");
    radioBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The sleep, step, date and close buttons all go to the same handler as the rest, which
    // receives only the view and has to tell them apart by its id.
    view = Utils.findRequiredView(source, R.id.rbn_sleep, "method 'onViewClicked'");
    rbnSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_step, "method 'onViewClicked'");
    rbnStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_date, "method 'onViewClicked'");
    rbnDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_close, "method 'onViewClicked'");
    rbnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second set of sleep, step, date and close buttons, each with its own id and handled the
    // same way as the first set.
    view = Utils.findRequiredView(source, R.id.rbn_sleep2, "method 'onViewClicked'");
    rbnSleep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_step2, "method 'onViewClicked'");
    rbnStep2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_date2, "method 'onViewClicked'");
    rbnDate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbn_close2, "method 'onViewClicked'");
    rbnClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Colour buttons 2 to 12 follow one pattern: look up the view, keep it in this binding, and
    // forward its clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn2, "method 'onViewClicked'");
    btnDialColorBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn3, "method 'onViewClicked'");
    btnDialColorBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn4, "method 'onViewClicked'");
    btnDialColorBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn5, "method 'onViewClicked'");
    btnDialColorBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn6, "method 'onViewClicked'");
    btnDialColorBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn7, "method 'onViewClicked'");
    btnDialColorBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn8, "method 'onViewClicked'");
    btnDialColorBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn9, "method 'onViewClicked'");
    btnDialColorBtn9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn10, "method 'onViewClicked'");
    btnDialColorBtn10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn11, "method 'onViewClicked'");
    btnDialColorBtn11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dial_color_btn12, "method 'onViewClicked'");
    btnDialColorBtn12View = view;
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
    // target is read into a local before the field is cleared, so the rest of the method can still
    // null the activity's fields after this binding has let go of it.
    DialCustomActivity target = this.target;
    // A second call finds target null and throws, so unbind must be called exactly once, after a
    // successful constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field the constructor set is cleared here, so the activity must not use these
    // views after unbind.
    target.rgp_top = null;
    target.rgp_bottom = null;
    target.rbn_heart = null;
    target.rbn_heart2 = null;
    target.mRadioTop = null;
    target.btn_dial_color_btn = null;
    target.tv_date = null;
    target.tv_time = null;
    target.tv_data = null;
    target.tools_Bar = null;
    target.lv_dial = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // target, so a view that outlives the activity would otherwise keep the activity reachable.
    rbnHeartView.setOnClickListener(null);
    rbnHeartView = null;
    rbnHeart2View.setOnClickListener(null);
    rbnHeart2View = null;
    radioTopView.setOnClickListener(null);
    radioTopView = null;
    btnDialColorBtn1View.setOnClickListener(null);
    btnDialColorBtn1View = null;
    btnImgSelView.setOnClickListener(null);
    btnImgSelView = null;
    btnDefaultView.setOnClickListener(null);
    btnDefaultView = null;
    radioBottomView.setOnClickListener(null);
    radioBottomView = null;
    rbnSleepView.setOnClickListener(null);
    rbnSleepView = null;
    rbnStepView.setOnClickListener(null);
    rbnStepView = null;
    rbnDateView.setOnClickListener(null);
    rbnDateView = null;
    rbnCloseView.setOnClickListener(null);
    rbnCloseView = null;
    rbnSleep2View.setOnClickListener(null);
    rbnSleep2View = null;
    rbnStep2View.setOnClickListener(null);
    rbnStep2View = null;
    rbnDate2View.setOnClickListener(null);
    rbnDate2View = null;
    rbnClose2View.setOnClickListener(null);
    rbnClose2View = null;
    // Colour buttons 2 to 12 are cleared the same way as the views above.
    btnDialColorBtn2View.setOnClickListener(null);
    btnDialColorBtn2View = null;
    btnDialColorBtn3View.setOnClickListener(null);
    btnDialColorBtn3View = null;
    btnDialColorBtn4View.setOnClickListener(null);
    btnDialColorBtn4View = null;
    btnDialColorBtn5View.setOnClickListener(null);
    btnDialColorBtn5View = null;
    btnDialColorBtn6View.setOnClickListener(null);
    btnDialColorBtn6View = null;
    btnDialColorBtn7View.setOnClickListener(null);
    btnDialColorBtn7View = null;
    btnDialColorBtn8View.setOnClickListener(null);
    btnDialColorBtn8View = null;
    btnDialColorBtn9View.setOnClickListener(null);
    btnDialColorBtn9View = null;
    btnDialColorBtn10View.setOnClickListener(null);
    btnDialColorBtn10View = null;
    btnDialColorBtn11View.setOnClickListener(null);
    btnDialColorBtn11View = null;
    // After this last view is cleared, the binding holds no views and no activity.
    btnDialColorBtn12View.setOnClickListener(null);
    btnDialColorBtn12View = null;
  }
}
