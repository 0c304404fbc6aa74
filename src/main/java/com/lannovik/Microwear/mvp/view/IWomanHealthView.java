/*
 * Contract driven by WomanHealthPresenter; each duration getter must return a number followed by
 * one unit character, because the presenter drops the last character and parses the rest.
 */
package com.lannovik.Microwear.mvp.view;

public interface IWomanHealthView {

    void setNotifyTime(String selectTime);

    void setBeforeDuration(String tips);

    void setMenstruationDuration(String tips);

    void setSpaceDuration(String tips);

    String getNotifyTime();

    String getBeforeDuration();

    String getMenstruationDuration();

    String getSpaceDuration();
}
