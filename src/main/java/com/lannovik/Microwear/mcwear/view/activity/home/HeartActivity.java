/*
 * Shows heart-rate history for one day, one week or one month, and lets the user page backwards
 * and forwards within fixed limits. Each view change first sets mSelType and the date range.
 * initData then reads stored readings and rebuilds the shared axis labels, line entries, candle
 * entries and range text, and the chart and the summary grid are redrawn from those fields. Day
 * mode averages readings per hour on a line chart, while week and month modes plot each day's high
 * and low as a candle. A broadcast carrying a range string can replace that text and rebuild the
 * summary grid between registration in initView and unregistration in onDestroy.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.utils.LogUtil;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.HeartDataVo;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
import com.lannovik.Microwear.mcwear.view.adapter.HeartShowAdapter;
import com.lannovik.Microwear.mcwear.view.chart.OxgCandleStickChartHelper;
import com.lannovik.Microwear.mcwear.view.chart.OxgLineChartHelper;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.StringUtils;
import com.lannovik.Microwear.util.dp.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initDatas touches tv_date and the charts straight away, so the bound views must exist when it
 * runs; mSelType decides which chart, date bounds and data source every later action uses.
 */
public class HeartActivity extends BaseActivity {
    @BindView(R.id.btnDay)
    Button btnDay;
    @BindView(R.id.btnWeek)
    Button btnWeek;
    @BindView(R.id.btnMonth)
    Button btnMonth;
    @BindView(R.id.line_chart_heart)
    LineChart lineChart;
    /**
     * Assigned in initDatas before initView runs, because initView registers the receiver through
     * it and onDestroy unregisters through the same object.
     */
    private Context mContext;
    @BindView(R.id.tv_date)
    TextView   tv_date;
    @BindView(R.id.candleStick_chart_heart)
    CandleStickChart mCandleStickChart;
    @BindView(R.id.candleStick_chart_heartmonth)
    CandleStickChart mCandleStickChartMonth;

    /**
     * Day mode sets both to the same day; week and month modes copy them from DateUtil's start and
     * end pair.
     */
    private String         mStartDate; //查询开始日期
    private String         mEndDate;   //查询结束日期
    private int            mSelType   = 1; //1:天;2:周; 3:月
    private String         mNowDate   = Utils.date2String(new Date()); //当前日期
    /**
     * Fixed at construction time and used as the forward paging limit, while mNowDate moves with
     * the day arrows.
     */
    private String         mCurrentDate = Utils.date2String(new Date());
    private int            mDay       = 1;
    private String[]       mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());//月起始结束日期
    private String[]       mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
    /**
     * Also used as the number of days to plot: initData resets it to 7 in day and week mode, and
     * month mode sets it to the month's length, e.g. 31.
     */
    private int            mMaxDay    = 7;        //一周
    private int            mMonth     = 12;       //一年显示到月
    /**
     * initView multiplies it by 7 to get the week paging depth: 49 days before the current week's
     * start.
     */
    private int            mWeek     = 7;         //一个月显示周
    /**
     * Both are filled from indexes 1 and 2 of the helper result in initData.
     */
    private int mHightHeartRate =0; //最高心率
    private int mLowHeartRate =0;   //最低心率
    /**
     * Cleared on every initData call, then set from the first plotted day with data, or replaced
     * by the broadcast extra.
     */
    private String mHeartRateRange = "";  //心率范围

    @BindView(R.id.recycleView)
    RecyclerView        recyclerView;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;

    private HeartShowAdapter mAdapter;
    /**
     * Holds BarEntry items, one per hour slot, and is filled only in day mode.
     */
    List<Entry>               yAxisValues = new ArrayList<>();//y轴数据
    /**
     * initData replaces this with a fresh list on every call, so the chart helpers must run after
     * initData to see the current labels.
     */
    private List<String>      xAxisValues = new ArrayList<>();//x轴数据
    /**
     * One entry per day of the week or month, with all values zero for days that have no data.
     */
    ArrayList<CandleEntry> mCandleValues = new ArrayList<>();//蜡烛图数据
    /**
     * Unregisters only if initView created the receiver, using the same context object that
     * registered it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMyBroadcastReceiver != null) {
            mContext.unregisterReceiver(mMyBroadcastReceiver);
        }
    }

    /**
     * Lower paging bounds computed once in initView; month paging is checked against mMinMonth
     * instead of mMinMonthStartDate.
     */
    private String mMinDayStartDate;
    private String mMinWeekStartDate; //周当前周能往前推的第一天
    private String mMinMonthStartDate;

    protected void initView() {
        // With mMaxDay at 7, the back arrow can reach the seventh day before today and stops when
        // the label equals this string.
        this.mMinDayStartDate = DateUtil.getAfterIndexDateString(mCurrentDate,-mMaxDay);
        this.mMinWeekStartDate = DateUtil.getAfterIndexDateString(mWeekStartAndLastDay[0],-mWeek * 7);
        this.mMinMonthStartDate = DateUtil.getBeginDayofMonth(mMonthStartAndLastDay[0],-mMonth);
        // Week paging window: seven weeks back, up to the start of the current week; setWeekParm
        // checks new weeks against both ends.
        this.mMinWeekDate = this.mMinWeekStartDate;
        this.mMaxWeekDate = mWeekStartAndLastDay[0];
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.helprs);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("心率");
        // The help icon only opens a tips dialog and changes no paging or chart state.
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                DialogUtil.showHealthTisDialog(getActivity(), R.layout.dialog_health_heart_tips);
            }
        });
        lineChart.setVisibility(View.VISIBLE);
        mCandleStickChart.setVisibility(View.GONE);
        mCandleStickChartMonth.setVisibility(View.GONE);
        btnDay.setBackgroundResource(R.drawable.btn_query_heart);
        btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
        //注册广播
        if (mMyBroadcastReceiver == null) {
            mMyBroadcastReceiver = new MyBroadcastReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("com.lannovik.Microwear.mcwear.heartrate_value");
        mContext.registerReceiver(mMyBroadcastReceiver, intentFilter);
    }

    /**
     * Every branch follows the same order: set mode and range, then initData, then the chart, then
     * showList, because both drawers read what initData rebuilds.
     */
    @OnClick({R.id.fl_img_back, R.id.btnDay, R.id.btnWeek, R.id.btnMonth, R.id.fl_img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDay:
                lineChart.setVisibility(View.VISIBLE);
                mCandleStickChart.setVisibility(View.GONE);
                mCandleStickChartMonth.setVisibility(View.GONE);
                btnDay.setBackgroundResource(R.drawable.btn_query_heart);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                // Switching to day mode always returns to today and drops any earlier paging.
                mNowDate = mCurrentDate;
                tv_date.setText(mCurrentDate);
                mSelType = 1;
                mStartDate = mCurrentDate;
                mEndDate = mCurrentDate;
                initData();
                showLineChart();
                showList();
                break;
            case R.id.btnWeek:
                lineChart.setVisibility(View.GONE);
                mCandleStickChart.setVisibility(View.VISIBLE);
                mCandleStickChartMonth.setVisibility(View.GONE);
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_heart);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                mSelType = 2;
                // The week and month buttons also jump to the current period, recomputed from the
                // clock at click time.
                mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
                mStartDate = mWeekStartAndLastDay[0];
                mEndDate = mWeekStartAndLastDay[1];
                tv_date.setText(mStartDate + "至" + mEndDate);
                // Reset to its default value; the week lower bound was already fixed in initView,
                // so this does not move it.
                mWeek = 7;
                initData();
                showCandleStickChart();
                showList();
                break;
            case R.id.btnMonth:
                lineChart.setVisibility(View.GONE);
                mCandleStickChart.setVisibility(View.GONE);
                mCandleStickChartMonth.setVisibility(View.VISIBLE);
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_heart);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                mSelType = 3;
                mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());
                mStartDate = mMonthStartAndLastDay[0];
                mEndDate = mMonthStartAndLastDay[1];
                // The month label keeps only its first seven characters, which the arrow handlers
                // compare and setMonthParm parses back by appending "-01".
                tv_date.setText(mStartDate.substring(0, 7));
                mMonth = 12;
                // Must be set before initData, which uses it for both the label count and the
                // per-day loop and does not reset it in month mode.
                mMaxDay = DateUtil.getActualMaximum(mStartDate);
                initData();
                showCandleStickChart();
                showList();
                break;
            case R.id.fl_img_back:
                if (mSelType == 1) {
                    String date = tv_date.getText().toString();
                    // Compares the shown label rather than mNowDate; paging stops once the label
                    // reaches mMinDayStartDate.
                    if(date.equals(this.mMinDayStartDate)) {
                        return;
                    }
                    mNowDate = DateUtil.getBeforeIndexDateString(mNowDate,1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                    initData();
                    showLineChart();
                    showList();
                } else if (mSelType == 2) {
                    // The first ten characters of the week label are its start date; a positive
                    // step in setWeekParm moves to an earlier week.
                    String tvdate = tv_date.getText().toString().substring(0,10);
                    setWeekParm(tvdate,7);
                    initData();
                    showCandleStickChart();
                    showList();
                } else if (mSelType == 3) {
                    String tvdate = tv_date.getText().toString();
                    // Stops at the month given by the first seven characters of mMinMonth, twelve
                    // months back from construction.
                    if(tvdate.equals(mMinMonth.substring(0,7))) {
                        return;
                    }
                    setMonthParm(tvdate, 1);
                    initData();
                    showCandleStickChart();
                    showList();
                }
                break;
            case R.id.fl_img_next:
                if (mSelType == 1) {
                    // Today is the forward limit, and only the first ten characters of
                    // mCurrentDate are compared.
                    if (tv_date.getText().toString().equals(mCurrentDate.substring(0, 10))) {
                        return;
                    }
                    mNowDate = DateUtil.getAfterIndexDateString(mNowDate, 1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                    mDay++;
                    initData();
                    showLineChart();
                    showList();
                } else if (mSelType == 2) {
                    String nextDate = tv_date.getText().toString().substring(0,10);
                    // A negative step moves to a later week; setWeekParm refuses weeks that start
                    // after the current one, but this handler still reloads the unchanged range.
                    setWeekParm(nextDate,-7);
                    initData();
                    showCandleStickChart();
                    showList();
                } else if (mSelType == 3) {
                    String nextDate = tv_date.getText().toString();
                    // The current month's label is the forward limit.
                    if (nextDate.equals(mCurrentDate.substring(0,7))) {
                        return;
                    }
                    setMonthParm(nextDate, -1);
                    initData();
                    showCandleStickChart();
                    showList();
                }
                break;
        }
    }

    /**
     * Rebuilds the grid from scratch with a new adapter on every call. Day mode passes four items
     * of types 0 to 3 in two columns; week and month modes pass one type 4 item carrying
     * mHeartRateRange in one column.
     */
    private void showList() {
        int gridcount = 1;
        List<HeartDataVo> list = new ArrayList<>();
        if (mSelType == 1) {
            HeartDataVo dataVo = new HeartDataVo();
            dataVo.setType(0);
            list.add(dataVo);
            HeartDataVo dataVo1 = new HeartDataVo();
            dataVo1.setType(1);
            list.add(dataVo1);
            HeartDataVo dataStatusVo = new HeartDataVo();
            dataStatusVo.setType(2);
            list.add(dataStatusVo);
            HeartDataVo dataStatusSec = new HeartDataVo();
            dataStatusSec.setType(3);
            list.add(dataStatusSec);
            gridcount = 2;
        } else if(mSelType == 2) {
            HeartDataVo dataStatusVo = new HeartDataVo();
            dataStatusVo.setType(4);
            dataStatusVo.setRange(mHeartRateRange);
            list.add(dataStatusVo);
        } else if(mSelType==3) {
            HeartDataVo dataStatusVo = new HeartDataVo();
            dataStatusVo.setType(4);
            dataStatusVo.setRange(mHeartRateRange);
            list.add(dataStatusVo);
        } else {
            gridcount = 2;
        }
        // Vertical scrolling of this grid is turned off.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,gridcount){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //RecyclerView的适配器
        recyclerView.setLayoutManager(gridLayoutManager);
        // A new adapter is created on every call, and the broadcast path relies on this to show a
        // changed range.
        mAdapter = new HeartShowAdapter(list);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_heart;
    }

    /**
     * The order matters: mContext must be set before initView registers the receiver, the day
     * range before initData, and initData before either drawer.
     */
    @Override
    protected void initDatas() {
        mContext = this;
        tv_date.setText(mCurrentDate);
        mSelType = 1;
        mStartDate = mCurrentDate;
        mEndDate = mCurrentDate;
        initView();
        initData();
        showList(); 
        showLineChart();
        // The entrance animation runs only on first load; later day changes redraw without it.
        lineChart.animateXY(1200, 2000);//X轴动画，Y轴动画
    }

    /**
     * 折线图
     */
    private void showLineChart() {
        /**清空*/
        lineChart.clear();
        // Cleared first so entries from the previous day do not remain; the shared entry and label
        // lists are passed with mSelType.
        OxgLineChartHelper.setLineChart(lineChart, yAxisValues, xAxisValues, R.color.heartbgcolor, this.mSelType);
    }

    /**
     * 蜡烛图
     */
    private void showCandleStickChart() {
        // Only the week chart is cleared and reset to unzoomed with an identity matrix; month mode
        // draws into the separate month chart.
        mCandleStickChart.clear();
        mCandleStickChart.setScaleMinima(1f, 1f);//重置缩放
        mCandleStickChart.getViewPortHandler().refresh(new Matrix(), lineChart, true);
        if (mSelType == 2) {
            OxgCandleStickChartHelper.setCandleChart(mCandleStickChart, mCandleValues, xAxisValues, R.color.heartbgcolor, mSelType, "bpm");
        } else {
            OxgCandleStickChartHelper.setCandleChart(mCandleStickChartMonth, mCandleValues, xAxisValues, R.color.heartbgcolor, mSelType, "bpm");
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Rebuilds every chart input from storage for mStartDate to mEndDate under the current
        // mode. In day mode, for example, two readings of 70 and 81 in hour 09 give a sum of 151
        // and a count of 2, which plots as 75 at x = 9.
        xAxisValues.clear();
        mCandleValues.clear();
        yAxisValues.clear();
        mHeartRateRange = "";
        if (mSelType == 1) {
            // mMaxDay returns to 7 here, so after month mode the next day or week view loops over
            // seven days again.
            mMaxDay = 7;
            xAxisValues = DateUtil.getHourlist();
        }
        if(mSelType == 2) {
            mMaxDay = 7 ;
            xAxisValues  = DateUtil.getWeeklist(mStartDate, getActivity());
        }
        if(mSelType == 3) {
            // The month labels depend on mMaxDay, which the month button or setMonthParm must
            // already have set.
            xAxisValues = DateUtil.getDaylist(mMaxDay, mStartDate);
        }
        // sportMap and countMap hold per-hour sums and counts in day mode; sportBestMap holds one
        // heart-rate string per day in week and month mode; sb joins those strings with commas for
        // the period-wide high and low.
        Map<String,Integer> sportMap = new HashMap<>();
        Map<String,Integer> countMap = new HashMap<>();
        Map<String,String> sportBestMap = new HashMap<>();
        StringBuffer sb = new StringBuffer();
        if (mSelType == 1) {
            // The bounds are the day's first and last second, each shifted forward 8 hours and
            // then divided by 1000 to match the second-based times, which are multiplied by 1000L
            // below.
            long min = DateUtil.convert2long(DateUtil.addDatebyHour(mStartDate + " 00:00:00",
                    8, "yyyy-MM-dd HH:mm:ss"),null) / 1000;
            long max = DateUtil.convert2long(DateUtil.addDatebyHour(mEndDate + " 23:59:59",
                    8, "yyyy-MM-dd HH:mm:ss"),null) / 1000;
            List<HeartData> sportDataList = DbHelper.getInstance().getSportDataByTime(2, min, max);
            for (HeartData sportData : sportDataList) {
                String hour = com.example.blesdk.protocol.utils.Utils.long2String(sportData.getTimeMill() * 1000L);
                // A null rate counts as 0 but still adds one to the hour's count, so readings of
                // 80 and null average to 40.
                int hearts = Integer.valueOf(sportData.getHeartRate()== null ? "0" : sportData.getHeartRate());
                // Strings shorter than 18 characters are skipped; in a "yyyy-MM-dd HH:mm:ss"
                // layout, characters 11 and 12 are the hour.
                if (hour == null || hour.length() < 18) {
                    continue;
                }
                hour = hour.substring(11, 13);
                // Readings from the same hour are added together and counted, then averaged below.
                setMapval(sportMap,hour ,hearts);
                setMapval(countMap,hour ,1);
            }
        } else {
            // Week and month data come from daily summary rows rather than raw readings; a null or
            // empty result leaves every day at zero.
            List<HomeDataInfo> homeDataList = new HomeData().getDataByDate(getActivity(),mStartDate,mEndDate);
            if(homeDataList!=null && homeDataList.size()>0) {
            	for(HomeDataInfo data : homeDataList) {
                    String key = data.getDate();
                    String heartrate = data.getHearts();
                    LogUtil.i("heartrate-->"+heartrate);
            		if (mSelType == 2) {
                        // Keyed by yyyy-MM-dd, the same format the week loop rebuilds; a second
                        // row for the same day replaces the first.
                        sportBestMap.put(key.substring(0,10), heartrate);
                        sb.append(heartrate);
                        sb.append(",");
                    } else if (mSelType == 3) {
                        // Keyed by the two-digit day of the month, matching the "%02d" keys in the
                        // month loop.
                        sportBestMap.put(key.substring(8,10),heartrate);
                        sb.append(heartrate);
                        sb.append(",");
                    }
            	}
            }
        }
        // Computed over all days in the range; in day mode nothing is ever appended to sb.
        int[] calc = Utils.getAverageAndMaxValueHeart(sb.toString());
        LogUtil.i("getAverageAndMaxValueHeart-->"+sb.toString());
        LogUtil.i("MaxValueHeart-->"+calc[1]);
        // Index 1 is taken as the high and index 2 as the low, the same way each candle reads them
        // below.
        this.mHightHeartRate = calc[1];
        this.mLowHeartRate = calc[2];

        if (mSelType == 1) {
            // Hour slots run from 1 to 24, keyed as "01" to "23" and "00" for slot 24; a slot with
            // no reading is plotted as 0.
            for(int i = 1;i<25;i++) {
                String hourKey = String.format("%02d", i % 24);
                if (sportMap.containsKey(hourKey)) {
                    // Integer division truncates, so a sum of 151 over 2 readings plots 75.
                    yAxisValues.add(new BarEntry(i, sportMap.get(hourKey) / countMap.get(hourKey)));
                } else {
                    yAxisValues.add(new BarEntry(i, 0));
                }
            }
        } else if (mSelType == 2) {
            for(int i = 1;i<=mMaxDay;i++) {
                // Day i maps to mStartDate plus (i - 1) days, e.g. i = 3 is two days after the
                // week's start, formatted to match the sportBestMap keys.
                String key = DateUtil.addDatebyHour(mStartDate,(i - 1) * 24,"yyyy-MM-dd");
                if(sportBestMap.containsKey(key)) {
                	String sportStr = sportBestMap.get(key); //针对一天
                	int[] calcMax = Utils.getAverageAndMaxValueHeart(sportStr);
                    float max_i = calcMax[1];
                    float min_i = calcMax[2];
                    // Open and high are both the day's max, and close and low are both its min, so
                    // each candle is a plain bar from min to max.
                    mCandleValues.add(new CandleEntry(i,max_i, min_i,  max_i, min_i));
                    // Only the first day with data sets the range text, so the text describes that
                    // one day rather than the whole week.
                    if (mHeartRateRange.equals("")) {
                        mHeartRateRange = StringUtils.double2String(min_i,0) +
                                " ~ " + StringUtils.double2String(max_i ,0);
                    }
                } else {
                    mCandleValues.add(new CandleEntry(i, 0, 0, 0, 0));
                }
            }
        } else if (mSelType == 3) {
            for(int i = 1;i<=mMaxDay;i++) {
                // Days 1 to mMaxDay become keys "01" to, for example, "31", matching the
                // day-of-month keys built above.
                String key = String.format("%02d",i);
                if(sportBestMap.containsKey(key)) {
                	String sportStr = sportBestMap.get(key); //针对一天
                	int[] calcMax = Utils.getAverageAndMaxValueHeart(sportStr);
                	float max_i = calcMax[1];
                    float min_i = calcMax[2];
                    mCandleValues.add(new CandleEntry(i,max_i, min_i,  max_i, min_i));
                    if (mHeartRateRange.equals("")) {
                        mHeartRateRange = StringUtils.double2String(min_i,0) +
                                " ~ " + StringUtils.double2String(max_i ,0);
                    }
                } else {
                    mCandleValues.add(new CandleEntry(i, 0, 0, 0, 0));
                }
            }
        }
    }

    /**
     * Adds newval to the key's running total, starting a new key at newval; with newval = 1 it
     * works as a counter.
     */
    private void setMapval(Map<String,Integer> map,String key,int newval) {
        if (map.containsKey(key)) {
            int oldval=map.get(key).intValue();
            oldval=oldval + newval;
            map.put(key,oldval);
        } else {
            map.put(key,newval);
        }
    }

    /**
     * Appends newval to a comma-separated string per key, e.g. 72 then 80 gives "72,80", the same
     * shape initData passes to getAverageAndMaxValueHeart.
     */
    private void setCandleData(Map<String,String> map,String key,int newval) {
        if (map.containsKey(key)) {
            String oldval=map.get(key);
            oldval=oldval +","+ newval;
            map.put(key,oldval);
        } else {
            map.put(key,""+newval);
        }
    }

    /**
     * Turns the yyyy-MM label into the first day of that month and shifts it by parm months: the
     * back arrow passes 1 and the next arrow passes -1. It then resets the range, label and
     * mMaxDay. The month limits are checked by the callers, not here.
     */
    private void setMonthParm(String tvdate,int parm) {
        String date = DateUtil.getLastMonth(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"),
                tvdate +"-01"), parm);
        mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), date));
        mStartDate = mMonthStartAndLastDay[0];
        mEndDate = mMonthStartAndLastDay[1];
        tv_date.setText(mStartDate.substring(0, 7));
        mMaxDay = DateUtil.getActualMaximum(mStartDate);
    }
    /**
     * Null until initView creates it; onDestroy tests it before unregistering.
     */
    private  MyBroadcastReceiver mMyBroadcastReceiver;
    /**
     * Computed once at construction; month-mode back paging stops at the month in its first seven
     * characters.
     */
    private String mMinMonth = DateUtil.getLastMonth(new Date(), 12);

    /**
     * Shifts from the shown week's start by parm (7 from the back arrow, -7 from the next arrow)
     * and accepts the result only within mMinWeekDate to mMaxWeekDate, comparing the date strings
     * lexicographically.
     */
    private void setWeekParm(String tvdate,int parm) {
        String date = DateUtil.getLastWeek(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), tvdate),parm);
        mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), date));
        // When these checks return early, mWeekStartAndLastDay has already been overwritten, while
        // mStartDate, mEndDate and the label keep the previous week.
        if (parm < 0) {
            if(mMaxWeekDate.compareTo(mWeekStartAndLastDay[0])<0) {
                return;
            }
        } else if(parm > 0) {
            if(mMinWeekDate.compareTo(mWeekStartAndLastDay[0])>0) {
                return;
            }
        }
        mStartDate = mWeekStartAndLastDay[0];
        mEndDate = mWeekStartAndLastDay[1];
        tv_date.setText(mStartDate + "至" + mEndDate);
    }
    /**
     * Empty until initView fills both with the week paging bounds.
     */
    private String mMaxWeekDate = "";
    private String mMinWeekDate = "";

    /**
     * 广播接收者
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored. A matching broadcast replaces the range text and
            // rebuilds the grid, but the charts are not redrawn.
            if (intent.getAction().equals("com.lannovik.Microwear.mcwear.heartrate_value")) {
                mHeartRateRange = intent.getStringExtra("com.lannovik.Microwear.mcwear.heartrate_value");
                showList();
            }
        }
    }
}
