/*
 * Shows one weekday label per row and marks whether it is chosen: checked items get the day_btn
 * background with white text, unchecked items a white background with dark text.
 */
package com.lannovik.Microwear.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.WeekAlarmBean;

import java.util.List;

public class AlarmWeekAdapter extends BaseQuickAdapter<WeekAlarmBean, BaseViewHolder> {

    public AlarmWeekAdapter(@Nullable List<WeekAlarmBean> data) {
        super(R.layout.layout_week_alarm_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, WeekAlarmBean item) {
    helper.setText(R.id.tv_label,item.getLabel());
    // Both branches set background and text colour, so a recycled row never keeps the other
    // state's look.
    if (item.isChecked()){
        helper.setBackgroundRes(R.id.tv_label,R.drawable.day_btn);
        helper.setTextColor(R.id.tv_label,mContext.getResources().getColor(R.color.color_ffffff));
    }else{
        helper.setTextColor(R.id.tv_label,mContext.getResources().getColor(R.color.color_303030));
        helper.setBackgroundRes(R.id.tv_label,R.drawable.rect_ffffff);
    }
    }
}
