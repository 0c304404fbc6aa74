/*
 * Home screen contract that receives step, distance, duration and target values as ready strings,
 * the data list, tips and a refresh-finished signal.
 */
package com.lannovik.Microwear.mvp.view;

import com.lannovik.Microwear.entity.HomeDataBean;

import java.util.List;

public interface IHomeView {
    void setSteps(String step);

    void setDistance(String str);

    void setDuration(String str);

    void updateData(List<HomeDataBean> homeDataBeans);

    void showTips(String msg);

    void refreshFinish();

    void setTargetStepNum(String str);
}
