/*
 * Binds step-summary rows for a RecyclerView: each RunDataVo's type picks one of three row styles
 * (total steps, total distance, target) in the shared item_layout_step layout. Icon, title and
 * value text are fixed per type, and only the item's type field is read.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.RunDataVo;

import java.util.List;

public class StepDayAdapter extends BaseQuickAdapter<RunDataVo, BaseViewHolder> {

    public StepDayAdapter(@Nullable List<RunDataVo> data) {
        super(R.layout.item_layout_step, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunDataVo item) {
        // Types 0, 1 and 2 map to the three handlers. Any other type binds nothing, so a recycled
        // holder keeps whatever it showed before.
        switch (item.getType()) {
            case 0:
                handlestep1Data(helper, item);
                break;
            case 1:
                handlestep2Data(helper, item);
                break;
            case 2:
                handlestep3Data(helper, item);
                break;
        }
    }

    private void handlestep1Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.stepsum);
        helper.setText(R.id.tv_title, "总步数");
        helper.setText(R.id.tv_des, "58896");
        // The secondary text is hidden for the steps and distance rows; only the target row fills
        // it.
        helper.setGone(R.id.tv_stepdes, false);
    }

    private void handlestep2Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.distancesum);
        helper.setText(R.id.tv_title, "总距离");
        helper.setText(R.id.tv_des, "6.12 KM");
        helper.setGone(R.id.tv_stepdes, false);
    }

    private void handlestep3Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.steptarget);
        helper.setText(R.id.tv_title, "目标");
        helper.setText(R.id.tv_des, "8000");
        helper.setText(R.id.tv_stepdes, "（剩余5346）");
        helper.setVisible(R.id.tv_stepdes, true);
    }
}
