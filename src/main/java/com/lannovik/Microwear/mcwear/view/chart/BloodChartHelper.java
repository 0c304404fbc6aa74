/*
 * Configures an MPAndroidChart LineChart with two smoothed lines over string x labels and a fixed
 * 0–160 left axis. setLineChart stores the chart, context, both entry lists and the labels in
 * static fields, then runs initLine, initXAxis, initYAxis and initData in that order. Each later
 * step reads those fields; the chart and context are cleared once setup ends.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lannovik.Microwear.R;

import java.util.List;

public class BloodChartHelper {

  private static LineChart mLineChart;
  private static Context mContext;
  private static XAxis xAxis;
  private static YAxis yAxis;
  private static List<Entry> mEntryList;
  private static List<Entry> mEntryList2;
  private static List<String> mXAxisValue;

  /**
   * context and xAxisValue must be non-null. xAxisValue.size() sets both the visible x range and
   * the x label count.
   */
  public static void setLineChart(LineChart linchart,Context context,List<Entry> data,List<Entry> data2,List<String> xAxisValue ){
    mLineChart=linchart;
    mContext=context;
    mEntryList=data;
    mEntryList2=data2;
    mXAxisValue=xAxisValue;

    initLine(mXAxisValue.size());
    initXAxis();
    initYAxis();
    initData();
    mLineChart=null;
    mContext=null;
  }

  private static void initLine(int size) {
    mLineChart.setExtraBottomOffset(10);
    mLineChart.setExtraTopOffset(10);
    mLineChart.setExtraLeftOffset(30);
    mLineChart.setExtraRightOffset(20);
    // 是否可以缩放
    mLineChart.setScaleYEnabled(false);
    mLineChart.setScaleXEnabled(false);
    mLineChart.setDragEnabled(false);
    mLineChart.setScaleEnabled(false);
    mLineChart.setVisibleXRangeMaximum(size);
    mLineChart.getDescription().setEnabled(false);
    // Touch stays on while drag and scale are off, so taps still highlight points and show the
    // marker.
    mLineChart.setTouchEnabled(true);
    // 拖拽减速的摩擦系数
    mLineChart.setDragDecelerationFrictionCoef(0.9f);
    mLineChart.setDrawGridBackground(false);
    mLineChart.setHighlightPerDragEnabled(true);
    mLineChart.setBackgroundColor(Color.TRANSPARENT);

    mLineChart.getLegend().setEnabled(false);
  }

  private static void initXAxis() {

    xAxis = mLineChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setDrawGridLines(false);
    // Granularity 1 plus a forced label count equal to the list size gives one label per index,
    // with text taken from the list by StringAxisValueFormatter.
    xAxis.setGranularity(1f);
    xAxis.setValueFormatter(new StringAxisValueFormatter(mXAxisValue));
    xAxis.setLabelCount(mXAxisValue.size(), true);

    MPChartMarkerView markerViewTw = new MPChartMarkerView(mLineChart.getContext(), R.layout.custom_pa_marker_view);
    mLineChart.setMarker(markerViewTw);
  }

  private static void initYAxis() {
    yAxis = mLineChart.getAxisLeft();
    yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    yAxis.setGranularityEnabled(true);
    yAxis.setSpaceMin(0.1f);
    yAxis.setDrawGridLines(true);
    yAxis.setGranularityEnabled(true);
    // The axis is fixed at 0–160 and asks for 11 labels, which puts them about every 16 units: 0,
    // 16, …, 160.
    yAxis.setAxisMaximum(160);
    yAxis.setAxisMinimum(0f);
    yAxis.setDrawZeroLine(false);
    yAxis.setTextColor(mContext.getResources().getColor(R.color.colorTitle));
    yAxis.setDrawLabels(true);
    yAxis.setLabelCount(11);
    yAxis.setDrawAxisLine(false);
    yAxis.setYOffset(-5);
    yAxis.setXOffset(-15);
    yAxis.setGridColor(mContext.getResources().getColor(R.color.colorlinepa));
    YAxis yAxis2 = mLineChart.getAxisRight();
    // Only the left axis is drawn; the right axis is hidden.
    yAxis2.setEnabled(false);
  }

  private static void initData() {
    // When the chart already holds data, the first two data sets are reused and only their values
    // are replaced, so their styling stays. This branch expects two sets and redraws the chart.
    if (mLineChart.getData() != null  && mLineChart.getData().getDataSetCount() > 0) {
      LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
      LineDataSet set2 = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
      set1.setValues(mEntryList);
      set2.setValues(mEntryList2);
      mLineChart.getData().notifyDataChanged();
      mLineChart.notifyDataSetChanged();
      mLineChart.invalidate();

    } else {
      mLineChart.notifyDataSetChanged();
      LineDataSet mLineSet1 = new LineDataSet(mEntryList, "");
      mLineSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
      mLineSet1.setDrawValues(false);
      mLineSet1.setDrawCircles(false);
      // The later setColor and setCircleColor calls below override these two, so the first line is
      // drawn in holo blue with a white circle color.
      mLineSet1.setColor(mContext.getResources().getColor(R.color.datepabg));//线
      mLineSet1.setCircleColor(mContext.getResources().getColor(R.color.datepabg));//点
      mLineSet1.setDrawIcons(false);
      mLineSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
      mLineSet1.setColor(ColorTemplate.getHoloBlue());
      mLineSet1.setCircleColor(Color.WHITE);
      mLineSet1.setLineWidth(3f);
      mLineSet1.setCircleRadius(3f);
      mLineSet1.setFillAlpha(65);
      mLineSet1.setFillColor(ColorTemplate.getHoloBlue());
      // 隐藏十字
      mLineSet1.setHighLightColor(mContext.getResources().getColor(R.color.datepabg));
      mLineSet1.setDrawHorizontalHighlightIndicator(false);
      mLineSet1.setDrawCircleHole(false);

      // The second line takes its color from linepabg and depends on the left axis.
      LineDataSet mLineSet2 = new LineDataSet(mEntryList2, "");
      mLineSet2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
      mLineSet2.setDrawValues(false);
      mLineSet2.setDrawCircles(false);
      mLineSet2.setColor(mContext.getResources().getColor(R.color.linepabg));//线
      mLineSet2.setCircleColor(mContext.getResources().getColor(R.color.linepabg));//点
      mLineSet2.setDrawIcons(false);
      mLineSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
      mLineSet2.setLineWidth(3f);
      mLineSet2.setCircleRadius(3f);
      mLineSet2.setFillAlpha(65);
      mLineSet2.setDrawCircleHole(false);
      mLineSet2.setHighLightColor(mContext.getResources().getColor(R.color.datepabg));
      mLineSet2.setDrawHorizontalHighlightIndicator(false);

      // Values are hidden both per set and for the whole LineData, and invalidate redraws the
      // chart with the new data.
      LineData data = new LineData(mLineSet1,mLineSet2);
      data.setDrawValues(false);
      mLineChart.setData(data);
      mLineChart.invalidate();

    }

  }
}
