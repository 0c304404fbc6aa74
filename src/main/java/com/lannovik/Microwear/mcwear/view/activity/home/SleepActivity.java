/*
 * Shows the sleep records kept in the local database for one day, one week or one month, with back
 * and next arrows to page through time. A button or arrow click sets mSelType and the
 * mStartDate/mEndDate range. initData then builds the axis labels and calls setBarData, which
 * queries the records, groups them per hour or per day through setMapval, and fills the summary
 * fields and bar entries. The day view draws the quality strip and pie chart from those fields;
 * the week and month views draw showList and showBarChart. The range must be set before initData,
 * and initData must run before anything reads its results.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.utils.LogUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieEntry;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.adapter.SleepDayAdapter;
import com.lannovik.Microwear.mcwear.view.adapter.SleepShowAdapter;
import com.lannovik.Microwear.mcwear.view.chart.SleepBarChartHelper;
import com.lannovik.Microwear.mcwear.view.chart.SleepPieChartHelper;
import com.lannovik.Microwear.mcwear.view.chart.SleepQualityView;
import com.lannovik.Microwear.mcwear.vo.SleepAnalyseVo;
import com.lannovik.Microwear.mcwear.vo.SleepVo;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class SleepActivity extends BaseActivity {
    /**
     * Prefixes for the three pie slice labels, in the same deep, light, awake order that
     * intPieData adds its entries.
     */
    private static String[] parties = new String[]{"深睡占比：", "浅睡占比：", "清醒占比："};
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.cv_day)
    CardView mCardViewDay;
    @BindView(R.id.bar_chart_sleep)
    BarChart mBarChart;
    @BindView(R.id.pie_chart)
    PieChart mPieChart;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.recycleViewDay)
    RecyclerView recyclerViewDay;
    @BindView(R.id.line_dayView)
    LinearLayout mLineDay;
    @BindView(R.id.smc_sleep)
    SleepQualityView mSleepView;
    @BindView(R.id.btnDay)
    Button btnDay;
    @BindView(R.id.btnWeek)
    Button btnWeek;
    @BindView(R.id.btnMonth)
    Button btnMonth;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_starttime)
    TextView tv_starttime;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    private SleepDayAdapter mDayAdapter;
    //1代表天，2代表周，3代表月
    private int mSelType = 1;
    /**
     * Day shown in day mode. The arrows move it one day at a time, and the day button resets it to
     * mCurrentDate.
     */
    private String mNowDate = Utils.date2String(new Date());
    private Context mContext;
    private String mStartDate, mEndDate; //开始日期和结束日期
    /**
     * Today's date, fixed when the activity is built. Its first 10 characters cap forward paging
     * in day mode, and its first 7 characters cap it in month mode.
     */
    private String mCurrentDate = Utils.date2String(new Date());
    private int mDay = 1;
    /**
     * First and last day of the shown month, start at index 0. setMonthParm replaces it when
     * paging.
     */
    private String[] mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());
    /**
     * Filled in initView from mMaxDay; the back arrow in day mode stops when the label equals this
     * value.
     */
    private String mMinDayStartDate;
    private String mMinWeekStartDate;
    private String mMinMonthStartDate;
    /**
     * Start and end of the shown week, start at index 0; setWeekParm replaces it only when the new
     * week is within bounds.
     */
    private String[] mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
    /**
     * Number of bars on the chart: 7 in day and week mode, the length of the shown month in month
     * mode. It is still 7 when initView reads it.
     */
    private int mMaxDay = 7;
    private int mMonth = 12;
    private int mWeek = 7;
    /**
     * Day-view figures in minutes, filled by setSleepData and setBarData. The default bedtime is
     * 660 (11 * 60) and the default wake time is 440 (7 * 60 + 20), both as minute-of-day counts.
     */
    private int mSleep_time = 0;
    private int mYesterday_sleep_time = 11 * 60;
    private int mAwoken_time = 7 * 60 + 20;
    private int mWake_time = 0;
    private int mDeep_sleep_time = 0;
    private int mLight_sleep_time = 0;
    /**
     * Week or month figures, reset by initBarData, summed and averaged in setBarData, and shown in
     * the four showList tiles.
     */
    private int total_sleep_time = 0;
    private int avg_sleep_time = 0;
    private int avg_asleep_time = 11 * 60;
    private int avg_awoken_time = 7 * 60 + 20;
    private SleepShowAdapter mAdapter;
    /**
     * Reference minutes for sleepScore: deep sleep is scored as a percentage of 500. A local
     * variable of the same name in setBarData hides this field inside that loop.
     */
    private float sleeptime = 500f;

    /**
     * The three mode buttons swap which views are visible, restyle the buttons, and set the date
     * range for their mode. The two arrows page within the current mode. Each path calls initData
     * before the display methods, because those methods read what setBarData leaves in the fields.
     */
    @OnClick({R.id.btnDay, R.id.btnWeek, R.id.btnMonth, R.id.fl_img_back, R.id.fl_img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDay:
                mLineDay.setVisibility(View.VISIBLE);
                mSleepView.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.GONE);
                mCardViewDay.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                btnDay.setBackgroundResource(R.drawable.btn_sleep_query);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                // The day button always returns to today, whatever day the arrows had reached.
                mNowDate = mCurrentDate;
                tv_date.setText(mCurrentDate);
                mSelType = 1;
                mStartDate = mCurrentDate;
                mEndDate = mCurrentDate;
                initData();
                showDayList();
                break;
            case R.id.btnWeek:
                mLineDay.setVisibility(View.GONE);
                mSleepView.setVisibility(View.GONE);
                mBarChart.setVisibility(View.VISIBLE);
                mCardViewDay.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_sleep_query);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                mSelType = 2;
                mStartDate = mWeekStartAndLastDay[0];
                mEndDate = mWeekStartAndLastDay[1];
                // The lower week limit is set 28 days back from the current week's start, so
                // backwards paging stops there in setWeekParm.
                mMinWeekDate = DateUtil.getLastWeek(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), DateUtil.getWeekStartDayAndEndDay(new Date())[0]), 28);
                // The label reads start, separator, end. The week arrows read its first 10
                // characters as the current week start, so this layout must stay.
                tv_date.setText(mStartDate + "至" + mEndDate);
                mWeek = 7;
                mMaxDay = 7;
                // In week mode initData is called here with the week range already set. showList
                // and showBarChart then read the totals and yAxisValues it produced.
                initData();
                showBarChart();
                showList();
                showBarChart();
                break;
            case R.id.btnMonth:
                mLineDay.setVisibility(View.GONE);
                mSleepView.setVisibility(View.GONE);
                mBarChart.setVisibility(View.VISIBLE);
                mCardViewDay.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_sleep_query);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                mSelType = 3;
                mStartDate = mMonthStartAndLastDay[0];
                mEndDate = mMonthStartAndLastDay[1];
                // The month label is the first 7 characters of the start date. setMonthParm
                // appends "-01" to it to rebuild a full first-of-month date.
                tv_date.setText(mStartDate.substring(0, 7));
                mMonth = 12;
                // Bar count follows the month length, so a 30-day month gives 30 bars.
                mMaxDay = DateUtil.getActualMaximum(mStartDate);
                initData();
                showBarChart();
                showList();
                showBarChart();
                break;
            case R.id.fl_img_back:
                if (mSelType == 1) {
                    // Day paging back stops at mMinDayStartDate, which is seven days before today
                    // when set in initView.
                    if (tv_date.getText().toString().equals(mMinDayStartDate)) return;
                    mNowDate = DateUtil.getBeforeIndexDateString(mNowDate, 1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                    initData();
                    showDayList();
                }
                if (mSelType == 2) {
                    // A step of 7 pages back one week. setWeekParm leaves everything unchanged if
                    // the week would fall before mMinWeekDate, and the reload then repeats the
                    // same week.
                    setWeekParm(tv_date.getText().toString().substring(0, 10), 7);
                    initData();
                    showList();
                    showBarChart();
                }
                if (mSelType == 3) {
                    String date = tv_date.getText().toString();
                    // Month paging back stops once the label matches the year-month of mMinMonth,
                    // twelve months back.
                    if (date.equals(mMinMonth.substring(0, 7))) return;
                    setMonthParm(date, 1);
                    initData();
                    showList();
                    showBarChart();
                }
                break;
            case R.id.fl_img_next:
                if (mSelType == 1) {
                    // Forward paging stops at today, so no future day is queried.
                    if (tv_date.getText().toString().equals(mCurrentDate.substring(0, 10))) return;
                    mNowDate = DateUtil.getAfterIndexDateString(mNowDate, 1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                    mDay += 1;
                    initData();
                    showDayList();
                }
                if (mSelType == 2) {
                    // A step of -7 pages forward one week. setWeekParm refuses any week that
                    // starts after mMaxWeekDate.
                    setWeekParm(tv_date.getText().toString().substring(0, 10), -7);
                    initData();
                    showList();
                    showBarChart();
                }
                if (mSelType == 3) {
                    String date = tv_date.getText().toString();
                    // Forward month paging stops at the current month; -1 moves setMonthParm one
                    // month later.
                    if (date.equals(mCurrentDate.substring(0, 7))) return;
                    setMonthParm(date, -1);
                    initData();
                    showList();
                    showBarChart();
                }
                break;
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sleep;
    }

    /**
     * Axis labels, replaced by initData on every reload.
     */
    private List<String> xAxisValues = new ArrayList<>();
    /**
     * Stacked bar entries of deep, light and 0, one per day, rebuilt by setBarData.
     */
    private List<BarEntry> yAxisValues = new ArrayList<>();
    /**
     * Pie slices rebuilt by intPieData.
     */
    private List<PieEntry> mEntryList = new ArrayList<>();

    /**
     * Opens in day mode for today. initView runs first to set the paging bounds and the top bar.
     * initData and showDayList then load and show today's figures, and the pie is built last from
     * the fields setBarData filled.
     */
    @Override
    protected void initDatas() {
        mContext = this;
        mSelType = 1;
        // Forward week paging is capped at the end of the current week.
        mMaxWeekDate = mWeekStartAndLastDay[1];
        mStartDate = mCurrentDate;
        mEndDate = mCurrentDate;
        tv_date.setText(mCurrentDate);
        initView();
        initData();
        showDayList();
        mBarChart.setVisibility(View.GONE);
        mCardViewDay.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        intPieData();
        mBarChart.animateXY(2000, 2000);
    }

    /**
     * Twelve months before now. Only its first 7 characters are compared, against the month label.
     */
    private String mMinMonth = DateUtil.getLastMonth(new Date(), 12);

    private String mMaxWeekDate = "";
    private String mMinWeekDate = "";

    /**
     * A positive day looks back, a negative one forward. If the new week passes mMaxWeekDate or
     * falls before mMinWeekDate, the dates, label and mWeekStartAndLastDay stay as they were.
     */
    private void setWeekParm(String start, int day) {
        // getLastWeek shifts the given start date by day days. The bounds of the week that
        // contains the result are then recomputed. The string comparisons below rely on the dates
        // being same-width, year-first strings.
        String lastDay = DateUtil.getLastWeek(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), start), day);
        Date date1 = DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), lastDay);
        String[] weekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(date1);
        if (day < 0) {
            if (mMaxWeekDate.compareTo(weekStartAndLastDay[0]) < 0) {
                return;
            }
        } else if (day > 0) {
            if (mMinWeekDate.compareTo(weekStartAndLastDay[0]) > 0) {
                return;
            }
        }
        mWeekStartAndLastDay = weekStartAndLastDay;
        mStartDate = mWeekStartAndLastDay[0];
        mEndDate = mWeekStartAndLastDay[1];
        tv_date.setText(mStartDate + "至" + mEndDate);
    }

    /**
     * Moves the shown month by day months: 1 pages back, -1 pages forward. This method has no
     * bounds check; the arrow handlers test the label before calling it. It also recomputes
     * mMaxDay for the new month.
     */
    private void setMonthParm(String start, int day) {
        String lastMonth = DateUtil.getLastMonth(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), start + "-01"), day);
        Date date1 = DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), lastMonth);
        mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(date1);
        mStartDate = mMonthStartAndLastDay[0];
        mEndDate = mMonthStartAndLastDay[1];
        tv_date.setText(mStartDate.substring(0, 7));
        mMaxDay = DateUtil.getActualMaximum(mStartDate);
    }

    /**
     * Builds the pie only when there is deep sleep; otherwise the pie is hidden.
     */
    private void intPieData() {
        mEntryList.clear();
        if (mDeep_sleep_time > 0) {
            mPieChart.setVisibility(View.VISIBLE);
            // Percentages of the night's total sleep. Integer math truncates.
            int deeppert = mDeep_sleep_time * 100 / mSleep_time;
            int lightpert = mLight_sleep_time * 100 / mSleep_time;
            int wakepert = 0 * 100 / mSleep_time;
            mEntryList.add(new PieEntry(mDeep_sleep_time, parties[0] + deeppert + "%"));
            mEntryList.add(new PieEntry(mLight_sleep_time, parties[1] + lightpert + "%"));
            mEntryList.add(new PieEntry(0, parties[2] + wakepert + "%"));
            // sleepScore is passed with the entries to the chart helper.
            SleepPieChartHelper.setPieChart(mPieChart, mContext, mEntryList, sleepScore());
        } else {
            mPieChart.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the lower paging bounds counted back from today, the current week start and the current
     * month. It also sets up the top bar, whose right icon opens the sleep tips dialog.
     */
    protected void initView() {
        mMinDayStartDate = DateUtil.getAfterIndexDateString(mCurrentDate, -mMaxDay);
        mMinWeekStartDate = DateUtil.getAfterIndexDateString(mWeekStartAndLastDay[0], -mWeek * 7);
        mMinMonthStartDate = DateUtil.getBeginDayofMonth(mMonthStartAndLastDay[0], -mMonth);
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.helprs);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle(getActivity().getResources().getString(R.string.snapshot_sleep));
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                DialogUtil.showHealthTisDialog(getActivity(), R.layout.dialog_health_sleep_tips);
            }
        });
        btnDay.setBackgroundResource(R.drawable.btn_sleep_query);
        btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    /**
     * Picks the axis labels for the mode, then calls setBarData. mMaxDay is reset to 7 for day and
     * week so that a month's day count does not carry over.
     */
    private void initData() {
        xAxisValues.clear();
        if (mSelType == 1) {// 天
            mMaxDay = 7;
            xAxisValues = DateUtil.getHourlist();
            setBarData();
        } else if (mSelType == 2) {// 周
            mMaxDay = 7;
            xAxisValues = DateUtil.getWeeklist(mStartDate, getActivity());
            setBarData();
        } else if (mSelType == 3) { //月
            // In month mode mMaxDay must already hold the month length (set by the button or
            // setMonthParm) before the labels are built.
            xAxisValues = DateUtil.getDaylist(mMaxDay, mStartDate);
            setBarData();
        }
    }

    /**
     * Clears the chart and resets zoom, scale minima 1 and an identity matrix, so that a new range
     * starts unzoomed before the helper draws it.
     */
    private void showBarChart() {
        mBarChart.clear();
        mBarChart.setScaleMinima(1f, 1f);
        mBarChart.getViewPortHandler().refresh(new Matrix(), mBarChart, true);
        SleepBarChartHelper.setBarChart(mBarChart, mContext, yAxisValues, xAxisValues, R.color.colorcirle1, R.color.datesleepbg, mSelType);
    }

    /**
     * Six fixed tiles, idx 0 to 5, in a three-column grid that does not scroll; each tile gets one
     * day-view field.
     */
    private void showDayList() {
        int NUM_COLUMS = 3;
        recyclerViewDay.setLayoutManager(new GridLayoutManager(mContext, NUM_COLUMS) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<SleepAnalyseVo> mList = new ArrayList<>();
        SleepAnalyseVo vo1 = SleepAnalyseVo.builder().idx(0).build();
        // With no sleep, bedtime and wake time show as 0 rather than the 660 and 440 defaults.
        if (mSleep_time == 0) {
            mYesterday_sleep_time = 0;
            mAwoken_time = 0;
        }
        vo1.setSleep_time(mSleep_time);
        mList.add(vo1);
        SleepAnalyseVo vo2 = SleepAnalyseVo.builder().idx(1).build();
        vo2.setYesterday_sleep_time(mYesterday_sleep_time);
        mList.add(vo2);
        SleepAnalyseVo vo3 = SleepAnalyseVo.builder().idx(2).build();
        vo3.setAwoken_time(mAwoken_time);
        mList.add(vo3);
        SleepAnalyseVo vo4 = SleepAnalyseVo.builder().idx(3).build();
        vo4.setDeep_sleep_time(mDeep_sleep_time);
        mList.add(vo4);
        SleepAnalyseVo vo5 = SleepAnalyseVo.builder().idx(4).build();
        vo5.setLight_sleep_time(mLight_sleep_time);
        mList.add(vo5);
        SleepAnalyseVo vo6 = SleepAnalyseVo.builder().idx(5).build();
        vo6.setWake_time(mWake_time);
        mList.add(vo6);
        mDayAdapter = new SleepDayAdapter(mList);
        recyclerViewDay.setAdapter(mDayAdapter);
    }

    /**
     * Four summary tiles. The grid has 3 columns by default and 2 in week or month mode, which are
     * the only modes that call it.
     */
    private void showList() {
        int NUM_COLUMS = 3;
        switch (mSelType) {
            case 2:
            case 3:
                NUM_COLUMS = 2;
                break;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, NUM_COLUMS) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<SleepAnalyseVo> mList = new ArrayList<>();
        SleepAnalyseVo vo1 = SleepAnalyseVo.builder().idx(0).build();
        vo1.setTotal_sleep_time(total_sleep_time);
        mList.add(vo1);
        SleepAnalyseVo vo2 = SleepAnalyseVo.builder().idx(1).build();
        vo2.setAvg_sleep_time(avg_sleep_time);
        mList.add(vo2);
        SleepAnalyseVo vo3 = SleepAnalyseVo.builder().idx(2).build();
        vo3.setAvg_asleep_time(avg_asleep_time);
        mList.add(vo3);
        SleepAnalyseVo vo4 = SleepAnalyseVo.builder().idx(3).build();
        vo4.setAvg_awoken_time(avg_awoken_time);
        mList.add(vo4);
        mAdapter = new SleepShowAdapter(mList);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Resets the bar chart's zoom as showBarChart does, then rebuilds the pie from the current day
     * fields.
     */
    private void setPieChart() {
        mBarChart.clear();
        mBarChart.setScaleMinima(1f, 1f);
        mBarChart.getViewPortHandler().refresh(new Matrix(), mBarChart, true);
        intPieData();
    }

    /**
     * 重置统计数据以及默认的入睡和醒来时间
     */
    private void initBarData() {
        total_sleep_time = 0;
        avg_sleep_time = 0;
        avg_asleep_time = 0;
        avg_awoken_time = 0;
        mYesterday_sleep_time = 11 * 60;
        mAwoken_time = 7 * 60 + 20;
        tv_starttime.setText(DateUtil.getTimeStr(mYesterday_sleep_time));
        tv_endtime.setText(DateUtil.getTimeStr(mAwoken_time));
        // Bars are cleared so that each reload starts from an empty list.
        yAxisValues.clear();
    }

    /**
     * Loads the records for mStartDate..mEndDate and sums them per key: the hour in day mode, the
     * date in week mode, the day of the month in month mode. It then fills the day fields or the
     * week/month bars and averages. Every numeric result lands in fields, not in a return value.
     */
    private void setBarData() {
        initBarData();
        Map<String, SleepVo> mMap = new HashMap<>();
        // Offset of the default time zone from UTC, in milliseconds, at the current instant.
        int UTC = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        long start_time = com.example.blesdk.protocol.utils.Utils.String2long(mStartDate + " 00:00:00") * 1000L;
        // String2long returns seconds, hence the * 1000. Day mode moves the start back by the
        // offset, while week and month move it forward. At UTC+8 the day start is moved 28,800,000
        // ms earlier.
        long starttime = mSelType == 1 ? com.example.blesdk.protocol.utils.Utils.String2long(mStartDate + " 00:00:00") * 1000L - UTC : start_time + UTC;
        long end_time = com.example.blesdk.protocol.utils.Utils.String2long(mEndDate + " 23:59:59") * 1000L + UTC;
        // Bounds go back to seconds for the query, which uses the record type 3.
        long time = starttime / 1000;
        long time1 = end_time / 1000;
        List<SleepInfo> list = DbHelper.getInstance().getSportDataByTime(3, time, time1);

        String currentDay = "";
        for (SleepInfo info : list) {
            // A record longer than 24 * 60 minutes is skipped; later records are still read.
            if (info.getSleep_time() > 24 * 60) {
                continue;
            }
            // Record start, formatted as a date-time string. The substrings below read the date at
            // 0-10, the hour at 11-13, the day of the month at 8-10, and the HH:mm at 11-16.
            String tempdate1 = com.example.blesdk.protocol.utils.Utils.long2String(info.getTimeMill() * 1000L);
            int deeptime = info.getDeep_sleep_time();
            int sleeptime = info.getSleep_time();
            SleepVo vo = SleepVo.builder().build();
            vo.setSleep_time(sleeptime);
            vo.setDeep_sleep_time(deeptime);
            // Light sleep is derived as total minus deep. The wake value is taken from
            // getSleep_quality.
            vo.setLight_sleep_time(sleeptime - deeptime);
            vo.setWake_time(info.getSleep_quality());
            vo.setStart_time(info.getTimeMill());
            vo.setEnd_time(info.getEnd_time());
            if (tempdate1 != null && tempdate1.length() >= 18) {
                // Day mode keys by start hour, and currentDay ends up as the hour of the last
                // usable record in list order. Only that hour's group feeds the day view.
                if (mSelType == 1) {
                    String finaldate = tempdate1.substring(11, 13);
                    currentDay = finaldate;
                    setMapval(mMap, finaldate, vo);
                } else if (mSelType == 2) {
                    String super_date = tempdate1.substring(0, 10);
                    setMapval(mMap, super_date, vo);
                } else if (mSelType == 3) {
                    // Month keys are two-digit days, matched below with String.format("%02d", i).
                    String finaldate = tempdate1.substring(8, 10);
                    setMapval(mMap, finaldate, vo);
                }
            }
        }
        if (mSelType == 1) {
            // With no records the value is null, and setSleepData then falls back to the defaults.
            SleepVo mValue = mMap.get(currentDay);
            if (mValue != null) {
                String starttime1 = com.example.blesdk.protocol.utils.Utils.long2String(mValue.getStart_time() * 1000L);
                String endtime1 = com.example.blesdk.protocol.utils.Utils.long2String(mValue.getEnd_time() * 1000L);
                // getHHmmInt turns the "HH:mm" part into the minute values stored as bedtime and
                // wake time.
                int start1 = DateUtil.getHHmmInt(starttime1.substring(11, 16));
                int end1 = DateUtil.getHHmmInt(endtime1.substring(11, 16));
                mYesterday_sleep_time = start1;
                mAwoken_time = end1;
                tv_starttime.setText(starttime1.substring(11, 16));
                tv_endtime.setText(endtime1.substring(11, 16));
                LogUtil.i(starttime1 + "-->" + endtime1 + "--->" + DateUtil.getTimeStr((mValue.getEnd_time() - mValue.getStart_time())));
            }
            setSleepData(mValue);
            setPieChart();
        }
        if (mSelType == 2) {
            int size = 0;
            int avgstart = 0;
            int avgend = 0;
            // Day i of the week is mStartDate plus (i - 1) * 24 hours, and it becomes bar i. Days
            // with no record get an all-zero bar so the x positions stay aligned.
            for (int i = 1; i <= mMaxDay; i++) {
                String tempial = DateUtil.addDatebyHour(mStartDate, (i - 1) * 24, "yyyy-MM-dd");
                if (mMap.containsKey(tempial)) {
                    SleepVo mValue = mMap.get(tempial);
                    yAxisValues.add(new BarEntry(i, new float[]{mValue.getDeep_sleep_time(), mValue.getLight_sleep_time(), 0}));
                    total_sleep_time += mValue.getSleep_time();
                    String startTimeStr = com.example.blesdk.protocol.utils.Utils.long2String(mValue.getStart_time() * 1000L);
                    String endtime = com.example.blesdk.protocol.utils.Utils.long2String(mValue.getEnd_time() * 1000L);
                    int start = DateUtil.getHHmmInt(startTimeStr.substring(11, 16));
                    int end = DateUtil.getHHmmInt(endtime.substring(11, 16));
                    // Only days with sleep over zero count toward size and the summed start and
                    // end minutes; bedtimes before noon count as after midnight.
                    if (mValue.getSleep_time() > 0) {
                        avgstart += start < 12 * 60 ? start + 24 * 60 : start;
                        avgend += end;
                        size++;
                    }
                } else {
                    yAxisValues.add(new BarEntry(i, new float[]{0, 0, 0}));
                }
            }
            if (size > 0) {
                avg_sleep_time = total_sleep_time / size;
                // Example: bedtimes 23:00 (1380) and 01:00 (60, counted as 1500) sum to 2880.
                // Divided by 2 that is 1440, and % 1440 gives 0, that is 00:00.
                avg_asleep_time = avgstart / size % (24 * 60);
                avg_awoken_time = avgend / size;
            }
        }
        if (mSelType == 3) {
            int size = 0;
            int avgstart = 0;
            int avgend = 0;
            for (int i = 1; i <= mMaxDay; i++) {
                // Walks days 1 to mMaxDay and adds one bar per day, all-zero where there is no
                // record.
                String dat = String.format("%02d", i);
                if (mMap.containsKey(dat)) {
                    SleepVo mValue = mMap.get(String.format("%02d", i));
                    LogUtil.i("SleepVo " + String.format("%02d", i) + " " + mValue.getSleep_time());
                    yAxisValues.add(new BarEntry(i, new float[]{mValue.getDeep_sleep_time(), mValue.getLight_sleep_time(), 0}));
                    total_sleep_time += mValue.getSleep_time();
                    String startTimeStr = com.example.blesdk.protocol.utils.Utils.long2String(mValue.getStart_time() * 1000L);
                    String endtime = com.example.blesdk.protocol.utils.Utils.long2String(mValue.getEnd_time() * 1000L);
                    int start = DateUtil.getHHmmInt(startTimeStr.substring(11, 16));
                    int end = DateUtil.getHHmmInt(endtime.substring(11, 16));
                    // In month mode the start and end minutes are added for every day found and
                    // averaged as plain minute values, with no shift past midnight. The divisor
                    // counts only days with sleep over zero.
                    avgstart += start;
                    avgend += end;
                    if (mValue.getSleep_time() > 0) {
                        size++;
                    }
                } else {
                    yAxisValues.add(new BarEntry(i, new float[]{0, 0, 0}));
                }
            }
            if (size > 0) {
                avg_sleep_time = total_sleep_time / size;
                avg_asleep_time = avgstart / size;
                avg_awoken_time = avgend / size;
            }
        }
        // A range with no sleep shows 0 average bedtime and wake time instead of leftover sums.
        if (total_sleep_time == 0) {
            avg_asleep_time = 0;
            avg_awoken_time = 0;
        }
    }

    /**
     * When a key already exists, a fresh SleepVo holds the summed deep, light and total sleep with
     * the earliest start time and the latest end time.
     */
    private void setMapval(Map<String, SleepVo> mMap, String key, SleepVo vo) {
        if (mMap.containsKey(key)) {
            SleepVo sleepVo = mMap.get(key);
            SleepVo tempvo = SleepVo.builder().build();
            tempvo.setDeep_sleep_time(sleepVo.getDeep_sleep_time() + vo.getDeep_sleep_time());
            tempvo.setSleep_time(sleepVo.getSleep_time() + vo.getSleep_time());
            tempvo.setLight_sleep_time(sleepVo.getLight_sleep_time() + vo.getLight_sleep_time());
            tempvo.setStart_time(Math.min(sleepVo.getStart_time(), vo.getStart_time()));
            tempvo.setEnd_time(Math.max(sleepVo.getEnd_time(), vo.getEnd_time()));
            mMap.put(key, tempvo);
        } else {
            // The first record for a key is stored as it is. The merged objects built above carry
            // no wake value.
            mMap.put(key, vo);
        }
    }

    /**
     * Fills the day fields from the hour group and builds the segment list and colours for the
     * quality view. A null group, or one with zero sleep, gives a single white placeholder
     * segment.
     */
    private void setSleepData(SleepVo mValue) {
        List<float[]> mValuelist = new ArrayList<>();
        int[] mColor = new int[3];
        if (mValue == null) {
            mSleep_time = 0;
            mYesterday_sleep_time = 11 * 60;
            mAwoken_time = 7 * 60 + 20;
            mWake_time = 0;
            mDeep_sleep_time = 0;
            mLight_sleep_time = 0;
            mValuelist.add(new float[]{1, 0, (float) 0.05});
            mColor[2] = mContext.getResources().getColor(R.color.color_ffffff);
            mColor[1] = mContext.getResources().getColor(R.color.color_ffffff);
            mColor[0] = mContext.getResources().getColor(R.color.color_ffffff);
        } else {
            mSleep_time = mValue.getSleep_time();
            mWake_time = 0;
            mDeep_sleep_time = mValue.getDeep_sleep_time();
            mLight_sleep_time = mValue.getLight_sleep_time();
            mValuelist.add(new float[]{1, 0, (float) 0.002});
            mColor[2] = mContext.getResources().getColor(R.color.datesleepbg);
            mColor[1] = mContext.getResources().getColor(R.color.datesleepbg2);
            mColor[0] = mContext.getResources().getColor(R.color.datesleepbg3);
            if (mSleep_time == 0) {
                mWake_time = 0;
                mValuelist.add(new float[]{1, 0, (float) 0.05});
                mColor[2] = mContext.getResources().getColor(R.color.color_ffffff);
                mColor[1] = mContext.getResources().getColor(R.color.color_ffffff);
                mColor[0] = mContext.getResources().getColor(R.color.color_ffffff);
            } else {
                // The strip is built in runs: half the light minutes at level 2, all deep minutes
                // at level 3, then half the light minutes at level 2 and again at level 1. In the
                // first run the second value is set to 0.0032 on each pass; later runs add 0.0012
                // per entry. Example: 100 light and 60 deep minutes give 1 + 50 + 60 + 50 + 50 =
                // 211 entries.
                int lightsleep = mLight_sleep_time / 2;
                int deepsleep = mDeep_sleep_time;
                float totalval = 0;
                for (int i = 1; i <= lightsleep; i++) {
                    totalval = (float) 0.0032;
                    mValuelist.add(new float[]{2, totalval, (float) 0.0012});
                }
                for (int i = 1; i <= deepsleep; i++) {
                    totalval = totalval + (float) 0.0012;
                    mValuelist.add(new float[]{3, totalval, (float) 0.0012});
                }
                for (int i = 1; i <= lightsleep; i++) {
                    totalval = totalval + (float) 0.0012;
                    mValuelist.add(new float[]{2, totalval, (float) 0.0012});
                }
                for (int i = 1; i <= lightsleep; i++) {
                    totalval = totalval + (float) 0.0012;
                    mValuelist.add(new float[]{1, totalval, (float) 0.0012});
                }
            }
        }
        // Nine fixed labels from 23:00 to 7:00, the same whatever the actual bedtime.
        List<String> bleList = new ArrayList<>();
        bleList.add("23:00");
        bleList.add("24:00");
        bleList.add("1:00");
        bleList.add("2:00");
        bleList.add("3:00");
        bleList.add("4:00");
        bleList.add("5:00");
        bleList.add("6:00");
        bleList.add("7:00");

        mSleepView.setLineColor(mColor[0], mColor[1], mColor[2]);
        mSleepView.setDataSource(mValuelist, bleList);
        mSleepView.setWidthRatio((float) 0.04);
    }

    /**
     * Scores deep sleep as an integer percentage of sleeptime (500). Example: 100 deep minutes is
     * 20%, which falls in the 16 to 25 band, giving 5 + 2 * 20 = 45. 250 minutes is 50%, giving
     * 55. 20 minutes is 4%, giving 8.
     */
    private int sleepScore() {
        int sleepscore = 100;
        int dpercent = mDeep_sleep_time * 100 / (int) sleeptime;
        if (dpercent >= 0 && dpercent <= 5) {
            sleepscore = 0 + 2 * dpercent;
        } else if (dpercent > 5 && dpercent <= 15) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 15 && dpercent <= 25) {
            sleepscore = 5 + 2 * dpercent;
        } else if (dpercent > 25 && dpercent <= 35) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 35 && dpercent <= 45) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 45 && dpercent <= 55) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 55 && dpercent <= 65) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 65 && dpercent <= 75) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 75 && dpercent <= 85) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 85 && dpercent <= 95) {
            sleepscore = dpercent + 5;
        } else if (dpercent > 95) {
            sleepscore = dpercent + 5;
        }
        return sleepscore;
    }
}
