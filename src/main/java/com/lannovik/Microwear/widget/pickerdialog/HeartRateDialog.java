/*
 * Single-choice wheel dialog over whole numbers with its own title; confirming a choice currently
 * triggers no action here.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class HeartRateDialog extends SingleItemDialog<Integer> {
    public HeartRateDialog(Activity activity) {
        super(activity);
    }


    @Override
    protected void onSelected(int position) {

    }

    @Override
    protected List<Integer> getData() {
        // The loop keeps multiples of 5 from 1 to 60, which is 5, 10 and so on up to 60, twelve
        // entries; 61 is only the starting capacity.
        List<Integer> data = new ArrayList<>(61);
        for (int i = 1; i < 61; i++) {
            if (i % 5 == 0) {
                data.add(i);
            }
        }
        return data;
    }

    @Override
    protected String getTitleDes() {
        return "设置检测频率";
    }

}
