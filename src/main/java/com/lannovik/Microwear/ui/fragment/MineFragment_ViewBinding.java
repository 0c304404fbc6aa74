/*
 * Wires the Mine tab. The constructor stores the head and name views on the fragment and attaches
 * a click listener to each of the eight rows and the logout button. Every listener forwards to the
 * fragment's single onClick, which tells them apart by view id. Each clickable view is also kept
 * in a field so unbind can detach its listener. The constructor needs the fragment's layout to
 * exist already, and unbind may run at most once.
 */
package com.lannovik.Microwear.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds views and click handlers onto a MineFragment. Every listed view id must exist in the
 * layout, or construction throws.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind, which marks the binding as used up.
     */
    private MineFragment target;

    /**
     * Each clickable view is held here so unbind can take its listener off; the fragment keeps no
     * reference to these views.
     */
    private View itemUserInfoView;
    private View itemTargetView;
    private View itemUnitView;
    private View itemFemaleHealthView;
    private View itemBgAuthorityView;
    private View itemQuestionView;
    private View itemFeedbackView;
    private View itemAboutView;
    private View btnLoginOutView;

    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // One local is reused for every clickable lookup. The field assignment right after each
        // lookup keeps that view for unbind.
        View view;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.item_user_info, "method 'onClick'");
        itemUserInfoView = view;
        // DebouncingOnClickListener runs doClick for the first tap and drops taps that arrive
        // before the main thread has moved on, so a quick double tap opens a screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the tapped view, and onClick switches on its id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_target, "method 'onClick'");
        itemTargetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_unit, "method 'onClick'");
        itemUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_female_health, "method 'onClick'");
        itemFemaleHealthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_bg_authority, "method 'onClick'");
        itemBgAuthorityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_question, "method 'onClick'");
        itemQuestionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_feedback, "method 'onClick'");
        itemFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_about, "method 'onClick'");
        itemAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The logout button goes through the same onClick; its id selects the presenter's logout
        // path.
        view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'onClick'");
        btnLoginOutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MineFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.ivHead = null;
        target.tvName = null;
        // Each listener is removed before its field is dropped, because the listener still holds
        // the fragment and the view could outlive this binding.
        this.itemUserInfoView.setOnClickListener(null);
        this.itemUserInfoView = null;
        this.itemTargetView.setOnClickListener(null);
        this.itemTargetView = null;
        this.itemUnitView.setOnClickListener(null);
        this.itemUnitView = null;
        this.itemFemaleHealthView.setOnClickListener(null);
        this.itemFemaleHealthView = null;
        this.itemBgAuthorityView.setOnClickListener(null);
        this.itemBgAuthorityView = null;
        this.itemQuestionView.setOnClickListener(null);
        this.itemQuestionView = null;
        this.itemFeedbackView.setOnClickListener(null);
        this.itemFeedbackView = null;
        this.itemAboutView.setOnClickListener(null);
        this.itemAboutView = null;
        this.btnLoginOutView.setOnClickListener(null);
        this.btnLoginOutView = null;
    }
}
