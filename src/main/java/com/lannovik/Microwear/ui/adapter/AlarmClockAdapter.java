/*
 * Binds alarm entries from the BLE SDK to draggable list rows. Each row shows the formatted alarm
 * time, the item's own description followed by weekday text decoded from its cycle value, and an
 * on/off switch whose changes go to the registered listener. getDes builds the weekday text from
 * mDayIds, so the order of those ids decides which day each set flag names.
 */
package com.lannovik.Microwear.ui.adapter;

import android.widget.Switch;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.List;

public class AlarmClockAdapter extends BaseItemDraggableAdapter<AlarmClockInfo, BaseViewHolder> {
    /**
     * Receives switch changes from every row. It must be set through setListener before any row
     * can be toggled, because the switch callback calls it directly.
     */
    private OnDeleteItemListener listener;

    public AlarmClockAdapter(@Nullable List<AlarmClockInfo> data) {
        super(R.layout.layout_alarm_clock_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlarmClockInfo item) {
        //1 左滑删除关闭
        helper.setGone(R.id.swipe_layout, !item.isDeleteFlag());
        //2 闹钟时间
        helper.setText(R.id.tv_time, DateUtil.getTimeStr(item.getAlarmTime()));
        //3 闹钟描述
        helper.setText(R.id.tv_des, item.getDes() + getDes(item));
        //4 开启/关闭
        Switch scSwitch = helper.getView(R.id.sc_switch);
        // Rows are recycled, so the previous item's listener is detached first. Otherwise
        // setChecked below would report the new item's stored state as a toggle of the old item.
        scSwitch.setOnCheckedChangeListener(null);
        scSwitch.setChecked(item.isAlarmState());
        scSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            listener.onItemCheckChange(item, isChecked);
        }));
    }

    public void resetLocalPos(){

    }

    /**
     * Renders the cycle as a binary string and passes it through Utils.getCycleChar. Each '1' at
     * index i then appends " 星期" plus the string for mDayIds[i]. For {'1','0','1','0','0','0','0'}
     * the result holds the monday and wednesday strings, each with that prefix. When seven flags
     * are set, the literal 每天 is returned instead.
     */
    private String getDes(AlarmClockInfo item) {
        //1 星期选择
        String weekByte = Integer.toBinaryString(item.getAlarmCycle());

        char[] charWeek = Utils.getCycleChar(weekByte);

        StringBuilder sb = new StringBuilder();

        int checkCount = 0;

        // The index is used on mDayIds, so any '1' must sit at index 0 to 6.
        for (int i = 0; i < charWeek.length; i++) {
            if ('1' == charWeek[i]) {
                String weekDes = " 星期" + mContext.getResources().getString(mDayIds[i]);
                sb.append(weekDes);

                checkCount++;
            }
        }

        if (checkCount == 7) {
            return "每天";
        }

        return sb.toString();
    }

    private String getWeekDesByIndex(int index) {
        String des = "";
        switch (index) {
            case 0:
                des = "星期六 ";
                break;
            case 1:
                des = "星期五 ";
                break;
            case 2:
                des = "星期四 ";
                break;
            case 3:
                des = "星期三 ";
                break;
            case 4:
                des = "星期二 ";
                break;
            case 5:
                des = "星期一 ";
                break;
            case 6:
                des = "星期天 ";
                break;
        }
        return des;
    }


    /**
     * Index-aligned with the flags read in getDes: index 0 is monday and index 6 is sunday.
     */
    private int[] mDayIds = new int[]{
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
            R.string.sunday
    };

    /**
     * Removes the item from the adapter's backing list and redraws every row. position must be a
     * valid index into getData(), or List.remove throws.
     */
    public void notifyItemDelete(int position) {
        getData().remove(position);
        this.notifyDataSetChanged();
    }

    public void setListener(OnDeleteItemListener listener) {
        this.listener = listener;
    }


    public interface OnDeleteItemListener {
        void onItemCheckChange(AlarmClockInfo item, boolean isChecked);
    }


}
