/*
 * Sets up a LineChart that shows a fixed list of temperature entries, with one string label per x
 * step. setLineChart stores its arguments in static fields, then runs initLine, initXAxis,
 * initYAxis and initData in that order; each of these reads those fields, so the fields must be
 * set first. initData either replaces the values of the chart's existing first data set, or builds
 * and styles a new dashed cubic line and attaches it.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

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

public class TempLineChartHelper {
    /**
     * All state is static, so every chart set up through this class shares these fields, and each
     * setLineChart call replaces them.
     */
    private static LineChart mLineChart;
    private static YAxis yAxis;
    private static Context mContext;
    private static List<Entry> mEntryList;
    private static List<String> mXData;
    private static XAxis xAxis;
    private static int highLightColor = 0x8000cc9c;

    private static float highLightLength = 1f;

    public static void setLineChart(LineChart lineChart,Context context,List<Entry> entryList,List<String> xData){
        mLineChart=lineChart;
        mContext=context;
        mEntryList=entryList;
        mXData=xData;
        initLine();
        initXAxis();
        initYAxis();
        initData();
    }

    private static void initLine() {
        // The window holds as many x units as there are labels; for example, 7 labels allow at
        // most 7 units on screen.
        mLineChart.setVisibleXRangeMaximum(mXData.size());//设置当前窗口显示的值的个数（xl）
        mLineChart.setBackgroundColor(Color.WHITE);//图表的背景颜色
        mLineChart.getDescription().setEnabled(false);//禁用描述
        mLineChart.setExtraBottomOffset(10);//底部偏移
        mLineChart.setExtraTopOffset(10);//顶部偏移
        mLineChart.setDrawGridBackground(false);//网格背景
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        mLineChart.setScaleYEnabled(false);//取消双指缩放y轴
        mLineChart.setScaleXEnabled(false);//取消双指缩放x轴

        mLineChart.setTouchEnabled(true);//设置是否可以触摸
        // Touch stays on for highlighting and markers, while dragging and every kind of zoom are
        // off, so the user cannot move the view.
        mLineChart.setDragEnabled(false);//是否可以拖拽
        mLineChart.setScaleEnabled(false);//是否可以缩放
        mLineChart.setPinchZoom(false);//设置X轴和Y轴能否同时缩放

        MPChartMarkerView mvX = new MPChartMarkerView(mLineChart.getContext(), R.layout.custom_marker_view);
        mLineChart.setMarker(mvX);
        Legend mLegend = mLineChart.getLegend();  //设置比例图标示，
        mLegend.setEnabled(false);
    }

    private static void initXAxis() {
        xAxis = mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x 轴放在底部
        xAxis.setDrawGridLines(false);//移除X轴竖线
        // Granularity 1 keeps labels on whole x steps, and the formatter built on mXData turns
        // them into strings. The true flag below forces exactly mXData.size() evenly spaced
        // labels.
        xAxis.setGranularity(1f);//最小间隔
        StringAxisValueFormatter stringAxisValueFormatter = new StringAxisValueFormatter(mXData);
        xAxis.setValueFormatter(stringAxisValueFormatter);
        xAxis.setLabelCount(mXData.size(), true);//设置x轴显示个数

        xAxis.setGranularityEnabled(true);
        xAxis.setXOffset(12);

    }

    private static void initYAxis() {
        yAxis = mLineChart.getAxisLeft();
        mLineChart.getAxisRight().setEnabled(false);//取消右边的y轴
        yAxis.enableGridDashedLine(10f, 10f, 0f);
        // Fixed range of 34 to 40; readings outside it lie beyond the axis.
        yAxis.setAxisMaximum(40f);//设置y轴最大值
        yAxis.setAxisMinimum(34f);//y轴最小值
        yAxis.setDrawLabels(true);//是否绘制y轴标签
        yAxis.setDrawAxisLine(false);//设置是否显示Y轴线
        yAxis.setYOffset(-5);
        yAxis.setXOffset(6);

    }

    private static void initData() {
        LineDataSet set1;

        // If the chart already holds data, only the set at index 0 is updated: its values become
        // mEntryList, and the set, the data and the chart are each notified before the redraw.
        // Styling from the first setup is kept.
        if (mLineChart.getData() != null &&  mLineChart.getData().getDataSetCount() > 0)
        {
            set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
           set1.setValues(mEntryList);
          set1.notifyDataSetChanged();
           mLineChart.getData().notifyDataChanged();
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();

        } else {

            // The label is empty because the legend is disabled in initLine.
            set1 = new LineDataSet(mEntryList, "");
            set1.setDrawIcons(false);
            // The line uses 10-unit dashes with 5-unit gaps, in the colour R.color.datebg.
            set1.enableDashedLine(10f, 5f, 0f);//设置虚线样式
          set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);//曲线模式

            set1.setColor(mContext.getResources().getColor(R.color.datebg));//线条颜色
            set1.setCircleColor(mContext.getResources().getColor(R.color.datebg));//圆点颜色
            set1.setLineWidth(1f);//线宽
            set1.setCircleRadius(3f);//圆点半径
            set1.setDrawCircleHole(false);            //不绘制圆孔
            set1.setFormLineWidth(1f);//图例线宽
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));//图例线的虚线样式
            set1.setFormSize(15.f);//图例大小

            set1.setValueTextSize(9f);

            /*点击高亮相关设置*/
            set1.enableDashedHighlightLine(10, 0, 0);//设置点击的线的样式
            set1.setHighlightEnabled(true);//设置突出显示是否可用
            set1.setHighLightColor(mContext.getResources().getColor(R.color.datebg));//设置突出显示线颜色
            set1.setFillAlpha(128);

            set1.setHighlightLineWidth(highLightLength);//设置高亮的线的宽
            set1.setDrawHorizontalHighlightIndicator(false);//是否在突出显示所选数据时绘制水平指示器
            set1.setDrawVerticalHighlightIndicator(true);//是否在突出显示所选数据时绘制垂直指示器

            set1.setDrawFilled(false);//设置填充区域是否可用
            // The fill would reach down to the left axis minimum, which is 34 here, but filling is
            // turned off just above, so this only matters if filling is switched on.
            set1.setFillFormatter(new IFillFormatter() {//设置填充区域范围
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {

                    return mLineChart.getAxisLeft().getAxisMinimum();//设置线的底部着色 为坐标轴的最小值
                }
            });
            // The fill colour is set only on SDK levels below 18.
            if (Utils.getSDKInt() < 18)
                set1.setFillColor(mContext.getResources().getColor(R.color.datebg));

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets


// create a data object with the datasets
            LineData data = new LineData(dataSets);
            // Values are hidden for the whole data object, so the value text size set above has no
            // visible effect.
            data.setDrawValues(false);//不显示数值
            mLineChart.setData(data);
            mLineChart.invalidate();
        }
    }

    private static void initLimitLine() {
    }


}
