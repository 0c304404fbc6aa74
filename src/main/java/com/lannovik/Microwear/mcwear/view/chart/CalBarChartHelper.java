/*
 * Sets up an MPAndroidChart BarChart with one bar per value, string x labels, a left axis starting
 * at zero and a marker view. setBarChart is the only entry point: initBar applies interaction and
 * marker settings, then the axes are styled and setBarChartData builds or updates the data.
 * Offsets, bar fitting and a 1500 ms x animation come last. No static state is kept, so each call
 * touches only the chart passed in.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class CalBarChartHelper {


  /**
   * Touch stays on while drag, scale and pinch are off, so a tap highlights a whole bar and shows
   * the marker built from markerViewRes. setChartView gives the marker its chart.
   */
  private static void initBar(BarChart barChart, int size,int markerViewRes) {

    barChart.setScaleYEnabled(false);
    barChart.setScaleXEnabled(false);
    barChart.setTouchEnabled(true);
    barChart.setDragEnabled(false);
    barChart.setScaleEnabled(false);
    barChart.setPinchZoom(false);
    XAxis xAxis = barChart.getXAxis();
    xAxis.setDrawGridLines(true);
    barChart.setVisibleXRangeMaximum(size);
    barChart.getDescription().setEnabled(false);
    Legend legend = barChart.getLegend();
    legend.setEnabled(false);
    barChart.setPinchZoom(false);
    MPChartMarkerView markerViewTw = new MPChartMarkerView(barChart.getContext(), markerViewRes);
    markerViewTw.setChartView(barChart);
    barChart.setMarker(markerViewTw);
    barChart.setHighlightFullBarEnabled(true);
    barChart.setHighlightPerDragEnabled(true);
  }

  /**
   * colorId is a color resource id resolved through ContextCompat. textSize applies to the bottom
   * labels, and xAxisValue.size() sets both the label count and the visible range.
   */
  public static void setBarChart(BarChart mBarChart, List<String> xAxisValue, List<Float> data,float textSize,Integer colorId,int markerViewRes){
    initBar(mBarChart, xAxisValue.size(),markerViewRes);
    XAxis mBottomXAxis = mBarChart.getXAxis();
    mBottomXAxis.setValueFormatter(new StringAxisValueFormatter(xAxisValue));
    mBottomXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    mBottomXAxis.setDrawGridLines(false);
    mBottomXAxis.setGranularity(1f);
    mBottomXAxis.setTextSize(textSize);
    mBottomXAxis.setLabelCount(xAxisValue.size());

    YAxis leftAxis = mBarChart.getAxisLeft();
    leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
    leftAxis.setAxisMinimum(0f);
    leftAxis.setDrawGridLines(true);
    leftAxis.setDrawLabels(true);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setYOffset(-5);
    leftAxis.setXOffset(-5);

    mBarChart.getAxisRight().setEnabled(false);

    setBarChartData(mBarChart,data,"",colorId);

    mBarChart.setExtraBottomOffset(10);
    mBarChart.setExtraTopOffset(10);
    // setFitBars pads the x range by half a bar width so the first and last bars are not cut off
    // at the edges.
    mBarChart.setFitBars(true);
    mBarChart.animateX(1500);
    mBarChart.setDrawValueAboveBar(false);
    mBarChart.setDrawMarkers(true);


  }


  private static void setBarChartData(BarChart barChart, List<Float> dataList, String mLegendTitle,Integer colorId) {
    ArrayList<BarEntry> values = new ArrayList<>();
    // Each value becomes a bar at x equal to its index, e.g. [3.5, 7.0] gives bars at x 0 and 1,
    // which line up with labels 0 and 1.
    for (int i = 0; i < dataList.size(); i++) {
      values.add(new BarEntry(i, dataList.get(i)));
    }
    BarDataSet set;
    // With existing data, the first set gets the new values and is recolored from colorId, and the
    // chart is notified.
    if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
      set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
      set.setValues(values);
      set.setHighLightColor(ContextCompat.getColor(barChart.getContext(), colorId));
      set.setColor(ContextCompat.getColor(barChart.getContext(), colorId));
      barChart.getData().notifyDataChanged();
      barChart.notifyDataSetChanged();
    } else {
      set = new BarDataSet(values, mLegendTitle);
      set.setHighLightColor(ContextCompat.getColor(barChart.getContext(), colorId));

      // Highlight alpha is on a 0–255 scale, so 9 gives a very faint tint over the tapped bar.
      set.setHighLightAlpha(9);
      set.setHighlightEnabled(true);
      set.setColor(ContextCompat.getColor(barChart.getContext(), colorId));
      set.setDrawIcons(false);
      final ArrayList<IBarDataSet> dataSets = new ArrayList<>();
      dataSets.add(set);
      BarData data = new BarData(dataSets);
      data.setValueTextSize(12f);
      // Bar width is measured in x units and bars sit one unit apart, so each bar fills a tenth of
      // its slot.
      data.setBarWidth(0.1f);
      data.setValueFormatter(new MyValueFormatter());
      data.setDrawValues(false);
      data.setHighlightEnabled(true);
      barChart.setData(data);
    }

  }
}
