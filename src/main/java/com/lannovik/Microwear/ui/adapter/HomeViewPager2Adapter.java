/*
 * Feeds ViewPager2 with Fragment instances the caller has already built. The page count is the
 * list size, and createFragment returns the list element at that position instead of creating a
 * new fragment.
 */
package com.lannovik.Microwear.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPager2Adapter extends FragmentStateAdapter {

    private List<Fragment> fragmentList;

    public HomeViewPager2Adapter(@NonNull FragmentActivity fragmentActivity, ArrayList<Fragment> fragmentList) {
        super(fragmentActivity);
        this.fragmentList = fragmentList;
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
