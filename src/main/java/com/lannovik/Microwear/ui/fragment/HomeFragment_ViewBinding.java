/*
 * Wires the home screen's views into a HomeFragment. The constructor looks up each id in source
 * and stores the typed view on the fragment's fields, and unbind clears them again. One binding
 * serves one fragment view, and unbind may run only once; after it the fields are null.
 */
package com.lannovik.Microwear.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.circleprogress.DialProgress;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views of a HomeFragment. Every listed view id must exist in the layout, or
 * construction throws.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fields; it is null once unbound.
     */
    private HomeFragment target;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType also checks the widget class. A layout whose id holds a different
        // widget type fails here rather than at first use.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.mBoard = Utils.findRequiredViewAsType(source, R.id.iv_board, "field 'mBoard'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", NestedScrollView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
        target.mDialProgress = Utils.findRequiredViewAsType(source, R.id.dial_progress_bar, "field 'mDialProgress'", DialProgress.class);
        target.tvTargetNum = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'tvTargetNum'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_steptime, "field 'tvDuration'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second unbind finds target already cleared and fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // Dropping the view references lets the old view tree be freed while the fragment object
        // lives on.
        target.refreshLayout = null;
        target.mBoard = null;
        target.scrollView = null;
        target.recyclerView = null;
        target.mDialProgress = null;
        target.tvTargetNum = null;
        target.tvDistance = null;
        target.tvDuration = null;
    }
}
