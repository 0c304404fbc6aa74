/*
 * Renders blood pressure summary rows from a list of integer type codes. Code 0 shows the lowest
 * reading, 1 the highest and 2 the average, each with its own icon. The readings shown are fixed
 * strings in mmHg and are not taken from the list.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;

import java.util.List;

public class BloodPaShowAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public BloodPaShowAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_layout_pa, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {

        // A null Integer in the data throws NullPointerException when unboxed here. A code other
        // than 0, 1 or 2 sets nothing, so a recycled row keeps its previous texts.
        switch (item){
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

    private void handleLowData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "最低");
        helper.setImageResource(R.id.iv_type, R.mipmap.plow);
        // Each reading is written as systolic/diastolic text, so this row shows 112 over 65.
        helper.setText(R.id.tv_des, "112/65");
        helper.setText(R.id.tv_unit, "mmHg");
    }

    private void handleHightData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "最高");
        helper.setImageResource(R.id.iv_type, R.mipmap.phigh);
        helper.setText(R.id.tv_des, "145/85");
        helper.setText(R.id.tv_unit, "mmHg");
    }

    private void handleNormalData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "平均");
        helper.setImageResource(R.id.iv_type, R.mipmap.pnormal);
        helper.setText(R.id.tv_des, "120/75");
        helper.setText(R.id.tv_unit, "mmHg");
    }
}
