/*
 * Shows a list of ClockDial entries as grid cells, each with the dial's image and the same fixed
 * label. getView reuses or creates a GridItem and binds it to the ClockDial at that position.
 * getItem returns that ClockDial, so a click handler can read it back.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lannovik.Microwear.mcwear.db.vo.ClockDial;
import com.lannovik.Microwear.mcwear.view.grid.GridItem;

import java.util.List;

public class AdapterGrid extends BaseAdapter {

    private List<ClockDial> mClockDialList;
    private Context mContext;

    public AdapterGrid(Context context,List<ClockDial> clockDialList){
        this.mClockDialList = clockDialList;
        mContext = context;
    }
    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return mClockDialList.size();
    }

    @Override
    public Object getItem(int i) {
        return mClockDialList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        GridItem gridItem = null;
        if(view == null){
            gridItem = new GridItem(mContext);
            gridItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.MATCH_PARENT));
        }else {
            // The cast assumes every recycled cell in this grid is a GridItem created above.
            gridItem = (GridItem) view;
        }
        ClockDial clockDial = mClockDialList.get(i);
        // getImageId must be a drawable resource id. It is set as the background, not as the image
        // source.
        gridItem.mImgView.setBackgroundResource(clockDial.getImageId());
        // Every cell gets the same literal label, whatever the dial.
        gridItem.mTvdial.setText("安装");
        return gridItem;
    }
}
