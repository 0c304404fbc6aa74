/*
 * Sets up the alarm edit screen: a 24-hour TimePicker seeded from the launching intent, and a
 * week-day grid backed by AdapteWeekGrid. The time is kept as seconds since midnight in
 * alarm_time, and the picker's change listener keeps it in step with the picker and hands it back
 * as the result. The cycle arrives as an int and is turned into cycleChar through its binary
 * string.
 */
package com.lannovik.Microwear.mcwear.view.activity.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.Nullable;

import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.adapter.AdapteWeekGrid;
import com.lannovik.Microwear.mcwear.view.base.BaseActivity;
import com.lannovik.Microwear.mcwear.view.custom.ToolsBar;
import com.lannovik.Microwear.mcwear.view.grid.MyGridView;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.dp.Utils;

import org.xutils.view.annotation.ViewInject;

/**
 * 编辑闹钟页面
 */
public class AlarmEditActivity extends BaseActivity {
    //闹钟时间选择
    @ViewInject(R.id.tp_alarm_edit_clock)
    private TimePicker mTimePicker;

    //标题栏
    @ViewInject(R.id.tools_Bar)
    private ToolsBar tools_Bar;

    //上下文对象
    private Context mContext;

    //星期选择栅格布局
    @ViewInject(R.id.gv_week)
    private MyGridView mGridView;

    //星期选择栅格布局适配器
    private AdapteWeekGrid mGridAdapter;

    //闹钟时间
    private int alarm_time;
    /**
     * Launch intent, read once in initView for alarm_time and alarm_cycle.
     */
    private Intent intent;
    //闹钟周期
    private int alarm_cycle;

    /**
     * Seven slots, replaced in initView by whatever Utils.getCycleChar returns for the cycle's
     * binary string.
     */
    char[] cycleChar = new char[7];

    @Override
    protected int getContentId() {
        return R.layout.activity_alarm_edit;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        initView();

        // The grid adapter is attached after initView, which decodes the cycle it shows.
        mGridAdapter = new AdapteWeekGrid(this, cycleChar);
        mGridView.setAdapter(mGridAdapter);
    }

    /**
     * 初始化视图
     */
    protected void initView() {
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

        mTimePicker.setIs24HourView(true);
        // Blocking descendant focus keeps the picker's child fields from taking focus themselves.
        mTimePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

         intent = getIntent();
         // These defaults apply when an extra is absent: 3600 * 6 = 21600 seconds for the time and
         // 62 for the cycle.
         alarm_time = intent.getIntExtra("alarm_time", 3600 * 6);
         alarm_cycle = intent.getIntExtra("alarm_cycle", 62);

        // Integer.toBinaryString drops leading zeros, so 62 becomes "111110", six digits, and
        // getCycleChar receives that string as it is.
        cycleChar = Utils.getCycleChar(Integer.toBinaryString(alarm_cycle));
        // time[0] and time[1] are used as the hour and minute for the picker.
        int[] time = DateUtil.getHHmm(alarm_time);
        mTimePicker.setCurrentHour(time[0]);
        mTimePicker.setCurrentMinute(time[1]);

        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Uses the same seconds-since-midnight form as the extra, e.g. 7:30 gives 7*3600 +
                // 30*60 = 27000.
                alarm_time = hourOfDay * 3600 + minute * 60;
                // The list gets the new time for the alarm it opened, however the screen is left.
                setResult(RESULT_OK, new Intent().putExtra("alarm_position", intent.getIntExtra("alarm_position", -1))
                        .putExtra("alarm_time", alarm_time));
            }
        });
    }


}
