/*
 * Shows one night's sleep breakdown. Each item's index picks which of its fields the row shows:
 * total sleep, last night's sleep time, this morning's wake time, or the deep, light and awake
 * durations. Every value is multiplied by 60 before DateUtil.getTimeFormatStr formats it. The
 * second argument is 1 for the four duration rows and 0 for the two clock-time rows. These rows
 * set only a title and a description, with no icon.
 */
package com.lannovik.Microwear.mcwear.view.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.vo.SleepAnalyseVo;
import com.lannovik.Microwear.util.DateUtil;

import java.util.List;

public class SleepDayAdapter extends BaseQuickAdapter<SleepAnalyseVo, BaseViewHolder> {

    public SleepDayAdapter(@Nullable List<SleepAnalyseVo> data) {
        super(R.layout.item_layout_sleep_day, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SleepAnalyseVo item) {
        // The row is chosen by the item's own index, not its position, so list order and row
        // content are independent and a repeated index shows the same kind of row twice. Indexes
        // outside 0 to 5 set no views.
        switch (item.getIdx()) {
            case 0:
                handlesleep1Data(helper, item);
                break;
            case 1:
                handlesleep2Data(helper, item);
                break;
            case 2:
                handlesleep3Data(helper, item);
                break;
            case 3:
                handlesleep4Data(helper, item);
                break;
            case 4:
                handlesleep5Data(helper, item);
                break;
            case 5:
                handlesleep6Data(helper, item);
                break;
        }
    }


    private void handlesleep1Data(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "睡眠时长");
        // For example, a stored 420 is multiplied to 25200 before formatting.
        helper.setText(R.id.tv_des,""+ DateUtil.getTimeFormatStr(item.getSleep_time() * 60, 1));
    }

    private void handlesleep2Data(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "昨晚入睡");
        // Uses format argument 0, as the waking row does, because this row shows a time rather
        // than a length.
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getYesterday_sleep_time() * 60, 0));
    }

    private void handlesleep3Data(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "今日醒来");
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getAwoken_time() * 60, 0));
    }

    private void handlesleep4Data(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "深睡时长");
        // Deep, light and awake durations use the same ×60 step and format argument 1 as the
        // total.
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getDeep_sleep_time() * 60, 1));
    }

    private void handlesleep5Data(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "浅睡时长");
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getLight_sleep_time() * 60, 1));
    }

    private void handlesleep6Data(BaseViewHolder helper, SleepAnalyseVo item) {
        helper.setText(R.id.tv_title, "清醒时长");
        helper.setText(R.id.tv_des, ""+DateUtil.getTimeFormatStr(item.getWake_time() * 60, 1));
    }
}
