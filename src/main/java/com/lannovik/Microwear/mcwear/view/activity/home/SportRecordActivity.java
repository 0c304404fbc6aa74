/*
 * Shows sport records for one day, one week or one month, with totals for calories, distance,
 * session count and duration above a list of sessions. When the SPORT_UI intent extra is 0,
 * records come from the device database (run details of type 4, 5 or 11 within a window in
 * seconds); otherwise they come from the Sports DAO by date strings. The date buttons and arrows
 * only change mSelType, mStartDate, mEndDate and the tv_date label; showList then rebuilds the
 * list from those fields, and the type dialog narrows it through mSportType. The label text is
 * itself state, because the arrows parse the week start or the month back out of it. Tapping a row
 * packs it into a Bundle for a map detail screen, chosen by the MAP_TYPE preference.
 */
package com.lannovik.Microwear.mcwear.view.activity.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.SpannableStringUtil;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.SportVo;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.Sports;
import com.lannovik.Microwear.mcwear.db.entity.SportsInfo;
import com.lannovik.Microwear.mcwear.view.activity.sport.SportDetailMapActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.SportGoogleDetailMapActivity;
import com.lannovik.Microwear.mcwear.view.adapter.AdapteSportGrid;
import com.lannovik.Microwear.mcwear.view.adapter.SportRecordAdapter;
import com.lannovik.Microwear.mcwear.view.grid.MyGridView;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.util.DateUtil;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.dp.Utils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;
import com.lannovik.Microwear.widget.pickerdialog.SportTypeDialog;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportRecordActivity extends BaseActivity {

    @BindView(R.id.img_datenext)
    ImageView img_datenext;
    @BindView(R.id.img_dateback)
    ImageView img_dateback;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_kcal_sum)
    TextView  kcal_sum;
    @BindView(R.id.tv_distance_sum)
    TextView distance_sum;
    @BindView(R.id.tv_times_sum)
    TextView times_sum;
    @BindView(R.id.tv_duration_sum)
    TextView duration_sum;
    @BindView(R.id.btnDay)
    Button   btnDay;
    @BindView(R.id.btnWeek)
    Button   btnWeek;
    @BindView(R.id.btnMonth)
    Button   btnMonth;

    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;

    @BindView(R.id.tv_sport_type)
    TextView mTvSportType;
    @BindView(R.id.gv_sport_type)
    MyGridView mGridView;

    private Context        mContext;
    private SportRecordAdapter mAdapter;
    private int mTypePos = 0;
    /**
     * Display names for the type dialog, filled by initData from SPORT_TAG_Id or SPORT_TAB_Id, so
     * mItems[position] labels the same entry the dialog returned.
     */
    String[] mItems = null;

    /**
     * Last position picked in the type dialog; 0 means all types, and showList queries only
     * mSportType when this is above 0.
     */
    private int mSportTypePos =0;
    private int mSportType    = 0; //数据库操作使用
    /**
     * Selects the record source: 0 reads the device database and any other value reads the Sports
     * DAO. It is set once from the intent in initDatas.
     */
    private int SPORT_UI      = 0;
    /**
     * Period mode: 1 day, 2 week, 3 month. The arrow handler and the time tag format in showList
     * branch on it.
     */
    private int mSelType = 1;

    /**
     * Day shown in day mode, moved one day per arrow press, while mCurrentDate stays on today and
     * bounds the month-mode forward arrow.
     */
    private String   mNowDate           = Utils.date2String(new Date());
    private String   mCurrentDate       = Utils.date2String(new Date());
    private String   mStartDate;
    private String   mEndDate;
    private String   mMinDayStartDate;
    private String   mMinWeekStartDate;

    /**
     * Day-mode step counter that starts at 1 for today. Back is allowed while it is at least -6
     * and forward while it is below 1, so from today the back arrow works eight times (1 down to
     * -7) and forward returns to today.
     */
    private int     mDay      = 1;
    /**
     * First and last day strings of the month in view; setMonthParm replaces them, so pressing
     * Month again reopens the month last reached.
     */
    private        String[] mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(new Date());

    private String   mMinMonthStartDate;
    /**
     * First and last day strings of the week in view; setWeekParm replaces them only after its
     * bounds pass, so pressing Week again reopens the week last reached.
     */
    private String[] mWeekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(new Date());
    private int  mMaxDay   = 7;
    private int  mMonth    = 12;
    private int  mWeek     = 7;

    List<SportVo> mQueryData = new ArrayList<>();

    private AdapteSportGrid mGridAdapter;

    /**
     * Month twelve back from today; the month-mode back arrow stops when the label equals its
     * first seven characters (yyyy-MM).
     */
    private String mMinMonth          = DateUtil.getLastMonth(new Date(), 12);
    /**
     * Upper bound for week navigation, the last day of the current week, set in initDatas; a
     * forward step whose new week starts after it is refused.
     */
    private String mMaxWeekDate   = "";
    /**
     * Lower bound for week navigation, filled when Week is pressed and empty until then.
     */
    private String mMinWeekDate   = "";

    /**
     * Sets up the title bar and highlights the Day button, then derives an earliest start date for
     * each mode. With mMaxDay and mWeek both 7, the day bound is seven days before today and the
     * week bound is 7 * 7 = 49 days before the current week's first day.
     */
    private void initView() {
        tools_Bar.setLeftVisb(true);
        tools_Bar.setLeft(R.mipmap.back);
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("运动记录");
        tools_Bar.setOnBackListener(new CommonTopView.OnBackListener() {
            @Override
            public void onBack() {
                toTargetActivityFinish(MainActivity.class);
            }
        });

        btnDay.setBackgroundResource(R.drawable.btn_pa_query);
        btnDay.setTextColor(getResources().getColor(R.color.colorWhite));

        mMinDayStartDate = DateUtil.getAfterIndexDateString(mCurrentDate, -mMaxDay);

        mMinWeekStartDate = DateUtil.getAfterIndexDateString(mWeekStartAndLastDay[0], -mWeek * 7);

        mMinMonthStartDate = DateUtil.getBeginDayofMonth(mMonthStartAndLastDay[0], -mMonth);
    }

    /**
     * Each mode button restyles all three buttons so that only one looks selected, sets the range
     * and the label, then reloads the names with initData and the list with showList.
     */
    @OnClick({R.id.btnDay, R.id.btnWeek, R.id.btnMonth, R.id.fl_img_back, R.id.fl_img_next, R.id.tv_sport_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDay:
                btnDay.setBackgroundResource(R.drawable.btn_pa_query);
                btnDay.setTextColor(getResources().getColor(R.color.colorWhite));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                //按天查询
                tv_date.setText(mNowDate);
                // Day view reuses mNowDate, so pressing Day keeps any day already reached with the
                // arrows. The label shows that same day.
                mStartDate = mNowDate;
                mEndDate = mNowDate;
                mSelType = 1;
                initData();
                showList();
                break;
            case R.id.btnWeek:
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_pa_query);
                btnWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                btnMonth.setBackgroundResource(R.drawable.btn_query_n);
                btnMonth.setTextColor(getResources().getColor(R.color.colorTitle));
                //按周查询
                mSelType = 2;
                mStartDate = mWeekStartAndLastDay[0];
                mEndDate = mWeekStartAndLastDay[1];
                // The week lower bound comes from today's week, not the week in view: getLastWeek
                // with 28, four times the 7 used per arrow step.
                mMinWeekDate = DateUtil.getLastWeek(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), DateUtil.getWeekStartDayAndEndDay(new Date())[0]), 28);
                // The label starts with the ten-character yyyy-MM-dd first day, which the arrows
                // read back with substring(0, 10).
                tv_date.setText(mStartDate + "至" + mEndDate);
                mWeek = 7;
                initData();
                showList();
                break;
            case R.id.btnMonth:
                btnDay.setBackgroundResource(R.drawable.btn_query_n);
                btnDay.setTextColor(getResources().getColor(R.color.colorTitle));
                btnWeek.setBackgroundResource(R.drawable.btn_query_n);
                btnWeek.setTextColor(getResources().getColor(R.color.colorTitle));
                btnMonth.setBackgroundResource(R.drawable.btn_pa_query);
                btnMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                mSelType = 3;
                mStartDate = mMonthStartAndLastDay[0];
                mEndDate = mMonthStartAndLastDay[1];
                // The month label is yyyy-MM; the arrows compare it with the first seven
                // characters of other dates, and setMonthParm appends -01 to parse it.
                tv_date.setText(mStartDate.substring(0, 7));
                mMonth = 12;
                mMaxDay = DateUtil.getActualMaximum(mStartDate);
                //按月查询
                initData();
                showList();
                break;
            case R.id.fl_img_back:
                // In day mode only the counter bound applies; once it fails no other branch
                // matches either, so showList just reloads the unchanged day.
                if (mSelType == 1 && mDay >= -6) {
                    mDay--;
                    mNowDate = DateUtil.getBeforeIndexDateString(mNowDate, 1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                } else if (mSelType == 2) {
                    // A step of 7 moves the week back; setWeekParm checks the result against
                    // mMinWeekDate.
                    setWeekParm(tv_date.getText().toString().substring(0, 10), 7);
                } else if (mSelType == 3) {
                    String currentDate = tv_date.getText().toString();
                    // Returning here skips showList, so nothing changes at the earliest month.
                    if (currentDate.equals(mMinMonth.substring(0, 7))) {
                        return;
                    }
                    // Passing 1 moves back one month; the forward arrow passes -1.
                    setMonthParm(currentDate, 1);
                }
                showList();

                break;

            case R.id.fl_img_next:
                // Forward in day mode stops once mDay is back at 1, which is today.
                if (mSelType == 1 && mDay < 1) {
                    mNowDate = DateUtil.getAfterIndexDateString(mNowDate, 1);
                    tv_date.setText(mNowDate);
                    mStartDate = mNowDate;
                    mEndDate = mNowDate;
                    mDay++;
                } else if (mSelType == 2) {
                    // A step of -7 moves the week forward and is refused past mMaxWeekDate.
                    setWeekParm(tv_date.getText().toString().substring(0, 10), -7);
                } else if (mSelType == 3) {
                    String currentDate = tv_date.getText().toString();
                    // Month view cannot move past the month of mCurrentDate.
                    if (currentDate.equals(mCurrentDate.substring(0, 7))) {
                        return;
                    }
                    setMonthParm(currentDate, -1);
                }
                showList();
                break;

            case R.id.tv_sport_type:
                showSportDialog(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * Rebuilds the list and the totals from mStartDate, mEndDate and mSportType. Every call
     * installs a new layout manager and a new adapter over mQueryData, which is cleared first so
     * rows never pile up across calls.
     */
    private void showList() {
        GridLayoutManager gridlayoutManager = new GridLayoutManager(mContext, 1) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(gridlayoutManager);
        mQueryData.clear();

        // In the device branch these totals add every row returned for the queried types; in the
        // DAO branch they add only rows that pass the type filter.
        Integer kcalSum = 0;
        BigDecimal distanceSum = new BigDecimal(0);
        Integer durationSum = 0;
        int size = 0;
        
        if (SPORT_UI == 0){
            int [] sportType = new int[]{4, 5, 11};

            // 查询时间范围按 +8 小时换算后取秒
            long startTime = DateUtil.convert2long(DateUtil.addDatebyHour(mStartDate + " 00:00:00", 8, "yyyy-MM-dd HH:mm:ss"), null) / 1000;
            long endTime = DateUtil.convert2long(DateUtil.addDatebyHour(mEndDate + " 23:59:59", 8, "yyyy-MM-dd HH:mm:ss"), null) / 1000;

            // Position 0 in the type dialog means all types, so 4, 5 and 11 are queried. Any
            // other position narrows the loop to the single database type chosen in getSportType.
            if (mSportTypePos > 0)
                sportType = new int[]{mSportType}; //只查询筛选查询的项目

            for (int i= 0; i<sportType.length; i++){
                List<RunDetailsInfoData> mRunDetailsInfo = DbHelper.getInstance().getSportDataByTime(sportType[i], startTime, endTime);

                if (mRunDetailsInfo != null && mRunDetailsInfo.size() > 0) {
                    // size counts every returned row and becomes the session count shown.
                    size += mRunDetailsInfo.size();
                    for (RunDetailsInfoData tb : mRunDetailsInfo) {
                        SportVo sportVo = new SportVo();
                        sportVo.setType(sportType[i]);
                        sportVo.setCalorie(tb.getKcal()+"");
                        durationSum += tb.getHs();
                        kcalSum += tb.getKcal();
                        distanceSum = distanceSum.add(new BigDecimal(tb.getLc()));

                        // Each row's distance is formatted on its own, while distanceSum keeps the
                        // raw values in BigDecimal so the total is formatted once, after summing.
                        sportVo.setDistance(getDistance(SportUtils.distantFormat(tb.getLc()) + "").toString());
                        sportVo.setStartTime(tb.getDate());
                        sportVo.setDuration(tb.getHs() + "");
                        // Average pace is the first element that getAverageAndMaxValue returns for
                        // the pace set.
                        sportVo.setDistribution(Utils.getAverageAndMaxValue(tb.getPsz_jh())[0] + ""); //平均配速
                        sportVo.setGps(tb.getGps_jh());
                        sportVo.setPaces(tb.getPsz_jh());

                        // Day mode keeps characters 11 to 15, the HH:mm of a yyyy-MM-dd HH:mm:ss
                        // start time, and leaves strings of 16 or fewer characters whole. Week and
                        // month keep the first 16 characters with slashes and the space turned
                        // into dashes, so yyyy/MM/dd HH:mm becomes yyyy-MM-dd-HH:mm.
                        String timeTag = sportVo.getStartTime();
                        if (mSelType == 1) {
                            if (timeTag.length() > 16)
                                timeTag = timeTag.substring(11, 16);
                        } else {
                            timeTag = timeTag.substring(0, 16).replace("/", "-").replace(" ", "-");
                        }
                        sportVo.setTimeTag(timeTag);
                        // With a type chosen, the loop only queried that type, so this check
                        // passes for every row here.
                        if (mSportType == -1)
                            mQueryData.add(sportVo);
                        else if (sportType[i] == mSportType){ //  -1全部
                            mQueryData.add(sportVo);
                        }
                    }
                }
            }
        }else {
            // The DAO is queried with the plain date strings rather than a window in seconds.
            List<SportsInfo> mSportsInfo = new Sports().getDataByDate(mContext, mStartDate, mEndDate);
            if (mSportsInfo != null)
                size = mSportsInfo.size();
            for (SportsInfo tb : mSportsInfo) {
                // Rows of other types are skipped before any totals are added, so the sums cover
                // only the chosen type.
                if (mSportType != -1 && tb.getType() != mSportType)
                    continue;
                SportVo sportVo = new SportVo();
                sportVo.setType(tb.getType());
                sportVo.setCalorie(tb.getCal()+"");
                durationSum += tb.getHs();
                kcalSum += tb.getCal();
                distanceSum = distanceSum.add(new BigDecimal(tb.getLc()));
                sportVo.setDistance(getDistance(SportUtils.distantFormat(tb.getLc()) + "").toString());
                sportVo.setStartTime(tb.getDate());
                sportVo.setDuration(tb.getHs() + "");
                String bs = tb.getBs() + "";
                if (bs.equals(""))
                    bs = "0";

                sportVo.setDistribution(bs);

                LogUtil.d(sportVo.getStartTime());
                String timeTag = sportVo.getStartTime();
                if (mSelType == 1) {
                    if (timeTag.length() > 16)
                        timeTag = timeTag.substring(11, 16);
                } else {
                    timeTag = timeTag.substring(0, 16).replace("/", "-").replace(" ", "-");
                }
                sportVo.setTimeTag(timeTag);
                if (mSportType == -1)
                    mQueryData.add(sportVo);
                else if (tb.getType() == mSportType){ //  -1全部
                    mQueryData.add(sportVo);
                }
            }
            // The count is replaced by the number of rows kept, since size above counted every row
            // in the range.
            size = mQueryData.size();
        }

        kcal_sum.setText(getKcal(kcalSum));
        distance_sum.setText(getDistance(SportUtils.distantFormat(distanceSum.doubleValue())).toString());
        times_sum.setText(size + "次");
        duration_sum.setText(SportUtils.timeConsuming(durationSum));

        mAdapter = new SportRecordAdapter(mQueryData);
        recyclerView.setAdapter(mAdapter);

        // One Bundle serves every tap on this adapter, and each tap overwrites all five keys
        // before the detail screen starts.
        final Bundle bundle = new Bundle();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SportVo sportVo = mQueryData.get(position);

                // In the device branch, type 4, 5 or 11 maps through getCmd2SportType to index 1,
                // 2 or 3 of SPORT_TAG_Id. For the DAO, the stored type plus one indexes
                // SPORT_TAB_Id, so type 0 reads index 1.
                String mTypeTitle = getResources().getString(NJJApp.SPORT_TAG_Id[getCmd2SportType(sportVo.getType())]);
                if (SPORT_UI == 1) {
                    mTypeTitle = getResources().getString(NJJApp.SPORT_TAB_Id[sportVo.getType() + 1]);
                }

                bundle.putString("KEY_TITLE", mTypeTitle);
                bundle.putInt("KEY_ID", sportVo.getType());
                bundle.putInt("SPORT_UI", SPORT_UI);
                bundle.putString("KEY_DATE", sportVo.getStartTime());
                bundle.putSerializable("RunDetailsInfo", sportVo);
                // MAP_TYPE 1 opens the Google map detail screen; any other value opens the default
                // one.
                if (PreferencesHelper.getInt("MAP_TYPE") == 1){
                    toTargetActivityFinish(SportGoogleDetailMapActivity.class, bundle);
                }else{
                    toTargetActivityFinish(SportDetailMapActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sportrecord;
    }

    @Override
    protected void initDatas() {
        mContext = this;
        SPORT_UI = getIntent().getIntExtra("SPORT_UI", 0);
        initView();

        initData();
        mMaxWeekDate = mWeekStartAndLastDay[1];

        tv_date.setText(mCurrentDate);
        mSelType = 1;
        mSportType = -1;
        mStartDate = mCurrentDate;
        mEndDate = mCurrentDate;
        showList();

        mGridAdapter = new AdapteSportGrid(this);
        mGridView.setAdapter(mGridAdapter);
    }

    /**
     * 功能：初始化运动类型名称列表
     */
    private void initData() {

        if (SPORT_UI == 0) {
            mItems = new String[NJJApp.SPORT_TAG_Id.length];
            for (int i = 0; i < NJJApp.SPORT_TAG_Id.length; i ++){
                mItems[i] = getResources().getString(NJJApp.SPORT_TAG_Id[i]);
            }
        }else{
            mItems = new String[NJJApp.SPORT_TAB_Id.length];
            for (int i = 0; i < NJJApp.SPORT_TAB_Id.length; i ++){
                mItems[i] = getResources().getString(NJJApp.SPORT_TAB_Id[i]);
            }
        }

    }

    /**
     * Opens the type picker with the current position preselected. A pick stores the position,
     * maps it to a type code, reloads the list for the current range and updates the label from
     * mItems.
     */
    public void showSportDialog(Activity activity) {
        SportTypeDialog sportTypeDialog = new SportTypeDialog(activity, SPORT_UI){
            @Override
            protected void onSelected(int position) {
                mSportTypePos = position;
                getSportType(position);
                showList();
                mTvSportType.setText(mItems[position]);
            }
        };

        sportTypeDialog.show();

        sportTypeDialog.setSelected(mSportTypePos);
    }

    /**
     * Builds the calorie total as a two-part span, the number at full size and the unit string at
     * 0.43 of that size, both in the title colour.
     */
    private SpannableStringBuilder getKcal(Integer kcal){
        SpannableStringBuilder builder = SpannableStringUtil.create()
                .setText(kcal + "")
                .setTextColor(getActivity().getResources().getColor(R.color.colorTitle))
                .setRelativeSize(1.0f)
                .setText(getActivity().getResources().getString(R.string.text_kcal_one))
                .setTextColor(getActivity().getResources().getColor(R.color.colorTitle))
                .setRelativeSize(0.43f)
                .build();
        return builder;
    }

    /**
     * Builds a distance as the same two-part span: the formatted value at full size and km at 0.43
     * of that size.
     */
    private SpannableStringBuilder getDistance(String distance){
        SpannableStringBuilder builder = SpannableStringUtil.create()
                .setText(distance)
                .setTextColor(getActivity().getResources().getColor(R.color.colorTitle))
                .setRelativeSize(1.0f)
                .setText("km")
                .setTextColor(getActivity().getResources().getColor(R.color.colorTitle))
                .setRelativeSize(0.43f)
                .build();
        return builder;
    }

    /**
     * 功能：这里的类型看分类的先后和数据库存的类型
     * @param pos
     */
    private void getSportType(int pos) {
        // Position 0 gives -1 for all types. Positions 1 to 4 give 4, 5, 11, 11 for the device
        // database and 0 to 3 for the DAO. Any other position leaves mSportType as it was.
        switch (pos) {
            case 0:
                mSportType = -1;
                break;
            case 1:
                mSportType = 4;
                if (SPORT_UI == 1)
                    mSportType = 0;
                break;
            case 2:
                mSportType = 5;
                if (SPORT_UI == 1)
                    mSportType = 1;
                break;
            case 3:
                mSportType = 11;
                if (SPORT_UI == 1)
                    mSportType = 2;
                break;
            case 4:
                mSportType = 11;
                if (SPORT_UI == 1)
                    mSportType = 3;
                break;
            default:
                break;
        }

        LogUtil.d("mSportType--->" + mSportType);
    }

    /**
     * 功能：注意这里的类型会和自定义的分类的先后不同，所以这个方法也不同
     */

    private int getCmd2SportType(int type) {

        // Turns a device type code into its SPORT_TAG_Id index: 5 gives 2, 11 gives 3, and 4 or
        // any other code falls to the default 1.
        int sportType = 1;

        switch (type) {
            case 5:
                sportType = 2;
                break;
            case 11:
                sportType = 3;
                break;
            default:
                break;
        }
        LogUtil.d("getCmd2SportType--->" + sportType);
        return sportType;
    }

    private void setMonthParm(String currentDate, int num) {
        // The yyyy-MM label plus -01 is parsed and shifted by num months through getLastMonth, and
        // the first and last days of the resulting month become the range and the new label.
        // Callers check the label bounds before calling.
        String monthOfAfterDate = DateUtil.getLastMonth(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), currentDate + "-01"), num);
        mMonthStartAndLastDay = DateUtil.getMonthStartDayAndEndDay(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), monthOfAfterDate));
        mStartDate = mMonthStartAndLastDay[0];
        mEndDate = mMonthStartAndLastDay[1];
        tv_date.setText(mStartDate.substring(0, 7));
        mMaxDay = DateUtil.getActualMaximum(currentDate);
    }

    private void setWeekParm(String currentDate, int num) {
        // The step goes to getLastWeek with the same sign rule as setMonthParm, so a positive
        // value moves back. The target week's first and last days are computed before the bound
        // checks so they can be compared.
        String weekOfAfterDate = DateUtil.getLastWeek(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), currentDate), num);
        String[] weekStartAndLastDay = DateUtil.getWeekStartDayAndEndDay(DateUtil.getCustomDate(new SimpleDateFormat("yyyy-MM-dd"), weekOfAfterDate));
        // mWeekStartAndLastDay is only replaced after these bounds are checked. An early return
        // keeps the label, mStartDate, mEndDate and the array on the old week.
        if (num < 0 && mMaxWeekDate.compareTo(weekStartAndLastDay[0]) < 0)
            return;
        if (num > 0 )
            if (mMinWeekDate.compareTo(weekStartAndLastDay[0]) > 0)
                return;
        mWeekStartAndLastDay = weekStartAndLastDay;

        mStartDate = mWeekStartAndLastDay[0];
        mEndDate = mWeekStartAndLastDay[1];
        tv_date.setText(mStartDate + "至" + mEndDate);
    }
}
