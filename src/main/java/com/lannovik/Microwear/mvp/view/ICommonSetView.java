/*
 * Shared settings screen contract: the presenter sets a header image, title and description,
 * reveals sections such as start/end time, heart settings and long-sit items, and reads edited
 * values back through the getters.
 */
package com.lannovik.Microwear.mvp.view;

import androidx.annotation.DrawableRes;

public interface ICommonSetView {

    /**
     * Takes a drawable resource id, not a loaded drawable.
     */
    void setTopImg(@DrawableRes int resId);

    void setTopTitle(String title);

    void setTopDes(String des);

    void showBeginAndEndTime();

    void setStartTime(String time);

    void setEndTime(String time);

    void setFirstLabel(String label);

    void setFirstCheck(boolean checked);

    void setSecondCheck(boolean checked);

    void showHeartSetView();

    void setHeartRateFunc(int func);

    void setNotifyRate(int rate);

    String getNoonBreakRange();

    void setNoonBreakRange(String range);

    void setStep(int step);

    int getHeartRateFunc();

    int getNotifyRate();

    int getStep();

    String getStartTime();

    String getEndTime();

    void showErrorMessage(String mssage);

    void showLongSitItem();

    void showTips(String message);
}
