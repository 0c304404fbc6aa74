/*
 * Sets up a candlestick chart from candle entries and x-axis label strings, keeping them in static
 * fields that the private steps share. setCandleChart stores its arguments, then runs chart setup,
 * x axis, y axis and data in that order. Each step reads the stored chart and lists, so none works
 * before the fields are set. The chart field is cleared at the end; the lists, color id, type and
 * unit stay set until the next call.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

public class OxgCandleStickChartHelper {


    /**
     * Holds the chart only while setCandleChart runs; every init step dereferences it, and it is
     * null again once that call returns.
     */
    private static CandleStickChart mCandleChart;
    private static List<CandleEntry> mYaxisValue;
    private static List<String> mXaxisValue;
    private static int mColorId;
    private static XAxis xAxis;
    private static int mType;
    private static YAxis yAxis;
    private static float highLightLength = 0.9f;
    private static String mUnit;

    /**
     * @param lineChart
     * @param listYaxis
     * @param listXaxis
     */
    public static void setCandleChart(CandleStickChart lineChart, List<CandleEntry> listYaxis, List<String> listXaxis, int colorId, int type, String mUnit) {
        // colorId must be a color resource id, since initData resolves it through
        // getResources().getColor for both the falling-candle and highlight colors.
        mCandleChart = lineChart;
        mYaxisValue = listYaxis;
        mXaxisValue = listXaxis;
        mColorId = colorId;
        mType = type;
        OxgCandleStickChartHelper.mUnit = mUnit;

        // initData comes last because it attaches the data set and redraws after the axes and
        // marker are configured; all four steps need mCandleChart, so the null assignment has to
        // follow them.
        initCandleStickChart();
        initXAxis();
        initYAxis();
        initData();
        // Once this runs, the static field no longer points at the view; the marker was bound to
        // the chart through setChartView before this.
        mCandleChart = null;

    }

    /**
     * 初始化蜡烛图表的一些设置
     */
    private static void initCandleStickChart() {

        //刷新
        mCandleChart.invalidate();

        mCandleChart.setExtraBottomOffset(10f);
        mCandleChart.setExtraTopOffset(10f);
        //可见范围最大x轴坐标
        mCandleChart.setVisibleXRangeMaximum(mXaxisValue.size());
        //背景颜色
        mCandleChart.setBackgroundColor(Color.WHITE);
        //不显示下面的描述文本
        mCandleChart.getDescription().setEnabled(false);
        //能否点击
        mCandleChart.setTouchEnabled(true);
        //是否绘制网格背景
        mCandleChart.setDrawGridBackground(false);
        //点击图表上的点显示
        MyXMarkerView mv = new MyXMarkerView(mCandleChart.getContext(), mColorId, mXaxisValue, mType, mUnit);
        //设置显示视图上下文
        mv.setChartView(mCandleChart);
        // The marker receives the x labels, color id, type and unit and is bound to this chart
        // before being set, so highlights can draw it.
        mCandleChart.setMarker(mv);
        //是否可以拖动
        mCandleChart.setDragEnabled(false);
        //是否可以缩放 x和y轴, 默认是true
        mCandleChart.setScaleEnabled(false);
        //是否可以缩放 仅x轴
        mCandleChart.setScaleXEnabled(false);
        //是否可以缩放 仅y轴
        mCandleChart.setScaleYEnabled(false);
        //设置按比例放缩柱状图
        mCandleChart.setPinchZoom(true);

        //隐藏图例
        Legend legend = mCandleChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * 初始化X轴
     */
    private static void initXAxis() {
        xAxis = mCandleChart.getXAxis();
        //X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制网格线
        xAxis.setDrawGridLines(false);
        //设置间隔为1
        xAxis.setGranularity(1f);
        HeartDayAxisValueFormatter hdav = new HeartDayAxisValueFormatter(mXaxisValue, mType);
        xAxis.setValueFormatter(hdav);

        xAxis.setLabelCount(7);
        // Type 3 asks for one label per x value instead of seven; the library caps a label count
        // at 25, so 31 values give at most 25 labels.
        if (mType == 3) {
            xAxis.setLabelCount(mXaxisValue.size());
        }

        xAxis.setXOffset(10f);
    }

    /**
     * Y轴标签的一些设置
     */
    private static void initYAxis() {

        /**左侧Y轴**/
        yAxis = mCandleChart.getAxisLeft();
        //隐藏右侧Y轴
        YAxis rightAxis = mCandleChart.getAxisRight();
        rightAxis.setEnabled(false);

        yAxis.enableGridDashedLine(10f, 10f, 0f);
        // The y range is fixed at 0 to 100 whatever the entries hold, so the axis does not rescale
        // to the data.
        yAxis.setAxisMaximum(100f);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setXOffset(6f);

    }


    /**
     * 设置数据
     */
    @SuppressLint("ResourceType")
    private static void initData() {
        //定义一个蜡烛数据集合
        CandleDataSet set1 = new CandleDataSet(mYaxisValue, "");
        set1.setDrawIcons(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        //影子颜色
        set1.setShadowColor(Color.TRANSPARENT);
        // With a transparent shadow color the high-low wicks are not visible, so only the
        // open-close bodies show.
        set1.setShadowWidth(1f);
        //下降颜色
        set1.setDecreasingColor(mCandleChart.getContext().getResources().getColor(mColorId));
        // Falling candles take the resource color and rising ones a fixed green, both filled;
        // candles whose open equals close are black.
        set1.setDecreasingPaintStyle(Paint.Style.FILL);
        //上升颜色
        set1.setIncreasingColor(Color.rgb(122, 242, 84));
        set1.setIncreasingPaintStyle(Paint.Style.FILL);
        set1.setNeutralColor(Color.BLACK);
        //蜡烛间距
        set1.setBarSpace(0.3f);
        //隐藏数值
        set1.setDrawValues(false);
        //使能高亮显示
        set1.setHighlightEnabled(true);
        // The highlight uses the same resource color as falling candles, and only its vertical
        // line is drawn.
        set1.setHighLightColor(mCandleChart.getContext().getResources().getColor(mColorId));
        //设置是否显示水平方向的高亮线
        set1.setDrawHorizontalHighlightIndicator(false);
        //设置是否显垂直方向高亮指示选中线（默认为true）
        set1.setDrawVerticalHighlightIndicator(true);


        //需要展示的数据
        CandleData candleData = new CandleData(set1);
        mCandleChart.setData(candleData);
        //刷新重绘
        mCandleChart.invalidate();
    }
}
