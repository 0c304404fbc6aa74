/*
 * Screen callbacks for an alarm list: remove a row by position, replace all entries, and control
 * the add button.
 */
package com.lannovik.Microwear.mvp.view;

import com.example.blesdk.protocol.entity.AlarmClockInfo;

import java.util.List;

public interface IAlarmClockView {

    void itemRemove(int position);

    void resetLocalPos();

    void hideAddButton(boolean enabled);

    void updateAlarmClockData(List<AlarmClockInfo> alarmClockInfoList);
}
