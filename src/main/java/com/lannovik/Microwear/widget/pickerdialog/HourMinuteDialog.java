/*
 * Abstract subclass that adds nothing to BaseHourMinuteDialog beyond forwarding the activity.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import com.lannovik.Microwear.widget.pickerdialog.base.BaseHourMinuteDialog;

public abstract class HourMinuteDialog extends BaseHourMinuteDialog {


    public HourMinuteDialog(Activity activity) {
        super(activity);
    }

}
