/*
 * Fills blood-oxygen summary rows from Integer codes: 0 lowest, 1 highest, 2 average, 3 range.
 * Each handler writes a fixed title, icon and percentage text, and the code only chooses the case.
 * The rows use the same layout as the heart-rate rows, so they rely on the same view ids.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;

import java.util.List;

public class OxgShowAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public OxgShowAdapter(@Nullable List<Integer> data) {
        super(R.layout.item_layout_temp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Switching on the Integer unboxes it, so a null item throws NullPointerException. Codes
        // outside 0 to 3 set no views.
        switch (item){
            case 0:
                handleLowData(helper,item);
                break;
            case 1:
                handleHightData(helper,item);
                break;
            case 2:
                handleNormalData(helper,item);
                break;
            case 3:
                handleRangeData(helper,item);
                break;
        }
    }

    private void handleLowData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "最低");
        helper.setImageResource(R.id.iv_type, R.mipmap.lowoxg);
        helper.setText(R.id.tv_des, "95%");
    }

    private void handleHightData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "最高");
        helper.setImageResource(R.id.iv_type, R.mipmap.highoxg);
        helper.setText(R.id.tv_des, "100%");
    }

    private void handleNormalData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "平均");
        helper.setImageResource(R.id.iv_type, R.mipmap.normaloxg);
        helper.setText(R.id.tv_des, "80%");
    }

    private void handleRangeData(BaseViewHolder helper, Integer item){
        helper.setText(R.id.tv_title, "血氧范围");
        // Shares the average row's icon.
        helper.setImageResource(R.id.iv_type, R.mipmap.normaloxg);
        helper.setText(R.id.tv_des, "95%-99%");
    }
}
