/*
 * Binds temperature summary rows for a RecyclerView in which each Integer item is a code, not a
 * reading. Code 0 is the lowest row, 1 the highest and 2 the average, each with its own icon and
 * fixed degree text in item_layout_temp.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;

import java.util.List;

public class TempShowAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {


    public TempShowAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_layout_temp, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Switching on the Integer unboxes it, so a null item throws NullPointerException. Codes
        // other than 0, 1 and 2 bind nothing, and a recycled holder keeps its previous title, icon
        // and value.
        switch (item) {
            case 0:
                handleLowData(helper, item);
                break;
            case 1:
                handleHightData(helper, item);
                break;
            case 2:
                handleNormalData(helper, item);
                break;
        }
    }


    private void handleLowData(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_title, "最低");
        helper.setImageResource(R.id.iv_type, R.mipmap.lowtemp);
        helper.setText(R.id.tv_des, "35.8℃");
    }

    private void handleHightData(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_title, "最高");
        helper.setImageResource(R.id.iv_type, R.mipmap.hightemp);
        helper.setText(R.id.tv_des, "39.8℃");
    }

    private void handleNormalData(BaseViewHolder helper, Integer item) {
        helper.setText(R.id.tv_title, "平均");
        helper.setImageResource(R.id.iv_type, R.mipmap.normaltemp);
        helper.setText(R.id.tv_des, "36.8℃");

    }
}
