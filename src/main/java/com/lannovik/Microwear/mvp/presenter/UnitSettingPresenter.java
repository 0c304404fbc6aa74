/*
 * Keeps three pairs of view toggles exclusive: centigrade/fahrenheit, twelve/twenty and
 * metric/british. Each method checks one side of its pair and unchecks the other. Nothing is saved
 * here.
 */
package com.lannovik.Microwear.mvp.presenter;

import com.example.basic.mvp.BasePresenter;
import com.lannovik.Microwear.mvp.view.IUnitSettingView;

public class UnitSettingPresenter extends BasePresenter<IUnitSettingView> {

    public void centigradeChecked() {
        if(!isViewAttached()){
            return;
        }
        // Both sides are set on each call, so exactly one toggle of the pair stays checked
        // whatever the earlier state was.
        getView().centigradeChecked(true);
        getView().fahrenheitChecked(false);
    }

    public void fahrenheitChecked() {
        if(!isViewAttached()){
            return;
        }
        getView().centigradeChecked(false);
        getView().fahrenheitChecked(true);
    }

    public void twelveChecked() {
        if(!isViewAttached()){
            return;
        }
        getView().twelveChecked(true);
        getView().twentyChecked(false);
    }

    public void twentyChecked() {
        if(!isViewAttached()){
            return;
        }
        getView().twelveChecked(false);
        getView().twentyChecked(true);
    }

    public void metricChecked() {
        if(!isViewAttached()){
            return;
        }
        getView().metricChecked(true);
        getView().britishChecked(false);
    }

    public void britishChecked() {
        if(!isViewAttached()){
            return;
        }
        getView().metricChecked(false);
        getView().britishChecked(true);
    }

}
