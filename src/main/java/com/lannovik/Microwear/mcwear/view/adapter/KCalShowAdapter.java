/*
 * Fills calorie summary rows chosen by the item's type code: 0 total, 1 daily average, 2 highest
 * and 3 today. Each shows the item's consume value followed by "kcal". Only the total row takes
 * its title from a string resource, and any other type sets no views.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.StepDataVo;

import java.util.List;

public class KCalShowAdapter extends BaseQuickAdapter<StepDataVo, BaseViewHolder> {

    public KCalShowAdapter(@Nullable List<StepDataVo> data) {
        super(R.layout.item_layout_pa, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StepDataVo item) {
        // Case 1 maps to the average row and case 2 to the highest row, which is not the order the
        // handlers are declared in.
        switch (item.getType()){
            case 0:
                handleCalSumData(helper,item);
                break;
            case 1:
                handleAvgData(helper,item);
                break;
            case 2:
                handleHightData(helper,item);
                break;
            case 3:
                handleTodayData(helper,item);
                break;
        }
    }

    //总消耗
    private void handleCalSumData(BaseViewHolder helper, StepDataVo item){
        // Unlike the other rows, the title comes from a string resource, so it follows the app's
        // locale.
        helper.setText(R.id.tv_title, mContext.getResources().getString(R.string.str_tconsumption));
        helper.setImageResource(R.id.iv_type, R.mipmap.calsmall);
        // The empty-string prefix turns the number into a CharSequence, so the text overload is
        // used rather than the one that takes a string resource id; a value of 350 shows as "350".
        helper.setText(R.id.tv_des, ""+getConsume(item.getConsume()));
        helper.setText(R.id.tv_unit, "kcal");
    }

    //最高
    private void handleHightData(BaseViewHolder helper,StepDataVo item){
        helper.setText(R.id.tv_title, "最高消耗");
        helper.setImageResource(R.id.iv_type, R.mipmap.calhigh);
        helper.setText(R.id.tv_des, ""+getConsume(item.getConsume()));
        helper.setText(R.id.tv_unit, "kcal");
    }

    //平均
    private void handleAvgData(BaseViewHolder helper,StepDataVo item){
        helper.setText(R.id.tv_title, "日均消耗");
        helper.setImageResource(R.id.iv_type, R.mipmap.calnormal);
        helper.setText(R.id.tv_des, ""+getConsume(item.getConsume()));
        helper.setText(R.id.tv_unit, "kcal");
    }

    //今日消耗
    private void handleTodayData(BaseViewHolder helper,StepDataVo item){
        helper.setText(R.id.tv_title, "今日消耗");
        helper.setImageResource(R.id.iv_type, R.mipmap.calsmall);
        helper.setText(R.id.tv_des, ""+getConsume(item.getConsume()));
        helper.setText(R.id.tv_unit, "kcal");
    }

    //获取消耗
    private int getConsume(int calories){
        return calories;
    }

}
