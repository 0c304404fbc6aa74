/*
 * Binds step-statistics rows for a RecyclerView from RunDataVo items, choosing among five row
 * styles in item_layout_step by type: total steps, days meeting the goal, total distance, daily
 * average and target. Values come from the item's getters. The target row also reads a stored step
 * goal from SPUtils to choose between a reached label and a remaining count. Distance goes through
 * getMile, which builds a styled span with a smaller unit suffix.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.basic.utils.SPUtils;
import com.example.basic.utils.SpannableStringUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.RunDataVo;
import com.lannovik.Microwear.mcwear.app.NJJApp;

import java.text.DecimalFormat;
import java.util.List;

public class StepShowAdapter extends BaseQuickAdapter<RunDataVo, BaseViewHolder> {

    public StepShowAdapter(@Nullable List<RunDataVo> data) {
        super(R.layout.item_layout_step, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RunDataVo item) {
        // Type numbers do not follow handler numbering: 0 is steps, 1 qualifying days, 2 distance,
        // 3 daily average and 4 target. Any other type leaves the holder unchanged.
        switch (item.getType()) {
            case 0:
                handlestep1Data(helper, item);
                break;
            case 1:
                handlestep4Data(helper, item);
                break;
            case 2:
                handlestep2Data(helper, item);
                break;
            case 3:
                handlestep5Data(helper, item);
                break;
            case 4:
                handlestep3Data(helper, item);
                break;

        }
    }

    private void handlestep1Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.stepsum);
        helper.setText(R.id.tv_title, "总步数");

        helper.setText(R.id.tv_des, item.getStep() + "");
        helper.setGone(R.id.tv_stepdes, false);
    }

    private void handlestep2Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.distancesum);
        helper.setText(R.id.tv_title, "总距离");
        helper.setText(R.id.tv_des, getMile(new Double(item.getMile())));
        helper.setGone(R.id.tv_stepdes, false);
    }

    private void handlestep4Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.stepdays);
        helper.setText(R.id.tv_title, "达标天数");
        helper.setText(R.id.tv_des, "" + item.getActualDay());
        helper.setGone(R.id.tv_stepdes, false);
    }

    private void handlestep5Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.stepdays);
        helper.setText(R.id.tv_title, "日均步数");
        helper.setText(R.id.tv_des, "" + item.getAvgStep());
        helper.setGone(R.id.tv_stepdes, false);
    }

    private void handlestep3Data(BaseViewHolder helper, RunDataVo item) {
        helper.setImageResource(R.id.iv_type, R.mipmap.steptarget);
        helper.setText(R.id.tv_title, "目标");
        helper.setText(R.id.tv_des, item.getTargetStep() + "");

        // The reached check compares steps against the goal stored under "target_step_num_data",
        // which defaults to 10000 when nothing is stored.
        int targetSteps = SPUtils.getInstance().getInt("target_step_num_data", NJJApp.TARGET_STEPS);
        int steps = item.getStep();
        helper.setVisible(R.id.tv_stepdes, true);
        // Only steps strictly above the goal count as reached. An exact match falls to the else
        // branch: 10000 steps with an item target of 10000 shows "（剩余0）".
        if (steps > targetSteps) {
            helper.setText(R.id.tv_stepdes, "已达标");
        } else {
            // Remaining is the stored goal minus the item's steps, e.g. 8000 − 2654 = 5346.
            int shengyunum = targetSteps - steps;
            helper.setText(R.id.tv_stepdes, "（剩余" + shengyunum + "）");
        }
    }


    private SpannableStringBuilder getMile(Double value) {
        // The pattern keeps at least two integer digits and exactly two fraction digits, so 6.1
        // becomes "06.10" and 123.456 becomes "123.46".
        String mile = new DecimalFormat("00.00").format(value);
        // The number is drawn at full size and the "KM" suffix at 0.55 of it, both in colorTitle,
        // resolved through the adapter's mContext.
        SpannableStringBuilder build = SpannableStringUtil.create()
                .setText(mile)
                .setTextColor(mContext.getResources().getColor(R.color.colorTitle))
                .setRelativeSize(1.0f)
                .setText("KM")
                .setTextColor(mContext.getResources().getColor(R.color.colorTitle))
                .setRelativeSize(0.55f)
                .build();

        return build;
    }
}
