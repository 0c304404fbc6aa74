/*
 * Shows a multi-day sleep summary, with the item's index picking the row: 0 total sleep, 1 average
 * length, 2 average falling-asleep time, 3 average waking time. Each row sets a title and icon,
 * then multiplies the value by 60 before DateUtil.getTimeFormatStr formats it. The format argument
 * is 1 for the two length rows and 0 for the two time rows.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.vo.SleepAnalyseVo;
import com.lannovik.Microwear.util.DateUtil;

import java.util.List;

public class SleepShowAdapter extends BaseQuickAdapter<SleepAnalyseVo, BaseViewHolder> {

    public SleepShowAdapter(@Nullable List<SleepAnalyseVo> data) {
        super(R.layout.item_layout_sleep, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SleepAnalyseVo item) {
        // The index comes from the item, not the adapter position. Values outside 0 to 3 set no
        // views.
        switch (item.getIdx()) {
            case 0:
                handlesleepData(helper, item);
                break;
            case 1:
                handleavgData(helper, item);
                break;
            case 2:
                handleEveryData(helper, item);
                break;
            case 3:
                handleWakeData(helper, item);
                break;
        }
    }


    private void handlesleepData(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "睡眠总时长");
        helper.setImageResource(R.id.iv_type, R.mipmap.sleep1);
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getTotal_sleep_time() * 60, 1));
    }

    private void handleavgData(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "平均时长");
        helper.setImageResource(R.id.iv_type, R.mipmap.sleep2);
        // Logs the same formatted text that the next line shows, computing it a second time.
        LogUtil.d("平均时长"+DateUtil.getTimeFormatStr(item.getAvg_sleep_time() * 60, 1));
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getAvg_sleep_time() * 60, 1));
    }

    private void handleEveryData(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "日均入睡");
        helper.setImageResource(R.id.iv_type, R.mipmap.sleep3);
        // The average falling-asleep and waking rows pass 0, matching the clock-time rows in
        // SleepDayAdapter.
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getAvg_asleep_time() * 60, 0));
    }

    private void handleWakeData(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "日均醒来");
        helper.setImageResource(R.id.iv_type, R.mipmap.sleep4);
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getAvg_awoken_time() * 60, 0));
    }
}
