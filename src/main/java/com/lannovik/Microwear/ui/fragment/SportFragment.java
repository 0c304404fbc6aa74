/*
 * Builds the sport tab at setup. initDatas creates the pages with their arguments and hands them
 * to a pager adapter, and a TabLayoutMediator keeps the tab strip and the pager in step.
 */
package com.lannovik.Microwear.ui.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.example.basic.ui.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.view.fragment.adapter.FmPagerAdapter;
import com.lannovik.Microwear.mcwear.view.fragment.sport.RunningFragment;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * Sport tab: one RunningFragment page per sport type after "all" in NJJApp.SPORT_TAB_Id (KEY_ID 0 outdoor run,
 * 1 indoor run, 2 walking, 3 riding), each given its KEY_ID and KEY_TITLE, with the titles as tabs.
 */
public class SportFragment extends BaseFragment {

    @BindView(R.id.tab_sport)
    TabLayout tabSport;

    @BindView(R.id.vp_sport)
    ViewPager2 vpSport;

    @Override
    protected void initDatas() {
        ArrayList<Fragment> pages = new ArrayList<>();
        // Stops at length - 1 because index 0 of the array is skipped. With five entries this
        // makes four pages, with KEY_ID 0 to 3 and titles taken from entries 1 to 4.
        for (int id = 0; id < NJJApp.SPORT_TAB_Id.length - 1; id++) {
            Bundle bundle = new Bundle();
            bundle.putInt("KEY_ID", id);
            bundle.putString("KEY_TITLE", getString(NJJApp.SPORT_TAB_Id[id + 1]));
            RunningFragment page = new RunningFragment();
            page.setArguments(bundle);
            pages.add(page);
        }
        vpSport.setAdapter(new FmPagerAdapter(getActivity(), pages));
        new TabLayoutMediator(tabSport, vpSport,
                (tab, position) -> tab.setText(NJJApp.SPORT_TAB_Id[position + 1])).attach();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fra_sport;
    }
}
