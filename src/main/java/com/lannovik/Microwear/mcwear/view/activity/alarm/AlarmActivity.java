/*
 * Shows the alarm list screen. After the base setup it wires the title bar and the add button,
 * fills the list with two fixed AlarmClockInfo entries, binds them through AdapterAlarm and hides
 * the no-device views. The back icon closes the screen. The add button opens AlarmEditActivity
 * with no extras, so that screen falls back to its default time and cycle.
 */
package com.lannovik.Microwear.mcwear.view.activity.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.vo.AlarmClockInfo;
import com.lannovik.Microwear.mcwear.view.adapter.AdapterAlarm;
import com.lannovik.Microwear.mcwear.view.base.BaseActivity;
import com.lannovik.Microwear.mcwear.view.custom.ToolsBar;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 闹钟页面
 *
 */
public class AlarmActivity extends BaseActivity {
    //标题栏
    @ViewInject(R.id.tools_Bar)
    private ToolsBar tools_Bar;

    //添加闹钟按钮
    @ViewInject(R.id.btn_GoAddAlarm)
    private Button btn_GoAddAlarm;

    //闹钟列表
    @ViewInject(R.id.lv_alarm_clock)
    private ListView mListView;

    //无设备文字
    @ViewInject(R.id.tv_nodevice)
    private TextView tv_nodevice;

    //无设备图片
    @ViewInject(R.id.img_nodevice)
    private ImageView img_nodevice;

    //上下文对象
    private Context mContext;

    //闹钟集合
    private List<AlarmClockInfo> mAlarmList;

    //闹钟适配器
    private AdapterAlarm adapterAlarm;

    @Override
    protected int getContentId() {
        // Returns the layout that holds the views the @ViewInject fields refer to.
        return R.layout.activity_alarm;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before initView and the adapter are built, because the add-button
        // handler and AdapterAlarm both use it.
        mContext = this;
        //初始化视图
        initView();

        // The list holds two fixed entries rather than stored alarms: both use cycle 1 and time 1,
        // the first switched on and the second off.
        mAlarmList = new ArrayList<>();

        AlarmClockInfo alarmClockInfo = new AlarmClockInfo();
        alarmClockInfo.setAlarmCycle(1);
        alarmClockInfo.setAlarmFlag("一");
        alarmClockInfo.setAlarmState(true);
        alarmClockInfo.setAlarmTime(1);
        mAlarmList.add(alarmClockInfo);

        AlarmClockInfo alarmClockInfo1 = new AlarmClockInfo();
        alarmClockInfo1.setAlarmCycle(1);
        alarmClockInfo1.setAlarmFlag("二");
        alarmClockInfo1.setAlarmState(false);
        alarmClockInfo1.setAlarmTime(1);
        mAlarmList.add(alarmClockInfo1);

        adapterAlarm = new AdapterAlarm(mContext, mAlarmList);
        mListView.setAdapter(adapterAlarm);
        // Both no-device views are hidden unconditionally, so the empty state does not appear here
        // whatever the list holds.
        img_nodevice.setVisibility(View.GONE);
        tv_nodevice.setVisibility(View.GONE);
        adapterAlarm.notifyDataSetChanged();
    }

    /**
     * 初始化视图
     */
    protected void initView() {

        // The left icon becomes a back button that finishes the screen; the right icon is
        // INVISIBLE rather than GONE, so it keeps its space in the bar.
        tools_Bar.getImgLeft().setVisibility(View.VISIBLE);
        tools_Bar.getImgRight().setVisibility(View.INVISIBLE);
        tools_Bar.setTitle("闹钟");
        tools_Bar.getImgLeft().setBackgroundResource(R.mipmap.back);
        tools_Bar.getImgLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_GoAddAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlarmEditActivity();
            }
        });
    }

    /**
     * 开启编辑闹钟页面
     */
    private void startAlarmEditActivity() {
        // No extras are put on the intent, so AlarmEditActivity uses its defaults for alarm_time
        // and alarm_cycle.
        startActivity(new Intent(mContext, AlarmEditActivity.class));
    }

    /** The editor hands back the time it set for the alarm at alarm_position. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int position = data == null ? -1 : data.getIntExtra("alarm_position", -1);
        if (resultCode == RESULT_OK && position >= 0) {
            mAlarmList.get(position).setAlarmTime(data.getIntExtra("alarm_time", 0));
            adapterAlarm.notifyDataSetChanged();
        }
    }


}
