/*
 * Feeds a grid with a fixed list of eleven sport icon resources, one cell per array entry.
 * getCount and getItem read the array directly. getView either builds a new GridItemSport cell or
 * reuses the recycled one, then sets its image from the array at the requested position.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.grid.GridItemSport;

public class AdapteSportGrid extends BaseAdapter{

    private Context mContext;
    /**
     * Array order is grid order. getItem returns the drawable resource id itself, not an object.
     */
    private int[] mSportIds = new int[]{
            R.mipmap.badminton,
            R.mipmap.basketball,
            R.mipmap.mountaineering,
            R.mipmap.swimming,
            R.mipmap.table_tennis,
            R.mipmap.weightlifting,
            R.mipmap.riding,
            R.mipmap.rope_skipping,
            R.mipmap.tennis,
            R.mipmap.treadmill,
            R.mipmap.yoga,
    };

    public AdapteSportGrid(Context context){
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mSportIds.length;
    }

    @Override
    public Object getItem(int i) {
        return mSportIds[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GridItemSport gridItem = null;
        // A non-null recycled view is cast to GridItemSport, so this only holds while the grid
        // uses no other cell type.
        if(view == null){
            gridItem = new GridItemSport(mContext);
            gridItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
        }else {
            gridItem = (GridItemSport) view;
        }
        // The image is set on every bind, so a reused cell never keeps the icon of its earlier
        // position.
        gridItem.mSport.setImageResource(mSportIds[i]);
        return gridItem;
    }
}
