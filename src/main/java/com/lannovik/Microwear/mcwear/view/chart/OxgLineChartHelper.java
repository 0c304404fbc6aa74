/*
 * Sets up a filled, dashed cubic line chart from y entries and x label strings, keeping the chart,
 * lists, color id and type in static fields that each private step reads. setLineChart stores its
 * arguments, then runs chart setup, x axis, y axis and data in that order. If the chart already
 * holds a data set, the data step only swaps the new entries into it and keeps its styling;
 * otherwise it builds and styles a new set. The chart field stays set after the call, and the fill
 * formatter reads it when the library asks for the fill position.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.lannovik.Microwear.R;

import java.util.ArrayList;
import java.util.List;

public class OxgLineChartHelper {


    /**
     * Keeps pointing at the last chart passed in, because the fill formatter built in initData
     * reads this field, not a captured local.
     */
    private static LineChart mLineChart;
    private static List<Entry> mYAxisValues;
    private static List<String> mXAxisValues;
    private static int mColorId;
    private static XAxis xAxis;
    /**
     * The default of 1 is overwritten on every setLineChart call before any step reads it.
     */
    private static int mType = 1;
    private static YAxis yAxis;
    private static float highLightLength = 1.0f;

    /**
     * @param lineChart
     * @param listYaxis
     * @param listXaxis
     */
    public static void setLineChart(LineChart lineChart, List<Entry> listYaxis, List<String> listXaxis, int colorId, int type) {
        // colorId must be a color resource id; it is resolved for the highlight, circle and
        // pre-API-18 fill colors.
        mLineChart = lineChart;
        mYAxisValues = listYaxis;
        mXAxisValues = listXaxis;
        mColorId = colorId;
        mType = type;

        initLine();
        initXAxis();
        initYAxis();
        initData();

    }

    /**
     * 初始化线性图表的一些设置
     */
    private static void initLine() {

        //刷新
        mLineChart.invalidate();

        //可见范围最大x轴坐标
        mLineChart.setVisibleXRangeMaximum(mXAxisValues.size() - 2);
        //背景颜色
        mLineChart.setBackgroundColor(Color.WHITE);
        //不显示下面的描述文本
        mLineChart.getDescription().setEnabled(false);
        //能否点击
        mLineChart.setTouchEnabled(true);
        //是否绘制网格背景
        mLineChart.setDrawGridBackground(false);

        mLineChart.setExtraBottomOffset(10f);
        mLineChart.setExtraTopOffset(10f);
        //点击图表上的点显示
        HeartChartMarkerView mv = new HeartChartMarkerView(mLineChart.getContext(), R.layout.custom_heart_marker_view, mXAxisValues, mType);
        //设置显示视图上下文
        mv.setChartView(mLineChart);
        // Each call builds a new marker from the heart marker layout with the x labels and type,
        // binds it to this chart and replaces the previous marker.
        mLineChart.setMarker(mv);
        //是否可以拖动
        mLineChart.setDragEnabled(false);
        //是否可以缩放 x和y轴, 默认是true
        mLineChart.setScaleEnabled(false);
        //是否可以缩放 仅x轴
        mLineChart.setScaleXEnabled(false);
        //是否可以缩放 仅y轴
        mLineChart.setScaleYEnabled(false);
        //设置按比例放缩柱状图
        mLineChart.setPinchZoom(true);

        //隐藏图例
        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);

        //X轴最大值之后留出的空间
        mLineChart.getXAxis().setSpaceMax(1f);
    }

    /**
     * 初始化X轴
     */
    private static void initXAxis() {

        xAxis = mLineChart.getXAxis();
        //X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //不绘制网格线
        xAxis.setDrawGridLines(false);
        //设置间隔为1
        xAxis.setGranularity(1f);
        //设置显示的个数
        xAxis.setLabelCount(6, false);
        //通过继承iaxixvalueformatter处理X轴显示的时间
        HeartDayAxisValueFormatter hdav = new HeartDayAxisValueFormatter(mXAxisValues, mType);
        // The formatter gets the same label list and type as the marker, so axis labels and marker
        // text come from one list.
        xAxis.setValueFormatter(hdav);

        //X轴从0开始，标签居中
        xAxis.setAxisMinimum(0f);
        // The axis starts at 0 with labels centered, and initLine adds one unit of space after the
        // last x value.
        xAxis.setCenterAxisLabels(true);
    }

    /**
     * Y轴标签的一些设置
     */
    private static void initYAxis() {
        /**左侧Y轴**/
        yAxis = mLineChart.getAxisLeft();
        //隐藏右侧Y轴
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        //设置网格虚线
        yAxis.enableGridDashedLine(1f, 1f, 0f);
        // The y range is fixed at 0 to 170 rather than fitted to the data; the fill formatter
        // below fills down to this minimum of 0.
        yAxis.setAxisMaximum(170f);
        yAxis.setAxisMinimum(0f);
        yAxis.setDrawLabels(true);
        yAxis.setDrawAxisLine(false);

        yAxis.setYOffset(-5f);
        yAxis.setXOffset(5f);
    }


    /**
     * 设置数据
     */
    @SuppressLint("ResourceType")
    private static void initData() {
        LineDataSet set1;
        //判断原始数据是否有值
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            //修改图表数据
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            // Reuse path: only the entries are replaced, and the set, the data and the chart are
            // notified in turn so ranges are recomputed. Dash, fill, colors and highlight stay as
            // first built, so a different colorId on a later call has no effect here.
            set1.setValues(mYAxisValues);
            set1.notifyDataSetChanged();
            mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
        } else {
            //传入List<Entry>类型数据
            set1 = new LineDataSet(mYAxisValues, "");

            // Build path, taken when the chart has no data set yet.
            set1.setDrawIcons(false);

            //设置线性为虚线或直线
            set1.enableDashedLine(2f, 1f, 0f);

            /* Line(折线)模式有：LINEAR（线性） CUBIC_BEZIER（曲线）两种表现形式*/
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            //曲线的平滑度
            set1.setCubicIntensity(0.2f);

            //是否填充颜色
            set1.setDrawFilled(true);

            //不绘制折点
            set1.setDrawCircles(false);
            // Width and radius are each set twice and the later calls win, leaving a 0.1 line and
            // a radius of 3, though circles are turned off.
            set1.setLineWidth(0.8f);
            set1.setCircleRadius(4f);
            set1.setLineWidth(0.1f);
            set1.setCircleRadius(3f);
            //高亮线
            //是否高亮显示 （为false则不会出现 点上 十字叉）
            set1.setHighlightEnabled(true);
            set1.setHighLightColor(mLineChart.getContext().getResources().getColor(mColorId));

            //设置点击交点后显示高亮线宽
            set1.setFillAlpha(128);
            // A fill alpha of 128 is about half opacity; the highlight line width comes from
            // highLightLength, 1.0.
            set1.setHighlightLineWidth(highLightLength);
            //设置是否显示水平方向的高亮线
            set1.setDrawHorizontalHighlightIndicator(false);
            //设置是否显垂直方向高亮指示选中线（默认为true）
            set1.setDrawVerticalHighlightIndicator(true);

            //拐点颜色
            set1.setCircleColor(mLineChart.getContext().getResources().getColor(mColorId));
            //线性颜色
            set1.setColor(Color.WHITE);


            //填充背景色
            set1.setDrawFilled(true);
            // The area is filled down to the left axis minimum, read from the static chart field
            // at draw time, which is 0 after initYAxis.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mLineChart.getAxisLeft().getAxisMinimum();
                }
            });
            // drawables only supported on api level 18 and above
            if (Utils.getSDKInt() >= 18) {
                // On API 18 and above the fill is the gradient drawable; below that a flat color
                // from colorId is used.
                Drawable drawable = ContextCompat.getDrawable(mLineChart.getContext(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(mLineChart.getContext().getResources().getColor(mColorId));
            }
            // One data set is wrapped in LineData; values are hidden, so the 9f text size only
            // matters if values are turned on later.
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            //需要展示的数据
            LineData lineData = new LineData(dataSets);
            //数值文字大小
            lineData.setValueTextSize(9f);
            //隐藏数值
            lineData.setDrawValues(false);
            mLineChart.setData(lineData);
        }
    }

    private static void initLimitLine() {
    }
}
