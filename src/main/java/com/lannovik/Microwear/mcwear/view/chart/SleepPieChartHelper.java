/*
 * Sets up a sleep pie chart with a donut hole that shows a score, a vertical legend inside the
 * chart on the right, and three slice colors. setPieChart stores the chart, context, entries and
 * score, runs chart setup, legend and data in that order, then clears the chart, context and entry
 * fields. Slice labels and values are drawn at size zero or switched off, so only the slices, the
 * centered score and the legend are visible.
 */
package com.lannovik.Microwear.mcwear.view.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.lannovik.Microwear.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 睡眠饼图
 */
public class SleepPieChartHelper {

    private static PieChart mPieChart;
    private static List<PieEntry> mEntryList;
    private static Context mContext;
    private static String[] parties = new String[]{
            "深睡占比：", "浅睡占比：", "清醒占比："
    };

    private static int mScore;

    public static void setPieChart(PieChart pieChart, Context context, List<PieEntry> entryList, int score) {
        mPieChart = pieChart;
        mContext = context;
        mEntryList = entryList;
        mScore = score;

        // initLine builds the center text from mScore and initData resolves colors through
        // mContext, so both have to run before the fields are nulled.
        initLine();
        setLegend();
        initData();

        mPieChart = null;
        mContext = null;
        mEntryList = null;
    }

    /**
     * 初始化饼图的一些设置
     */
    private static void initLine() {
        //刷新
        mPieChart.invalidate();

        // The last line of this method turns percent values off again, and that later setting is
        // the one kept.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        // Offsets are left, top, right and bottom; the 80-unit top and right margins push the pie
        // toward the lower left, leaving room for the legend.
        mPieChart.setExtraOffsets(1, 80, 80, 5);
        mPieChart.setDragDecelerationFrictionCoef(0.95f);
        // "%02d" pads the score to two digits, so 7 becomes "07", and the span offsets in
        // generateCenterSpannableText count on exactly two digits.
        mPieChart.setCenterText(generateCenterSpannableText(String.format("%02d", mScore)));
        //绘制中心区域圆（白色区域圆）
        mPieChart.setDrawHoleEnabled(true);
        //饼图内白色圆的颜色
        mPieChart.setHoleColor(Color.WHITE);
        //透明圆颜色
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(50);
        //饼图内白色圆半径
        mPieChart.setHoleRadius(66f);
        mPieChart.setTransparentCircleRadius(15f);
        //饼图显示中间文字
        mPieChart.setDrawCenterText(true);
        //设置饼图旋转角度
        mPieChart.setRotationAngle(0);
        //设置饼图不可旋转
        mPieChart.setRotationEnabled(false);
        // 触摸点击后出现选中动画效果
        mPieChart.setHighlightPerTapEnabled(true);
        //设置饼图标签的各个文字颜色
        mPieChart.setEntryLabelColor(Color.WHITE);
        //设置饼图标签的各个文字大小
        mPieChart.setEntryLabelTextSize(0f);
        //设置饼图中间区域文字大小
        mPieChart.setCenterTextSize(19f);

        //true: 表盘上的文字将显示饼图块对应的百分比
        mPieChart.setUsePercentValues(false);
    }


    private static void setLegend() {
        Legend legend = mPieChart.getLegend();
        //设置标签（浅睡等）图形在竖直方向上对齐方式
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        //设置标签（浅睡等）图形在水平方向的对齐方式，靠左或靠右
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        // 设置标签排列方向
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        //设置图例是否绘制在图表内
        legend.setDrawInside(true);
        //设置两个标签之间的水平距离
        legend.setXEntrySpace(2);
        //设置两个标签之间的竖直距离
        legend.setYEntrySpace(1);
        //设置标签在竖直方向上的偏移距离
        legend.setYOffset(150);
        //设置标签在水平方向上的偏移距离
        legend.setXOffset(30);
    }


    private static void initData() {
        PieDataSet dataSet = new PieDataSet(mEntryList, "");
        dataSet.setDrawIcons(false);
        //设置各个饼图之间的间隔
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        //设置选中时饼图块的偏移距离
        dataSet.setSelectionShift(3f);
        ArrayList<Integer> colors = new ArrayList<>();
        // Colors go to entries by position in the bar chart's stack order; a fourth entry would
        // reuse the first color because the library cycles colors.
        colors.add(mContext.getResources().getColor(R.color.datesleepbg));
        colors.add(mContext.getResources().getColor(R.color.datesleepbg2));
        colors.add(mContext.getResources().getColor(R.color.datesleepbg3));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter is attached, but with a value text size of 0 and values not drawn, no
        // percentages appear.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(0.0f);
        data.setValueTextColor(Color.WHITE);
        //是否显示当前饼图百分比
        //true: 显示当前饼图百分比；false: 不显示百分比
        data.setDrawValues(false);
        // After the new data is set, passing null to highlightValues clears any slice selected
        // earlier, before the redraw.
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }

    private static SpannableString generateCenterSpannableText(String score) {
        String label = "\n得分";
        // For "07" the text is "07\n得分" (score), five chars: 0.9 size covers the two digits, while
        // 0.6 size, normal style and black cover index 3 to the end, the word 得分.
        SpannableString s = new SpannableString(score + label);
        s.setSpan(new RelativeSizeSpan(0.9f), 0, 2, 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 3, s.length() - 2, 0);
        s.setSpan(new RelativeSizeSpan(0.6f), 3, s.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 3, s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.BLACK), 3, s.length(), 0);
        return s;
    }
}
