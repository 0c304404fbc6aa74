/*
 * Alarm editing screen contract: receives the default hour and minute, weekday items and a
 * description, and returns the edited description.
 */
package com.lannovik.Microwear.mvp.view;

import com.lannovik.Microwear.entity.WeekAlarmBean;

import java.util.List;

public interface IEditAlarmView {
    void setDes(String des);

    void setNewData(List<WeekAlarmBean> mWeekAlarmBeans);

    void setDefaultData(int hour, int minute);

    void showTips(String s);

    String getDes();
}
