/*
 * Fills exercise summary rows where each item is an Integer code picking the row: 0 exercise time,
 * 1 average pace, 2 calories. Each handler writes a fixed title, icon and value text, and the item
 * only chooses the case.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;

import java.util.List;

public class MapRunAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public MapRunAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_layout_run, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Switching on the Integer unboxes it, so a null item throws NullPointerException. Codes
        // other than 0 to 2 set no views.
        switch (item){
            case 0:
                handleTimeData(helper,item);
                break;
            case 1:
                handlespaceData(helper,item);
                break;
            case 2:
                handleCalData(helper,item);
                break;
        }
    }

    //卡路里
    private void handleCalData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "热量");
        helper.setImageResource(R.id.iv_type, R.mipmap.calsmall);
        // The value text is set directly and does not come from the item.
        helper.setText(R.id.tv_des, "1000");
    }

    private void handleTimeData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "运动时间");
        helper.setImageResource(R.id.iv_type, R.mipmap.sporttime);
        helper.setText(R.id.tv_des, "00:26:32");
    }

    private void handlespaceData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "平均配速");
        helper.setImageResource(R.id.iv_type, R.mipmap.pace);
        helper.setText(R.id.tv_des, "354");
    }
}
