/*
 * Feeds a ViewPager2 from a caller-supplied fragment list: the page count is the list size, and
 * each position returns the fragment already stored at that index.
 */
package com.lannovik.Microwear.mcwear.view.fragment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class FmPagerAdapter extends FragmentStateAdapter {

    /**
     * Holds the caller's list itself, not a copy, so later changes to it alter what the pager
     * sees.
     */
    private List<Fragment> fragmentList;

    public FmPagerAdapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Fragment> mList) {
        super(fragmentActivity);
        this.fragmentList = mList;
    }

    @Override
    public int getItemCount() {
        return fragmentList.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragmentList.get(position);
    }
}
