/*
 * Shows calorie use for a day, a week or a month as a bar chart plus a grid of summary figures,
 * with arrows to step to the previous or next period. Each button or arrow first sets mSelType,
 * mStartDate, mEndDate and, for months, mMaxDay. initData then rebuilds the axis lists and
 * counters from that state, and showList and showBarChart draw what initData left, so the three
 * must run in that order. Day data comes from DbHelper step records grouped by hour; week and
 * month data come from HomeData daily rows.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.StepData;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.StepDataVo;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
import com.lannovik.Microwear.mcwear.view.adapter.KCalShowAdapter;
import com.lannovik.Microwear.mcwear.view.chart.StepBarChartHelper;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.dp.Utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class CalActivity extends BaseActivity {

    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.bar_chart_cal)
    BarChart barChart;

    @BindView(R.id.btnDay)
    Button btnDay;
    @BindView(R.id.btnWeek)
    Button btnWeek;
    @BindView(R.id.btnMonth)
    Button btnMonth;
    private KCalShowAdapter mAdapter;
    private Context mContext;
    private List<String> xAxisValues;//x轴的值
    private List<BarEntry> yAxisValues;//y轴的值

    private int mSelType = 1;//统计类型 1-->天 2-->周 3-->月
    /**
     * Both are set once, when the activity is created. mNowDate moves with the day arrows;
     * mCurrentDate is never reassigned.
     */
    private String mNowDate = Utils.date2String(new Date());//当前显示的日期
    private String mCurrentDate = Utils.date2String(new Date());//当前日期
    private String mStartDate;//查询开始时间
    private String mEndDate;//查询结束时间
    /**
     * Starts at 1. Each day back step lowers it while it is still at least -6, so the day view can
     * go at most 8 steps back (from 1 down to -7). Next steps are allowed only while it is below
     * 1, which brings it back up to 1.
     */
    private int mDay = 1;//当前日期差
    /**
     * Number of bars for week and month. initData forces it to 1 for day and 7 for week, but in
     * month mode callers must set it from the month's length before initData runs.
     */
    private int mMaxDay = 7;//统计周期的天数
    /**
     * Start and end date pairs. setMonthParm and setWeekParm overwrite them, and the month and
     * week buttons read them again, so choosing a mode again shows the last period navigated to.
     */
    private String[] mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());
    private String[] mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
    private int mMonth = 12;
    private int mWeek = 7;
    private int mNowConsume = 0;//当前消耗
    private int mTotalConsume = 0;//累计消耗
    private int mAvgConsume = 0;//平均消耗
    private int mHightConsume = 0;//最高消耗
    /**
     * The month back arrow stops when the shown yyyy-MM equals the first seven characters of this
     * value.
     */
    private String mMinMonth = DateUtil.getLastMonth(new Date(),12);//最小日期

    /**
     * Set in initDatas to the last day of the creation week; this is the forward limit for week
     * steps.
     */
    private String mMaxWeekDate = "";//当前周的最后一天
    /**
     * Set each time the week button is pressed, from DateUtil.getLastWeek of the shown week's
     * start with 28.
     */
    private String mMinWeekDate = "";//最早可查看的周

    /**
     * Sets up the title bar; the right help icon opens the calorie tips dialog.
     */
    protected void initView() {

        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setIvRightImage(R.mipmap.helprs);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("卡路里");
        tools_Bar.setOnRightClickListener(new CommonTopView.OnRightClickListener() {
            @Override
            public void onRightClick(View view) {
                DialogUtil.showHealthTisDialog(getActivity(), R.layout.dialog_health_cal_tips);
            }
        });

    }

    /**
     * 事件点击处理
     */
    @OnClick({R.id.btnDay, R.id.btnWeek, R.id.btnMonth,R.id.fl_img_back,R.id.fl_img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDay://切换日显示
                btnDay.setBackgroundResource(R.drawable.btn_query);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                //当前选择的类型
                tv_date.setText(mCurrentDate);
                // The label, the query range, mNowDate and mDay all go back to today, so the day
                // arrows step from today again.
                this.mNowDate = mCurrentDate;
                this.mDay = 1;
                this.mSelType = 1;
                this.mStartDate = mCurrentDate;
                this.mEndDate = mCurrentDate;

                initData();
                showList(1,1);
                showBarChart();
                break;

            case R.id.btnWeek://切换周显示
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                this.mSelType = 2;
                this.mStartDate = mWeekStartAndLastDay[0];
                this.mEndDate = mWeekStartAndLastDay[1];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = DateUtil.getCustomDate(sdf,DateUtil.getWeekStartDayAndEndDay(new Date())[0]);
                //最早可查看的周
                mMinWeekDate = DateUtil.getLastWeek(date,28);
                // The label has the form "start至end"; the week arrows later take its first 10
                // characters as the week start.
                tv_date.setText(this.mStartDate+ "至" +this.mEndDate);
                mWeek = 7;

                initData();
                showList(3,3);
                showBarChart();
                break;

            case R.id.btnMonth://切换月显示
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                this.mSelType = 3;
                this.mStartDate = mMonthStartAndLastDay[0];
                this.mEndDate = mMonthStartAndLastDay[1];
                // The month label is the yyyy-MM prefix of the start date. The month arrows read
                // it back and compare it with mMinMonth and mNowDate.
                tv_date.setText(this.mStartDate.substring(0,7));
                mMonth = 12;
                //获取当月最大天数
                this.mMaxDay = DateUtil.getActualMaximum(this.mStartDate);

                initData();
                showList(3,3);
                showBarChart();
                break;
            case R.id.fl_img_back://前一天、周、月
                if (mSelType==1 && mDay>=-6){
                    --mDay;
                    mNowDate = DateUtil.getBeforeIndexDateString(mNowDate,1);
                    tv_date.setText(mNowDate);

                    this.mStartDate = mNowDate;
                    this.mEndDate = mNowDate;

                    //更新数据
                    initData();
                    showList(1,1);
                    showBarChart();
                }else if (mSelType==2){
                    //前一周
                    String PreDate = tv_date.getText().toString().substring(0,10);
                    //设置日期参数
                    setWeekParm(PreDate,7);

                    //更新数据
                    initData();
                    showList(3,3);
                    showBarChart();
                }else if (this.mSelType == 3){
                    String PreDate = tv_date.getText().toString();
                    if (PreDate.equals(mMinMonth.substring(0,7))){
                        return;
                    }
                    setMonthParm(PreDate,1);

                    //更新数据
                    initData();
                    // Unlike the other paths, a month back step lays the summary items out in two
                    // columns.
                    showList(2,4);
                    showBarChart();
                }
                break;
            case R.id.fl_img_next://后一天、周、月
                if (this.mSelType == 1 && this.mDay < 1){
                    mNowDate = DateUtil.getAfterIndexDateString(mNowDate,1);
                    tv_date.setText(mNowDate);

                    //重新设置参数并更新数据
                    this.mStartDate = mNowDate;
                    this.mEndDate = mNowDate;

                    ++mDay;
                    initData();
                    showList(1,1);
                    showBarChart();
                }else if (mSelType==2){
                    //后一周
                    String PreDate = tv_date.getText().toString().substring(0,10);
                    //设置日期参数
                    setWeekParm(PreDate,-7);

                    //更新数据
                    initData();
                    showList(3,3);
                    showBarChart();
                }else if (this.mSelType == 3){
                    String PreDate = tv_date.getText().toString();
                    // Forward month steps stop at the month of mCurrentDate, which is today.
                    if (PreDate.equals(mCurrentDate.substring(0,7))){
                        return;
                    }
                    setMonthParm(PreDate,-1);
                    //更新数据
                    initData();
                    showList(3,3);
                    showBarChart();
                }
                break;
            default:
                break;
        }
    }

    private void showBarChart() {
        // Clearing the chart, resetting the minimum scale and refreshing the viewport with an
        // identity matrix drops any zoom or pan left over from the previous period.
        barChart.clear();
        barChart.setScaleMinima(1.0f, 1f);
        barChart.getViewPortHandler().refresh(new Matrix(), barChart, true);
        StepBarChartHelper.setBarChart(barChart, xAxisValues, yAxisValues, 10f, R.color.datebg,R.layout.custom_marker_view, mSelType,"kcal");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_cal;
    }

    @Override
    protected void initDatas() {
        mContext = this;
        // initData assigns a new list to xAxisValues on every call, while yAxisValues keeps this
        // instance and is only cleared and refilled.
        xAxisValues = new ArrayList<>();
        yAxisValues = new ArrayList<>();

        tv_date.setText(mCurrentDate);
        this.mSelType = 1;
        this.mStartDate = mCurrentDate;
        this.mEndDate = mCurrentDate;
        mMaxWeekDate = mWeekStartAndLastDay[1];
        initView();
        initData();
        showList(1,1);
        showBarChart();

    }

    /**
     * Builds a new non-scrolling grid with col columns and a new adapter on every call. Day mode
     * gets one item (type 3, mNowConsume); the other modes get three items (types 0, 1 and 2:
     * total, average and highest). Because it reads these counters, it must run after initData.
     */
    private void showList(int col,int looktype){
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,col){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        List<StepDataVo> list = new ArrayList<>();
        if (this.mSelType==1){
            StepDataVo vo3 = new StepDataVo();
            vo3.setType(3);
            vo3.setConsume(mNowConsume);
            list.add(vo3);
        }else {
            StepDataVo vo = new StepDataVo();
            vo.setType(0);
            vo.setConsume(mTotalConsume);
            list.add(vo);

            StepDataVo vo1 = new StepDataVo();
            vo1.setType(1);
            vo1.setConsume(mAvgConsume);
            list.add(vo1);

            StepDataVo vo2 = new StepDataVo();
            vo2.setType(2);
            vo2.setConsume(mHightConsume);
            list.add(vo2);

        }

        mAdapter = new KCalShowAdapter(list);
        recyclerView.setAdapter(mAdapter);


    }

    /**
     * The four counters are zeroed first so that no value carries over from the previous period.
     * Month mode uses mMaxDay as the caller left it.
     */
    private void initData() {
        xAxisValues.clear();
        yAxisValues.clear();
        //重置为0
        this.mNowConsume=0;
        this.mTotalConsume=0;
        this.mAvgConsume=0;
        this.mHightConsume=0;
        //设置x轴参数
        if (this.mSelType == 1) {
            mMaxDay = 1;
            xAxisValues = DateUtil.getHourlist();
        }
        if (this.mSelType == 2) {
            mMaxDay = 7;
            xAxisValues = DateUtil.getWeeklist(mStartDate, getActivity());
        }
        if (this.mSelType == 3) {
            xAxisValues = DateUtil.getDaylist(mMaxDay,mStartDate);
        }

        Map<String,Integer> map = new HashMap<>();
        //获取数据源
        if (this.mSelType == 1){//查询日数据
            // The default time zone's current offset in milliseconds is added to each parsed bound
            // before converting back to seconds. For example, at UTC+8 the offset is 28,800,000
            // ms, so both bounds move 28,800 s later.
            TimeZone tz = TimeZone.getDefault();
            int offset = tz.getOffset(System.currentTimeMillis());
            long start_time = 0L;
            long end_time = 0L;

            long localTime = com.example.blesdk.protocol.utils.Utils.String2long(mStartDate+" 00:00:00")*1000L + offset;
            start_time = localTime / 1000L;

            localTime = com.example.blesdk.protocol.utils.Utils.String2long(mEndDate+" 23:59:59")*1000L + offset;
            end_time = localTime / 1000L;

            List<StepData> data = DbHelper.getInstance().getSportDataByTime(1, start_time, end_time);
            for (StepData item:data) {

                // getTimeMill is treated as seconds. The length check protects substring(11,13),
                // which takes the two hour digits used as the map key.
                String dateStr = com.example.blesdk.protocol.utils.Utils.long2String(item.getTimeMill()*1000L);

                // A null calData counts as 0. The value is divided by 1000 and rounded, so "12345"
                // becomes 12 and "1500" becomes 2. A non-numeric string makes BigDecimal throw
                // NumberFormatException.
                String calDt = item.getCalData() != null ? item.getCalData() : "0";
                BigDecimal bd = new BigDecimal(calDt);
                int val = (int) Math.round(bd.doubleValue() / 1000);
                if (dateStr!=null && dateStr.length()>=18 && this.mSelType==1){
                    setMapval(map,dateStr.substring(11,13),val);
                    mNowConsume +=val;
                }
            }
        } else {
            // If the result is null or empty, the map stays empty, so every bar and the total stay
            // 0.
            List<HomeDataInfo> TodayData = new HomeData().getDataByDate(getActivity(), mStartDate, mEndDate);
            if (TodayData != null && TodayData.size() > 0) {
                for (HomeDataInfo item : TodayData) {
                    String date_str = item.getDate();
                    int cps_total = item.getKcal();
                    if (this.mSelType == 2) {//查询周数据
                        // Week keys are the full yyyy-MM-dd prefix of the row's date; month keys
                        // are only its two day digits. These match the keys the bar loops look up
                        // below.
                        setMapval(map, date_str.substring(0, 10), cps_total);
                        mTotalConsume +=cps_total;
                    } else if (this.mSelType == 3) {
                        setMapval(map, date_str.substring(8, 10), cps_total);
                        mTotalConsume +=cps_total;
                    }
                }
            }
        }

        //给数据源集合赋值
        if (this.mSelType ==1 ) {
            // Builds 24 bars at x = 1 to 24, looking each one up by the two-digit hour key "01" to
            // "23" and "00" for bar 24; a missing key gives a zero bar.
            for (int num = 1; num < 25; num++) {
                if (map.containsKey(String.format("%02d", num % 24))) {
                    int val = map.get(String.format("%02d", num % 24));
                    yAxisValues.add(new BarEntry(num, val));
                } else {
                    yAxisValues.add(new BarEntry(num, 0f));
                }
            }
        }

        if (this.mSelType ==2 ) {
            int countyes =0;
            for (int i=1;i<=mMaxDay;i++){
                // Walks the days from mStartDate in 24-hour steps; for example, i = 3 gives the
                // start date plus 48 hours, formatted as yyyy-MM-dd to match the keys.
                String date = DateUtil.addDatebyHour(mStartDate,(i-1)*24,"yyyy-MM-dd");
                if (map.containsKey(date)){
                    int valInt = map.get(date);
                    double val = new BigDecimal(valInt).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (mHightConsume<valInt){
                        mHightConsume = valInt;
                    }
                    yAxisValues.add(new BarEntry(i,(float)val));
                    // Only days above 0 kcal count toward the average, and the division is integer
                    // division: 1000 kcal over 3 such days gives 333. If no day counts, the
                    // average stays 0.
                    if (valInt>0){
                        ++countyes;
                    }
                }else {
                    yAxisValues.add(new BarEntry(i,0f));
                }
            }
            //获取平均消耗
            if (countyes>0){
                mAvgConsume = mTotalConsume / countyes;
            }
        }
        if (this.mSelType ==3 ) {
            int countyes =0;
            // Works like the week loop, but keys are day-of-month "01" up to mMaxDay, so mMaxDay
            // must already equal this month's length.
            for (int i=1;i<=mMaxDay;i++){
                if (map.containsKey(String.format("%02d",i))){
                    int valInt = map.get(String.format("%02d",i));
                    if (mHightConsume<valInt){
                        mHightConsume = valInt;
                    }
                    double val = new BigDecimal(valInt).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                    yAxisValues.add(new BarEntry(i,(float)val));
                    if (valInt>0){
                        ++countyes;
                    }
                }else {
                    yAxisValues.add(new BarEntry(i,0f));
                }
            }
            //获取平均消耗
            if (countyes>0){
                mAvgConsume = mTotalConsume / countyes;
            }
        }

    }

    /**
     * Adds up values that share a key, so several records in one hour or on one day are summed;
     * for example, 5 and then 7 under "08" leaves 12.
     */
    private void setMapval(Map<String,Integer> map,String SubStr,int val){
        if (map.containsKey(SubStr)){
            int valInt = map.get(SubStr);
            val +=valInt;
            map.put(SubStr,val);
        }else {
            map.put(SubStr,val);
        }
    }

    /**
     * Parses the yyyy-MM label as the first day of that month and passes it to
     * DateUtil.getLastMonth with index (1 from the back arrow, -1 from next). It then sets the
     * range, the label and mMaxDay from the resulting month.
     */
    private void setMonthParm(String PreDate,int index){
        //设置日期参数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = DateUtil.getCustomDate(sdf,PreDate+"-01");

        String lastMonth = DateUtil.getLastMonth(date,index);
        this.mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(DateUtil.getCustomDate(sdf,lastMonth));

        this.mStartDate = mMonthStartAndLastDay[0];
        this.mEndDate = mMonthStartAndLastDay[1];
        tv_date.setText(this.mStartDate.substring(0, 7));

        //获取当月最大天数
        this.mMaxDay = DateUtil.getActualMaximum(this.mStartDate);

    }

    /**
     * Passes the week start PreDate to DateUtil.getLastWeek with index (7 from the back arrow, -7
     * from next) and takes the week bounds of the date it returns.
     */
    private void setWeekParm(String PreDate,int index){
        //设置日期参数
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = DateUtil.getCustomDate(sdf,PreDate);

        String lastWeek = DateUtil.getLastWeek(date,index);
        // The array is overwritten only after the limit checks pass, so a refused step leaves
        // the array, mStartDate, mEndDate and the label on the old week.
        String[] weekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(DateUtil.getCustomDate(sdf,lastWeek));

        //不超过最新日期
        if (index<0 && mMaxWeekDate.compareTo(weekStartAndLastDay[0])<0){
            return;
        }
        //不早于最小日期
        if (index>0 && mMinWeekDate.compareTo(weekStartAndLastDay[0])>0){
            return;
        }

        this.mWeekStartAndLastDay = weekStartAndLastDay;
        this.mStartDate = mWeekStartAndLastDay[0];
        this.mEndDate = mWeekStartAndLastDay[1];

        tv_date.setText(this.mStartDate+ "至" +this.mEndDate);
    }
}
