/*
 * Sets up a stacked sleep bar chart from bar entries and x label strings, sharing the chart,
 * context, lists, colors and type through static fields. setBarChart stores its arguments, runs
 * chart setup, x axis, y axis, legend and data in that order, and then clears the chart, context
 * and axis fields while the lists, ids and type stay set. The data step either swaps new entries
 * into an existing data set or builds one with three stacked segments whose colors and labels come
 * from resources through the context. X labels come from SleepAxisValueFormatter, so which
 * positions get text depends on the type.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;

import com.example.basic.utils.SpannableStringUtil;
import com.example.blesdk.utils.LogUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lannovik.Microwear.R;

import java.util.ArrayList;
import java.util.List;

public class SleepBarChartHelper {

    private static final String TAG = "SleepBarChartHelper";

    private static BarChart mBarChart;
    private static XAxis mXAxis;
    private static YAxis mYAxis;
    private static List<BarEntry> mYAxisValue;
    private static List<String> mXAxisValue;
    private static Context mContext;
    /**
     * Resource id of the highlight color, resolved through mContext in initData.
     */
    private static int mColorId;
    private static int mType;
    /**
     * Passed unchanged to the marker; it is not resolved as a resource here.
     */
    private static int mbarColor;
    private static int mMarkerId;

    public static void setBarChart(BarChart barChart, Context context, List<BarEntry> listYaxis, List<String> listXaxis, int colorId, int barColor, int type) {
        mBarChart = barChart;
        mContext = context;
        mYAxisValue = listYaxis;
        mXAxisValue = listXaxis;
        mColorId = colorId;
        mType = type;
        mbarColor = barColor;

        // Every step dereferences mBarChart and initData also needs mContext, so all of them have
        // to run before those fields are cleared below.
        initLine();
        initXAxis();
        initYAxis();
        initLegend();
        initData();

        // Only the view, context and axis references are dropped; the next setBarChart reassigns
        // all of them before they are used.
        mBarChart = null;
        mContext = null;
        mXAxis = null;
        mYAxis = null;
    }

    /**
     * 初始化柱状图的一些设置
     */
    private static void initLine() {
        LogUtil.d("mXAxisValue.size(): " + mXAxisValue.size());
        mBarChart.setVisibleXRangeMaximum(mXAxisValue.size());
        //背景颜色
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.setExtraBottomOffset(10f);
        mBarChart.setExtraTopOffset(10f);
        //不显示下面的描述文本
        mBarChart.getDescription().setEnabled(false);
        //能否点击
        mBarChart.setTouchEnabled(true);
        //设置是否显示表格颜色
        mBarChart.setDrawGridBackground(false);
        //是否可以拖动
        mBarChart.setDragEnabled(false);
        //是否可以缩放 x和y轴, 默认是true
        mBarChart.setScaleEnabled(false);
        //是否可以缩放 仅x轴
        mBarChart.setScaleXEnabled(false);
        //是否可以缩放 仅y轴
        mBarChart.setScaleYEnabled(false);
        //设置按比例放缩柱状图
        mBarChart.setPinchZoom(true);
        //数值是否绘制在柱子上方
        mBarChart.setDrawValueAboveBar(false);
        //隐藏右边的轴数值显示
        mBarChart.getAxisRight().setEnabled(false);
        //设置点击图表上点显示
        MyXMarkerView mv = new MyXMarkerView(mBarChart.getContext(), mbarColor, mXAxisValue, mType, "");
        //设置显示视图上下文
        mv.setChartView(mBarChart);
        // The marker gets barColor rather than colorId, along with the labels, the type and an
        // empty unit, and is bound to this chart.
        mBarChart.setMarker(mv);

        //设置单个柱子是否选中 true: 状态柱全部显示出来
        mBarChart.setHighlightFullBarEnabled(true);

        // With full-bar highlighting enabled on the line above, a tap selects the whole stacked
        // bar instead of a single segment.
        mBarChart.setHighlightPerDragEnabled(true);
    }

    /**
     * 初始化X轴
     */
    private static void initXAxis() {
        mXAxis = mBarChart.getXAxis();
        /** X轴设置显示位置在底部 */
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制网格线
        mXAxis.setDrawGridLines(false);
        //设置间隔为1
        mXAxis.setGranularity(1f);
        //设置显示的个数
        mXAxis.setLabelCount(7, false);
        // 横向偏移量
        mXAxis.setXOffset(0f);
        // The month view asks for one label per value instead of seven; the library caps the count
        // at 25, and the formatter then fills in only odd indices.
        if (mType == 3) { //月视图时的横坐标个数设置
            mXAxis.setLabelCount(mXAxisValue.size(), false);
        }
        SleepAxisValueFormatter sleepAxisValueFormatter = new SleepAxisValueFormatter(mXAxisValue, mType);
        mXAxis.setValueFormatter(sleepAxisValueFormatter);
    }

    /**
     * 初始化Y轴
     */
    private static void initYAxis() {
        // The y axis starts at 0 with no labels, axis line or grid, so the bars show only relative
        // height.
        mYAxis = mBarChart.getAxisLeft();
        //从0开始绘制
        mYAxis.setAxisMinimum(0f);
        //不绘制网格线
        mYAxis.setDrawGridLines(false);
        //不绘制标签
        mYAxis.setDrawLabels(false);
        //设置Y轴线
        mYAxis.setDrawAxisLine(false);
    }

    //设置图例
    private static void initLegend() {
        // For a stacked set the legend lists the three stack labels and colors from initData, in a
        // centered row below the chart.
        Legend legend = mBarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        //图例图形大小
        legend.setFormSize(7);
        legend.setFormToTextSpace(6f);
        legend.setXEntrySpace(30f);
    }

    /**
     * 设置数据
     */
    @SuppressLint("ResourceType")
    private static void initData() {

        //判断原始数据是否有值
        if (mBarChart.getData() != null &&
                mBarChart.getData().getDataSetCount() > 0) {
            //修改图表数据
            BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
            // Reuse path: only the entries are replaced; colors, stack labels and highlight color
            // keep the values from the first build.
            set1.setValues(mYAxisValue);
            mBarChart.getData().notifyDataChanged();
            mBarChart.notifyDataSetChanged();
        } else {
            //定义一个柱状数据集合用于设置数据传递数据
            BarDataSet sleepDataSet = new BarDataSet(mYAxisValue, "");
            // Build path. The three colors and three stack labels share one order, so stack slot 0
            // is deep sleep (深睡), 1 light sleep (浅睡) and 2 awake (清醒), and each entry's stacked
            // values map to them by position.
            sleepDataSet.setDrawIcons(false);
            //各段颜色
            sleepDataSet.setColors(getColors());
            //堆叠标签
            sleepDataSet.setStackLabels(new String[]{getText("深睡", R.color.datesleepbg).toString(), "浅睡", "清醒"});
            //使能高亮显示（使能变暗其他柱子）true: 为点击柱子呈暗色调，
            sleepDataSet.setHighlightEnabled(true);
            //高亮颜色
            sleepDataSet.setHighLightColor(mContext.getResources().getColor(mColorId));
            //需要展示的数据
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(sleepDataSet);
            // A bar width of 0.55 of each one-unit x step leaves the rest as a gap; values are
            // hidden, so their white text color does not show.
            BarData barData = new BarData(dataSets);
            //设置正负值显示的文字颜色
            barData.setValueTextColor(Color.WHITE);
            //隐藏数值
            barData.setDrawValues(false);
            //柱子宽度
            barData.setBarWidth(0.55f);
            //设置数据
            mBarChart.setData(barData);
        }
        // Both paths end here, so the chart redraws after new data is either set or swapped in.
        mBarChart.invalidate();
    }

    private static int[] getColors() {
        int[] ints = new int[3];
        // This order decides which stack segment gets which color; the pie chart helper uses the
        // same three resources in the same order.
        ints[0] = mContext.getResources().getColor(R.color.datesleepbg);
        ints[1] = mContext.getResources().getColor(R.color.datesleepbg2);
        ints[2] = mContext.getResources().getColor(R.color.datesleepbg3);
        return ints;
    }


    /**
     * Builds a label in a resource color; the caller converts it with toString, which keeps only
     * the characters, so the stack label is plain text.
     */
    private static SpannableStringBuilder getText(String label, int colorId) {
        SpannableStringBuilder builder = SpannableStringUtil.create()
                .setText(label)
                .setTextColor(mContext.getResources().getColor(colorId))
                .build();
        return builder;
    }
}
