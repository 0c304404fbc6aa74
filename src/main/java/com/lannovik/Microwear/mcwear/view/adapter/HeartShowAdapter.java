/*
 * Fills heart-rate summary rows that share one layout, choosing the title, icon and description by
 * the item's type code. Codes 0 to 3 show fixed labels and bpm bands, code 4 shows the item's own
 * range, and any other code sets no views.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.HeartDataVo;

import java.util.List;

public class HeartShowAdapter extends BaseQuickAdapter<HeartDataVo, BaseViewHolder> {

    public HeartShowAdapter(@Nullable List<HeartDataVo> data) {
        super(R.layout.item_layout_temp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HeartDataVo item) {
        // The mapping is 0 resting 60~70, 1 regular 70~90, 2 walking 90~120, 3 exercise 120~150,
        // and 4 range. The handler names do not describe these bands, so go by the texts they set.
        switch (item.getType()){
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
                handleStateData(helper,item);
                break;
            case 4:
                handleRangeData(helper,item);
                break;
        }
    }

    //低
    private void handleLowData(BaseViewHolder helper,HeartDataVo item){
        helper.setText(R.id.tv_title, "静息状态");
        helper.setImageResource(R.id.iv_type, R.mipmap.heart1);
        helper.setText(R.id.tv_des, "60~70 bpm");
    }

    private void handleHightData(BaseViewHolder helper,HeartDataVo item){
        helper.setText(R.id.tv_title, "常规状态");
        helper.setImageResource(R.id.iv_type, R.mipmap.heart2);
        helper.setText(R.id.tv_des, "70~90 bpm");
    }

    private void handleNormalData(BaseViewHolder helper,HeartDataVo item){
        helper.setText(R.id.tv_title, "步行状态");
        helper.setImageResource(R.id.iv_type, R.mipmap.heart3);
        helper.setText(R.id.tv_des, "90~120 bpm");
    }

    //状态
    private void handleStateData(BaseViewHolder helper,HeartDataVo item){
        helper.setText(R.id.tv_title, "运动状态");
        helper.setImageResource(R.id.iv_type, R.mipmap.heart4);
        helper.setText(R.id.tv_des, "120~150 bpm");
    }

    //范围
    private void handleRangeData(BaseViewHolder helper,HeartDataVo item){
        helper.setText(R.id.tv_title, "心率范围");
        // Uses the same icon as code 1.
        helper.setImageResource(R.id.iv_type, R.mipmap.heart2);
        // The range is appended as it stands; a range of "65~88" shows as "65~88 bpm".
        helper.setText(R.id.tv_des, item.getRange()+" bpm");
    }



}
