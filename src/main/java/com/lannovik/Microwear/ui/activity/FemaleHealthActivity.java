/*
 * Menu screen whose three rows open health features; every click closes the menu afterwards. The
 * period row opens WomanHealthActivity and the pregnant row opens PregnantActivity. The pregnancy
 * row opens nothing and only closes the screen. checkSelected shows one of three radio markers by
 * position and hides the others.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.lannovik.Microwear.R;

/**
 * 女性健康(记录经期、妊娠、待产包)
 * rb_period     大姨妈
 * rb_pregnancy  妊娠
 * rb_pregnant   待产包
 */
public class FemaleHealthActivity extends BaseActivity {

    @BindView(R.id.rb_period)
    RadioButton rbPeriod;
    @BindView(R.id.rb_pregnancy)
    RadioButton rbPregnancy;
    @BindView(R.id.rb_pregnant)
    RadioButton rbPregnant;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_female_health;
    }

    @Override
    protected void initDatas() {

    }

    /**
     * finish() runs after every branch, so this menu is gone whichever row is tapped.
     */
    @OnClick({R.id.record_period, R.id.pregnancy, R.id.pregnant})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_period:
                toTargetActivity(WomanHealthActivity.class);
                break;
            case R.id.pregnancy:
                break;
            case R.id.pregnant:
                toTargetActivity(PregnantActivity.class);
                break;
        }
        finish();
    }

    /**
     * All three markers are hidden first so exactly one shows for positions 0 to 2. Any other
     * value leaves all three hidden.
     */
    private void checkSelected(int positin) {
        setVisible(rbPeriod, false);
        setVisible(rbPregnancy, false);
        setVisible(rbPregnant, false);
        switch (positin) {
            case 0:
                setVisible(rbPeriod, true);
                break;
            case 1:
                setVisible(rbPregnancy, true);
                break;
            case 2:
                setVisible(rbPregnant, true);
                break;
        }
    }
}
