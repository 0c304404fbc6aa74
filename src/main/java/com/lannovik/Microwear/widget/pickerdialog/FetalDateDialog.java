/*
 * Date dialog whose setDateDuring keeps the base setup, sets its own caption, then passes the time
 * 150 days from now and the current time to the base two-argument setDateDuring.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import java.util.Calendar;

public abstract class FetalDateDialog extends BaseDateDialog{

    public FetalDateDialog(Activity activity) {
        super(activity);
    }


    @Override
    public void setDateDuring() {
        super.setDateDuring();
        setDateDes("设置预产期");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 150);
        setDateDuring(calendar.getTimeInMillis(), System.currentTimeMillis());
    }
}
