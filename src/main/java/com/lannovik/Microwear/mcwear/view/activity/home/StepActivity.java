/*
 * Shows step totals and a bar chart for one day, one week or one month, read from local storage.
 * initDatas reads the step goal, sets up a one-day range and runs the same pipeline that every
 * click handler runs. initData resets the totals and axis lists and refills them from the database
 * for mStartDate..mEndDate, then showList builds the summary tiles and showBarChart redraws the
 * chart. That order matters because showList and showBarChart only read what initData left in the
 * fields. The Day/Week/Month buttons change mSelType and the range, and the back/next arrows shift
 * the range within fixed bounds.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.SPUtils;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.utils.LogUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.RunDataVo;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
import com.lannovik.Microwear.mcwear.view.adapter.StepShowAdapter;
import com.lannovik.Microwear.mcwear.view.chart.StepBarChartHelper;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class StepActivity extends BaseActivity {

    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    StepShowAdapter mAdapter;

    private Context mContext;
    @BindView(R.id.bar_chart_cal)
    BarChart barChart;

    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.btnDay)
    Button btnDay;
    @BindView(R.id.btnWeek)
    Button btnWeek;
    @BindView(R.id.btnMonth)
    Button btnMonth;
    /**
     * Chart x labels and bar entries. initData refills both before each redraw, so they must be
     * non-null before the first initData call.
     */
    private List<String> xAxisValues;
    private List<BarEntry> yAxisValues;
    private int mSelType = 1;
    /**
     * Day shown in day mode, moved one day per arrow tap. mCurrentDate stays fixed on today.
     */
    private String mNowDate = Utils.date2String(new Date());
    private String mCurrentDate = Utils.date2String(new Date());
    /**
     * Offset counter for day paging. It starts at 1 for today; back is allowed while it is at
     * least -6 and next while it is below 1. From today the arrows therefore reach eight days back
     * (1 down to -7) and never go past today.
     */
    private int mDay = 1;
    /**
     * Bar count for the chart loops. initData sets it to 1 for day and 7 for week, and the month
     * paths set it to the month's length from DateUtil.getActualMaximum.
     */
    private int mMaxDay = 7;
    private String[] mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());
    /**
     * Start date at index 0 and end date at index 1 of the current month and week. The paging
     * helpers replace them.
     */
    private String[] mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
    private String mStartDate;
    private String mEndDate;
    private String mMinMonth = DateUtil.getLastMonth(new Date(), 12);  //最小显示月份
    /**
     * Week paging bounds, compared as yyyy-MM-dd strings, where string order equals date order.
     * mMaxWeekDate becomes the end of the current week in initDatas, and mMinWeekDate is set when
     * Week is pressed.
     */
    private String mMaxWeekDate = "";
    private String mMinWeekDate = "";
    private int mMonth = 12;
    private int mWeek = 7;
    private int mTargetStep = NJJApp.TARGET_STEPS; //步数目标
    private int mStep = 0; //步数
    /**
     * In week and month mode this counts days whose summed steps reached mTargetStep, counted per
     * day in the range rather than per record.
     */
    private int mActualStep = 0; //步数达标
    private double mMile = 0; //里程 米
    private int mAvgStep = 0; //平均步数
    private List<RunDataVo> mRunData = new ArrayList<>();

    protected void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.helprs);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("计步");
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                DialogUtil.showHealthTisDialog(getActivity(), R.layout.dialog_health_step_tips);
            }
        });
        btnDay.setBackgroundResource(R.drawable.btn_oxg_query);
        btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
    }

    private void showBarChart() {
        // Clearing the chart, resetting the minimum scale to 1 and refreshing with an identity
        // matrix drops any zoom or pan left from the previous range. Each new data set therefore
        // starts fully zoomed out.
        barChart.clear();

        barChart.setScaleMinima(1f, 1);
        Matrix matrix = new Matrix();
        barChart.getViewPortHandler().refresh(matrix, barChart, true);
        // 图表

        StepBarChartHelper.setBarChart(barChart, xAxisValues, yAxisValues,
                10f, R.color.datestepbg, R.layout.custom_marker_step_view,mSelType," ");

    }

    /**
     * Every branch that changes the range ends with initData, showList and showBarChart, in that
     * order.
     */
    @OnClick({R.id.btnDay, R.id.btnWeek, R.id.btnMonth, R.id.fl_img_back, R.id.fl_img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDay:
                btnDay.setBackgroundResource(R.drawable.btn_oxg_query);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                tv_date.setText(mCurrentDate);
                mSelType = 1;
                mNowDate = mCurrentDate;
                mDay = 1;
                mStartDate = mCurrentDate;
                mEndDate = mCurrentDate;
                initData();
                showList();
                showBarChart();
                break;
            case R.id.btnWeek:
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_oxg_query);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                mSelType = 2;
                mStartDate = mWeekStartAndLastDay[0];
                mEndDate = mWeekStartAndLastDay[1];

                // Lower bound for week paging. It is derived from the current week's start with
                // offset 28, in the units setWeekParm's index uses, where 7 means one week.
                mMinWeekDate = DateUtil.getLastWeek(DateUtil.getCustomDate
                        (new SimpleDateFormat("yyyy-MM-dd"), DateUtil.getWeekStartDayAndEndDay(new Date())[0]), 28);

                tv_date.setText(mStartDate + "至" + mEndDate);
                mWeek = 7;
                initData();
                showList();
                showBarChart();
                break;
            case R.id.btnMonth:
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_oxg_query);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                mSelType = 3;
                mStartDate = mMonthStartAndLastDay[0];
                mEndDate = mMonthStartAndLastDay[1];
                // The label shows only yyyy-MM. The arrows read it back from tv_date, so this
                // format is part of the paging logic.
                tv_date.setText(mStartDate.substring(0, 7));
                mMonth = 12;
                mMaxDay = DateUtil.getActualMaximum(mStartDate);
                initData();
                showList();
                showBarChart();
                break;
            case R.id.fl_img_back:
                // Day mode moves one day back per tap while the mDay bound allows it. The week and
                // month branches ignore mDay.
                if (mSelType == 1 && mDay >= -6) {
                    mDay--;
                    mNowDate = DateUtil.getBeforeIndexDateString(mNowDate, 1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                    initData();
                    showList();
                    showBarChart();
                } else if (mSelType == 2) {
                    // The current week start is read back from the label's first ten characters,
                    // so the label must begin with the yyyy-MM-dd start date.
                    setWeekParm(tv_date.getText().toString().substring(0, 10), 7);
                    initData();
                    showList();
                    showBarChart();
                } else if (mSelType == 3) {
                    String sTmp = tv_date.getText().toString();
                    // Stops at the month twelve months back (mMinMonth) by comparing yyyy-MM
                    // strings. The early return also skips the reload.
                    if (sTmp.equals(mMinMonth.substring(0, 7))) {
                        return;
                    }
                    setMonthParm(sTmp, 1);
                    initData();
                    showList();
                    showBarChart();
                }
                break;
            case R.id.fl_img_next:
                // mDay below 1 means the shown day is before today, so a forward step is allowed.
                if (mSelType == 1 && mDay < 1) {
                    mNowDate = DateUtil.getAfterIndexDateString(mNowDate, 1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                    mDay++;
                    initData();
                    showList();
                    showBarChart();
                } else if (mSelType == 2) {
                    setWeekParm(tv_date.getText().toString().substring(0, 10), -7);
                    initData();
                    showList();
                    showBarChart();
                } else if (mSelType == 3) {
                    String sTmp = tv_date.getText().toString();
                    // Forward month paging stops when the label equals the yyyy-MM of mCurrentDate.
                    if (sTmp.equals(mCurrentDate.substring(0, 7))) {
                        return;
                    }

                    setMonthParm(sTmp, -1);
                    initData();
                    showList();
                    showBarChart();
                }
                break;
        }

    }

    @Override
    protected void initDatas() {
        // Step goal from shared preferences, 10000 if never stored. It drives the day goal tile
        // and the per-day goal count in week and month mode.
        mTargetStep = SPUtils.getInstance().getInt("target_step_num_data", NJJApp.TARGET_STEPS);
        mContext = this;

        tv_date.setText(mCurrentDate); //默认显示当天日期
        mSelType = 1; //表示DAY  周为2 ，月为3
        mStartDate = mCurrentDate;
        mEndDate = mCurrentDate;
        mMaxWeekDate = mWeekStartAndLastDay[1];

        // Both lists must exist before initData, which starts by clearing them.
        xAxisValues = new ArrayList<>();
        yAxisValues =  new ArrayList<>();;

        initView();
        initData();
        showList();

        btnDay.setBackgroundResource(R.drawable.btn_oxg_query);
        btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
        showBarChart();

    }

    private void showList() {
        int spanCount;
        switch (mSelType) {
            case 1:
                // Day mode shows three tiles (steps, distance, goal) in one row of three. Week and
                // month show four tiles in a 2 x 2 grid.
                spanCount = 3;
                break;
            case 2:
                spanCount = 2;
                break;
            case 3:
                spanCount = 2;
                break;
            default:
                spanCount = 3;
                break;
        }
        GridLayoutManager manager = new GridLayoutManager(mContext, spanCount) {
            //禁止滑动
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(manager);
        //设置adapter
        mRunData.clear();

        RunDataVo vo1 = new RunDataVo();
        vo1.setStep(mStep);
        vo1.setType(0);
        mRunData.add(vo1);

        RunDataVo vo2 = new RunDataVo();
        // mMile is in metres, so for example 1500 becomes the string "1.5" km.
        vo2.setMile(mMile/1000+""); // m  km
        vo2.setType(2);
        mRunData.add(vo2);

        if (mSelType == 1) {
            RunDataVo vo4 = new RunDataVo();
            vo4.setTargetStep(mTargetStep);
            vo4.setStep(mStep);
            vo4.setType(4);
            mRunData.add(vo4);
        }
        if (mSelType == 2 || mSelType == 3) {
            RunDataVo vo5 = new RunDataVo();
            vo5.setActualDay(mActualStep);
            vo5.setType(1);
            mRunData.add(vo5);

            RunDataVo vo6 = new RunDataVo();
            vo6.setAvgStep(mAvgStep);
            vo6.setType(3);
            mRunData.add(vo6);
        }
        mAdapter = new StepShowAdapter(mRunData);
        recyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        xAxisValues.clear();
        yAxisValues.clear();

        // Totals are zeroed first because the loops below only add to them.
        mStep = 0;
        mActualStep = 0;
        mMile = 0;
        mAvgStep = 0;

        if (mSelType == 1) {
            mMaxDay = 1;
            xAxisValues = DateUtil.getHourlist();
        }
        if (mSelType == 2) {
            mMaxDay = 7;
            xAxisValues = DateUtil.getWeeklist(mStartDate, getActivity());
        }
        if (mSelType == 3) {
            xAxisValues = DateUtil.getDaylist(mMaxDay, mStartDate);
        }
        LogUtil.d(mStartDate + "-" + mEndDate);
        Map<String, Integer> map = new HashMap<String, Integer>();
        BigDecimal bgdis = new BigDecimal("0");
        if (mSelType == 1) {
            // 当前时区偏移量
            TimeZone timeZone= TimeZone.getDefault();
            int rawOffset=0;
            // Offset of the default time zone at the current instant, in milliseconds. It is added
            // to both ends of the query range.
            rawOffset=timeZone.getOffset(System.currentTimeMillis());
            // Both bounds end up in seconds with rawOffset included: starttimes adds it before
            // dividing by 1000, and endtime adds it before its own division. The query window is
            // the shown day's 00:00:00 to 23:59:59, shifted by the zone offset.
            long starttime = com.example.blesdk.protocol.utils.Utils.String2long(mStartDate + " 00:00:00") * 1000L;
            long endtime = com.example.blesdk.protocol.utils.Utils.String2long(mEndDate + " 23:59:59") * 1000L + rawOffset;
            long starttimes = (starttime + rawOffset) / 1000 ;
            endtime = endtime / 1000;
            List listdata = DbHelper.getInstance().getSportDataByTime(
                    1, starttimes, endtime);
            if (listdata != null && listdata.size() > 0) {

                for (StepData info : (List<StepData>) listdata) {
                    // Record times are in seconds. The formatted string must be at least 18
                    // characters long for the hour substring below.
                    String stime = com.example.blesdk.protocol.utils.Utils.long2String(info.getTimeMill() * 1000L);
                    // A null step or distance value counts as 0. A non-integer string makes
                    // Integer.valueOf throw NumberFormatException, which aborts the whole load.
                    int steps = Integer.valueOf(info.getStepNum() != null ? info.getStepNum() : "0");
                    String sdistance = "0";

                    if (info.getDistance() != null) {
                        sdistance = info.getDistance();
                    }
                    // Records with a negative distance or a short time string are skipped
                    // entirely, adding neither steps nor distance.
                    if (Integer.valueOf(sdistance) >= 0 && stime != null && stime.length() >= 18) {

                        BigDecimal bg2 = new BigDecimal(sdistance);
                        if (mSelType == 1) {
                            // Steps are grouped under the characters at index 11 and 12 of the
                            // formatted time, used as the hour key. Several records in one hour
                            // are summed by setMapval.
                            setMapval(map, stime.substring(11, 13), steps);
                        }
                        bgdis = bgdis.add(bg2);
                        mStep += steps;
                    }
                }
                mMile = bgdis.doubleValue();
            }
        } else {
            List<HomeDataInfo> listData = new HomeData().getDataByDate(getActivity(), mStartDate, mEndDate);

            if (listData != null && listData.size() > 0) {

                for (HomeDataInfo info : listData) {
                    String stime = info.getDate();
                    int steps = info.getSteps();

                    // Distance is multiplied by 1000 so that mMile ends up in metres, as in the
                    // day path. Week keys are the full date and month keys are the day of month.
                    double dis = info.getDistance() * 1000;
                    BigDecimal bg2 = new BigDecimal(dis);
                    if (mSelType == 2) {
                        setMapval(map, stime.substring(0, 10), steps);
                    } else if (mSelType == 3) {
                        setMapval(map, stime.substring(8, 10), steps);
                    }
                    bgdis = bgdis.add(bg2);
                    mStep += steps;
                }
                mMile = bgdis.doubleValue();
            }
        }
        if (mSelType == 1) {
            // Bars 1 to 23 look up keys "01" to "23" and bar 24 key "00". Hours with no data get a
            // zero bar, so the chart always has 24 entries.
            for (int i = 1; i < 25; i++) {
                if (map.containsKey(String.format("%02d", i % 24))) {
                    yAxisValues.add(new BarEntry(i, map.get(String.format("%02d", i % 24))));
                } else {
                    yAxisValues.add(new BarEntry(i, 0));
                }
            }
        }
        if (mSelType == 2) {
            int do_day = 0;
            for (int i = 1; i <= mMaxDay; i++) {
                int steps = 0;
                // The i-th day is mStartDate plus 24*(i-1) hours, formatted yyyy-MM-dd to match
                // the map keys; for example, i = 3 is the start date plus 48 hours.
                String sDate = DateUtil.addDatebyHour(mStartDate, 24 * (i - 1), "yyyy-MM-dd");
                if (map.containsKey(sDate)) {
                    steps = map.get(sDate);
                    yAxisValues.add(new BarEntry(i, steps));
                    if (steps > 0) {
                        do_day++;
                    }
                } else {
                    yAxisValues.add(new BarEntry(i, 0));
                }
                // A day without data has steps 0, and it still counts as reaching the goal only if
                // mTargetStep is 0 or below.
                if (mTargetStep <= steps) {
                    mActualStep++;
                }
            }

            // The average is over days with any steps, not over all days. With a goal of 10000,
            // totals of 12000 and 8000 on two of seven days give mAvgStep 10000 and mActualStep 1.
            // The do_day check prevents division by zero.
            if (do_day > 0)
                mAvgStep = mStep / do_day;
        }
        if (mSelType == 3) {
            int do_day = 0;
            for (int i = 1; i <= mMaxDay; i++) {
                int steps = 0;
                // Month keys are the day of month padded to two digits, matching substring(8, 10)
                // of each record's date.
                String sTmp = String.format("%02d", i);
                if (map.containsKey(sTmp)) {
                    steps = map.get(sTmp);
                    yAxisValues.add(new BarEntry(i, steps));
                    if (steps > 0) {
                        do_day++;
                    }
                } else {
                    yAxisValues.add(new BarEntry(i, 0));
                }
                if (mTargetStep <= steps) {
                    mActualStep++;
                }
            }

            if (do_day > 0)
                mAvgStep = mStep / do_day;
        }

    }


    /**
     * Adds val to the running total under key, so repeated keys accumulate instead of overwriting
     * each other.
     */
    private void setMapval(Map<String, Integer> map, String key, int val) {
        if (map.containsKey(key)) {
            map.put(key, val + map.get(key));
        } else {
            map.put(key, val);
        }
    }

    /**
     * @param sTmp  当前显示的月份 yyyy-MM
     * @param index 1 为上个月，-1 为下个月
     */
    private void setMonthParm(String sTmp, int index) {
        // The yyyy-MM label gets "-01" appended so it parses as the first of that month before the
        // shift.
        String sDate = DateUtil.getLastMonth(
                DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), sTmp + "-01"), index);
        mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(
                DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), sDate));
        mStartDate = mMonthStartAndLastDay[0];
        mEndDate = mMonthStartAndLastDay[1];
        tv_date.setText(mStartDate.substring(0, 7));
        // The bar count follows the new month's length, for example 28 to 31 bars.
        mMaxDay = DateUtil.getActualMaximum(mStartDate);
    }

    /**
     * @param sTmp  当前显示周的起始日期 yyyy-MM-dd
     * @param index 7 为上一周，-7 为下一周
     */
    private void setWeekParm(String sTmp, int index) {
        // The new week range is computed before the bounds check below and stored in
        // mWeekStartAndLastDay only when accepted.
        String sDate = DateUtil.getLastWeek(
                DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), sTmp), index);

        String[] weekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(
                DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), sDate));

        // Moving forward is refused once the new week starts after the end of the current week,
        // and moving back once it starts before mMinWeekDate. On refusal mStartDate, mEndDate and
        // the label keep the old week, so the caller's reload redraws that same week.
        if (index < 0) {
            if (mMaxWeekDate.compareTo(weekStartAndLastDay[0]) < 0) {
                return;
            }
        }
        if (index > 0) {
            if (mMinWeekDate.compareTo(weekStartAndLastDay[0]) > 0) {
                return;
            }
        }
        mWeekStartAndLastDay = weekStartAndLastDay;
        mStartDate = mWeekStartAndLastDay[0];
        mEndDate = mWeekStartAndLastDay[1];
        // The "start至end" label keeps the start date in the first ten characters, which the arrows
        // read back.
        tv_date.setText(mStartDate + "至" + mEndDate);
    }
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_step;
    }
}
