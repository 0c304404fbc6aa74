/*
 * Offers a single-item dialog of step thresholds, with a fixed title and an empty selection
 * handler.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class StepNumDialog extends SingleItemDialog<Integer>{
    public StepNumDialog(Activity context) {
        super(context);
    }

    @Override
    protected String getTitleDes() {
        return "设置步频阈值";
    }

    @Override
    protected List<Integer> getData() {
        List<Integer> list=new ArrayList<>(10);
        // Keeps only the multiples of 100 in 1..500, giving five items: 100, 200, 300, 400 and
        // 500.
        for (int i=1;i<=500;i++){
            if (i%100==0){
                list.add(i);
            }
        }
        return list;
    }

    @Override
    protected void onSelected(int position) {

    }
}
