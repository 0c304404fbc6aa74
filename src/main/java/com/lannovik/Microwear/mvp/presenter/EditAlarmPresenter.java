/*
 * Holds the state of one alarm being created or edited: hour, minute and a seven-entry day list
 * from Monday to Sunday. init reads the "key1" extra: -1 means a new alarm with defaults, and any
 * other value is an index into AlarmClockImpl.getShowClockInfos. The view reports edits through
 * changeTime and changItemStatue. saveAlarm turns the state into seconds since midnight and a
 * cycle integer, stores it through AlarmClockImpl, then syncs the whole alarm list to the device.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.content.Intent;

import com.example.basic.mvp.BasePresenter;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.WeekAlarmBean;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mvp.impl.AlarmClockImpl;
import com.lannovik.Microwear.mvp.view.IEditAlarmView;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.ArrayList;
import java.util.List;

public class EditAlarmPresenter extends BasePresenter<IEditAlarmView> {

    private int minute, hour;
    private int type;

    /**
     * The order of this array fixes which cycle character maps to which day, with index 0 for
     * Monday.
     */
    private int[] mDayIds = {R.string.monday, R.string.tuesday, R.string.wednesday, R.string.thursday,
            R.string.friday, R.string.saturday, R.string.sunday};

    private List<WeekAlarmBean> beans = new ArrayList<>(7);

    public void init(Intent intent) {
        if (!isViewAttached()) return;

        type = intent.getIntExtra("key1", -1);  //索引

        // A new alarm defaults to 07:20 with only Thursday, at index 3, checked.
        if (type == -1) {
            getDefaultWeekBean();
            minute = 20;
            hour = 7;
        } else {
            final List<AlarmClockInfo> list = AlarmClockImpl.getShowClockInfos();
            AlarmClockInfo info = list.get(type);
            // The formatted time is split on ':', with the hour in part 0 and the minute in part
            // 1.
            String[] timeStrs = DateUtil.getTimeStr(info.getAlarmTime()).split(":");
            minute = Integer.parseInt(timeStrs[1]);
            hour = Integer.parseInt(timeStrs[0]);
            getView().setDes(info.getDes());
            // The stored cycle integer becomes a binary string, then a char array. Each '1' checks
            // the day at the same position.
            getWeekBean(Utils.getCycleChar(Integer.toBinaryString(info.getAlarmCycle())));
        }
        getView().setNewData(beans);
        getView().setDefaultData(hour, minute);
    }

    public void saveAlarm() {
        if (!isViewAttached()) return;

        String des = getView().getDes();
        // Stops with a tip when AlarmClockImpl.isChecked rejects the current day list.
        if (!AlarmClockImpl.isChecked(beans)) {
            getView().showTips(NJJApp.getContext().getResources().getString(R.string.str_select_repeat_date));
            return;
        }

        // Seconds since midnight. For example, 07:20 gives 7*3600 + 20*60 = 26400.
        int time = hour * 3600 + minute * 60;
        char[] cycle = AlarmClockImpl.getAlarmCycle(beans);
        int cycleInt = Utils.getCycleInt(new String(cycle));
        // A new alarm is added with the flag true, while an edit replaces the entry at the same
        // index. Either way, the full list is synced afterwards.
        if (this.type == -1) {
            AlarmClockImpl.addAlarmClock(cycleInt, true, time, des, false);
            List<AlarmClockInfo> showClockInfos = AlarmClockImpl.getShowClockInfos();
            ProtocolUtil.getInstance().syncAlarmClockInfo(showClockInfos);
            getView().showTips("保存成功");
        } else {
            AlarmClockImpl.updateAlarmClock(cycleInt, time, des, this.type);
            ProtocolUtil.getInstance().syncAlarmClockInfo(AlarmClockImpl.getShowClockInfos());
            getView().showTips(NJJApp.getContext().getResources().getString(R.string.modify_succ));
        }
    }


    public void changeTime(int hour, int min) {
        this.minute = min;
        this.hour = hour;
    }

    public void changItemStatue(int pos) {
        if (!isViewAttached()) return;


        // Fills in the defaults when the list is still empty, such as when a toggle comes before
        // init. pos must be 0 to 6.
        if (beans.size() == 0)
            getDefaultWeekBean();

        WeekAlarmBean bean = beans.get(pos);
        bean.setChecked(!bean.isChecked());
        getView().setNewData(beans);
    }

    private void getDefaultWeekBean() {
        beans.clear();
        for (int i = 0; i < mDayIds.length; i++) {
            beans.add(new WeekAlarmBean(mDayIds[i], i == 3));
        }
    }

    /**
     * Rebuilds the list so that bean i takes day label i and is checked when cycle[i] is '1'.
     */
    private void getWeekBean(char[] cycle) {
        this.beans.clear();
        for (int i =  0; i< cycle.length; i++){
            char c = cycle[i];
            this.beans.add(new WeekAlarmBean(mDayIds[i], c == '1'));
        }
    }
}
