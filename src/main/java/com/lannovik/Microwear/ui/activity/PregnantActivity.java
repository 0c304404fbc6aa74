/*
 * Keeps one stored date for the pregnancy screen under the preference key key_pregnant_time.
 * initDatas loads it, writes it back and shows it in the date row. Tapping the row opens a date
 * dialog, and confirming it updates the row, the field and the preference together. The button
 * opens MensesActivity.
 */
package com.lannovik.Microwear.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.DateUtil;
import com.example.basic.utils.SPUtils;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.widget.CommonItem;
import com.lannovik.Microwear.widget.pickerdialog.FetalDateDialog;

/**
 * Description: 孕育/产检日期
 */
public class PregnantActivity extends BaseActivity {
    @BindView(R.id.common_date)
    CommonItem commonItem;
    private String selectDate;

    @Override
    protected void initDatas() {
        String savedDate= SPUtils.getInstance().getString("key_pregnant_time");
        // An empty or missing saved value falls back to DateUtil.getTime(0). Storing it at once
        // means later reads of the key always find a value, even if no date is ever picked.
        if (TextUtils.isEmpty(savedDate)){
            selectDate= DateUtil.getTime(0);
        }else {
            selectDate=savedDate;
        }
        SPUtils.getInstance().putString("key_pregnant_time",selectDate);
        commonItem.setRightContent(selectDate);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pregnant;
    }

    @OnClick({R.id.common_date, R.id.btn_pregnant})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_date:
                showDateDialog();
                break;
            case R.id.btn_pregnant:
                 Intent intent=new Intent(getActivity(),MensesActivity.class);
                 // Passes the integer 1 to MensesActivity under the extra key1.
                 intent.putExtra("key1",1);
                 startActivity(intent);
                break;
        }
    }

    /***日期选择dialog***/
    private void showDateDialog(){
        FetalDateDialog alertDialog=new FetalDateDialog(getActivity()) {
            @Override
            public void positiveSelect(String date) {
               commonItem.setRightContent(date);
               selectDate=date;
               SPUtils.getInstance().putString("key_pregnant_time",date);
            }
        };
        alertDialog.show();
        // The current selection is applied after show, so the dialog opens at the last saved or
        // confirmed date.
        alertDialog.setSelectDate(selectDate);
    }
}
