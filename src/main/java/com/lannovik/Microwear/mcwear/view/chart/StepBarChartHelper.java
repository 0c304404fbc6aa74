/*
 * Draws the step and calorie bar charts: one bar per BarEntry (x = hour 1-24, weekday 1-7 or day
 * of month), x labels from the "label#detail" list and a ChartMarkerView that shows
 * "value unit | detail" for the tapped bar. selType is 1 day, 2 week, 3 month; it picks which
 * labels are shown. Nothing is kept in static fields, so each call touches only the chart passed in.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class StepBarChartHelper {

    /**
     * colorId is a color resource for the bars and the highlight; markerViewRes is the marker
     * layout (with an ArrowTextView tvContent and a View vw_col); unit follows the value in the
     * marker.
     */
    public static void setBarChart(BarChart barChart, List<String> xAxisValue, List<BarEntry> yAxisValue,
                                   float textSize, int colorId, int markerViewRes, int selType, String unit) {
        initBar(barChart, xAxisValue, markerViewRes, selType, unit);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(textSize);
        // Seven labels for a day or a week; a month asks for one per day and the formatter keeps
        // the odd days only.
        xAxis.setLabelCount(7, false);
        if (selType == 3) {
            xAxis.setLabelCount(xAxisValue.size(), false);
        }
        xAxis.setValueFormatter(new SleepAxisValueFormatter(xAxisValue, selType));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setYOffset(-5);
        leftAxis.setXOffset(-5);
        barChart.getAxisRight().setEnabled(false);

        setBarChartData(barChart, yAxisValue, colorId);

        barChart.setExtraBottomOffset(10);
        barChart.setExtraTopOffset(10);
        barChart.setFitBars(true);
        barChart.setDrawValueAboveBar(false);
        barChart.setDrawMarkers(true);
        barChart.animateX(1500);
    }

    private static void initBar(BarChart barChart, List<String> xAxisValue, int markerViewRes, int selType, String unit) {
        barChart.setTouchEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setScaleXEnabled(false);
        barChart.setScaleYEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setVisibleXRangeMaximum(xAxisValue.size());

        ChartMarkerView markerView = new ChartMarkerView(barChart.getContext(), markerViewRes, xAxisValue, selType, unit);
        markerView.setChartView(barChart);
        barChart.setMarker(markerView);
        barChart.setHighlightFullBarEnabled(true);
        barChart.setHighlightPerDragEnabled(true);
    }

    private static void setBarChartData(BarChart barChart, List<BarEntry> values, int colorId) {
        int color = ContextCompat.getColor(barChart.getContext(), colorId);
        // A chart that still holds data keeps its styling and only gets the new values.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0) {
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            BarDataSet set = new BarDataSet(values, "");
            set.setColor(color);
            set.setHighLightColor(color);
            set.setHighLightAlpha(60);
            set.setHighlightEnabled(true);
            set.setDrawIcons(false);
            List<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            data.setBarWidth(0.5f);
            data.setDrawValues(false);
            data.setHighlightEnabled(true);
            barChart.setData(data);
        }
        barChart.invalidate();
    }
}
