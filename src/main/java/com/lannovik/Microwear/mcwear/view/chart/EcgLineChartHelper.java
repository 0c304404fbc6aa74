/*
 * Configures one MPAndroidChart LineChart as a fixed-range trace plot, keeping the chart, context
 * and data in static fields. setLineChart stores its arguments and then runs the four init steps
 * in order: chart behavior and legend, X axis, Y axis, then the dataset. Both axis steps read the
 * entry list's size, so the entries must be stored before they run. Each call overwrites the
 * static state left by the previous one.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lannovik.Microwear.R;

import java.util.List;

public class EcgLineChartHelper {



    /**
     * These static fields hold the most recent arguments and axes; they are shared by every caller
     * of setLineChart.
     */
    private static XAxis xAxis;
    private static YAxis yAxis;
    private static LineChart mLineChart;
    private static Context mContext;
    private static List<Entry> mEntryList;
    private static List<String> mXData;

    public static void setLineChart(LineChart mLineChart, Context context, List<Entry> entryList, List<String> xData) {
        EcgLineChartHelper.mLineChart = mLineChart;
        mContext = context;
        mEntryList = entryList;
        mXData = xData;
        // The order matters: the axis steps read mEntryList and mContext, and initData attaches
        // the entries to the chart last.
        initLine();
        initXAxis();
        initYAxis();
        initData();

    }


    /**
     * 初始化设置画布
     */
    private static void initLine() {
        mLineChart.getDescription().setEnabled(false);
        // enable touch gestures
        mLineChart.setTouchEnabled(true);
        // A coefficient of 0.9 keeps the chart gliding for a while after a fling before it stops.
        mLineChart.setDragDecelerationFrictionCoef(0.9f);
        // enable scaling and dragging
        mLineChart.setDragEnabled(true);
        mLineChart.setScaleEnabled(true);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setHighlightPerDragEnabled(true);
        // set an alternative background color
        mLineChart.setBackgroundColor(mContext.getResources().getColor(R.color.colorgridbg));
        // Zero viewport offsets let the plot area fill the whole view, with no room reserved for
        // axis labels.
        mLineChart.setViewPortOffsets(0.0F, 0.0F, 0.0F, 0.0F);
        mLineChart.setPinchZoom(false);
        //图例设置
        Legend l = mLineChart.getLegend();
        // The legend is placed at the top left, outside the plot area, and stacked vertically.
        mLineChart.setExtraRightOffset(1);
        mLineChart.setExtraLeftOffset(1);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);

    }

    private static void initXAxis() {

        xAxis = mLineChart.getXAxis();
        // Labels are turned off below, so the position, text size and colors only take effect if
        // labels are enabled again.
        xAxis.setPosition(XAxis.XAxisPosition.TOP_INSIDE);
        xAxis.setSpaceMin(0.1f);
        xAxis.setTextSize(1);
        xAxis.setDrawLabels(false);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(true);
        // This second color call replaces the white set two lines above.
        xAxis.setTextColor(Color.rgb(255, 192, 56));
        xAxis.setCenterAxisLabels(true);
        // A granularity of 0.01 lets grid lines fall as close as 0.01 apart on the x scale.
        xAxis.setGranularity(0.01f);
        // The label count is twice the entry count, which sets how many vertical grid lines the
        // library aims for; 50 entries ask for 100.
        xAxis.setLabelCount(mEntryList.size()*2);
        xAxis.setGridColor(mContext.getResources().getColor(R.color.colorgrid));
    }

    private static void initYAxis() {
        yAxis = mLineChart.getAxisLeft();
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setSpaceMin(0.1f);
        yAxis.setDrawGridLines(true);
        yAxis.setGranularityEnabled(true); //设置间隔
        // The Y range is fixed at 0 to 250 instead of following the data, so values outside it are
        // drawn beyond the plot area.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(250f);
        yAxis.setYOffset(-125f);

        yAxis.setTextColor(mContext.getResources().getColor(R.color.colorTitle));
        yAxis.setDrawLabels(false);
        yAxis.setLabelCount(mEntryList.size()*2);
        yAxis.setGridColor(mContext.getResources().getColor(R.color.colorgrid));
        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis is used; the dataset is tied to it in initData.
        rightAxis.setEnabled(false);
    }


    private static void initData() {

        LineDataSet set1;

        // create a dataset
        set1 = new LineDataSet(mEntryList, "增益：00mm/mV 走速：00mm/s");
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(mContext.getResources().getColor(R.color.colorTitle));
        set1.setValueTextColor(ColorTemplate.getHoloBlue());
        set1.setLineWidth(0.5f);
        // Circles and value text are turned off, so only a thin 0.5 line is drawn for the trace.
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setFillAlpha(65);
        set1.setFillColor(mContext.getResources().getColor(R.color.colorcirle1));
        set1.setHighLightColor(mContext.getResources().getColor(R.color.colorcirle1));
        set1.setDrawCircleHole(false);

        LineData data = new LineData(set1);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(1f);
        // Setting the data attaches the list by reference, as passed to LineDataSet.
        mLineChart.setData(data);

    }
}
