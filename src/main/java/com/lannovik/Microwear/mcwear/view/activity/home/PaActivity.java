/*
 * Runs a screen that shows two line-chart series in day, week or month mode, with a date label,
 * back and next arrows and a three-item grid. initDatas creates the shared lists and the adapter,
 * then calls initView to attach every listener, then initData, and finally draws day mode. A mode
 * button or a week or month arrow updates the date range and calls initData to refill the shared
 * lists. It then clears the visible chart, resets the chart's viewport and passes the lists to
 * BloodChartHelper. One chart serves day and week mode, and a second chart serves month mode, so
 * each mode switch hides one chart and shows the other.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.activity.pressure.PressureActivity;
import com.lannovik.Microwear.mcwear.view.adapter.BloodPaShowAdapter;
import com.lannovik.Microwear.mcwear.view.chart.BloodChartHelper;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaActivity extends BaseActivity {

    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;

    @BindView(R.id.line_chart_pa)
    LineChart mLineChart;

    @BindView(R.id.line_chart_pamonth)
    LineChart mLineChartMonth;

    @BindView(R.id.btnDay)
    Button btnDay;
    @BindView(R.id.btnWeek)
    Button btnWeek;
    @BindView(R.id.btnMonth)
    Button btnMonth;
    @BindView(R.id.img_dateback)
    ImageView img_dateback;
    @BindView(R.id.img_datenext)
    ImageView img_datenext;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    /**
     * Built in initDatas from the list 0, 1, 2, which gives the grid three items; nothing in this
     * class changes it afterwards.
     */
    private BloodPaShowAdapter mAdapter;

    /**
     * 统计类型 1-日 2-周 3-月
     */
    private int mSelType = 1;
    /**
     * Date that day mode shows and steps through; the arrows move it one day at a time and the day
     * button sets it back to mCurrentDate.
     */
    private String mNowDate=Utils.date2String(new Date());//当前日期
    /**
     * mCurrentDate 当前日期字符串
     */
    private String mCurrentDate=Utils.date2String(new Date());//当前日期

    /**
     * Start of the range shown in week and month mode. It stays null until the week or month
     * button copies it from mWeekStartAndLastDay or mMonthStartAndLastDay, and week-mode initData
     * reads it, so that button must run first.
     */
    private String mStartDate;
    /**
     * End of the same range; every arrow press moves it together with mStartDate so that both stay
     * in one week or month.
     */
    private String mEndDate;
    /**
     * Day offset from today, changed by the day view's arrows and reset by the day button. The back arrow works while it
     * is at least -6 and the next arrow while it is below 1.
     */
    private int mDay = 1;//当前第几天
    /**
     * mMaxDay 当前统计周期的最大天数
     */
    private int mMaxDay = 7;
    /**
     * Index 0 is copied into mStartDate and index 1 into mEndDate when the month button is
     * pressed.
     */
    private String[] mMonthStartAndLastDay;
    /**
     * Same two-element layout for the week, used by the week button.
     */
    private String[] mWeekStartAndLastDay;
    /**
     * Counter for the month view's arrows, reset to 12 by the month button. The arrows also move
     * mStartDate and mEndDate to the previous or next month.
     */
    private int mMonth = 12;
    /**
     * Counter for the week view's arrows, reset to 7 by the week button. The arrows also move
     * mStartDate and mEndDate by seven days.
     */
    private int mWeek = 7;
    /**
     * Assigned in initDatas and passed to BloodChartHelper on every redraw.
     */
    private Context mContext;
    /**
     * First series. initData clears and refills this same list instance, so each redraw hands
     * BloodChartHelper the current values.
     */
    private ArrayList<Entry> yAxisValues;
    /**
     * Second series, filled in step with yAxisValues so that both hold one entry per x label.
     */
    private ArrayList<Entry> yAxisValues2;
    /**
     * X labels. In week mode initData replaces this reference with the list returned by
     * DateUtil.getWeeklist instead of filling it in place.
     */
    private List<String> xAxisValues;

    /**
     * Both ranges come from the date at construction time, and the week and month buttons always
     * return to them, whatever the arrows did before.
     */
    public PaActivity(){

        //获取现在月日
        mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());
        mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
    }


    /**
     * Called once from initDatas. Each mode button highlights itself and greys the other two, so
     * only the selected mode looks active.
     */
    protected void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);

        tools_Bar.setIvRightImage(R.mipmap.setsport);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("血压");
        // The right icon in the top bar opens PressureActivity.
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                toTargetActivity(PressureActivity.class);
            }
        });

        btnDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDay.setBackgroundResource(R.drawable.btn_pa_query);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));

                // Returns the label, mNowDate and mDay to today.
                mNowDate = mCurrentDate;
                mDay = 1;
                tv_date.setText(mCurrentDate);
                mLineChart.setVisibility(View.VISIBLE);
                mLineChartMonth.setVisibility(View.GONE);
                mSelType = 1;

                //初始数据
                initData();
                //重置图形
                mLineChart.clear();// 清除
                // Clearing the chart and resetting its viewport to an identity Matrix drops any
                // zoom or pan left over from the earlier data before the new entries are drawn.
                mLineChart.getViewPortHandler().refresh(new Matrix(),mLineChart,true);// 刷新
                BloodChartHelper.setLineChart(mLineChart,mContext,yAxisValues,yAxisValues2,xAxisValues);
            }
        });

        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_pa_query);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));

                mLineChart.setVisibility(View.GONE);
                mLineChartMonth.setVisibility(View.VISIBLE);
                mSelType = 3;
                mStartDate = mMonthStartAndLastDay[0];
                mEndDate = mMonthStartAndLastDay[1];
                tv_date.setText(mStartDate.substring(0,7));

                mMonth = 12;
                // mMaxDay must be set before initData runs, because month mode uses it as the
                // number of days to label.
                mMaxDay = DateUtil.getActualMaximum(mStartDate);

                //初始数据
                initData();
                //重置图形
                mLineChartMonth.clear();
                mLineChartMonth.getViewPortHandler().refresh(new Matrix(),mLineChartMonth,true);
                BloodChartHelper.setLineChart(mLineChartMonth,mContext,yAxisValues,yAxisValues2,xAxisValues);

            }
        });

        btnWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_pa_query);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));

                mLineChart.setVisibility(View.VISIBLE);
                mLineChartMonth.setVisibility(View.GONE);
                mSelType = 2;
                mStartDate = mWeekStartAndLastDay[0];
                mEndDate = mWeekStartAndLastDay[1];

                tv_date.setText(mStartDate+"至"+mEndDate);
                mWeek = 7;

                //初始数据
                initData();
                //重置图形
                mLineChart.clear();
                mLineChart.getViewPortHandler().refresh(new Matrix(),mLineChart,true);
                BloodChartHelper.setLineChart(mLineChart,mContext,yAxisValues,yAxisValues2,xAxisValues);

            }
        });
        img_dateback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelType==1) {
                    // In day mode the arrows change only mNowDate and the label; the chart is not
                    // rebuilt. mDay goes 1, 0, …, -7, and the check fails at -7, so the view can
                    // step back at most eight days.
                    if(mDay>=-6) {
                        mDay--;
                        mNowDate=DateUtil.getBeforeIndexDateString(mNowDate, 1);
                        tv_date.setText(mNowDate);
                    }
                }
                if(mSelType==2) {
                    // Moves the range back seven days and redraws the chart.
                    if(mWeek>0) {
                        mWeek--;
                        mStartDate=DateUtil.getBeforeIndexDateString(mStartDate, 7);
                        mEndDate=DateUtil.getBeforeIndexDateString(mEndDate, 7);
                        tv_date.setText(mStartDate+"至"+mEndDate);
                        initData();
                        mLineChart.clear();
                        mLineChart.getViewPortHandler().refresh(new Matrix(),mLineChart,true);
                        BloodChartHelper.setLineChart(mLineChart,mContext,yAxisValues,yAxisValues2,xAxisValues);
                    }
                }
                if(mSelType==3) {
                    // mMonth starts at 12 after the month button, so at most twelve months back
                    // are allowed.
                    if(mMonth>0) {
                        mMonth--;
                        // The range moves to the previous month; it ends the day before the current start.
                        mEndDate=DateUtil.getBeforeIndexDateString(mStartDate, 1);
                        // mEndDate is computed from the old mStartDate, so this assignment order
                        // must stay as it is.
                        mStartDate=DateUtil.getBeginDayofMonth(mStartDate, -1);
                        mMaxDay = DateUtil.getActualMaximum(mStartDate);
                        tv_date.setText(mStartDate.substring(0,7));
                        //初始数据
                        initData();
                        mLineChartMonth.clear();
                        mLineChartMonth.getViewPortHandler().refresh(new Matrix(),mLineChartMonth,true);
                        BloodChartHelper.setLineChart(mLineChartMonth,mContext,yAxisValues,yAxisValues2,xAxisValues);
                    }
                }
            }
        });
        img_datenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSelType==1){
                    // Forward steps stop once mDay is back at 1, which is mCurrentDate.
                    if(mDay<1) {
                        mNowDate=DateUtil.getAfterIndexDateString(mNowDate, 1);
                        tv_date.setText(mNowDate);
                        mDay++;
                    }
                }
                if(mSelType==2){
                    // Forward paging stops at the current week, and below at the current month.
                    if(mWeek<7) {
                        mWeek++;
                        mStartDate=DateUtil.getAfterIndexDateString(mStartDate, 7);
                        mEndDate=DateUtil.getAfterIndexDateString(mEndDate, 7);
                        tv_date.setText(mStartDate+"至"+mEndDate);
                        initData();
                        mLineChart.clear();
                        mLineChart.getViewPortHandler().refresh(new Matrix(),mLineChart,true);
                        BloodChartHelper.setLineChart(mLineChart,mContext,yAxisValues,yAxisValues2,xAxisValues);
                    }
                }
                if(mSelType==3){
                    if(mMonth<12) {
                        mMonth++;
                        // The new start is the day after the old end. The new end is one day
                        // before the next month's first day, taken from the new start, so these
                        // two lines can't be swapped.
                        mStartDate=DateUtil.getAfterIndexDateString(mEndDate, 1);
                        mEndDate=DateUtil.getBeforeIndexDateString(DateUtil.getBeginDayofMonth(mStartDate, 1), 1);
                        mMaxDay = DateUtil.getActualMaximum(mStartDate);
                        tv_date.setText(mStartDate.substring(0,7));
                        //初始数据
                        initData();
                        mLineChartMonth.clear();
                        mLineChartMonth.getViewPortHandler().refresh(new Matrix(),mLineChartMonth,true);
                        BloodChartHelper.setLineChart(mLineChartMonth,mContext,yAxisValues,yAxisValues2,xAxisValues);
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_pa;
    }

    /**
     * Lists and adapter are created before initView and initData, which both use them; the final
     * lines draw the starting state, which is day mode to match mSelType = 1.
     */
    @Override
    protected void initDatas() {

        // Three columns with vertical scrolling off, so the three adapter items sit in a single
        // fixed row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mContext = this;
        //图表数据
        xAxisValues = new ArrayList<>();
        yAxisValues = new ArrayList<>();
        yAxisValues2 = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);
        mAdapter = new BloodPaShowAdapter(list);
        recyclerView.setAdapter(mAdapter);

        //初始页面
        initView();
        //初始数据
        initData();

        btnDay.setBackgroundResource(R.drawable.btn_pa_query);
        btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
        mLineChart.setVisibility(View.VISIBLE);
        mLineChartMonth.setVisibility(View.GONE);

        BloodChartHelper.setLineChart(mLineChart,mContext,yAxisValues,yAxisValues2,xAxisValues);
    }

    /**
     * Rebuilds the labels for the current mode, then adds one random entry per label to each
     * series. In day mode there are 7 labels, so x runs from 0 to 6; left values fall in [60, 70)
     * and right values in [90, 100).
     */
    private void initData() {
        yAxisValues.clear();
        yAxisValues2.clear();
        xAxisValues.clear();

        if(mSelType==1){
            // Day and week mode set mMaxDay back to 7, which discards any month length stored by
            // month mode.
            mMaxDay = 7;
            xAxisValues.add("00:00");
            xAxisValues.add("04:00");
            xAxisValues.add("08:00");
            xAxisValues.add("12:00");
            xAxisValues.add("16:00");
            xAxisValues.add("20:00");
            xAxisValues.add("24:00");
        }
        if(mSelType==3) {
            for (int i = 1; i <= mMaxDay; i++) {
                //一个月只显示奇数日
                if ((i) % 2 == 1) {
                    xAxisValues.add("" + i);
                }
            }
        }
        if(mSelType==2){
            mMaxDay = 7;
            xAxisValues = DateUtil.getWeeklist(mStartDate,getActivity());
        }
        for (int i=0; i<xAxisValues.size();i++){
            float left_val = (float)(Math.random()*10)+60;
            yAxisValues.add(new Entry(i,left_val));

            float right_val = (float)(Math.random()*10)+90;
            yAxisValues2.add(new Entry(i,right_val));

        }

    }

}
