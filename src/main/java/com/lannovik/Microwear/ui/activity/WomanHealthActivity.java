/*
 * Shows the four menstrual reminder settings as text rows and passes each row tap to a
 * WomanHealthPresenter, which opens the matching dialog. The setters let the presenter write back
 * a chosen value, and the getters let it read the current text. The rows therefore hold the state
 * between dialogs. Nothing is loaded in initDatas, so the rows show the layout's text until the
 * presenter sets them.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.WomanHealthPresenter;
import com.lannovik.Microwear.mvp.view.IWomanHealthView;

/**
 * 经期设置：提醒时间、提前提醒天数、经期天数和周期天数。
 * The duration texts end in "天", which the presenter strips to preselect its wheel.
 */
public class WomanHealthActivity extends MvpBaseActivity<IWomanHealthView, WomanHealthPresenter> implements IWomanHealthView {
    @BindView(R.id.topView)
    CommonTopView topView;
    @BindView(R.id.tv_notify_time)
    TextView tvNotifyTime;
    @BindView(R.id.tv_before_duration)
    TextView tvBeforeDuration;
    @BindView(R.id.tv_menstruation_duration)
    TextView tvMenstruationDuration;
    @BindView(R.id.tv_space_duration)
    TextView tvSpaceDuration;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_woman_health;
    }

    @Override
    protected WomanHealthPresenter createPresenter() {
        return new WomanHealthPresenter();
    }

    @Override
    protected void initDatas() {
        topView.setOnlyLeftAndTitle("经期设置");
    }

    /**
     * The three range rows pass the WomanRangeDialog type: 0 days before, 1 menstruation length,
     * 2 interval.
     */
    @OnClick({R.id.item_notify_time, R.id.item_before_duration, R.id.item_menstruation_duration, R.id.item_space_duration})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_notify_time:
                // The reminder time has its own dialog. The other three rows share
                // showSelectedDialog and differ only in the type number.
                mPresenter.showNotifyTimeDialog(getActivity());
                break;
            case R.id.item_before_duration:
                mPresenter.showSelectedDialog(getActivity(), 0);
                break;
            case R.id.item_menstruation_duration:
                mPresenter.showSelectedDialog(getActivity(), 1);
                break;
            case R.id.item_space_duration:
                mPresenter.showSelectedDialog(getActivity(), 2);
                break;
        }
    }

    @Override
    public void setNotifyTime(String selectTime) {
        // Takes text already formatted by the presenter; nothing is checked here.
        setText(tvNotifyTime, selectTime);
    }

    @Override
    public void setBeforeDuration(String tips) {
        setText(tvBeforeDuration, tips);
    }

    @Override
    public void setMenstruationDuration(String tips) {
        setText(tvMenstruationDuration, tips);
    }

    @Override
    public void setSpaceDuration(String tips) {
        setText(tvSpaceDuration, tips);
    }

    @Override
    public String getNotifyTime() {
        // Returns the row text exactly as shown, suffix included; any parsing is left to the
        // presenter.
        return getText(tvNotifyTime);
    }

    @Override
    public String getBeforeDuration() {
        return getText(tvBeforeDuration);
    }

    @Override
    public String getMenstruationDuration() {
        return getText(tvMenstruationDuration);
    }

    @Override
    public String getSpaceDuration() {
        return getText(tvSpaceDuration);
    }
}
