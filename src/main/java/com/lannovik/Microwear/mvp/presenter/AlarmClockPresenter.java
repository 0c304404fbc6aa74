/*
 * Reads the alarms from AlarmClockImpl into the view on start, and handles deleting an alarm or
 * toggling its check. Each edit changes AlarmClockImpl first and then sends the full list from
 * getShowClockInfos to the device through ProtocolUtil.
 */
package com.lannovik.Microwear.mvp.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.example.basic.mvp.BasePresenter;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.lannovik.Microwear.mvp.impl.AlarmClockImpl;
import com.lannovik.Microwear.mvp.view.IAlarmClockView;

import java.util.List;

public class AlarmClockPresenter extends BasePresenter<IAlarmClockView> {

    private List<AlarmClockInfo> clockInfos;

    @Override
    public void onStart(LifecycleOwner owner) {
        super.onStart(owner);
        if (!isViewAttached()) return;
        if (clockInfos != null) {
            clockInfos = null;
        }
        clockInfos = AlarmClockImpl.getShowClockInfos();//获取闹钟数据
        int firstPos = AlarmClockImpl.getFirstPos();
        // A first position of -2 sends null instead of the list. Because -2 is not -1, the add
        // button stays shown in that case.
        if (-2 == firstPos) {
            getView().updateAlarmClockData(null);
        } else {
            getView().updateAlarmClockData(clockInfos);
        }

        //判断是否需要显示添加闹钟的按钮
        getView().hideAddButton(-1 == firstPos);

    }

    /**
     * 删除闹钟数据
     */
    public void deleteItem(AlarmClockInfo clockInfo, int position) {
        if (!isViewAttached()) return;
        // Removing the alarm before re-reading getFirstPos and the list makes both the button
        // state and the synced list leave out the deleted alarm.
        AlarmClockImpl.removeAlarmClock(clockInfo);
        //判断是否需要显示添加闹钟的按钮
        int firstPos = AlarmClockImpl.getFirstPos();
        getView().hideAddButton(-1 == firstPos);

        //同步删除数据
        ProtocolUtil.getInstance().syncAlarmClockInfo(AlarmClockImpl.getShowClockInfos());
        getView().itemRemove(position);
    }

    /**
     * 改变 check状态
     */
    public void onItemCheckChange(AlarmClockInfo clockInfo, boolean check) {
        // Unlike the other methods, this has no view check, since it never touches the view.
        AlarmClockImpl.checkChange(clockInfo, check);
        //同步改变check的 数据
        ProtocolUtil.getInstance().syncAlarmClockInfo(AlarmClockImpl.getShowClockInfos());
    }
}
