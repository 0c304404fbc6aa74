/*
 * A weight or height wheel dialog whose mode is fixed at construction, with weight as the default.
 * initData attaches listeners that copy each picker's selection into fields and shows only the
 * picker for the mode. On confirm, the field for that mode goes as a string to the subclass's
 * onItemSelected. setSelectData and setSelectHeightData preset the weight and height pickers.
 */
package com.lannovik.Microwear.widget.pickerdialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.caldalia.datepicker.simple.SinglePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.pickerdialog.base.BaseWheelViewDialog;

public abstract class UserWeighHeightDialog extends BaseWheelViewDialog{
    public static final int TYPE_USER_WEIGHT=0x00;
    public static final int TYPE_USER_HEIGHT=0x01;
    @BindView(R.id.left_picker)
    SinglePicker leftPicker;
    @BindView(R.id.right_picker)
    SinglePicker rightPicker;
    @BindView(R.id.height_picker)
    SinglePicker heightPicker;
    @BindView(R.id.tv_type)
    TextView tvType;
    private int leftData;
    private int rightData;
    private int userHeight;
    private int type=TYPE_USER_WEIGHT;

    public UserWeighHeightDialog(Activity context) {
        super(context);
    }

    public UserWeighHeightDialog(Activity context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected int getCenterTitle() {
        // Any type other than TYPE_USER_WEIGHT gets the height title.
        if (type==TYPE_USER_WEIGHT){
            return R.string.str_user_weight_dialog;
        }
        return R.string.str_user_height_dialog;
    }

    @Override
    protected void initData() {
        super.initData();
        leftPicker.setOnItemSelectedListener(leftListener);
        rightPicker.setOnItemSelectedListener(rightListener);
        heightPicker.setOnItemSelectedListener(heightListener);
        // Only types 0 and 1 change visibility, and rightPicker stays hidden in both.
        if (type==TYPE_USER_HEIGHT){
            heightPicker.setVisibility(View.VISIBLE);
            leftPicker.setVisibility(View.GONE);
            rightPicker.setVisibility(View.GONE);
            tvType.setText("cm");
        }
        if (type==TYPE_USER_WEIGHT){
            heightPicker.setVisibility(View.GONE);
            leftPicker.setVisibility(View.VISIBLE);
            rightPicker.setVisibility(View.GONE);
            tvType.setText("kg");
        }
    }

    @Override
    protected void onConfirm() {
        super.onConfirm();
        // Weight sends leftData and every other type sends userHeight; each holds the last value
        // its listener saw and starts at 0, and rightData is never sent.
        if (type==TYPE_USER_WEIGHT){
            onItemSelected(""+leftData);
        } else {
            onItemSelected(""+userHeight);
        }
    }

    public abstract void onItemSelected(String data);

    @Override
    protected int getLayoutResID() {
        return R.layout.dialog_user_weight;
    }

    public void setSelectData(String data){
        String userData=data;
        // Strips a "kg" unit, so "65kg" becomes 65; any other non-numeric text makes parseInt
        // throw.
        if (userData.contains("kg")){
            userData=userData.replace("kg","");
        }
        leftPicker.setSelected(Integer.parseInt(userData));
    }

    public void setSelectHeightData(String height){
        // Takes a plain integer string, whose value is passed to setSelected unchanged.
        heightPicker.setSelected(Integer.parseInt(height));
    }

    private SinglePicker.OnItemSelectedListener leftListener=data -> {
        leftData=data;
    };

    private SinglePicker.OnItemSelectedListener rightListener=data -> {
        rightData=data;
    };

    private SinglePicker.OnItemSelectedListener heightListener=data -> {
        userHeight=data;
    };
}
