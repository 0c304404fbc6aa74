/*
 * Shows line charts of values for a day, a week or a month, with three buttons choosing the mode
 * and two arrows stepping the shown range back or forward. Each mode change or step updates
 * mSelType and the date fields. Then initData rebuilds the shared label list mData and point list
 * mValues, and TempLineChartHelper.setLineChart draws them on mLineChart for day and week, or on
 * mlineChartMonth for month. Only one of these two charts is visible at a time. The counters mDay,
 * mWeek and mMonth limit how far the arrows can move from the starting range.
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
import com.lannovik.Microwear.mcwear.view.adapter.TempShowAdapter;
import com.lannovik.Microwear.mcwear.view.chart.TempLineChartHelper;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TempActivity extends BaseActivity {
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.bar_chart_temp)
    LineChart mLineChart;
    @BindView(R.id.bar_chart_tempmonth)
    LineChart mlineChartMonth;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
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

    /**
     * initData and both arrow handlers branch on this value, so each button sets it before calling
     * initData.
     */
    private int mSelType = 1;// 1,2,3分别是日，周，月
    private Context mContext;
    private String mStartDate, mEndDate;
    /**
     * mNowDate is the date shown in day mode and moves with the arrows; mCurrentDate is never
     * reassigned here and is the date the day button returns to.
     */
    private String mNowDate = Utils.date2String(new Date());
    private String mCurrentDate = Utils.date2String(new Date());
    /**
     * Day-step counter: it starts at 1 and drops by one for each step back, and the next arrow
     * stops once it is back at 1, so days after the start date are never shown.
     */
    private int mDay = 1;
    private String[] mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date()); //当前月的开始与结束日期
    /**
     * Like the month pair above, this is computed once when the activity is created, so the week
     * and month buttons always restart from the range around that creation date.
     */
    private String[] mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date()); //当前周的开始与结束日期
    /**
     * Number of days in the shown month, used by initData to build the month labels; the day and
     * week branches of initData reset it to 7.
     */
    private int mMaxDay = 7;
    /**
     * mMonth starts at 12 and mWeek at 7; the back arrow decrements them down to 0, and the next
     * arrow increments them back up to these caps.
     */
    private int mMonth = 12;
    private int mWeek = 7;

    /**
     * Both lists are refilled in place by initData and passed to the chart helper; point i sits at
     * x = i, so it lines up with label i.
     */
    List<Entry> mValues = new ArrayList<>();
    private List<String> mData = new ArrayList<>();
    private TempShowAdapter mAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_temp;
    }

    /**
     * Sets up the top bar and installs the click handlers; it is called from initDatas, and the
     * views must already be bound.
     */
    protected void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.helprs);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("体温");
        // The right icon of the top bar opens a help dialog built from the given layout.
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                DialogUtil.showHealthTisDialog(getActivity(), R.layout.dialog_health_temp_tips);
            }
        });
        // Day mode highlights btnDay, dims the other two, returns the date to today and resets
        // mDay to 1 before rebuilding the day chart.
        btnDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDay.setBackgroundResource(R.drawable.btn_query);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                tv_date.setText(mCurrentDate);
                mNowDate = mCurrentDate;
                mDay = 1;
                mlineChartMonth.setVisibility(View.GONE);
                mLineChart.setVisibility(View.VISIBLE);
                mSelType = 1;
                initData();
                // Clearing the chart and applying an identity matrix through the viewport handler
                // drops any earlier pan or zoom, so the new data is drawn unzoomed.
                mLineChart.clear();
                mLineChart.setScaleMinima(1.0f, 1.0f);
                mLineChart.getViewPortHandler().refresh(new Matrix(), mLineChart, true);
                TempLineChartHelper.setLineChart(mLineChart, mContext, mValues, mData);
            }
        });

        // Month mode restarts from the month around the creation date, with mMonth reset to 12.
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                //显示月图表
                mlineChartMonth.setVisibility(View.VISIBLE);
                mLineChart.setVisibility(View.GONE);
                mSelType = 3;
                mStartDate = mMonthStartAndLastDay[0];
                mEndDate = mMonthStartAndLastDay[1];
                tv_date.setText(mStartDate.substring(0, 7));
                mMonth = 12;
                // mMaxDay must be set before initData, because the month labels depend on it; for
                // a 31-day month the labels are 1, 3, …, 31, which gives 16 points.
                mMaxDay = DateUtil.getActualMaximum(mStartDate);
                initData();
                mlineChartMonth.clear();
                mlineChartMonth.setScaleMinima(1.0f, 1.0f);
                mlineChartMonth.getViewPortHandler().refresh(new Matrix(), mlineChartMonth, true);
                TempLineChartHelper.setLineChart(mlineChartMonth, mContext, mValues, mData);
            }
        });

        // Week mode restarts from the week around the creation date, with mWeek reset to 7, and
        // uses mLineChart.
        btnWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));

                //显示周图表
                mlineChartMonth.setVisibility(View.GONE);
                mLineChart.setVisibility(View.VISIBLE);
                mSelType = 2;
                mStartDate = mWeekStartAndLastDay[0];
                mEndDate = mWeekStartAndLastDay[1];
                // The label shows the range as start, the separator 至, then end.
                tv_date.setText(mStartDate + "至" + mEndDate);
                mWeek = 7;
                initData();
                mLineChart.setScaleMinima(1.0f, 1.0f);
                mLineChart.getViewPortHandler().refresh(new Matrix(), mLineChart, true);
                TempLineChartHelper.setLineChart(mLineChart, mContext, mValues, mData);
            }
        });

        //日历控件左右点击
        img_dateback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stepping back is allowed while mDay >= -6: starting from 1 it runs 1→0 down to
                // -6→-7, which is eight steps. Only mNowDate and the label change here; the chart
                // data is not rebuilt.
                if (mSelType == 1) {//在日界面下前一天
                    if (mDay >= -6) {
                        mDay--;
                        mNowDate = DateUtil.getBeforeIndexDateString(mNowDate, 1);
                        tv_date.setText(mNowDate);
                    }
                }
                if (mSelType == 2) {//在周界面下前一周
                    // mWeek counts the steps, while mStartDate and mEndDate move back one week and
                    // the chart is rebuilt for the new range.
                    if (mWeek > 0) {//注意周的逻辑处理

                        // Starting from 7 the counter allows seven steps back; each step shifts
                        // both ends of the range by 7 days, so the range stays one week long.
                        mWeek--;
                        mStartDate = DateUtil.getBeforeIndexDateString(mStartDate, 7);
                        mEndDate = DateUtil.getBeforeIndexDateString(mEndDate, 7);
                        tv_date.setText(mStartDate + "至" + mEndDate);
                        initData();
                        TempLineChartHelper.setLineChart(mLineChart, mContext, mValues, mData);
                    }
                }
                if (mSelType == 3) {//在月界面下前一月
                    // The range moves to the previous month, which ends the day before the
                    // current start, and the chart is rebuilt for it.
                    if (mMonth > 0) {//注意月的逻辑处理
                        mMonth--;
                        // The end is computed from the old start before the start is overwritten;
                        // swapping these two lines would base the end on the new month.
                        mEndDate = DateUtil.getBeforeIndexDateString(mStartDate, 1);
                        mStartDate = DateUtil.getBeginDayofMonth(mStartDate, -1);
                        tv_date.setText(mStartDate.substring(0, 7));
                        mMaxDay = DateUtil.getActualMaximum(mStartDate);
                        initData();
                        TempLineChartHelper.setLineChart(mlineChartMonth, mContext, mValues, mData);
                    }
                }
            }
        });

        //日历控件左右点击
        img_datenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelType == 1) {//在日界面下后一天
                    // The next arrow stops once mDay is back at 1, so the day never goes past the
                    // date the day button set.
                    if (mDay < 1) {
                        mNowDate = DateUtil.getAfterIndexDateString(mNowDate, 1);
                        tv_date.setText(mNowDate);
                        mDay++;
                    }
                }
                if (mSelType == 2) {//在周界面下后一周
                    // Moving forward is capped at 7, so the week can return at most to the one it
                    // started from.
                    if (mWeek < 7) {//注意周的逻辑处理
                        mWeek++;
                        mStartDate = DateUtil.getAfterIndexDateString(mStartDate, 7);
                        mEndDate = DateUtil.getAfterIndexDateString(mEndDate, 7);
                        tv_date.setText(mStartDate + "至" + mEndDate);
                        initData();
                        TempLineChartHelper.setLineChart(mLineChart, mContext, mValues, mData);
                    }
                }
                if (mSelType == 3) {//在月界面下后一月
                    if (mMonth < 12) {//注意月的逻辑处理
                        mMonth++;
                        // The new start is the day after the current end, and the new end is then
                        // derived from that new start; this order mirrors the back arrow's order.
                        mStartDate = DateUtil.getAfterIndexDateString(mEndDate, 1);
                        mEndDate = DateUtil.getBeforeIndexDateString(DateUtil.getBeginDayofMonth(mStartDate, 1), 1);
                        tv_date.setText(mStartDate.substring(0, 7));
                        mMaxDay = DateUtil.getActualMaximum(mStartDate);
                        initData();
                        TempLineChartHelper.setLineChart(mlineChartMonth, mContext, mValues, mData);
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // mContext is assigned before the chart helper is first called, because setLineChart
        // receives it.
        mContext = this;
        initView();
        // Three columns with vertical scrolling turned off, so the adapter's items are laid out in
        // a fixed grid.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,3) {
            @Override
            public boolean canScrollVertically() {  //禁止滑动
                return false;
            }
        });

        // The adapter receives the three item indices 0, 1 and 2, which fill one row of the
        // three-column grid.
        List<Integer> list=new ArrayList<>();
        list.add(0);
        list.add(1);
        list.add(2);
        mAdapter=new TempShowAdapter(list);
        recyclerView.setAdapter(mAdapter);
        // mSelType is still 1 at this point, so the first chart shows the seven day labels,
        // animated along x over 1500 ms.
        initData();
        TempLineChartHelper.setLineChart(mLineChart, mContext, mValues, mData);
        mLineChart.animateX(1500);
    }

    /***
     * 设置线上的点
     */
    private void setData(int count, float range) {
        // Adds one entry per label, with x equal to the index; y comes from Math.random, so it
        // falls in [35.5, 37.5). The range argument is not read.
        for (int i = 0; i < count; i++) {
            float y = (float) (Math.random() * 2 + 35.5);
            mValues.add(new Entry(i, y));
        }
    }


    /**
     * 显示条目数
     */
    private void initData() {
        // Both lists are cleared first, then the labels for the current mode are built, and
        // setData adds exactly mData.size() points. In day mode that is 7 labels and 7 points.
        mData.clear();
        mValues.clear();
        if (mSelType == 1) {//在日界面下
            mMaxDay = 7;
            mData.add("00:00");
            mData.add("04:00");
            mData.add("08:00");
            mData.add("12:00");
            mData.add("16:00");
            mData.add("20:00");
            mData.add("24:00");
        }
        if (mSelType == 3) {//在月界面下
            // Only odd day numbers become labels: a 30-day month gives 1, 3, …, 29, which is 15
            // labels and 15 points.
            for (int dayNum = 1; dayNum <= mMaxDay; dayNum++) {
                if (dayNum % 2 == 1) {
                    mData.add("" + dayNum);
                }
            }
        }
        if (mSelType == 2) {//在周界面下
            mMaxDay = 7;
            // mData is replaced by the list DateUtil builds from mStartDate, so mStartDate must
            // already hold the week's start.
            mData = DateUtil.getWeeklist(mStartDate, getActivity());
        }
        setData(mData.size(), 10);
    }

}
