/*
 * Lists alarm clocks in a vertical RecyclerView and passes user actions to AlarmClockPresenter. A
 * toggle goes to onItemCheckChange, and a long press asks for confirmation before deleteItem.
 * Tapping a row opens EditAlarmActivity with the row position under "key1", while the add button
 * opens it with no extra. The presenter reports back through IAlarmClockView: it replaces the
 * whole list, removes one row, shows or hides the add button, and resets the adapter's local
 * position.
 */
package com.lannovik.Microwear.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.basic.ui.activity.MvpBaseActivity;
import com.example.basic.widget.dialog.BaseDialog;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mvp.presenter.AlarmClockPresenter;
import com.lannovik.Microwear.mvp.view.IAlarmClockView;
import com.lannovik.Microwear.ui.adapter.AlarmClockAdapter;
import com.lannovik.Microwear.util.DialogUtil;

import java.util.List;

public class AlarmClockActivity extends MvpBaseActivity<IAlarmClockView, AlarmClockPresenter> implements IAlarmClockView {
    //控件id
    @BindView(R.id.rv_clock)
    RecyclerView rvClock;
    @BindView(R.id.iv_add_alarm)
    ImageView ivAddButton;

    private AlarmClockAdapter adapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_alarm_clock;
    }

    @Override
    protected AlarmClockPresenter createPresenter() {
        return new AlarmClockPresenter();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void initDatas() {
        rvClock.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data, so the inflated empty-state layout shows until updateAlarmClockData
        // supplies a list.
        adapter = new AlarmClockAdapter(null);
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_no_alarm_clock, null);
        adapter.setEmptyView(emptyView);
        rvClock.setAdapter(adapter);
        adapter.openLoadAnimation();

        // Receives each alarm item and the new switch value and hands them to the presenter.
        adapter.setListener((info, value) -> {
            mPresenter.onItemCheckChange(info, value);
        });


        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Intent intent = new Intent(getActivity(), EditAlarmActivity.class);
            // Passes the tapped adapter position, for example 2 for the third row.
            intent.putExtra("key1", position);
            startActivity(intent);
        });

        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            showDeleteDialog(adapter1, position);
            // Returning true consumes the long press, so the row's normal click does not also open
            // the edit screen.
            return true;
        });
    }


    @OnClick({R.id.iv_add_alarm})
    public void onClick(View view) {
        if (view.getId() == R.id.iv_add_alarm) {
            toTargetActivity(EditAlarmActivity.class);

        }


    }

    /**
     * The item is read from the adapter's data at position pos only when the user confirms, then
     * passed to the presenter together with that position.
     */
    private void showDeleteDialog(BaseQuickAdapter adapter, int pos) {
        DialogUtil.showDeleteClockDialog(getActivity(), new BaseDialog.ICallBack() {
            @Override
            public void onRight() {
                mPresenter.deleteItem((AlarmClockInfo) adapter.getData().get(pos), pos);
            }

            @Override
            public void onLeft() {

            }
        });
    }

    @Override
    public void updateAlarmClockData(List<AlarmClockInfo> data) {
        adapter.setNewData(data);
    }

    @Override
    public void hideAddButton(boolean isHide) {
        // isHide true hides the add button, and false shows it.
        setVisible(ivAddButton, !isHide);
    }

    @Override
    public void itemRemove(int pos) {
        adapter.notifyItemDelete(pos);
    }

    @Override
    public void resetLocalPos() {
        adapter.resetLocalPos();
    }
}
