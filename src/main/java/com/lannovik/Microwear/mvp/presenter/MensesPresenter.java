/*
 * Drives a calendar screen in one of two modes, chosen by the "key1" Intent extra. Mode 0 shows
 * the regular calendar and passes month changes to the view. Any other value shows the pregnant
 * view, limits the calendar to 280 days on either side of today and marks the dates from
 * FetalDateManage. type is set only in init, so init must run before monthChanged or
 * onMonthChange.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.content.Intent;
import android.util.Log;

import com.example.basic.mvp.BasePresenter;
import com.lannovik.Microwear.manager.FetalDateManage;
import com.lannovik.Microwear.mvp.view.IMensesView;

import java.util.Calendar;
import java.util.Map;
import java.util.Set;

public class MensesPresenter extends BasePresenter<IMensesView> {

    private int type;

    public void init(Intent intent) {
        if(!isViewAttached()){
            return;
        }
        // A missing extra gives 0, which selects the regular calendar mode.
        type = intent.getIntExtra("key1",0);
        if(type != 0 ){
            getView().displayPregnantView();
            setCalendarRange();
        }else{
            getView().setData();
        }
    }


    public void monthChanged(int year, int month) {
        if(!isViewAttached()){
            return;
        }
        // Month changes reach the view only in mode 0. In the pregnant mode, the range and marked
        // dates are set once in init.
        if(type == 0){
            getView().MensesMonthChange(year, month);
        }
    }

    private void setCalendarRange() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the month and year over as needed. Calendar.MONTH is zero-based, so
        // the view receives months 0 to 11.
        calendar.add(Calendar.DAY_OF_MONTH,280);
        int maxYear = calendar.get(Calendar.YEAR);
        int maxMonth = calendar.get(Calendar.MONTH);
        int maxDay = calendar.get(Calendar.DAY_OF_MONTH);
        // A fresh instance is needed because the first one was already moved 280 days ahead.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH,-280);
        int minYear = calendar.get(Calendar.YEAR);
        int minMonth = calendar.get(Calendar.MONTH);
        int minDay = calendar.get(Calendar.DAY_OF_MONTH);
        getView().setCalendarRange(minYear,minMonth,minDay,maxYear,maxMonth,maxDay);
        Map calendarMap = FetalDateManage.getInstance().getSchemeCalendarMap();
        Log.i("hello","setCalendarRange: "+calendarMap.size());
        for (String key : (Set<String>) calendarMap.keySet()) {
        }
        getView().setFetalSchemDate(calendarMap);
    }

    public void onMonthChange(int year, int month) {
        switch (type){
            case 1:
                //胎儿
                break;
            default:
                break;
        }
    }

}
