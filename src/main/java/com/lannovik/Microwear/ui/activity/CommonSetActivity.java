/*
 * Shared reminder-settings screen built on a single layout. The presenter, set up from the
 * launching intent, decides the title, image, labels, visible sections and starting values through
 * the setters. The title bar's right button asks the presenter to send the settings to the device,
 * and the presenter reads the current values back through getters that parse the displayed text.
 * Row clicks open presenter dialogs, and both switches pass their checked state to the presenter.
 */
package com.lannovik.Microwear.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.widget.CommonTopView;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.CommonSetPresenter;
import com.lannovik.Microwear.mvp.view.ICommonSetView;
import com.lannovik.Microwear.widget.CommonItem;

/**
 * 通用设置界面
 */
public class CommonSetActivity extends MvpBaseActivity<ICommonSetView, CommonSetPresenter> implements ICommonSetView {
  @BindView(R.id.topView)
  CommonTopView topView;
  @BindView(R.id.image)
  ImageView topImg;
  @BindView(R.id.start_time)
  CommonItem startTime;
  @BindView(R.id.end_time)
  CommonItem endTime;
  @BindView(R.id.ll_common_time)
  LinearLayout llCommonTime;
  @BindView(R.id.ll_common)
  LinearLayout llCommon;
  @BindView(R.id.text)
  TextView tvTxt;
  @BindView(R.id.sc_switch)
  Switch mSwitch;
  @BindView(R.id.tv_step)
  TextView tvStep;
  @BindView(R.id.tv_notify_rate)
  TextView tvNotifyRate;
  @BindView(R.id.view_long_sit)
  View viewLongSit;
  @BindView(R.id.rl_long_sit)
  RelativeLayout rlLongSit;
  @BindView(R.id.img_switch)
  Switch mSecondSwitch;
  @BindView(R.id.tv_noon_time)
  TextView tvNoonTime;
  @BindView(R.id.tv_first_label)
  TextView firstLabel;
  @BindView(R.id.rl_heart_set)
  RelativeLayout rlHeartSet;
  @BindView(R.id.tv_heart_rate)
  TextView tvHeartRate;

  /**
   * Counts taps on img_switch by itself. It is not read from the switch's checked state and is not
   * updated by setSecondCheck.
   */
  private boolean mBSwitch = false;

  @Override
  protected CommonSetPresenter createPresenter() {
    return new CommonSetPresenter();
  }

  @Override
  protected int getLayoutResID() {
    return R.layout.activity_drink_water_notify;
  }

  @Override
  protected void initDatas() {
    // Listeners are attached only after init, so checked states set during init do not reach
    // firstChecked or secondChecked.
    mPresenter.init(getIntent());
    topView.setOnRightClickListener(view -> mPresenter.sendDataToDevice());
    mSwitch.setOnCheckedChangeListener((compoundButton, b) -> mPresenter.firstChecked(b));
    mSecondSwitch.setOnCheckedChangeListener((compoundButton, b) -> mPresenter.secondChecked(b));
  }

  @Override
  public void setTopTitle(String content) {
    topView.setTitle(content);
  }

  @Override
  public void setTopImg(int res) {
    setImageViewResource(topImg, res);
  }

  @Override
  public void setTopDes(String content) {
    setText(tvTxt, content);
  }

  @Override
  public void setFirstLabel(String content) {
    setText(firstLabel, content);
  }

  @Override
  public void showLongSitItem() {
    setVisible(rlLongSit, true);
    setVisible(viewLongSit, true);
  }

  @Override
  public void showHeartSetView() {
    setVisible(rlHeartSet, true);
    setVisible(llCommon, false);
    setVisible(llCommonTime, false);
  }

  @Override
  public String getStartTime() {
    // The no-argument setContent on CommonItem returns the item's current text, so this getter
    // reads what the row shows.
    return startTime.setContent();
  }

  @Override
  public String getEndTime() {
    return endTime.setContent();
  }

  @Override
  public void setStartTime(String str) {
    startTime.setContent(str);
  }

  @Override
  public void setEndTime(String str) {
    endTime.setContent(str);
  }

  @Override
  public int getNotifyRate() {
    // Parses the displayed text, so empty or non-numeric text throws NumberFormatException;
    // setNotifyRate has to have filled it first.
    return Integer.parseInt(getText(tvNotifyRate));
  }

  @Override
  public void setNotifyRate(int rate) {
    setText(tvNotifyRate, String.valueOf(rate));
  }

  @Override
  public int getStep() {
    // Same parsing as getNotifyRate: the text in tvStep must already be a whole number, as setStep
    // writes.
    return Integer.parseInt(getText(tvStep));
  }

  @Override
  public void setStep(int step) {
    setText(tvStep, String.valueOf(step));
  }

  @Override
  public void showBeginAndEndTime() {
    // Hides llCommon only and leaves the visibility of llCommonTime as it is.
    setVisible(llCommon, false);
  }

  @Override
  public int getHeartRateFunc() {
    // Returns the number as displayed, which is after setHeartRateFunc's ×5: after
    // setHeartRateFunc(12) this returns 60.
    return Integer.parseInt(getText(tvHeartRate));
  }

  @Override
  public void setHeartRateFunc(int func) {
    // The shown value is func times 5, for example 12 is shown as "60".
    setText(tvHeartRate, String.valueOf(func * 5));
  }

  @Override
  public void showErrorMessage(String msg) {
    showToastShort(msg);
  }

  @Override
  public String getNoonBreakRange() {
    return getText(tvNoonTime);
  }

  @Override
  public void setNoonBreakRange(String str) {
    setText(tvNoonTime, str);
  }

  @Override
  public void showTips(String msg) {
    showToastShort(msg);
  }

  @Override
  public void setFirstCheck(boolean needCheck) {
    // setChecked fires the checked-change listener when the state actually changes, so once
    // initDatas has run this also calls firstChecked.
    mSwitch.setChecked(needCheck);
  }

  @Override
  public void setSecondCheck(boolean needCheck) {
    mSecondSwitch.setChecked(needCheck);
  }

  /**
   * rl_noon_break is bound here but has no case in the switch below, so clicking it does nothing.
   */
  @OnClick({R.id.rl_heart_set, R.id.img_switch, R.id.rl_notify_rate, R.id.rl_long_sit, R.id.start_time, R.id.end_time,
      R.id.rl_noon_break})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.rl_notify_rate:
        mPresenter.showNotifyRateDialog(getActivity());
        break;
      case R.id.rl_long_sit:
        mPresenter.showStepNumDialog(getActivity());
        break;
      case R.id.start_time:
        mPresenter.showStartTimeDialog(getActivity());
        break;
      case R.id.end_time:
        mPresenter.showEndTimeDialog(getActivity());
        break;
      case R.id.img_switch:
        // Opens the noon-break dialog on odd-numbered taps only: the first tap opens it, the
        // second does not, the third opens it again. The checked-change listener on the same
        // switch still passes every change to secondChecked.
        mBSwitch = !mBSwitch;
        if (mBSwitch) {
          mPresenter.showNoonBreakDialog(getActivity());
        }
        break;
      case R.id.rl_heart_set:
        mPresenter.showHeartRateDialog(getActivity());
        break;
    }
  }
}
