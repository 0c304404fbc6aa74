/*
 * Unit settings contract with one check setter per option, in pairs: metric/british,
 * centigrade/fahrenheit and twenty/twelve.
 */
package com.lannovik.Microwear.mvp.view;

public interface IUnitSettingView {
    void metricChecked(boolean select);

    void britishChecked(boolean select);

    void centigradeChecked(boolean select);

    void fahrenheitChecked(boolean select);

    void twentyChecked(boolean select);

    void twelveChecked(boolean select);
}
