/*
 * Drives a device settings page that serves one of four reminder kinds, chosen by the "key1"
 * intent extra when init runs. init sets the page's title, image and visible rows for that kind,
 * then loads a stored or default CommonSetEntity into presenter fields and, for long-sit and
 * heart-rate pages, into the view. The picker dialog methods read the current value from the view,
 * let the user choose, and write the choice back to both the view and those fields.
 * sendDataToDevice later builds an entity from the same fields and syncs it over the BLE protocol,
 * but only while a device is connected.
 */
package com.lannovik.Microwear.mvp.presenter;

import android.app.Activity;
import android.content.Intent;

import com.example.basic.mvp.BasePresenter;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.entity.CommonSetEntity;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.manager.DeviceSetDataManage;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mvp.impl.CommonSetImpl;
import com.lannovik.Microwear.mvp.view.ICommonSetView;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.widget.pickerdialog.HeartRateDialog;
import com.lannovik.Microwear.widget.pickerdialog.HourMinuteDialog;
import com.lannovik.Microwear.widget.pickerdialog.NoonBreakDateDialog;
import com.lannovik.Microwear.widget.pickerdialog.NotifyRateDialog;
import com.lannovik.Microwear.widget.pickerdialog.StepNumDialog;

public class CommonSetPresenter extends BasePresenter<ICommonSetView> {
    /**
     * Page kind from the intent, one of the TYPE_ constants; it picks both the layout in init and
     * the entity built in sendDataToDevice.
     */
    private int typePage;
    /**
     * Main switch as 1 or 0, loaded from the stored entity's long-sit status and changed by
     * firstChecked.
     */
    private int statue;
    private int noDisturbStatue;
    /**
     * Reminder interval divided by 5; it is multiplied back by 5 when shown or sent, so a stored
     * 47 becomes 9 and is sent as 45.
     */
    private int pos;
    // 步数
    private int setpPos;
    // 不打扰时段
    private String noonBreakRange;
    private String selectStartTime;
    private String selectEndTime;
    // 心率检测功能
    private int heartRate;
    // 喝水提醒
    public static final int TYPE_DRINK_WATER_NOTIFY = 0;
    // 久坐提醒
    public static final int TYPE_LONG_SIT_NOTIFY = 1;
    // 心率检测
    public static final int TYPE_HEART_TEST_NOTIFY = 2;
    // 勿扰
    public static final int TYPE_NO_DISTURB_MOEDE = 3;

    /**
     * Needs an attached view. A missing extra defaults to 0, the drink-water kind, for which
     * displayUIByType changes no labels and setDdefault fills no view rows.
     */
    public void init(Intent intent) {
        if (!isViewAttached()) return;
        typePage = intent.getIntExtra("key1", 0);
        displayUIByType(typePage);
        checkLocalData(typePage);
    }

    /**
     * Kept only in the field; nothing reaches the device until sendDataToDevice runs.
     */
    public void firstChecked(boolean statue) {
        this.statue = statue ? 1 : 0;
    }

    public void secondChecked(boolean statue) {
        noDisturbStatue = statue ? 1 : 0;
    }

    /**
     * With no connection only a tip is shown and nothing is built. Only the long-sit and
     * heart-rate kinds also store the entity in DeviceSetDataManage and show a success tip, so
     * those are the kinds checkLocalData can reload later.
     */
    public void sendDataToDevice() {
        if (!ProtocolUtil.getInstance().isConnected()) {
            getView().showTips(NJJApp.getContext().getResources().getString(R.string.str_nodevice));
            return;
        }
        CommonSetEntity commentSet;
        switch (typePage) {
            case TYPE_DRINK_WATER_NOTIFY: {
                // pos * 5 turns the stored index back into the interval value, e.g. pos 6 sends
                // 30.
                commentSet = CommonSetImpl.getDrinkWaterEntity(statue, noDisturbStatue, pos * 5,
                        selectStartTime, selectEndTime, noonBreakRange);
                ProtocolUtil.getInstance().syncWaterNotify(commentSet);
            }
            break;
            case TYPE_NO_DISTURB_MOEDE: {
                // The no-disturb page reuses the three-argument builder with only the switch and
                // the start and end times.
                commentSet = CommonSetImpl.getDrinkWaterEntity(statue, selectStartTime, selectEndTime);
                ProtocolUtil.getInstance().syncNoDisturbSet(commentSet);
            }
            break;
            case TYPE_LONG_SIT_NOTIFY: {
                // The step threshold is rebuilt the same way as the interval: setpPos 5 sends 500.
                commentSet = CommonSetImpl.getLongSitEntity(statue,
                        noDisturbStatue, pos * 5, setpPos * 100,
                        selectStartTime, selectEndTime, noonBreakRange);
                ProtocolUtil.getInstance().syncLongSitNotify(commentSet);
                DeviceSetDataManage.getInstance().setLongSitData(commentSet);
                getView().showTips(NJJApp.getContext().getResources().getString(R.string.modify_succ));
            }
            break;
            case TYPE_HEART_TEST_NOTIFY: {
                commentSet = CommonSetImpl.getHeartRateFuncEntity(statue, heartRate);
                LogUtil.i("心率监测数据:" + commentSet.toString());
                ProtocolUtil.getInstance().syncHeartMonitor(commentSet);
                DeviceSetDataManage.getInstance().setHeartMointorData(commentSet);
                getView().showTips(NJJApp.getContext().getResources().getString(R.string.modify_succ));
            }
            break;
        }
    }

    /**
     * Long-sit and heart-rate pages reload what sendDataToDevice last stored; every other kind
     * starts from the default entity.
     */
    private void checkLocalData(int viewType) {
        CommonSetEntity commonSetEntity = null;
        switch (viewType) {
            case TYPE_LONG_SIT_NOTIFY:
                commonSetEntity = DeviceSetDataManage.getInstance().getLongSitEntity();
                break;
            case TYPE_HEART_TEST_NOTIFY:
                commonSetEntity = DeviceSetDataManage.getInstance().getHeartMointorEntity();
                break;
            default:
                commonSetEntity = DeviceSetDataManage.getInstance().getDefaultEntity();
        }
        setDdefault(viewType, commonSetEntity);
    }

    /**
     * Copies every field from the entity whatever the page kind, so sendDataToDevice has a value
     * for each argument even for rows the page never shows.
     */
    private void setDdefault(int displayType, CommonSetEntity info) {
        statue = info.getLongSitStatue();
        noDisturbStatue = info.getNoDisturbStatue();
        // Integer division drops any remainder below 5 or 100, which is why odd stored values come
        // back rounded down.
        pos = info.getNotifyRate() / 5;
        setpPos = info.getStepThreshold() / 100;
        // The no-disturb window is kept as one string, the formatted start and end joined with a
        // dash, which the noon-break dialog later reads back from the view.
        noonBreakRange = DateUtil.getTimeStrHh(info.getNoDisturbStartTime()) + "-" + DateUtil.getTimeStrHh(info.getNoDisturbpEndTime());
        selectStartTime = DateUtil.getTimeStrHh(info.getStepStartTime());
        selectEndTime = DateUtil.getTimeStrHh(info.getStepEndTime());
        heartRate = info.getHeartRateFunc();
        switch (displayType) {
            case TYPE_LONG_SIT_NOTIFY: {
                getView().setFirstCheck(statue == 1);
                getView().setSecondCheck(noDisturbStatue == 1);
                getView().setStep(setpPos * 100);
                getView().setNotifyRate(pos * 5);
                getView().setNoonBreakRange(noonBreakRange);
                getView().setStartTime(selectStartTime);
                getView().setEndTime(selectEndTime);
                getView().setHeartRateFunc(heartRate);
            }
            break;
            case TYPE_HEART_TEST_NOTIFY: {
                getView().setFirstCheck(statue == 1);
                // This page's view gets the stored value divided by 5, so a stored 60 is shown as
                // 12.
                getView().setHeartRateFunc(heartRate / 5);
            }
            break;
        }
    }

    /**
     * The drink-water kind has no case here, so that page keeps whatever layout the view starts
     * with.
     */
    private void displayUIByType(int viewType) {
        if (!isViewAttached()) return;
        switch (viewType) {
            case TYPE_LONG_SIT_NOTIFY:
                setLongSitUi();
                break;
            case TYPE_NO_DISTURB_MOEDE:
                setTypeNoDisturbMoede();
                break;
            case TYPE_HEART_TEST_NOTIFY:
                setHeartTestUi();
                break;
        }
    }

    private void setLongSitUi() {
        getView().setTopTitle(NJJApp.getContext().getResources().getString(R.string.str_reminder));
        getView().setTopImg(R.mipmap.ic_long_sit);
        getView().setTopDes(NJJApp.getContext().getResources().getString(R.string.str_device_vibr));
        getView().setFirstLabel(NJJApp.getContext().getResources().getString(R.string.str_reminder));
        getView().showLongSitItem();
    }

    private void setHeartTestUi() {
        getView().setTopTitle(NJJApp.getContext().getResources().getString(R.string.str_heartcheck));
        getView().setTopImg(R.mipmap.ic_heart_test);
        getView().setTopDes(NJJApp.getContext().getResources().getString(R.string.str_24heartcheck));
        getView().setFirstLabel(NJJApp.getContext().getResources().getString(R.string.str_autoheart));
        getView().showHeartSetView();
    }

    private void setTypeNoDisturbMoede() {
        getView().setTopTitle(NJJApp.getContext().getResources().getString(R.string.str_breakmode));
        getView().setTopImg(R.mipmap.ic_no_disturb);
        getView().setTopDes(NJJApp.getContext().getResources().getString(R.string.str_bledial_info5));
        getView().setFirstLabel(NJJApp.getContext().getResources().getString(R.string.str_breakmode));
        getView().showBeginAndEndTime();
    }

    /**
     * The start value is read from the view first so the dialog opens on what is shown; the
     * preselection is applied after show.
     */
    public void showStartTimeDialog(Activity activity) {
        selectStartTime = getView().getStartTime();
        HourMinuteDialog hourMinuteDialog = new HourMinuteDialog(activity) {
            @Override
            protected void timeSelected(String time) {
                getView().setStartTime(time);
                selectStartTime = time;
            }

            @Override
            protected String setTitleDes() {
                return NJJApp.getContext().getResources().getString(R.string.str_setstarttime);
            }
        };
        hourMinuteDialog.show();
        hourMinuteDialog.setSelectTime(selectStartTime);
    }

    public void showEndTimeDialog(Activity activity) {
        selectEndTime = getView().getEndTime();
        HourMinuteDialog hourMinuteDialog = new HourMinuteDialog(activity) {
            @Override
            protected void timeSelected(String time) {
                getView().setEndTime(time);
                selectEndTime = time;
            }

            @Override
            protected String setTitleDes() {
                return NJJApp.getContext().getResources().getString(R.string.str_setstarttime);
            }
        };
        hourMinuteDialog.show();
        hourMinuteDialog.setSelectTime(selectEndTime);
    }

    /**
     * The dialog uses zero-based indices while pos is one-based: pos 6 (30) preselects index 5,
     * and choosing index 5 sets pos back to 6 and shows 30.
     */
    public void showNotifyRateDialog(Activity activity) {
        pos = getView().getNotifyRate() / 5;
        NotifyRateDialog dialog = new NotifyRateDialog(activity) {
            @Override
            protected void onSelected(int pos) {
                getView().setNotifyRate((pos + 1) * 5);
                CommonSetPresenter.this.pos = pos + 1;
            }
        };
        dialog.show();
        dialog.setSelected(pos - 1);
    }

    /**
     * Same index scheme as the interval dialog in steps of 100: a shown 500 gives setpPos 5 and
     * preselects index 4.
     */
    public void showStepNumDialog(Activity activity) {
        setpPos = getView().getStep() / 100;
        StepNumDialog dialog = new StepNumDialog(activity) {
            @Override
            protected void onSelected(int pos) {
                getView().setStep((pos + 1) * 100);
                CommonSetPresenter.this.setpPos = pos + 1;
            }
        };
        dialog.show();
        dialog.setSelected(setpPos - 1);
    }

    public void showHeartRateDialog(Activity activity) {
        // The view shows the real value, the dialog's one-based index times 5.
        heartRate = getView().getHeartRateFunc();
        // Choosing index 11 shows 12 in the view and stores 60 in heartRate, the value
        // sendDataToDevice sends.
        HeartRateDialog dialog = new HeartRateDialog(activity) {
            @Override
            protected void onSelected(int pos) {
                getView().setHeartRateFunc((pos + 1));
                CommonSetPresenter.this.heartRate = (pos + 1) * 5;
            }
        };
        dialog.show();
        dialog.setSelected(heartRate / 5 - 1);
    }

    /**
     * A range error only shows a message; noonBreakRange changes only when showTimeRange delivers
     * a range.
     */
    public void showNoonBreakDialog(Activity activity) {
        if (!isViewAttached()) return;
        noonBreakRange = getView().getNoonBreakRange();
        NoonBreakDateDialog dateDialog = new NoonBreakDateDialog(activity) {
            @Override
            public void TimeRangeError() {
                getView().showErrorMessage(NJJApp.getContext().getResources().getString(R.string.str_settime_message));
            }

            @Override
            public void showTimeRange(String timeRange) {
                getView().setNoonBreakRange(timeRange);
                noonBreakRange = timeRange;
            }
        };
        dateDialog.show();
        dateDialog.setTimeRange(noonBreakRange);
    }


}
