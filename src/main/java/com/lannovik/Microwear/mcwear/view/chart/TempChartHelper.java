/*
 * Sets up an MPAndroidChart LineChart for temperature readings plotted against x, with a dashed
 * warning line and a filled band at EARLY_WARNING_VALUE. The constructor picks the text colour and
 * x window from chartType and isMinRange, styles the chart and axes, then seeds lineData with the
 * band data set, so it must finish before any entries arrive. addEntry streams readings into one
 * temperature data set, stretches the band to the newest x and scrolls there. addEntries adds a
 * whole series as a new data set and pads the axis so the window stays full width.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class TempChartHelper {
    //xy轴上文字大小
    private float axisXTextsize = 10;
    private float axisYTextSize = 10;
    private YAxis leftAxis, rightAxis;
    private XAxis xAxis;
    private int lineColor = 0xff00cc9c;
    /**
     * Same green as lineColor with alpha 0x80 (128 of 255), so the highlight line is about half
     * transparent.
     */
    private int highLightColor = 0x8000cc9c;
    private int earlyWarningColor = 0xffc1d3d6;
    private float gridLineWidth = 1f;
    private int gridColor = 0xfffafafa;
    private float lineWidth = 1f;
    /**
     * Y value of both the initial LimitLine and the filled band; changeLimitLine moves only the
     * LimitLine, and the band stays at this value.
     */
    private float EARLY_WARNING_VALUE = 39.5f;
    /**
     * Width in x units of the visible window, replaced by setxAxis; the band's right end starts at
     * this x, and entries past it start the scrolling.
     */
    private float xAxisVisibleValueRange = 4 * 60;
    private LineChart lineChart;
    private int xAxisLabelCount = 60;
    private Context context;
    private int axisTextColor = 0xff303030;
    private final String LABEL_LIMIT_LINE_UP = "limit_line_up";
    public static final String LABEL_TEMPERATURE = "label_temperature";
    /**
     * Fixed bounds of the left axis, set in initYAxis; readings outside 35 to 42 fall outside the
     * axis range.
     */
    private float NORMAL_TEMPERATURE_MAX = 42f;
    private float NORMAL_TEMPERATURE_MIN = 35f;
    /**
     * TEMPERATURE_TEST or TEMPERATURE_REPORT. Any other value gets the report text colour and
     * report x windows, but still gets the warning LimitLine, because initYAxis checks only for
     * TEMPERATURE_REPORT.
     */
    private int chartType;
    private int yAxisLabelCount = 5;
    private List<ILineDataSet> lineDataSets = new ArrayList<>();
    private LineDataSet temperatureDataSet;
    private float highLightLength = 1f;
    private LineData lineData;
    private Boolean isMinRange;
    private long startTime;
    public static final int TEMPERATURE_TEST = 0;
    public static final int TEMPERATURE_REPORT = 1;

    public TempChartHelper(LineChart lineChart, Context context, int chartType, long startTime, boolean isMinRange) {
        this.lineChart = lineChart;
        this.context = context;
        this.chartType = chartType;
        this.startTime = startTime;
        if (chartType == TEMPERATURE_TEST) {
            axisTextColor = 0xff303030;
        } else {
            axisTextColor = 0xffa3a3a3;
        }
        xAxis = lineChart.getXAxis();
        leftAxis = lineChart.getAxisLeft();
        rightAxis = lineChart.getAxisRight();
        // Must be set before setxAxis below unboxes it; assigning it after that call would unbox a
        // null and throw.
        this.isMinRange = isMinRange;

        // Order matters: setxAxis fixes the window width and label count that initXAxis and
        // initLineDatas read, so running it later would leave the defaults of 240 units and 60
        // labels in place.
        setYAxisMaxMinimum();
        initLineChart();
        setxAxis();
        initXAxis();
        initYAxis();
        initLineDatas();



    }

    private void initLineDatas() {
        // The band is the first set in lineDataSets; the temperature set is later found by its
        // label, not by its index.
        LineDataSet data1 = buildUpLimitDataSet();
        lineDataSets.add(data1);
        lineData = new LineData(lineDataSets);
        lineChart.setData(lineData);
        lineChart.invalidate();
        // Caps the view at the window width, for example 240 x units for test charts, so longer
        // data has to be dragged into view.
        lineChart.setVisibleXRangeMaximum(xAxisVisibleValueRange);

    }

    public void setYAxisMaxMinimum() {
    }

    public void changeLimitLine(float limitLine) {

        // Clears every limit line on the left axis, including the initial warning line, so
        // repeated calls leave exactly one. Nothing is redrawn here; the change appears on the
        // chart's next redraw.
        leftAxis.removeAllLimitLines();
        LimitLine limitLineUp = buildLimitLine(limitLine);
        leftAxis.addLimitLine(limitLineUp);
    }

    private void initYAxis() {
        // Report charts get no warning line; every other type starts with one at 39.5.
        if (chartType != TEMPERATURE_REPORT) {
            LimitLine limitLineUp = buildLimitLine(EARLY_WARNING_VALUE);
            leftAxis.addLimitLine(limitLineUp);

        }
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(gridColor);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridLineWidth(gridLineWidth);
        leftAxis.setGridColor(gridColor);
        leftAxis.setTextSize(axisYTextSize);
        leftAxis.setTextColor(axisTextColor);
        leftAxis.setXOffset(6);
        leftAxis.setYOffset(0);
        // Fixed range of 35 to 42 with 5 labels, each formatted by YTempAxisValueFormatter.
        leftAxis.setAxisMinimum(NORMAL_TEMPERATURE_MIN);
        leftAxis.setAxisMaximum(NORMAL_TEMPERATURE_MAX);
        leftAxis.setLabelCount(yAxisLabelCount);
        leftAxis.setValueFormatter(new YTempAxisValueFormatter());
        rightAxis.setEnabled(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setSpaceMax(0f);
    }

    private void setxAxis() {
        // Each mode keeps one label per 4 x units: test mode uses 240 units and 60 labels, report
        // with isMinRange uses 7200 and 1800, and report without it uses 1200 and 300.
        if (chartType == TEMPERATURE_TEST) {
            xAxisVisibleValueRange = 4 * 60;
            xAxisLabelCount = 60;
        } else {
            if (isMinRange) {
                xAxisVisibleValueRange = 2 * 60 * 60;
                xAxisLabelCount = 2 * 60 * 60 / 4;
            } else {
                xAxisVisibleValueRange = 20 * 60;
                xAxisLabelCount = 20 * 60 / 4;
            }
        }
    }

    private void initXAxis() {
        xAxis.setDrawGridLines(false);
        xAxis.setGridLineWidth(gridLineWidth);
        xAxis.setGridColor(gridColor);
        xAxis.setXOffset(12);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(gridColor);
        xAxis.setTextSize(axisXTextsize);
        xAxis.setTextColor(axisTextColor);
        xAxis.setSpaceMax(0f);
        // The axis starts at 0, matching the band's first point; the spaceMax of 0 set above is
        // later changed by addEntries.
        xAxis.setAxisMinimum(0f);
        xAxis.setLabelCount(xAxisLabelCount, false);
    }

    private void initLineChart() {
        lineChart.setTouchEnabled(true);
        lineChart.setDrawGridBackground(true);
        lineChart.setGridBackgroundColor(0xfffafafa);
        lineChart.setDrawBorders(false);
        // Dragging is on and pinch zoom is off, so the user can scroll the fixed-width window but
        // never change its width.
        lineChart.setDragEnabled(true);
        //关闭双指缩放
        lineChart.setScaleEnabled(false);
        lineChart.setNoDataText("没有数据喔~~");
        Description description = new Description();
        description.setEnabled(false);
        description.setText("");
        lineChart.setDescription(description);
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);
    }


    //根据预警值构造LimitLine对象。

    private LimitLine buildLimitLine(float earlyWarning) {
        // The label text is the value itself, so 39.5 shows as "39.5". It is drawn at the right
        // top, with 16-unit dashes and 10-unit gaps.
        LimitLine line = new LimitLine(earlyWarning, String.valueOf(earlyWarning));
        line.setLineWidth(1f);
        line.setTextSize(10);
        line.setLineColor(earlyWarningColor);
        line.setTextColor(earlyWarningColor);
        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        line.enableDashedLine(16, 10, 0);
        return line;
    }

    private LineDataSet buildUpLimitDataSet() {
        // Two points span x from 0 to the window width at the warning value, for example (0, 39.5)
        // and (240, 39.5) in test mode; addEntry moves the second point right as data grows.
        List<Entry> limitLineEntries = new ArrayList<>();
        limitLineEntries.add(new Entry(0, EARLY_WARNING_VALUE));
        limitLineEntries.add(new Entry(xAxisVisibleValueRange, EARLY_WARNING_VALUE));

        LineDataSet limitDataSet = new LineDataSet(limitLineEntries, LABEL_LIMIT_LINE_UP);
        limitDataSet.setLineWidth(1f);
        limitDataSet.setDrawValues(false);
        limitDataSet.setDrawCircles(false);
        limitDataSet.setHighlightEnabled(false);
        // The line uses the grid background colour set in initLineChart, so the line itself blends
        // in while its fill is drawn. Highlighting is off, so taps never pick the band.
        limitDataSet.setColor(0xfffafafa);
        limitDataSet.setDrawFilled(true);
        return limitDataSet;
    }

    //构造温度线的LineDataSet对象
    private LineDataSet buildTemperatureDataSet(List<Entry> temperatureList) {
        // Uses LABEL_TEMPERATURE, the label that addEntry looks up without regard to case.
        return buildTemperatureDataSet(temperatureList, LABEL_TEMPERATURE);
    }

    private LineDataSet buildTemperatureDataSet(List<Entry> temperatureList, String label) {
        LineDataSet temperatureDataSet = new LineDataSet(temperatureList, label);
        temperatureDataSet.setLineWidth(lineWidth);
        // Cubic Bezier smooths the curve between readings. Circles are off, so the circle radii
        // set below only matter if circles are turned back on.
        temperatureDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        temperatureDataSet.setDrawValues(false);
        //取消画点
        temperatureDataSet.setDrawCircles(false);
        // A dash of 10 with a gap of 0 draws the highlight as a solid line; only the vertical
        // highlight shows, because the horizontal indicator is off.
        temperatureDataSet.enableDashedHighlightLine(10, 0, 0);

        temperatureDataSet.setHighlightEnabled(true);
        temperatureDataSet.setHighLightColor(highLightColor);
        temperatureDataSet.setFillAlpha(128);
        temperatureDataSet.setHighlightLineWidth(highLightLength);
        temperatureDataSet.setDrawHorizontalHighlightIndicator(false);
        temperatureDataSet.setCircleRadius(4f);
        temperatureDataSet.setCircleHoleRadius(3f);
        temperatureDataSet.setColor(lineColor);
        temperatureDataSet.setDrawFilled(true);
        return temperatureDataSet;
    }

    public void addEntry(float time, float temperature) {
        addEntry(new Entry(time, temperature));
    }

    public void addEntry(Entry entry) {
        List<Entry> temperatureList = new ArrayList<>();
        temperatureList.add(entry);
        addEntry(temperatureList);
    }

    public void addEntry(List<Entry> entries) {
        // The first call builds the temperature set from the given list and adds it to
        // lineDataSets, the list lineData was built from. Later calls append each entry to the set
        // found by label, ignoring case.
        if (temperatureDataSet == null) {
            temperatureDataSet = buildTemperatureDataSet(entries);
            lineDataSets.add(temperatureDataSet);
        } else {
            LineDataSet  nowTemperatureDataSet = (LineDataSet) lineData.getDataSetByLabel(LABEL_TEMPERATURE, true);
            for(Entry entry:entries){
                nowTemperatureDataSet.addEntry(entry);
            }
        }
        //限制线的显示。 最右侧限制段应随x扩展
        Entry lastEntry = entries.get(entries.size() - 1);
        ILineDataSet limitLineSet = this.lineData.getDataSetByLabel(LABEL_LIMIT_LINE_UP, true);
        // Once data passes the window, the band's last point is replaced by one at the newest x.
        // With a 240 window and a reading at x 300, the band becomes (0, 39.5) to (300, 39.5). The
        // count check keeps the start point at x 0.
        if (limitLineSet.getEntryCount() >= 2 && lastEntry.getX() > xAxisVisibleValueRange) {
            limitLineSet.removeEntry(limitLineSet.getEntryCount() - 1);

            limitLineSet.addEntry(new Entry(lastEntry.getX(), EARLY_WARNING_VALUE));
        }
        // Both notifications come before the range and scroll calls, so the chart works from the
        // new x extent.
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();

        lineChart.setVisibleXRangeMaximum(xAxisVisibleValueRange);
        /**
         * 随着线被绘制
         */
        if (lastEntry.getX() > xAxisVisibleValueRange) {
            lineChart.moveViewToX(lastEntry.getX());

        } else {
            lineChart.moveViewToX(0);
        }

}

    public void addEntries(List<Entry> entries) {
        // Each call builds and adds a new data set and keeps the earlier ones. temperatureDataSet
        // now points at this set, but a later addEntry appends to the first set labelled
        // LABEL_TEMPERATURE.
        this.temperatureDataSet = buildTemperatureDataSet(entries);
        lineDataSets.add(temperatureDataSet);

        //最后一个是最大值
        if (entries.size() > 0 && entries.get(entries.size() - 1).getX() > xAxisVisibleValueRange) {
            xAxis.setSpaceMax(0f);
        } else {
            float mSpaceMax = entries.size() == 0 ? xAxisVisibleValueRange : xAxisVisibleValueRange - entries.get(entries.size() - 1).getX();
            xAxis.setSpaceMax(mSpaceMax);
        }
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        // Equal minimum and maximum fix the visible width at exactly xAxisVisibleValueRange.
        lineChart.setVisibleXRangeMinimum(xAxisVisibleValueRange);
        lineChart.setVisibleXRangeMaximum(xAxisVisibleValueRange);
        // The target x is the last entry's x.
        lineChart.moveViewToX(entries.size() == 0 ? 0 : entries.get(entries.size() - 1).getX());
    }

}
