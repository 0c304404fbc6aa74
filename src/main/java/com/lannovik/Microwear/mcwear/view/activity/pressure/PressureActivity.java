/*
 * Shows a blood-pressure calibration screen with two ruler pickers, one for systolic and one for
 * diastolic values. PressureActivity_ViewBinding fills the bound fields. initDatas calls initView,
 * which sets up the top bar and gives each ruler its range and settings. It also hooks a callback
 * on each ruler that copies the picked value into the matching text view.
 */
package com.lannovik.Microwear.mcwear.view.activity.pressure;

import android.widget.TextView;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.ruler.AllRulerCallback;
import com.lannovik.Microwear.mcwear.view.ruler.RulerView;

public class PressureActivity extends BaseActivity{

    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.tv_systolic_val)
    TextView mSystolic;
    @BindView(R.id.tv_systolic_state)
    TextView mSystolicState;
    @BindView(R.id.rv_systolic)
    RulerView mRvSystolic;

    @BindView(R.id.tv_diastolic_val)
    TextView mDiastolic;
    @BindView(R.id.tv_diastolic_state)
    TextView mDiastolicState;
    @BindView(R.id.rv_diastolic)
    RulerView mRvdiastolic;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pa_ruler;
    }

    /**
     * Not an override; it runs only through initDatas. The state labels get fixed text here, and
     * no callback changes them afterwards.
     */
    protected void initView(){
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.save);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("血压值校准");
        // The systolic ruler spans 60 to 220 with an interval of 10; the diastolic one below spans
        // 30 to 110 with the same interval.
        mRvSystolic.setMin(60);
        mRvSystolic.setMax(220);
        mRvSystolic.setInterval(10);
        mRvSystolic.setNumber(90);
        mRvSystolic.setTextOffset(10);
        mSystolicState.setText("正常");
        // Each selection replaces the value text, so picking 120 shows "120"; the position
        // argument is not used.
        mRvSystolic.setRuleListener(new AllRulerCallback() {
            @Override
            public void onRulerSelected(int position, int value) {
                mSystolic.setText(String.valueOf(value));

            }
        });
        mRvdiastolic.setMin(30);
        mRvdiastolic.setMax(110);
        mRvdiastolic.setInterval(10);
        mRvdiastolic.setNumber(60);
        mRvdiastolic.setTextOffset(10);
        mDiastolicState.setText("正常");
        mRvdiastolic.setRuleListener(new AllRulerCallback() {
            @Override
            public void onRulerSelected(int position, int value) {
                mDiastolic.setText(String.valueOf(value));
            }
        });
    }

    @Override
    protected void initDatas() {
        initView();
    }
}
