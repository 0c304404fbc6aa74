/*
 * Shows a live sport session on an AMap map and keeps its path, distance, pace, calories and
 * elapsed time up to date. A one-second runnable advances the timer and reads the latest location
 * stored under "location". Each location goes through updateLocation, which filters jitter,
 * appends the point to the PathRecord and redraws the polyline. Pause, resume and a long press on
 * the stop ring save a SportRecord through the details and aggregate DAOs, or delete it. Session
 * state comes in through intent extras and the "run" preference, and the back button hands it back
 * to RunningActivity under the same keys.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.example.basic.ui.activity.BaseActivity;
import com.example.blesdk.utils.GsonUtils;
import com.example.basic.utils.SPUtils;
import com.example.basic.utils.SpannableStringUtil;
import com.example.basic.widget.CommonTopView;
import com.example.basic.widget.dialog.BaseDialog;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.entity.PathRecord;
import com.lannovik.Microwear.entity.SportVo;
import com.lannovik.Microwear.entity.User;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.SportDetails;
import com.lannovik.Microwear.mcwear.db.dao.SportRecord;
import com.lannovik.Microwear.mcwear.db.dao.Sports;
import com.lannovik.Microwear.mcwear.db.entity.SportsInfo;
import com.lannovik.Microwear.mcwear.service.map.LocationService;
import com.lannovik.Microwear.mcwear.view.activity.map.PathSmoothTool;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.GPSUtils;
import com.lannovik.Microwear.util.MapUtil;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.UiThreadHandler;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 运动跑轨迹版
 */
public class RunningMapActivity extends BaseActivity {
    private static final String TAG = "RunningMapActivity";
    /**
     * View fields are bound by ButterKnife, so they are only usable after binding and are read
     * directly without null checks in most places.
     */
    @BindView(R.id.tv_runDistance)
    TextView mRunDistance;
    @BindView(R.id.tv_title_pace)
    TextView mPace;
    @BindView(R.id.tv_title_kcal)
    TextView mKcal;
    @BindView(R.id.tv_title_time)
    TextView mTime;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.iv_start_btn)
    ImageView mBtnStart;
    @BindView(R.id.line_stop)
    LinearLayout mLinestop;
    @BindView(R.id.iv_suspend_btn)
    ImageView mBtnSuspend;
    @BindView(R.id.circle_progress_stop)
    CircleProgress mBtnStop;
    @BindView(R.id.sport_content)
    RelativeLayout sportContent;
    /**
     * Set once a press on the stop ring has been held past 1500 ms; it keeps ACTION_UP from hiding
     * the ring and limits vibrate to a single pulse per press.
     */
    boolean mIsLongClick;
    long mTimeDown;
    long mTimeMove;
    private LatLng mPreLocation;
    private static final int DISTANCE_TO_MARKER = 20;
    private static final int DISTANCE_ERROR = 50;

    private PolylineOptions polylineOptions;
    private PathSmoothTool mpathSmoothTool;
    private LocationSource.OnLocationChangedListener mListener;
    private Context mContext;
    private AMap mAMap;
    /**
     * True while paused; the timer runnable keeps ticking only when this is false, and it travels
     * to and from RunningActivity as "KEY_STATE".
     */
    private boolean mSuspend = false;
    /**
     * Distance counted since the last save, in metres, built from accepted steps; runSuspend
     * resets it for running, and saveRecord overwrites it with the distance of mLatLngLists.
     */
    private float mSportDistance = 0;
    /**
     * Whole-path distance in metres, recomputed from the record path in showSportInfo; it drives
     * calories, pace buckets and the 400 m delete-or-save rule on long press.
     */
    private float mTotalSportDistance = 0;

    private StringBuffer mSbPace = new StringBuffer();
    /**
     * Working list of recent points; after polyline(latLng) runs it holds a copy of the record
     * path.
     */
    private List<LatLng> mLatLngLists = new ArrayList<>();
    /**
     * Elapsed seconds, carried between screens as "KEY_SEC" and incremented once per setTime call.
     */
    private int mSeconds = 0;
    /**
     * Set to the current time on every tick; a value above zero is how the save paths tell that
     * the timer has ticked since the last save, and it is reset to 0 after saving.
     */
    private long mStartTime = 0;
    private PathRecord mRecord;
    private long mEndTime = 0;
    private final Long interval = 1000 * 4L;
    /**
     * Used for calories when BaseData has no user; otherwise replaced by the user's weight in
     * initView.
     */
    private int mBodyWeight = 70;
    private String KEY_TITLE;
    private int KEY_ID;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sport_map;
    }


    @Override
    public void onBackPressed() {
    }

    /**
     * Restores session state from the intent, wires the back button, replays any stored path and
     * then either shows the paused controls or starts the timer. It needs mRecord, mAMap and the
     * polyline options to exist already, which initDatas ensures by calling it last among the
     * setup steps.
     */
    private void initView() {
        User user = BaseData.getUser();
        if (user != null) {
            mBodyWeight = user.getWeight();
        }
        KEY_ID = getIntent().getIntExtra("KEY_ID", -1);
        KEY_TITLE = getIntent().getStringExtra("KEY_TITLE");
        mSeconds = getIntent().getIntExtra("KEY_SEC", 0);
        mTotalSportDistance = getIntent().getFloatExtra("TOTAL_DISTANCE", 0);
        tools_Bar.setRightVisib(true);
        tools_Bar.setLeftVisb(true);
        tools_Bar.setTitle("地图模式");
        tools_Bar.setOnBackListener(new CommonTopView.OnBackListener() {
            @Override
            public void onBack() {
                if (mRecord != null && mRecord.getPathline().size() > 0) {
                    PreferencesHelper.saveData("run", mRecord.getPathline());
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TITLE", KEY_TITLE);
                bundle.putInt("KEY_ID", KEY_ID);
                bundle.putInt("KEY_SEC", mSeconds);
                bundle.putBoolean("KEY_STATE", mSuspend);
                bundle.putFloat("TOTAL_DISTANCE", mTotalSportDistance);
                Intent intent = new Intent(RunningMapActivity.this.mContext, RunningActivity.class);
                intent.putExtras(bundle);
                RunningMapActivity.this.startActivity(intent);
                RunningMapActivity.this.finish();
            }
        });


        mBtnStart.setVisibility(View.INVISIBLE);
        mLinestop.setVisibility(View.INVISIBLE);

        mSuspend = getIntent().getBooleanExtra("KEY_STATE", false);

        // Each stored point is copied into both the working list and the record, and then
        // updateLocation(null) redraws the full path and recomputes the stats in one step.
        List<LatLng> locations = PreferencesHelper.getData("run", List.class, LatLng.class);
        if (locations != null && locations.size() > 0) {
            for (LatLng location :
                    locations) {
                mLatLngLists.add(new LatLng(location.latitude, location.longitude));
                mRecord.addpoint(new LatLng(location.latitude, location.longitude));
            }
            LogUtil.i("MAP定位数：" + locations.size());
            updateLocation(null);
        }

        // When paused, one setTime call shows the current time without starting the runnable,
        // which also advances mSeconds by one; when running, the session distance starts from the
        // carried total and ticking resumes at once.
        if (mSuspend) {
            mBtnStart.setVisibility(View.VISIBLE);
            mLinestop.setVisibility(View.VISIBLE);
            mBtnSuspend.setVisibility(View.INVISIBLE);
            mSportDistance = 0;
            setTime();
        } else {
            mBtnStart.setVisibility(View.INVISIBLE);
            mBtnSuspend.setVisibility(View.VISIBLE);
            mLinestop.setVisibility(View.INVISIBLE);
            mSportDistance = mTotalSportDistance;
            UiThreadHandler.post(mStartTimeRun);
        }


    }

    /**
     * All three entries hold the same colour, so the gradient on the stop ring is a single flat
     * colour.
     */
    private static final int[] COLORS = new int[3];

    private void initBtn() {
        COLORS[0] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[1] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[2] = getActivity().getResources().getColor(R.color.colorcirle3);
        mBtnStop.setGradientColors(COLORS);
    }


    /**
     * 暂停
     */
    public synchronized void runSuspend() {
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();
        if (KEY_ID == 1) {//跑步
            if (mStartTime > 0) {
                saveRecord();
                mSportDistance = 0;
                mStartTime = 0;
            }
        } else {
            if (mRecord != null) {
                if (mRecord.getPathline() != null) {
                    if (!mRecord.getPathline().isEmpty()) {
                        if (mStartTime > 0) {
                            saveRecord();
                            PreferencesHelper.saveData("run", mLatLngLists);
                            mLatLngLists.clear();
                            mRecord.setPathline(new ArrayList<LatLng>());
                            mStartTime = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Ends the session: it stops the timer and LocationService, saves under the same conditions as
     * runSuspend (running also needs a positive session distance), and then opens the detail
     * screen from the saved aggregate.
     */
    public synchronized void runStop() {
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();
        Intent intent = new Intent(getApplicationContext(), LocationService.class);
        stopService(intent);
        if (KEY_ID == 1) {
            if (mSportDistance > 0 && mStartTime > 0) {
                saveRecord();
            }
        } else {
            if (mRecord != null) {
                if (mRecord.getPathline() != null) {
                    if (!mRecord.getPathline().isEmpty()) {
                        if (mStartTime > 0) {
                            saveRecord();
                        }
                    }
                }
            }
        }
        gotoSportDetailMap();
    }

    /**
     * 运动保存完毕，跳转到详情页面
     */
    private void gotoSportDetailMap() {
        String key = PreferencesHelper.getData("RUN_KEY");
        Sports mSports = new Sports();
        SportsInfo mSPortdetailsInfo = mSports.getDataByDateType(mContext, key);
        if (mSPortdetailsInfo == null) {
            finish();
            return;
        }
        final SportVo model = new SportVo();
        model.setType(mSPortdetailsInfo.getType());
        model.setCalorie(mSPortdetailsInfo.getCal() + "");
        model.setStartTime(mSPortdetailsInfo.getDate());
        model.setDuration(mSPortdetailsInfo.getHs() + "");
        model.setDistance(SportUtils.distantFormat(mSPortdetailsInfo.getLc()));
        String pace = mSPortdetailsInfo.getBs() + "";
        if (pace.equals("")) {
            pace = "0";
        }
        model.setDistribution(pace);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", KEY_TITLE);
        bundle.putInt("KEY_ID", KEY_ID);
        bundle.putInt("SPORT_UI", 1);//1：结束运动 进入运动详情
        bundle.putString("KEY_DATE", model.getStartTime());
        bundle.putSerializable("RunDetailsInfo", model);
        toTargetActivityFinish(SportDetailMapActivity.class, bundle);
    }

    @OnClick({R.id.iv_start_btn, R.id.iv_suspend_btn})
    public void onViewClicked(View view) {
        // Pause shows the resume and stop controls and saves through runSuspend; resume restarts
        // ticking after 500 ms and leaves saved data untouched.
        switch (view.getId()) {
            case R.id.iv_suspend_btn:

                mBtnStart.setVisibility(View.VISIBLE);
                mLinestop.setVisibility(View.VISIBLE);
                mBtnSuspend.setVisibility(View.INVISIBLE);
                mSuspend = true;

                UiThreadHandler.removeCallbacks(mStartTimeRun);
                mEndTime = System.currentTimeMillis();
                runSuspend();
                break;
            case R.id.iv_start_btn:
                mBtnSuspend.setVisibility(View.VISIBLE);
                mBtnStart.setVisibility(View.INVISIBLE);
                mLinestop.setVisibility(View.INVISIBLE);
                mSuspend = false;

                UiThreadHandler.postDelayed(mStartTimeRun, 500);
                break;
        }
    }

    /**
     * Recomputes total distance from the whole record path and shows it in kilometres, then pace
     * and calories. The pace is stored per whole kilometre in the "sport_pace" JSON map: at 2350 m
     * the cast applies to the float first and integer division gives key 2, so later paces in the
     * same kilometre overwrite that entry.
     */
    private void showSportInfo() {
        final float calDistance = MapUtil.calDistance(mRecord.getPathline());
        mRunDistance.setText(getMile(calDistance / 1000.0));//运动公里
        mTotalSportDistance = calDistance;
        //运动配速
        int pace = SportUtils.pace(mTotalSportDistance, mSeconds, true);

        if (pace > 0) {
            String json = SPUtils.getInstance().getString("sport_pace", "");
            LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
            // A stored string of four characters or fewer is treated as no map, and a fresh one is
            // started.
            if (json != null && json.length() > 4) {
                map = GsonUtils.parserJsonToArrayBean(json, LinkedHashMap.class);
                map.remove(String.valueOf((int) mTotalSportDistance / 1000));
                map.put((int) mTotalSportDistance / 1000, pace);
            } else {
                map.put((int) mTotalSportDistance / 1000, pace);
            }
            SPUtils.getInstance().putString("sport_pace", GsonUtils.toJsonString(map));
        }

        mPace.setText(SportUtils.paceFormat2(pace));//平均配速

        //运动卡路里
        BigDecimal bd = new BigDecimal(mTotalSportDistance);
        double kcal = SportUtils.kcal(bd.doubleValue(), mBodyWeight, KEY_ID);
        // The "00000" pattern rounds to a whole number and pads it, and Integer.valueOf strips the
        // padding again: 123.6 becomes "00124" and then 124.
        mKcal.setText(Integer.valueOf(new DecimalFormat("00000").format(kcal)) + getResources().getString(R.string.text_kcal_one));//卡路里
    }


    /**
     * 设置轨迹
     */
    private void initPolyline() {
        // Smoothing strength 4 is applied only on full redraws through pathOptimize; incremental
        // points are added to the options without smoothing.
        mpathSmoothTool = new PathSmoothTool();
        mpathSmoothTool.setIntensity(4);
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent));
        polylineOptions.width(20);
        polylineOptions.useGradient(true);
    }

    /**
     * Takes a new location or, with null, redraws everything from the record. A new point less
     * than 0.2 m from the previous one is dropped as jitter. Any other point, including one at
     * exactly 0 m or the first point, is appended to the record and the working list. Only steps
     * between 0.2 m and 3 m update the distance, pace and map: a 1.5 m step is counted and drawn,
     * while a 10 m step is stored but neither counted nor drawn until a later redraw.
     */
    private void updateLocation(LatLng latLng) {
        float sportDistance = 0;
        if (latLng != null) {
            if (mLatLngLists.size() > 0) {
                mPreLocation = mLatLngLists.get(mLatLngLists.size() - 1);
                //添加新轨迹
                //Amap计算两个经纬度之间的距离,单位:米
                sportDistance = AMapUtils.calculateLineDistance(mPreLocation, latLng);
                // Even when the point is dropped, a list holding a single point still triggers a
                // draw, so the start of the track can appear on the map.
                if (sportDistance > 0 && sportDistance < 0.2) {
                    if (mLatLngLists.size() == 1) {
                        polyline(latLng);
                    }
                    return;
                }
            }

            mRecord.addpoint(latLng);
            mLatLngLists.add(latLng);
        } else {
            showSportInfo();
            polyline(null);
        }

        //小于0.1m的不画
        if (sportDistance > 0.1 && sportDistance < 3) {
            mSportDistance += sportDistance;
            LogUtil.i(sportDistance + " mSportDistance-->" + mSportDistance);
            LogUtil.i("mTotalSportDistance-->" + mTotalSportDistance);

            // Uses the total from the last showSportInfo call, in metres, as the pace input here.
            if (mSeconds > 0) {
                //运动配速
                int pace = SportUtils.pace(mTotalSportDistance, mSeconds, true);
                if (pace > 0) {
                    String json = SPUtils.getInstance().getString("sport_pace", "");
                    LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
                    if (json != null && json.length() > 4) {
                        map = GsonUtils.parserJsonToArrayBean(json, LinkedHashMap.class);
                        map.remove(String.valueOf((int) mTotalSportDistance / 1000));
                        map.put((int) mTotalSportDistance / 1000, pace);
                    } else {
                        map.put((int) mTotalSportDistance / 1000, pace);
                    }
                    SPUtils.getInstance().putString("sport_pace", GsonUtils.toJsonString(map));
                }
                // The latest pace is kept on the record, and the same value is written into the
                // per-kilometre map under the current kilometre.
                mRecord.setDistribution(pace);
            }

            showSportInfo();
            // Clearing and then calling polyline leaves mLatLngLists holding a copy of the record
            // path, so later distance checks measure from the record's last point.
            mLatLngLists.clear();
            polyline(latLng);
        }
    }

    /**
     * Null draws the whole smoothed record path and centres on its last point; this needs a
     * non-empty path, because get(size - 1) throws on an empty list. A location adds only the
     * record's newest point to the shared options and centres on the given location, once at least
     * two points exist. Either way the accumulated options are added as a new polyline on every
     * call.
     */
    private void polyline(LatLng latLng) {
        if (latLng == null) {
            List<LatLng> tempLat = mRecord.getPathline();
            LatLng centerLatLng = tempLat.get(tempLat.size() - 1);
            List<LatLng> mpathlineSamplelist;
            mpathlineSamplelist = mpathSmoothTool.pathOptimize(mRecord.getPathline());
            List<LatLng> points = new ArrayList<LatLng>(mpathlineSamplelist);
            polylineOptions.addAll(points);
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLatLng.latitude, centerLatLng.longitude), 18));
        } else {
            mLatLngLists = new ArrayList<>(mRecord.getPathline());
            if (!mLatLngLists.isEmpty() && mLatLngLists.size() > 1) {
                LatLng centerLatLng = mLatLngLists.get(mLatLngLists.size() - 1);
                polylineOptions.add(centerLatLng);
                if (latLng == null) {//画线的时候
                    latLng = centerLatLng;
                }

                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 18));
            }
        }
        mAMap.addPolyline(polylineOptions);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each activity lifecycle event forwarded to it; these overrides forward
        // resume, pause and destroy.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null)
            mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null)
            mapView.onDestroy();
        // Removing the runnable stops the once-a-second repost, which would otherwise keep running
        // after the screen is gone.
        UiThreadHandler.removeCallbacks(mStartTimeRun);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView is dereferenced without a check, so it must already be bound once super.onCreate
        // returns.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initDatas() {
        mContext = RunningMapActivity.this;
        mRecord = new PathRecord();
        setUpMap();
        initPolyline();
        initView();
        initBtn();

        keepScreenOn();
    }

    private void keepScreenOn() {
        // Keeps the display awake while this screen shows the session.
        if (mapView != null)
            sportContent.setKeepScreenOn(true);
    }

    private void setUpMap() {
        // The map is fetched only once, so later calls only reapply the style and UI settings.
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The transparent stroke and fill hide the accuracy circle around the location marker.
        myLocationStyle.strokeColor(android.graphics.Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);//连续定位，定位点随设备方向旋转
        myLocationStyle.strokeWidth(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * Posted from the long press after a 100 ms delay, so stopping runs as its own message instead
     * of inside the touch callback.
     */
    private Runnable mStopRun = new Runnable() {
        @Override
        public void run() {
            runStop();//运动结束
        }
    };

    /**
     * Each tick reschedules itself before reading the location, so a missing location or an
     * exception from the preference read does not stop the timer. The time advances even while
     * paused; only the location update is skipped.
     */
    private Runnable mStartTimeRun = new Runnable() {
        @Override
        public void run() {
            setTime();
            UiThreadHandler.postDelayed(mStartTimeRun, 1000);
            try {
                LatLng latLng = PreferencesHelper.getData("location", LatLng.class);
                if (latLng == null) {
                    return;
                }
                LogUtil.d("定位-->");
                if (!mSuspend)
                    updateLocation(latLng);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 定时 mSeconds
     */
    private void setTime() {
        // Set on the first tick of a segment only; a save puts it back to 0.
        if (mStartTime == 0) mStartTime = System.currentTimeMillis();
        if (mTime != null) {
            mTime.setText(SportUtils.timeConsuming(mSeconds));
        }
        mSeconds++;
    }


    /**
     * 保存运动数据
     */
    private void saveRecord() {
        LogUtil.d("保存运动数据:" + mStartTime);
        try {
            SportRecord sportRecord = new SportRecord();

            //获取地图Type
            int type = PreferencesHelper.getInt("MAP_TYPE");
            sportRecord.setMap(type);

            List<LatLng> points = mRecord.getPathline();
            LatLng startpoint = points.get(0);
            LatLng endpoint = points.get(points.size() - 1);
            // Segment distance comes from the working list, while calories and pace below use the
            // whole-path total.
            mSportDistance = MapUtil.calDistance(mLatLngLists);
            sportRecord.setId(System.currentTimeMillis());
            sportRecord.setMaster(0);
            sportRecord.setDistance(mSportDistance);
            sportRecord.setDuration(Long.valueOf(mSeconds));
            sportRecord.setStartTime(mStartTime);
            sportRecord.setEndTime(mEndTime);
            sportRecord.setStratPoint(SportUtils.amapLocationToString(startpoint));
            sportRecord.setEndPoint(SportUtils.amapLocationToString(endpoint));
            sportRecord.setPathLine(SportUtils.getLatLngPathLineString(points));

            double km = mSportDistance / 1000.0;
            //运动卡路里
            BigDecimal bd = new BigDecimal(mTotalSportDistance);
            sportRecord.setCalorie(SportUtils.kcal(bd.doubleValue(), mBodyWeight, KEY_ID));

            //平均速度
            sportRecord.setSpeed(km / ((double) mSeconds / 3600));//总公里---小时
            //平均配速
            sportRecord.setDistribution(SportUtils.pace(mTotalSportDistance, mSeconds, true));
            String key = PreferencesHelper.getData("RUN_KEY");
            sportRecord.setDateTag(key);
            // 配速集合
            String json = SPUtils.getInstance().getString("sport_pace", "");
            mSbPace.setLength(0);
            // Values read back from the pace JSON can come out in decimal form, so ".0" is removed
            // before Integer.valueOf; the result is a comma-joined list such as "5,6,".
            if (json != null && json.length() > 4) {
                LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
                map = GsonUtils.parserJsonToArrayBean(json, LinkedHashMap.class);
                for (Object ob :
                        map.keySet()) {
                    String str = map.get(ob) + "";
                    System.out.println(ob + "=" + str);
                    str = str.replace(".0", "");
                    mSbPace.append(Integer.valueOf(str)).append(",");
                }
            }
            sportRecord.setStr3(mSbPace.toString());
            sportRecord.setStr1(GPSUtils.getGpsList(points));
            //运动类型
            sportRecord.setType(KEY_ID);
            SportDetails mSportDetails = new SportDetails();
            //插入详情数据
            long i = mSportDetails.insert(mContext, sportRecord);
            // A positive id means the details insert succeeded. If the date tag already has an
            // aggregate row, it is updated with the whole-path distance; otherwise the aggregate
            // is inserted.
            if (i > 0) {
                //插入累计数据
                Sports mSports = new Sports();
                SportsInfo sportsInfo = mSports.getDataByDateType(mContext, sportRecord.getDateTag());
                if (sportsInfo != null) {
                    sportRecord.setDistance(mTotalSportDistance);
                    mSports.updateRunData(mContext, sportRecord);
                } else {
                    mSports.insert(mContext, sportRecord);
                }
            }

            mStartTime = 0;
        } catch (Exception e) {
            Log.e("保存运动数据失败", e.toString());
        }
    }


    /**
     * 删除保存的运动
     */
    private void delRecord() {
        LogUtil.e("删除保存运动数据-->" + mStartTime);
        try {
            SportDetails mSportDetails = new SportDetails();
            long i = mSportDetails.delSportDetailsInfo(mContext, PreferencesHelper.getData("RUN_KEY"));

            LogUtil.e("删除SportDetails运动数据:" + i);
            //删除累计数据
            Sports mSports = new Sports();
            long j = mSports.delRunData(mContext, PreferencesHelper.getData("RUN_KEY"));

            LogUtil.e("删除Sports运动数据:" + j);


        } catch (Exception e) {
            LogUtil.e("删除运动数据失败" + e.toString());
            mStartTime = 0;
        }
    }

    /**
     * 返回转换后字符串
     */
    private SpannableStringBuilder getMile(Double mile) {
        // The "00.00" pattern always keeps two integer and two decimal digits, so 2.35 becomes
        // "02.35", followed by a smaller "KM" suffix.
        DecimalFormat kmFormat = new DecimalFormat("00.00");

        return SpannableStringUtil.create()
                .setText(kmFormat.format(mile))
                .setTextColor(mContext.getResources().getColor(R.color.colorTitle))
                .setRelativeSize(1f)
                .setText("KM")
                .setTextColor(mContext.getResources().getColor(R.color.colorTitle))
                .setRelativeSize(0.33f)
                .build();
    }

    @OnTouch(R.id.circle_progress_stop)
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                Log.d(TAG, "onTouch: ACTION_DOWN");
                mTimeDown = System.currentTimeMillis();
                mIsLongClick = false;
                mDlgShow = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnStop.setVisibility(View.VISIBLE);
                        mBtnStop.setValue(90f);
                    }
                });
                break;
            }
            case MotionEvent.ACTION_UP: {
                Log.d(TAG, "onTouch: ACTION_UP");
                if (!mIsLongClick) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnStop.setVisibility(View.GONE);
                            mBtnStop.setValue(0);
                        }
                    });
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.d(TAG, "onTouch: ACTION_MOVE");
                mTimeMove = System.currentTimeMillis();
                if (mTimeMove - mTimeDown > 1500) {
                    vibrate();
                    mIsLongClick = true;
                    Log.d(TAG, mTotalSportDistance + " onTouch: mIsLongClick=" + mIsLongClick);
                    if (mTotalSportDistance < NJJApp.SPORT_MIN_MILE) {
                        // mDlgShow keeps the discard dialog from being shown again on the stream
                        // of move events that follow the first long-hold check.
                        if (!mDlgShow) {
                            mDlgShow = true;
                            DialogUtil.showSportSaveDialog(getActivity(), new BaseDialog.ICallBack() {
                                @Override
                                public void onLeft() {

                                }

                                @Override
                                public void onRight() {
                                    // Confirming deletes the stored session rows, stops the timer
                                    // and location service, and closes the screen without saving.
                                    delRecord();
                                    UiThreadHandler.removeCallbacks(mStartTimeRun);
                                    mEndTime = System.currentTimeMillis();
                                    Intent locationServiceIntent = new Intent(getApplicationContext(), LocationService.class);
                                    stopService(locationServiceIntent);
                                    RunningMapActivity.this.finish();
                                }
                            });
                        }

                    } else if (!mDlgShow) {
                        mDlgShow = true;
                        UiThreadHandler.postDelayed(mStopRun, 100);
                    }


                }
                break;
            }
        }
        // Returning true consumes every event on the ring, so the view gets no click handling of
        // its own.
        return true;
    }


    boolean mDlgShow = false;

    /**
     * Called before mIsLongClick is set, so only the first move past the threshold vibrates, for
     * 100 ms.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (!mIsLongClick) {
            vibrator.vibrate(100);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent", "--> onTouchEvent" + event.getAction());
        super.onTouchEvent(event);
        // The superclass result is discarded, and the event is always reported as not handled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", keyCode + "  --> onKeyDown" + event.getAction());

        super.onKeyDown(keyCode, event);
        // As with touch, the superclass runs but false is always returned, so callers treat every
        // key as unhandled.
        return false;
    }
}
