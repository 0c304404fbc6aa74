/*
 * Shows the seven weekdays, Monday first, as grid cells and highlights the days the given cycle
 * marks. getView reuses or creates a GridItemDay and sets its label from the string resource
 * array. It then picks the background and text color from the char in mCycle at the same index.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.grid.GridItemDay;

public class AdapteWeekGrid extends BaseAdapter{

    private Context mContext;
    /**
     * Index 0 is Monday and index 6 is Sunday, and mCycle must follow this same order.
     */
    private int[] mDayIds = new int[]{
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
            R.string.sunday,
    };

    /** The repeat cycle's days in the same order, '1' for a day the alarm repeats on. */
    private char[] mCycle;

    /**
     * cycle needs at least seven entries, because getView indexes it for every position from 0 to
     * 6. The array is held by reference, so later changes to it show on the next redraw.
     */
    public AdapteWeekGrid(Context context, char[] cycle){
        this.mContext = context;
        this.mCycle = cycle;
    }

    @Override
    public int getCount() {
        return mDayIds.length;
    }

    @Override
    public Object getItem(int i) {
        return mDayIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        GridItemDay gridItem = null;
        if(view == null){
            gridItem = new GridItemDay(mContext);
            gridItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
        }else {
            gridItem = (GridItemDay) view;
        }
        // Background and text color are reset on every call, so a recycled cell never keeps the
        // previous day's checked look.
        gridItem.mDay.setText(mDayIds[i]);
        // A repeat day gets the filled background with white text, as the alarm editor shows it.
        boolean checked = mCycle[i] == '1';
        gridItem.mDay.setBackgroundResource(checked ? R.drawable.day_btn : R.drawable.rect_ffffff);
        gridItem.mDay.setTextColor(mContext.getResources().getColor(checked ? R.color.color_ffffff : R.color.color_303030));
        return gridItem;
    }
}
