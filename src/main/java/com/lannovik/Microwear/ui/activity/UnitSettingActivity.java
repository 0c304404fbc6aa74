/*
 * Shows three pairs of unit choices, centigrade or fahrenheit, twelve or twenty, and metric or
 * british, each as a row holding a radio button. A tap on a row is forwarded to
 * UnitSettingPresenter, which owns the setting. The result comes back through the six
 * *Checked(boolean) view methods, each of which passes its flag to setInVisible for its own radio
 * button, so the activity holds no unit state of its own.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.UnitSettingPresenter;
import com.lannovik.Microwear.mvp.view.IUnitSettingView;

public class UnitSettingActivity extends MvpBaseActivity<IUnitSettingView, UnitSettingPresenter>implements IUnitSettingView {

    @BindView(R.id.topView)
    CommonTopView topView;
    @BindView(R.id.rb_centigrade)
    RadioButton rbCentigrade;
    @BindView(R.id.rb_fahrenheit)
    RadioButton rbFahrenheit;
    @BindView(R.id.rb_twelve)
    RadioButton rbTwelve;
    @BindView(R.id.rb_twenty)
    RadioButton rbTwenty;
    @BindView(R.id.rb_metric)
    RadioButton rbMetric;
    @BindView(R.id.rb_british)
    RadioButton rbBritish;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_unit_setting;
    }

    @Override
    protected UnitSettingPresenter createPresenter() {
        return new UnitSettingPresenter();
    }

    @Override
    protected void initDatas() {
        topView.setIvRightImage(R.mipmap.ic_right_compile);
    }

    /**
     * The rl_ row layouts receive the clicks; the rb_ buttons are changed only through the
     * *Checked methods below.
     */
    @OnClick({R.id.rl_centigrade,R.id.rl_fahrenheit,R.id.rl_twelve,R.id.rl_twenty,R.id.rl_metric,R.id.rl_british})
    public void onClick(View v){
        // Each case forwards to the matching presenter method; nothing here changes a view
        // directly.
        switch (v.getId()){
            case R.id.rl_centigrade:
                mPresenter.centigradeChecked();
                break;
            case R.id.rl_fahrenheit:
                mPresenter.fahrenheitChecked();
                break;
            case R.id.rl_twelve:
                mPresenter.twelveChecked();
                break;
            case R.id.rl_twenty:
                mPresenter.twentyChecked();
                break;
            case R.id.rl_metric:
                mPresenter.metricChecked();
                break;
            case R.id.rl_british:
                mPresenter.britishChecked();
                break;
            default:
                break;
        }
    }

    /**
     * The flag is passed unchanged to setInVisible for rbCentigrade, and the other five methods do
     * the same for their own buttons.
     */
    @Override
    public void centigradeChecked(boolean isCheck) {
        setInVisible(rbCentigrade, isCheck);
    }

    @Override
    public void fahrenheitChecked(boolean isCheck) {
        setInVisible(rbFahrenheit, isCheck);
    }

    @Override
    public void twelveChecked(boolean isCheck) {
        setInVisible(rbTwelve, isCheck);
    }

    @Override
    public void twentyChecked(boolean isCheck) {
        setInVisible(rbTwenty, isCheck);
    }

    @Override
    public void metricChecked(boolean isCheck) {
        setInVisible(rbMetric, isCheck);
    }

    @Override
    public void britishChecked(boolean isCheck) {
        setInVisible(rbBritish, isCheck);
    }
}
