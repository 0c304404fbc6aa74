/*
 * Looks up the sport tab's TabLayout and ViewPager2 in source and stores them on the fragment, and
 * unbind clears them. Both ids must exist in the layout.
 */
package com.lannovik.Microwear.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lannovik.Microwear.R;

/**
 * Binds the sport tab's tabs and pager onto a SportFragment.
 */
public class SportFragment_ViewBinding implements Unbinder {
    private SportFragment target;

    @UiThread
    public SportFragment_ViewBinding(SportFragment target, View source) {
        this.target = target;
        target.tabSport = Utils.findRequiredViewAsType(source, R.id.tab_sport, "field 'tabSport'", TabLayout.class);
        target.vpSport = Utils.findRequiredViewAsType(source, R.id.vp_sport, "field 'vpSport'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportFragment target = this.target;
        // Unbind runs once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views, so nothing reaches the fragment through this binding
        // afterwards.
        this.target = null;
        target.tabSport = null;
        target.vpSport = null;
    }
}
