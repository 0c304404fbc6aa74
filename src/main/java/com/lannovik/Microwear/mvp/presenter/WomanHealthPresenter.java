/*
 * Drives the woman-health settings screen by opening pickers and writing the chosen values back to
 * the view; nothing is saved or sent from here. showNotifyTimeDialog handles the reminder time,
 * while showSelectedDialog and setSelectData share a type code, 0, 1 or 2, that picks one of three
 * day-count settings and its matching view getter and setter. The fields only mirror the last
 * value read or picked.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.app.Activity;

import com.example.basic.mvp.BasePresenter;
import com.lannovik.Microwear.mvp.view.IWomanHealthView;
import com.lannovik.Microwear.widget.pickerdialog.HourMinuteDialog;
import com.lannovik.Microwear.widget.pickerdialog.WomanRangeDialog;

/**
 * 女性健康
 */
public class WomanHealthPresenter extends BasePresenter<IWomanHealthView> {

    private String notifyTime;
    private String startNotifyTime;
    private String menstruationLast;
    private String durationLat;

    public void showNotifyTimeDialog(Activity activity) {
        if(!isViewAttached()){
            return;
        }
        notifyTime = getView().getNotifyTime();
        HourMinuteDialog timeDialog = new HourMinuteDialog(activity) {
            @Override
            protected void timeSelected(String selectTime) {
                // Only the view is updated; notifyTime keeps the value read before the dialog
                // opened.
                getView().setNotifyTime(selectTime);
            }

            @Override
            protected String setTitleDes() {
                return "设置提醒时间";
            }
        };
        timeDialog.show();
        timeDialog.setSelectTime(notifyTime);
    }

    public void showSelectedDialog(Activity activity, int type) {
        if(!isViewAttached()){
            return;
        }

        // type must be 0, 1 or 2 and the view text must be a number followed by one unit
        // character, or the parse below fails.
        String selectPos = "";
        switch (type) {
            case 0:
                startNotifyTime = getView().getBeforeDuration();
                selectPos = startNotifyTime;
                break;
            case 1:
                menstruationLast = getView().getMenstruationDuration();
                selectPos = menstruationLast;
                break;
            case 2:
                durationLat = getView().getSpaceDuration();
                selectPos = durationLat;
                break;
        }

        WomanRangeDialog womanRangeDialog = new WomanRangeDialog(activity, type) {
            @Override
            public void itemSelect(int pos) {
                setSelectData(type, pos);
            }
        };
        womanRangeDialog.show();
        // Dropping the last character recovers the number, so a pick round-trips: pos 5 is shown
        // as "5天", read back as 5 and preselected.
        womanRangeDialog.setSelectPos(Integer.parseInt(selectPos.substring(0,selectPos.length()-1)));
    }

    private void setSelectData(int type, int pos) {
        if(!isViewAttached()){
            return;
        }
        switch (type) {
            case 0:
                startNotifyTime = String.valueOf(pos);
                getView().setBeforeDuration(startNotifyTime+"天");
                break;
            case 1:
                menstruationLast = String.valueOf(pos);
                getView().setMenstruationDuration(menstruationLast+"天");
                break;
            case 2:
                durationLat = String.valueOf(pos);
                getView().setSpaceDuration(durationLat+"天");
                break;
        }
    }
}
