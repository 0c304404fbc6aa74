/*
 * Shows a blood-oxygen record screen with day, week and month modes, each with its own chart and a
 * date label that the user can page backward and forward. A mode button sets mSelType and the
 * range, then calls initData to rebuild the x-axis labels and the series: line values for day,
 * candle entries for week and month. It then resets the summary grid through initShow and hands
 * the lists to a chart helper. The back and next arrows change only the range fields and counters.
 * All series values come from Math.random, and every mode button overwrites the shared label list,
 * series lists and range fields.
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
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.view.adapter.OxgShowAdapter;
import com.lannovik.Microwear.mcwear.view.chart.OxgCandleStickChartHelper;
import com.lannovik.Microwear.mcwear.view.chart.OxgLineChartHelper;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 血氧记录界面
 */
public class OxgActivity extends BaseActivity {

    /**
     * Only one of these three charts is visible at a time: the line chart for day,
     * mCandleStickChart for week and mCandleStickChartMonth for month.
     */
    @BindView(R.id.line_chart_oxg)
    LineChart lineChart;
    @BindView(R.id.candleStick_chart_oxg)
    CandleStickChart mCandleStickChart;
    @BindView(R.id.candleStick_chart_oxg_month)
    CandleStickChart mCandleStickChartMonth;

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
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

    private Context mContext;
    private OxgShowAdapter mAdapter;
    /**
     * Selected mode: 1 for day, 2 for week, 3 for month; the arrow listeners and initData branch
     * on it.
     */
    private int mSelType = 1;
    /**
     * The day shown in day mode; the arrows move it one day at a time, and the day button resets
     * it to mCurrentDate, which is fixed when the activity is created.
     */
    private String mNowDate = Utils.date2String(new Date());
    private String mCurrentDate = Utils.date2String(new Date());
    /**
     * Day paging counter, 1 for the starting day. Back runs while it is at least -6, so it can
     * fall to -7, eight taps back; next climbs back only to 1.
     */
    private int mDay = 1;
    /**
     * Computed once, from the creation date. The month and week buttons copy these arrays into
     * mStartDate and mEndDate, so tapping a mode button returns to that same range after any
     * paging.
     */
    private String[] mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());
    /**
     * The current week or month range; the arrows rewrite it and tv_date shows it.
     */
    private String mStartDate;
    private String mEndDate;
    private String[] mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
    /**
     * Number of candles and month labels to build. The month button and the month arrows set it
     * from getActualMaximum of mStartDate; the week and day paths set it to 7.
     */
    private int mMaxDay = 7;
    /**
     * Month and week paging counters. Back stops at 0, and forward stops at 12 or 7, the current
     * month or week.
     */
    private int mMonth = 12;
    private int mWeek = 7;//当前周
    List<Entry> mValues = new ArrayList<Entry>();//用来存放模拟的数据
    /**
     * Each label is two parts joined by '#'. The week branch of initData replaces this list object
     * rather than clearing it.
     */
    private List<String> xAxisValues = new ArrayList<>();//X轴
    ArrayList<CandleEntry> mCandleValues = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_oxg;
    }

    /**
     * Wires the toolbar and the five clickable views. initDatas calls this before any data is
     * built, and each listener reads the shared fields when it is tapped.
     */
    protected void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.helprs);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("血氧");

        // The right toolbar icon opens the oxygen help dialog layout.
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                DialogUtil.showHealthTisDialog(getActivity(), R.layout.dialog_health_oxg_tips);
            }
        });

        btnDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineChart.setVisibility(View.VISIBLE);
                mCandleStickChart.setVisibility(View.GONE);
                mCandleStickChartMonth.setVisibility(View.GONE);
                // The selected mode button gets the btn_oxg_query background with white text, and
                // the other two get btn_query_n with the title color; each mode handler repeats
                // this pattern.
                btnDay.setBackgroundResource(R.drawable.btn_oxg_query);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                tv_date.setText(mCurrentDate);
                // Resets the day range so the day view always restarts from the creation day,
                // whatever paging came before.
                mNowDate = mCurrentDate;
                mDay = 1;
                mSelType = 1;
                // initData has to run after mSelType is set because it branches on it, and the
                // line chart is cleared before the new data is set on it.
                initData();
                initShow(3, 3);
                lineChart.clear();
                OxgLineChartHelper.setLineChart(lineChart, mValues, xAxisValues, R.color.dateoxgbg, mSelType);
            }
        });
        btnMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineChart.setVisibility(View.GONE);
                mCandleStickChart.setVisibility(View.GONE);
                mCandleStickChartMonth.setVisibility(View.VISIBLE);
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_oxg_query);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                mSelType = 3;
                mStartDate = mMonthStartAndLastDay[0];
                mEndDate = mMonthStartAndLastDay[1];
                // The label is the first seven characters of the start date.
                tv_date.setText(mStartDate.substring(0, 7));
                mMonth = 12;
                // mMaxDay is set before initData so the label count and the candle count both
                // match the month's length.
                mMaxDay = DateUtil.getActualMaximum(mStartDate);
                initData();
                // initShow(1, 1) gives the summary grid one item with value 3, while the day and
                // week modes give three items, 0 to 2.
                initShow(1, 1);
                mCandleStickChartMonth.clear();
                //最小缩放倍率
                mCandleStickChartMonth.setScaleMinima(1, 1);
                //缩放复原
                mCandleStickChartMonth.getViewPortHandler().refresh(new Matrix(), mCandleStickChartMonth, true);
                OxgCandleStickChartHelper.setCandleChart(mCandleStickChartMonth, mCandleValues, xAxisValues, R.color.dateoxgbg, mSelType, "");
            }

        });
        btnWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lineChart.setVisibility(View.GONE);
                mCandleStickChart.setVisibility(View.VISIBLE);
                mCandleStickChartMonth.setVisibility(View.GONE);
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_oxg_query);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                mSelType = 2;

                mStartDate = mWeekStartAndLastDay[0];
                mEndDate = mWeekStartAndLastDay[1];
                // The label is the start and end dates joined by 至.
                tv_date.setText(mStartDate + "至" + mEndDate);
                mWeek = 7;
                initData();
                initShow(3, 3);
                mCandleStickChart.clear();
                //最小缩放倍率
                mCandleStickChart.setScaleMinima(1, 1);
                //缩放复原
                mCandleStickChart.getViewPortHandler().refresh(new Matrix(), mCandleStickChart, true);
                OxgCandleStickChartHelper.setCandleChart(mCandleStickChart, mCandleValues, xAxisValues, R.color.dateoxgbg, mSelType, "");
            }
        });
        // Only the range, its label and the counters change here; no chart data is reloaded, so
        // the chart stays as it was before the tap.
        img_dateback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelType == 1) {
                    // Day paging moves mNowDate back one day and updates the label only.
                    if (mDay >= -6) {
                        mDay--;
                        mNowDate = DateUtil.getBeforeIndexDateString(mNowDate, 1);
                        tv_date.setText(mNowDate);
                    }
                }
                if (mSelType == 2) {
                    if (mWeek > 0) {
                        mWeek--;
                        // Both ends of the week move back by seven days, so the range stays seven
                        // days wide.
                        mStartDate = DateUtil.getBeforeIndexDateString(mStartDate, 7);
                        mEndDate = DateUtil.getBeforeIndexDateString(mEndDate, 7);
                        tv_date.setText(mStartDate + "至" + mEndDate);
                    }
                }
                if (mSelType == 3) {
                    if (mMonth > 0) {
                        mMonth--;
                        // Order matters here. The new end is the day before the old start, and it
                        // is computed before mStartDate changes; the new start then comes from
                        // getBeginDayofMonth with -1.
                        mEndDate = DateUtil.getBeforeIndexDateString(mStartDate, 1);
                        mStartDate = DateUtil.getBeginDayofMonth(mStartDate, -1);
                        tv_date.setText(mStartDate.substring(0, 7));
                        // Keeps the day count in step with the new month, but no labels or candles
                        // are rebuilt at this point.
                        mMaxDay = DateUtil.getActualMaximum(mStartDate);
                    }
                }
            }
        });
        img_datenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mSelType == 1) {
                    if (mDay < 1) {
                        // Day forward is allowed only while the counter is below 1, so the user
                        // cannot page past the starting day.
                        mNowDate = DateUtil.getAfterIndexDateString(mNowDate, 1);
                        tv_date.setText(mNowDate);
                        mDay++;
                    }
                }
                if (mSelType == 2) {
                    if (mWeek < 7) {
                        mWeek++;
                        mStartDate = DateUtil.getAfterIndexDateString(mStartDate, 7);
                        mEndDate = DateUtil.getAfterIndexDateString(mEndDate, 7);
                        tv_date.setText(mStartDate + "至" + mEndDate);
                    }
                }
                if (mSelType == 3) {
                    if (mMonth < 12) {
                        mMonth++;
                        // Mirror of the back step. The new start is the day after the old end, and
                        // the new end is the day before getBeginDayofMonth(newStart, 1); the start
                        // must change first because the end is derived from it.
                        mStartDate = DateUtil.getAfterIndexDateString(mEndDate, 1);
                        mEndDate = DateUtil.getBeforeIndexDateString(DateUtil.getBeginDayofMonth(mStartDate, 1), 1);
                        tv_date.setText(mStartDate.substring(0, 7));
                        mMaxDay = DateUtil.getActualMaximum(mStartDate);
                    }
                }
            }
        });
    }

    /**
     * Startup sequence. mSelType still holds its default of 1, so initData builds the day labels
     * and line values before the line chart is drawn with a two-second animation on both axes.
     */
    @Override
    protected void initDatas() {
        mContext = this;
        initView();
        initData();
        initShow(3, 3);
        btnDay.setBackgroundResource(R.drawable.btn_oxg_query);
        btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
        lineChart.setVisibility(View.VISIBLE);
        mCandleStickChart.setVisibility(View.GONE);
        mCandleStickChartMonth.setVisibility(View.GONE);
        OxgLineChartHelper.setLineChart(lineChart, mValues, xAxisValues, R.color.dateoxgbg, mSelType);
        lineChart.animateXY(2000, 2000);//设置动画
    }

    /**
     * Gives the recycler a new grid layout with spanCount columns, with vertical scrolling turned
     * off, and a new adapter. When num and spanCount are both 1 the list is [3]; otherwise it runs
     * from 0 to num - 1, so initShow(3, 3) gives [0, 1, 2].
     */
    private void initShow(int num, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        List<Integer> list = new ArrayList<>();
        if (num == spanCount && num == 1) {//单条数据一排一个
            list.add(3);
        } else {
            for (int i = 0; i < num; i++) {
                list.add(i);
            }
        }
        mAdapter = new OxgShowAdapter(list);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Appends to mValues without clearing it, which relies on initData clearing it first. Day mode
     * adds 24 points at x = 1 to 24, and other modes add mMaxDay points from x = 1; each value is
     * random in [0, 100).
     */
    private void setData() {
        if (mSelType == 1) {
            for (int i = 1; i < 25; i++) {
                float val = (float) (Math.random() * 100);
                Entry entry = new Entry(i, val);
                mValues.add(entry);
            }
        } else {
            for (int i = 1; i <= mMaxDay; i++) {
                float val = (float) (Math.random() * 100);
                Entry entry = new Entry(i, val);
                mValues.add(entry);
            }
        }
    }

    /**
     * Rebuilds the x-axis labels for the current mode, then the series: mValues for day,
     * mCandleValues for week and month. Day labels run 00:00 to 24:00, 25 labels in all; i = 5
     * gives "05:00#05:00". Month labels begin with a " # " placeholder and then one "day#date"
     * label per day, each date stepped 24 hours from mStartDate. With a placeholder or 00:00 at
     * index 0, the point at x = i lines up with label i.
     */
    private void initData() {
        xAxisValues.clear();
        mValues.clear();
        // For month, the label list is built here and rebuilt below after clearing it, so it
        // holds one label set; the second build is followed by setCandleData.
        if (mSelType == 3) {
            xAxisValues.add(" # ");
            for (int i = 1; i <= mMaxDay; i++) {
                xAxisValues.add(i + "#" + DateUtil.addDatebyHour(mStartDate, (i - 1) * 24, "yyyy-MM-dd"));
            }
        }
        // Week labels come from getWeeklist, starting at mStartDate, and the candle count is fixed
        // at seven.
        if (mSelType == 2) {
            mMaxDay = 7;
            xAxisValues = DateUtil.getWeeklist(mStartDate, getActivity());

        }
        if (mSelType == 1) {
            mMaxDay = 7;
            for (int i = 0; i < 25; i++) {
                xAxisValues.add(String.format("%02d:%02d", i, 0) + "#" + String.format("%02d:%02d", i, 0));
            }
            setData();
        }

        if (mSelType == 3) {
            xAxisValues.clear();
            xAxisValues.add(" # ");
            for (int i = 1; i <= mMaxDay; i++) {
                xAxisValues.add(i + "#" + DateUtil.addDatebyHour(mStartDate, (i - 1) * 24, "yyyy-MM-dd"));
            }
            setCandleData();
        }
        if (mSelType == 2) {
            mMaxDay = 7;
            xAxisValues = DateUtil.getWeeklist(mStartDate, getActivity());
            setCandleData();
        }
    }

    /**
     * Builds one candle per day, x = 1 to mMaxDay, around a random base in [0, 90). The high is
     * the base plus 8 to 17 and the low is the base minus 8 to 17; the open is the base plus 1 to
     * 7 and the close is the base minus 1 to 7. The close is therefore always below the open, and
     * both lie inside the high and low. Example: base 50 with offsets 10, 12, 3 and 2 gives high
     * 60, low 38, open 53, close 48.
     */
    private void setCandleData() {
        mCandleValues.clear();
        for (int i = 1; i <= mMaxDay; i++) {
            float highVal = (float) (Math.random() * 90);
            float highV = (float) (Math.random() * 9) + 8f;
            float lowV = (float) (Math.random() * 9) + 8f;
            float openV = (float) (Math.random() * 6) + 1f;
            float closeV = (float) (Math.random() * 6) + 1f;
            // CandleEntry takes its arguments in this order: x, shadow high, shadow low, open,
            // close, then the icon.
            CandleEntry entry = new CandleEntry(i, highVal + highV, highVal - lowV, highVal + openV, highVal - closeV, getResources().getDrawable(R.drawable.map_end_icon));
            mCandleValues.add(entry);
        }
    }
}
