/*
 * A single-wheel dialog for one of three cycle settings, chosen by the type. Each type sets the
 * title, whether the left label shows, and the inclusive number range of the picker. The picker's
 * listener stores the chosen number, and confirm hands it to the subclass's itemSelect.
 * setSelectPos turns a value into a wheel index using the range set in initData, so it belongs
 * after initData.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.datepicker.simple.SinglePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog;

public abstract class WomanRangeDialog extends BaseWheelViewDialog{
    public static final int START_TIME=0x00;
    public static final int MENSTRUATION_DURATION=0x01;
    public static final int MENSTRUATION_DURATION_LAST=0x02;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.single_picker)
    SinglePicker singlePicker;
    private int type=START_TIME;
    private int minNum;
    private int maxNum;
    private int selectData;

    public WomanRangeDialog(Activity context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getCenterTitle() {
        switch (type){
            case START_TIME:
                return R.string.str_start_time_peroid;
            case MENSTRUATION_DURATION:
                return R.string.str_duration_time_menstruation;
            case MENSTRUATION_DURATION_LAST:
                return R.string.str_duration_last_menstruation;
        }
        // Unknown types give resource id 0.
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();

        switch (type){
            case START_TIME:
                tvLeftText.setVisibility(View.VISIBLE);
                minNum=0;
                maxNum=4;
                break;
            case MENSTRUATION_DURATION:
                tvLeftText.setVisibility(View.INVISIBLE);
                minNum=4;
                maxNum=8;
                break;
            case MENSTRUATION_DURATION_LAST:
                tvLeftText.setVisibility(View.INVISIBLE);
                minNum=27;
                maxNum=31;
                break;
            default:
        }
        singlePicker.setNumberRange(minNum,maxNum);
        // Confirming without scrolling reports the range minimum, for example 27 for
        // MENSTRUATION_DURATION_LAST.
        selectData=minNum;
        singlePicker.setOnItemSelectedListener(itemSelectedListener);
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        itemSelect(selectData);
    }

    public abstract void itemSelect(int data);

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_woman_range;
    }

    public void setSelectPos(int data){
        // The index is the value minus the minimum: with the range 27..31, value 28 selects index
        // 1.
        singlePicker.setSelected(data-minNum);
    }

    private SinglePicker.OnItemSelectedListener itemSelectedListener=data -> {
        selectData=data;
    };
}
