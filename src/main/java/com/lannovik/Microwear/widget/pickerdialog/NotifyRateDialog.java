/*
 * Wheel dialog listing reminder intervals in steps of five from 5 to 60, twelve whole numbers,
 * under its own title; confirming runs an empty hook.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class NotifyRateDialog extends SingleItemDialog<Integer> {
    public NotifyRateDialog(Activity activity) {
        super(activity);
    }


    @Override
    protected void onSelected(int position) {

    }

    @Override
    protected List<Integer> getData() {
        List<Integer> data = new ArrayList<>();
        // Only i values divisible by 5 are added, so the list holds 5, 10 and so on up to 60.
        for (int i = 1; i < 61; i++) {
            if (i % 5 == 0) {
                data.add(i);
            }
        }
        return data;
    }

    @Override
    protected String getTitleDes() {
        return "设置提醒频率";
    }

}
