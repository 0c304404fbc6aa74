/*
 * Screen for editing one alarm's label, time and week selection, with EditAlarmPresenter holding
 * the state. initDatas sets up a seven-column grid and hands the launching intent to the
 * presenter. It then wires grid taps, picker time changes and the top-right save button to
 * presenter calls. The presenter fills the screen back through setNewData, setDefaultData and
 * setDes.
 */
package com.lannovik.Microwear.ui.activity;

import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.widget.CommonTopView;
import com.caldalia.datepicker.time.HourAndMinutePicker;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.WeekAlarmBean;
import com.lannovik.Microwear.mvp.presenter.EditAlarmPresenter;
import com.lannovik.Microwear.mvp.view.IEditAlarmView;
import com.lannovik.Microwear.ui.adapter.AlarmWeekAdapter;

import java.util.List;

public class EditAlarmActivity extends MvpBaseActivity<IEditAlarmView, EditAlarmPresenter> implements IEditAlarmView {

    @BindView(R.id.topView)
    CommonTopView topView;

    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.hour_minute_picker)
    HourAndMinutePicker hourAndMinutePicker;
    @BindView(R.id.rv_week)
    RecyclerView rvWeek;

    private AlarmWeekAdapter alarmWeekAdapter;

    @Override
    protected EditAlarmPresenter createPresenter() {
        return new EditAlarmPresenter();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_edit_alarm;
    }

    @Override
    protected void initDatas() {
        topView.setIvRightImage(R.mipmap.save);
        // Seven columns per row. Vertical scrolling is turned off, so the grid does not scroll by
        // itself.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvWeek.setLayoutManager(layoutManager);
        // Starts with null data. The adapter is attached before mPresenter.init, so any setNewData
        // call that init triggers has an adapter to fill.
        alarmWeekAdapter = new AlarmWeekAdapter(null);
        rvWeek.setAdapter(alarmWeekAdapter);

        mPresenter.init(getIntent());

        // A tap passes only the item position to the presenter, which changes that item's state.
        alarmWeekAdapter.setOnItemClickListener((adapter, view, position) -> mPresenter.changItemStatue(position));

        topView.setOnRightClickListener(view -> mPresenter.saveAlarm());
        hourAndMinutePicker.setOnTimeSelectedListener((hour, minute) -> mPresenter.changeTime(hour, minute));
    }

    @Override
    public void setNewData(List<WeekAlarmBean> alarmBeans) {
        alarmWeekAdapter.setNewData(alarmBeans);
    }

    @Override
    public void setDefaultData(int hour, int minute) {
        hourAndMinutePicker.setTime(hour, minute);
    }

    @Override
    public void showTips(String tips) {
        showToastShort(tips);
    }

    @Override
    public String getDes() {
        return getText(etLabel);
    }

    @Override
    public void setDes(String des) {
        setText(etLabel, des);
        // Puts the cursor after the last character. des must be non-null, because its length is
        // read here.
        etLabel.setSelection(des.length());
    }
}
