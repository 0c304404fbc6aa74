/*
 * Records one run and saves it to the local sports tables. For KEY_ID 1 it starts and binds
 * StepService, and each step callback adds a fixed stride to the distance; for any other KEY_ID it
 * takes AMap location fixes, filters them, appends them to a PathRecord, smooths the path and
 * draws it while updating distance, pace and calories. A self-reposting one-second runnable drives
 * the timer, which suspend, stop and destroy cancel. Suspend and stop call saveRecord; stop then
 * reads back the day's summary, keyed by the "RUN_KEY" preference, and opens the detail screen.
 * Per-kilometre pace is shared through a JSON map stored under "sport_pace".
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.example.basic.ui.activity.BaseActivity;
import com.example.blesdk.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.lannovik.Microwear.mcwear.view.activity.home.SportRecordActivity;
import com.lannovik.Microwear.mcwear.view.activity.map.PathSmoothTool;
import com.lannovik.Microwear.mcwear.view.activity.sport.indoor.StepService;
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.GPSUtils;
import com.lannovik.Microwear.util.MapUtil;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.UiThreadHandler;
import com.lannovik.Microwear.util.map.Utils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GaodeRunningActivity extends BaseActivity implements AMapLocationListener {
    private static final String TAG = "GaodeRunningActivity";
    /**
     * Static, so it is shared by every instance; initBtn fills all three slots with the same
     * colour before handing the array to the stop button's gradient.
     */
    private static final int[] COLORS = new int[3];
    /**
     * In metres: onLocationChanged drops any fix that is more than this far from the previous fix.
     */
    private static final int DISTANCE_ERROR = 50;
    private static final int DISTANCE_TO_MARKER = 20;
    /**
     * The what code used to move step counts from the service callback onto mHandler.
     */
    private static final int STEPS_MSG = 1;
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.iv_start_btn)
    ImageView mBtnStart;
    @BindView(R.id.iv_suspend_btn)
    ImageView mBtnSuspend;
    @BindView(R.id.iv_gomap)
    ImageView mGoMapRunning;
    @BindView(R.id.circle_progress_stop)
    CircleProgress mBtnStop;
    @BindView(R.id.line_stop)
    LinearLayout mLinestop;
    @BindView(R.id.tv_title_time)
    TextView mTime;
    @BindView(R.id.tv_title_kcal)
    TextView mKcal;
    @BindView(R.id.tv_title_pace)
    TextView mPace;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.cv_rundata)
    CardView cv_rundata;
    @BindView(R.id.map_parent_view)
    LinearLayout map_view;
    @BindView(R.id.tv_runDistance)
    TextView mRunDistance;
    @BindView(R.id.sport_content)
    RelativeLayout sportContent;
    /**
     * Set once a stop press has lasted past 1.5 s; it blocks a second vibration and stops
     * ACTION_UP from resetting the stop button.
     */
    boolean mIsLongClick;
    /**
     * True while the map panel is expanded; showSportInfo then puts the distance and "KM" on one
     * line instead of two.
     */
    boolean mIsMap = false;
    /**
     * Down and move timestamps of the stop button; onTouch compares them to detect the 1.5 s long
     * press.
     */
    long mTimeDown;
    long mTimeMove;
    private AMap mAMap;
    private float zoom = 17;// 地图缩放比例值
    private boolean mSuspend = false;// 是否处于暂停状态
    /**
     * Distance in metres for the current segment. The step handler or accepted fixes increase it,
     * an indoor suspend resets it, and for outdoor runs saveRecord overwrites it with the length of
     * mLatLngLists.
     */
    private float mSportDistance = 0;

    /**
     * Length in metres of the smoothed path, or of an indoor run's steps. onLocationChanged only
     * ever raises it. It feeds the shown distance, pace, calories and the 400 m threshold for the
     * discard dialog.
     */
    private float mTotalSportDistance = 0;
    /**
     * saveRecord appends each stored per-kilometre pace here, comma-separated, and stores the text
     * as str3.
     */
    private StringBuffer mSbPace = new StringBuffer();
    private PolylineOptions polylineOptions;
    private PathSmoothTool mpathSmoothTool;
    /**
     * Points of the route. onLocationChanged appends the same points it adds to mRecord,
     * polyline() replaces this list with mRecord's own list, and an outdoor suspend clears it
     * after saving.
     */
    private List<LatLng> mLatLngLists = new ArrayList<LatLng>();
    private Context mContext;
    /**
     * Elapsed seconds. setTime shows the current value and then increments it, so the first tick
     * displays 0.
     */
    private int mSeconds = 0;
    /**
     * setTime sets this to the current time on every tick, so it holds the time of the latest
     * tick. Zero means nothing is pending; the save guards test it, and saveRecord resets it.
     */
    private long mStartTime = 0L;
    private long mEndTime = 0L;
    /**
     * From the intent. 1 selects indoor step counting and every other value uses location. It is
     * also passed to the calorie formula and stored as the record type.
     */
    private int KEY_ID;
    private String KEY_TITLE;
    /**
     * Location interval in milliseconds for the blue-dot style set in setUpMap.
     */
    private final Long interval = 4000L;
    /**
     * Used for calories; the default of 70 is replaced by the logged-in user's weight in initView.
     */
    private int mBodyWeight = 70;
    /**
     * Posted 100 ms after a long press on stop when the run has reached at least 400 m.
     */
    private Runnable mStopRun = new Runnable() {
        public void run() {
            runStop();
        }
    };
    /**
     * Timer loop: each run updates the time and reposts itself one second later. removeCallbacks
     * must be called before it is posted again, or two chains would each advance mSeconds.
     */
    private Runnable mStartTimeRun = new Runnable() {
        public void run() {
            setTime();
            UiThreadHandler.postDelayed(mStartTimeRun, 1000L);
        }
    };
    /**
     * On connect it gets the service from the binder and registers mCallback so step counts start
     * arriving. On disconnect it drops the reference.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mService = ((StepService.StepBinder) service).getService();

            mService.registerCallback(mCallback);
            mService.reloadSettings();

        }

        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };
    private StepService mService;
    /**
     * Forwards the value as arg1 of a STEPS_MSG so that it is handled by mHandler on the thread
     * that created the activity.
     */
    private StepService.ICallback mCallback = new StepService.ICallback() {
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }

    };
    private PathRecord mRecord;
    private AMapLocationClientOption mLocationOption;
    private int mStepValue = 0;
    /**
     * Stride in centimetres; the handler divides it by 100, so each step message adds 0.7.
     */
    private int mStepLength = 70;
    /**
     * Each STEPS_MSG with a positive value adds one stride while not suspended, whatever the count
     * is. For example, values 5 and then 6 add 0.7 + 0.7 = 1.4, which is also added to
     * mTotalSportDistance.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEPS_MSG:
                    mStepValue = msg.arg1;
                    if (mStepValue > 0 && !mSuspend) {
                        mSportDistance = mSportDistance + (float) (mStepLength / 100.0);
                        // Each step also adds to the run's shown total (an indoor run has no track).
                        mTotalSportDistance = mTotalSportDistance + (float) (mStepLength / 100.0);
                        showSportInfo();
                    }

                    LogUtil.d("mStepValue:" + mStepValue);

                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };
    /**
     * Stops ACTION_MOVE events that keep arriving after the long press from opening the save
     * dialog again; it is cleared when the dialog's left button is pressed or when a stop is
     * posted.
     */
    boolean mDlgShow = false;
    /**
     * The last successful fix, including one that was then dropped as too far. The next distance
     * is therefore measured from that point.
     */
    private LatLng mPreLocation;
    private AMapLocationClient mLocationClient = null;
    /**
     * Seconds between location fixes; initGaoDe multiplies it by 1000.
     */
    private int mInterval = 2;
    private ArrayList<Marker> markers;

    /**
     * Reads the weight and the intent extras, then sets up the toolbar and the collapsed layout.
     * KEY_STATE decides whether the screen opens paused (start and stop shown, time drawn once) or
     * running (timer started at once).
     */
    private void initView() {
        User mUser = BaseData.getUser();
        if (mUser != null) {
            mBodyWeight = mUser.getWeight();
        }

        KEY_ID = getIntent().getIntExtra("KEY_ID", -1);
        KEY_TITLE = getIntent().getStringExtra("KEY_TITLE");

        tools_Bar.setRightVisib(true);
        tools_Bar.setLeftVisb(mIsMap);
        tools_Bar.setTitle("地图模式");
        tools_Bar.setOnBackListener(new CommonTopView.OnBackListener() {
            @Override
            public void onBack() {
                // Back in the toolbar collapses the map: weight 0 for the map and 1 for the data
                // card gives the card the full height.
                map_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
                cv_rundata.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                tools_Bar.setLeftVisb(false);
                mGoMapRunning.setVisibility(View.VISIBLE);
                mIsMap = false;
            }
        });

        tools_Bar.setTitle(KEY_TITLE);
        map_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.0f));
        cv_rundata.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        mBtnStart.setVisibility(View.INVISIBLE);
        mLinestop.setVisibility(View.INVISIBLE);
        mSuspend = getIntent().getBooleanExtra("KEY_STATE", false);
        if (mSuspend) {
            mBtnStart.setVisibility(View.VISIBLE);
            mLinestop.setVisibility(View.VISIBLE);
            mBtnSuspend.setVisibility(View.INVISIBLE);
            mSportDistance = 0;
            // Draws the time once without starting the loop. It also sets mStartTime and advances
            // mSeconds from 0 to 1.
            setTime();
        } else {
            mBtnStart.setVisibility(View.INVISIBLE);
            mBtnSuspend.setVisibility(View.VISIBLE);
            mLinestop.setVisibility(View.INVISIBLE);
            // Called from initDatas before any fix has arrived, so this copies 0.
            mSportDistance = mTotalSportDistance;
            UiThreadHandler.post(mStartTimeRun);
        }
    }

    private void initBtn() {
        COLORS[0] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[1] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[2] = getActivity().getResources().getColor(R.color.colorcirle3);
        mBtnStop.setGradientColors(COLORS);
    }

    /**
     * Saves the segment when the timer has ticked since the last save. For indoor runs it then
     * resets the distance; for outdoor runs it also needs a non-empty path and clears
     * mLatLngLists. mStartTime = 0 keeps a repeated suspend from saving twice.
     */
    public synchronized void runSuspend() {
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();
        if (KEY_ID == 1) {// 室内步数跑步
            if (mStartTime > 0) {
                saveRecord();
                mSportDistance = 0;
                mStartTime = 0;
            }
        } else {
            if (mRecord != null && mRecord.getPathline() != null && !mRecord.getPathline().isEmpty() && mStartTime > 0) {
                saveRecord();
                mLatLngLists.clear();
                mStartTime = 0;
            }
        }
    }

    /**
     * Cancels the timer. For indoor runs it stops the step service and saves only if distance was
     * gathered; for outdoor runs it saves only with a non-empty path. Either way it always moves
     * on to the detail screen.
     */
    public synchronized void runStop() {
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();
        if (KEY_ID == 1) {// 室内步数跑步
            stopStepService();
            if (mSportDistance > 0 && mStartTime > 0) {
                saveRecord();
            }
        } else {// 外部跑步
            if (mRecord != null && mRecord.getPathline() != null && !mRecord.getPathline().isEmpty() && mStartTime > 0) {
                saveRecord();
            }
        }

        gotoSportDetailMap();
    }

    /**
     * Reads the summary row for the date in the "RUN_KEY" preference, copies type, calories, date,
     * duration, formatted distance and pace into a SportVo, and passes it with title, id and
     * SPORT_UI to SportDetailMapActivity.
     */
    private void gotoSportDetailMap() {
        String date = PreferencesHelper.getData("RUN_KEY");
        Sports mSports = new Sports();
        SportsInfo mInfo = mSports.getDataByDateType(mContext, date);
        if (mInfo == null) {
            finish();
            return;
        }
        SportVo mSportVo = new SportVo();
        mSportVo.setType(mInfo.getType());
        mSportVo.setCalorie(mInfo.getCal() + "");
        mSportVo.setStartTime(mInfo.getDate());
        mSportVo.setDuration(mInfo.getHs() + "");
        mSportVo.setDistance(SportUtils.distantFormat(mInfo.getLc()));
        String bs = mInfo.getBs() + "";
        mSportVo.setDistribution(bs.equals("") ? "0" : bs);

        Bundle mBundle = new Bundle();
        mBundle.putString("KEY_TITLE", KEY_TITLE);
        mBundle.putInt("KEY_ID", KEY_ID);
        mBundle.putInt("SPORT_UI", 1);
        mBundle.putString("KEY_DATE", mSportVo.getStartTime());
        mBundle.putSerializable("RunDetailsInfo", mSportVo);
        toTargetActivityFinish(SportDetailMapActivity.class, mBundle);
    }

    /**
     * Suspend shows start and stop, stops the timer and saves. Start hides them and resumes the
     * timer. The map button expands the map.
     */
    @OnClick({R.id.iv_suspend_btn, R.id.iv_start_btn, R.id.iv_gomap})
    public void onViewClicked(View view) {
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
            // 开始运动，继续跑步
            case R.id.iv_start_btn:
                mBtnSuspend.setVisibility(View.VISIBLE);
                mBtnStart.setVisibility(View.INVISIBLE);
                mLinestop.setVisibility(View.INVISIBLE);
                mSuspend = false;
                // After a resume, the first tick comes 500 ms later, not a full second.
                UiThreadHandler.postDelayed(mStartTimeRun, 500);
                break;

            // 地图模式
            case R.id.iv_gomap:

                mapshow();

                break;

            default:
                break;
        }
    }

    private void mapshow() {
        // Weights 1.5 to 1 give the map 1.5 / 2.5 = 60% of the height.
        map_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.5f));
        cv_rundata.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        tools_Bar.setLeftVisb(true);
        mGoMapRunning.setVisibility(View.INVISIBLE);
        mIsMap = true;

        // Measured on the raw point list, not the smoothed one, converted to kilometres for the
        // label.
        float mDistance = MapUtil.calDistance(mRecord.getPathline());

        mRunDistance.setText(getMile(Double.valueOf(mDistance / 1000.0), ""));
    }

    /**
     * Shows the distance in km, stores the current pace for the kilometre in progress, shows the
     * pace and shows the calories.
     */
    private void showSportInfo() {
        if (mIsMap) {
            mRunDistance.setText(getMile(Double.valueOf(mTotalSportDistance / 1000.0), ""));
        } else {
            mRunDistance.setText(getMile(Double.valueOf(mTotalSportDistance / 1000.0), "\n"));
        }
        int pace = SportUtils.pace(mTotalSportDistance, mSeconds, true);
        if (pace > 0) {
            String sport_pace = SPUtils.getInstance().getString("sport_pace", "");
            Map<Integer, Integer> paceMap = new LinkedHashMap<>();
            // Stored text of four characters or fewer is treated as no map, so a fresh map is
            // started.
            if (sport_pace != null && sport_pace.length() > 4) {
                paceMap = new Gson().fromJson(sport_pace, new TypeToken<LinkedHashMap<Integer, Integer>>() {}.getType());
                // (int) applies to the distance before the division, so 2350.7 m gives 2350 / 1000
                // = 2. A later pace in the same kilometre overwrites that entry.
                paceMap.put((int) mTotalSportDistance / 1000, pace);
            } else {
                paceMap.put((int) mTotalSportDistance / 1000, pace);
            }
            SPUtils.getInstance().putString("sport_pace", GsonUtils.toJsonString(paceMap));

        }

        mPace.setText(SportUtils.paceFormat2(pace));
        double kcal = SportUtils.kcal(new BigDecimal(mTotalSportDistance).doubleValue(), mBodyWeight, KEY_ID);

        // Formatting with "00000" rounds to a whole number and pads it; Integer.valueOf then
        // strips the padding. For example, 123.6 becomes "00124" and then 124.
        mKcal.setText(Integer.valueOf(new DecimalFormat("00000").format(kcal))
                + getResources().getString(R.string.text_kcal_one));
    }

    /**
     * Smoothing intensity 4 is used by onLocationChanged. polylineOptions is only drawn by
     * polyline().
     */
    private void initPolyline() {
        mpathSmoothTool = new PathSmoothTool();
        mpathSmoothTool.setIntensity(4);
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent));
        polylineOptions.width(20.0f);
        polylineOptions.useGradient(true);
    }

    /**
     * Once the timer has run, it computes the pace from the distance in kilometres, stores it in
     * the pace map and on mRecord, and then redraws the figures through showSportInfo, which
     * stores its own pace again.
     */
    private void updateLocation(LatLng latLng) {
        LogUtil.i("mTotalSportDistance-->" + mTotalSportDistance);
        float distance = mTotalSportDistance / 1000;

        if (mSeconds > 0) {
            int pace = SportUtils.pace(distance, mSeconds, true);
            if (pace > 0) {
                String sport_pace = SPUtils.getInstance().getString("sport_pace", "");
                Map<Integer, Integer> paceMap = new LinkedHashMap<>();
                if (sport_pace != null && sport_pace.length() > 4) {
                    paceMap = new Gson().fromJson(sport_pace, new TypeToken<LinkedHashMap<Integer, Integer>>() {}.getType());
                    paceMap.put((int) mTotalSportDistance / 1000, pace);
                } else {
                    paceMap.put((int) mTotalSportDistance / 1000, pace);
                }
                SPUtils.getInstance().putString("sport_pace", GsonUtils.toJsonString(paceMap));
            }

            mRecord.setDistribution(pace);
        }
        showSportInfo();
    }

    /**
     * Needs at least two points. It adds the first point to polylineOptions and moves the camera
     * to zoom 18 at firstMarker, or at the first point when firstMarker is null, before drawing.
     */
    private void polyline(LatLng firstMarker) {

        mLatLngLists = mRecord.getPathline();

        if (!mLatLngLists.isEmpty() && mLatLngLists.size() > 1) {
            LatLng location = mLatLngLists.get(0);
            polylineOptions.add(location);
            if (firstMarker == null) {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.latitude, location.longitude), 18));
            } else {
                mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(firstMarker.latitude, firstMarker.longitude), 18));
            }
        }

        mAMap.addPolyline(polylineOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs every lifecycle call forwarded. Location is restarted only if the
        // client reports it is already started, and the zoom is reset to 17.
        mapView.onResume();
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.startLocation();
        }
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(zoom));

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener before stopping and destroying the client, and cancels the timer so
        // setTime stops running once the screen is gone.
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        LogUtil.d("停止定位,销毁定位客户端，同时销毁本地定位服务");
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        if (KEY_ID == 1) {
            unbindStepService();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the bundle.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sport_gaode_map;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the map view with the saved state before the map is used; the translucent window
        // format is set for the texture map.
        mapView.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void initDatas() {
        // Order matters: mRecord must exist before fixes arrive, mAMap is set in setUpMap, and
        // initView reads KEY_ID before the branch below. initGaoDe starts location in both modes.
        mContext = GaodeRunningActivity.this;
        mRecord = new PathRecord();
        setUpMap();
        initPolyline();
        initView();
        initGaoDe();

        initBtn();

        keepScreenOn();//保持常亮

        if (KEY_ID == 1) {// 室内步数跑步
            // Indoor runs hide the map button and count steps through the started and bound
            // service.
            mGoMapRunning.setVisibility(View.GONE);// 室内跑步不显示地图模式
            startStepService();
            bindStepService();
        } else {
            if (mLocationClient != null && mLocationClient.isStarted()) {
                mLocationClient.startLocation();
            }
        }
    }


    /**
     * 保持屏幕常亮
     */
    private void keepScreenOn() {
        // Keeps the screen on while sportContent is displayed; the check is on mapView only.
        if (mapView != null) {
            sportContent.setKeepScreenOn(true);
        }
    }

    private void setUpMap() {
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A transparent stroke and a fully transparent fill hide the accuracy circle around the
        // location dot.
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 圆圈边框明细
        myLocationStyle.radiusFillColor(Color.argb(00, 00, 00, 00));
        myLocationStyle.myLocationType(4);
        myLocationStyle.interval(interval);// 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒
        myLocationStyle.strokeWidth(1);
        mAMap.setMyLocationStyle(myLocationStyle);

        mAMap.getUiSettings().setMyLocationButtonEnabled(true);

        mAMap.getUiSettings().setZoomControlsEnabled(false);//缩放
        mAMap.getUiSettings().setCompassEnabled(false);//指南针
        mAMap.setMyLocationEnabled(true);
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }


    private void setTime() {
        // Runs every second from mStartTimeRun. The displayed time is the value before the
        // increment, so after three ticks the screen shows 2 and mSeconds is 3.
        // mStartTime is set on the first tick of a segment only; a save puts it back to 0.
        if (mStartTime == 0) mStartTime = System.currentTimeMillis();

        if (mTime != null) mTime.setText(SportUtils.timeConsuming(mSeconds));
        mSeconds++;
    }

    /**
     * 保存运动记录
     */
    private void saveRecord() {
        // Builds a SportRecord from the route's first and last points and the full point list. It
        // stores it through SportDetails and then either updates the day's Sports summary or
        // inserts a new one. Any exception is logged and leaves mStartTime unchanged.
        LogUtil.d("保存运动数据:" + mStartTime);
        try {
            SportRecord sportRecord = new SportRecord();
            sportRecord.setMap(PreferencesHelper.getInt("MAP_TYPE"));
            List<LatLng> path = mRecord.getPathline();
            // An indoor run (KEY_ID 1) has no track: its distance is the one its steps gave.
            if (KEY_ID != 1) {
                LatLng start_point = path.get(0);
                LatLng end_point = path.get(path.size() - 1);

                // Distance comes from the mLatLngLists field, while the endpoints and path string
                // come from path (mRecord's list).
                mSportDistance = MapUtil.calDistance(mLatLngLists);
                sportRecord.setStratPoint(SportUtils.amapLocationToString(start_point));//起点经纬度
                sportRecord.setEndPoint(SportUtils.amapLocationToString(end_point));//终点经纬度
            }

            sportRecord.setId(System.currentTimeMillis());
            sportRecord.setMaster(0);
            sportRecord.setDistance(mSportDistance);
            sportRecord.setDuration((long) mSeconds);
            sportRecord.setStartTime(mStartTime);
            sportRecord.setEndTime(mEndTime);
            sportRecord.setPathLine(SportUtils.getLatLngPathLineString(path));//运动轨迹点集合

            double distance = mSportDistance / 1000.0;
            sportRecord.setCalorie(SportUtils.kcal(
                    new BigDecimal(mTotalSportDistance).doubleValue(), mBodyWeight, KEY_ID));//卡路里
            // Kilometres per hour. For example, 3000 m over 1800 s gives 3 / 0.5 = 6.
            sportRecord.setSpeed(distance / (mSeconds / 3600.0));//速度
            sportRecord.setDistribution(SportUtils.pace(mTotalSportDistance, mSeconds, true));//实际的配速
            sportRecord.setDateTag(PreferencesHelper.getData("RUN_KEY"));//日期标记

            // 每公里配速
            mSbPace.setLength(0);
            String sport_pace = SPUtils.getInstance().getString("sport_pace", "");
            if (sport_pace != null && sport_pace.length() > 4) {
                Map<Integer, Integer> paceMap = new LinkedHashMap<>();
                paceMap = new Gson().fromJson(sport_pace, new TypeToken<LinkedHashMap<Integer, Integer>>() {}.getType());
                for (Object keys : paceMap.keySet()) {
                    String value = paceMap.get(keys) + "";
                    System.out.println(keys + "=" + value);
                    // Read with Integer keys and values (a raw map would come back with String
                    // keys, which the puts above then doubled); the ".0" strip is left harmless.
                    value = value.replace(".0", "");
                    mSbPace.append(Integer.valueOf(value)).append(",");

                }

            }
            sportRecord.setStr3(mSbPace.toString());
            sportRecord.setStr1(GPSUtils.getGpsList(path));//轨迹点来源
            sportRecord.setType(KEY_ID);//记录类型

            SportDetails mDetails = new SportDetails();

            if (mDetails.insert(mContext, sportRecord) > 0L) {
                Sports mSports = new Sports();
                // If the day already has a summary row, it is updated with the smoothed total
                // distance; otherwise a new summary is inserted.
                if (mSports.getDataByDateType(mContext, sportRecord.getDateTag()) != null) {
                    sportRecord.setDistance(mTotalSportDistance);
                    mSports.updateRunData(mContext, sportRecord);
                } else {
                    mSports.insert(mContext, sportRecord);
                }
            }

            // Marks the segment as saved, so the mStartTime guards in runSuspend and runStop skip
            // it until the timer ticks again.
            mStartTime = 0;
        } catch (Exception e) {
            Log.e("保存运动数据失败", e.toString());
        }
    }

    /**
     * 删除运动记录
     */
    private void delRecord() {
        // Deletes both the detail rows and the summary row for the "RUN_KEY" date; each failure is
        // only logged.
        LogUtil.e("删除保存运动数据-->" + mStartTime);
        try {
            SportDetails mSportDetails = new SportDetails();
            int detailsInfo = mSportDetails.delSportDetailsInfo(mContext, PreferencesHelper.getData("RUN_KEY"));
            LogUtil.e("删除SportDetails运动数据:" + detailsInfo);

            Sports mSports = new Sports();
            int runData = mSports.delRunData(mContext, PreferencesHelper.getData("RUN_KEY"));
            LogUtil.e("删除Sports运动数据:" + runData);
        } catch (Exception e) {
            LogUtil.e("删除运动数据失败" + e.toString());
            mStartTime = 0;
        }
    }

    private SpannableStringBuilder getMile(Double distance, String start) {
        // "00.00" pads and rounds to two decimals; for example, 3.456 km becomes "03.46". start is
        // put before the "KM" suffix, which is drawn at a third of the size.
        DecimalFormat df = new DecimalFormat("00.00");
        return SpannableStringUtil.create()
                .setText(df.format(distance) + start).setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(1.0f)
                .setText("KM").setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(0.33f)
                .build();
    }

    /**
     * Back does nothing, so a run can only be left through the stop long press.
     */
    @Override
    public void onBackPressed() {
    }

    private void startStepService() {
        startService(new Intent(getApplicationContext(), StepService.class));
    }

    private void bindStepService() {
        // BIND_AUTO_CREATE and BIND_DEBUG_UNBIND are separate single bits, so adding them gives
        // the same value as or-ing them.
        bindService(new Intent(getApplicationContext(), StepService.class), mConnection,
                Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
    }

    private void unbindStepService() {
        unbindService(mConnection);
    }

    private void stopStepService() {
        stopService(new Intent(getApplicationContext(), StepService.class));
    }

    /**
     * Down records the time and shows the stop ring at 90. Up hides it unless a long press fired.
     * Past 1.5 s, a move vibrates once and then either asks whether to discard a run under 400 m
     * or ends the run after 100 ms. Returning true keeps the move and up events coming.
     */
    @OnTouch(R.id.circle_progress_stop)
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch: ACTION_DOWN");
                mTimeDown = System.currentTimeMillis();
                mIsLongClick = false;
                runOnUiThread(new Runnable() {
                    public void run() {
                        mBtnStop.setVisibility(View.VISIBLE);
                        mBtnStop.setValue(90);
                    }
                });

                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch: ACTION_UP");
                if (!mIsLongClick) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mBtnStop.setVisibility(View.GONE);
                            mBtnStop.setValue(0);
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouch: ACTION_MOVE");
                mTimeMove = System.currentTimeMillis();
                // 长按超过1.5秒结束运动
                if (mTimeMove - mTimeDown > 1500 && !mIsLongClick) {
                    vibrate();
                    mIsLongClick = true;
                    Log.d(TAG, mTotalSportDistance + " onTouch: mIsLongClick=" + mIsLongClick);
                    if (mTotalSportDistance < NJJApp.SPORT_MIN_MILE) {
                        if (!mDlgShow) {
                            mDlgShow = true;
                            DialogUtil.showSportSaveDialog(getActivity(), new BaseDialog.ICallBack() {
                                @Override
                                public void onLeft() {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            mBtnStop.setVisibility(View.GONE);
                                            mBtnStop.setValue(0);
                                            mDlgShow = false;
                                        }
                                    });
                                }

                                @Override
                                public void onRight() {
                                    // Discarding deletes the day's stored rows, stops the step
                                    // service and the timer and opens the record list.
                                    delRecord();
                                    if (KEY_ID == 1) {
                                        stopStepService();
                                    }

                                    UiThreadHandler.removeCallbacks(mStartTimeRun);
                                    mEndTime = System.currentTimeMillis();

                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("KEY_ID", KEY_ID);
                                    mBundle.putInt("SPORT_UI", 1);
                                    toTargetActivityFinish(SportRecordActivity.class, mBundle);
                                }
                            });
                        }
                    } else {
                        UiThreadHandler.postDelayed(mStopRun, 100);
                        mDlgShow = false;
                    }

                }
                break;
            default:

        }

        return true;
    }

    private void vibrate() {
        // mIsLongClick is set only after this call, so a long press buzzes once for 100 ms.
        if (!mIsLongClick) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(100);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent", "--> onTouchEvent" + event.getAction());
        // The result of super is ignored; the event is always reported as not handled.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", keyCode + "  --> onKeyDown" + event.getAction());

        // The result of super is ignored; the key is always reported as not handled.
        super.onKeyDown(keyCode, event);
        return false;
    }


    /**
     * 高德定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Error code 0 means a successful fix. The first fix only seeds the route, because its
        // distance to itself is 0 and returns early. A later fix 8 m away is added when not
        // suspended on an outdoor run, the path is smoothed, and a segment is drawn only when the smoothed length
        // grows. A fix 60 m away is dropped but still becomes mPreLocation. While suspended, fixes
        // still move mPreLocation but add nothing.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                LogUtil.d(Utils.getLocationStr(aMapLocation));
                if (mPreLocation == null) {
                    mPreLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mRecord.addpoint(mPreLocation);
                    mLatLngLists.add(mPreLocation);
                }

                LatLng firstLocation = mPreLocation;//上一个位置信息

                mPreLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());//当前位置信息

                float distance = AMapUtils.calculateLineDistance(mPreLocation, firstLocation);//单位米
                if (distance > DISTANCE_ERROR || distance==0) {//定位误差超过50米或位置未变化

                    return;
                }

                if (!mSuspend && KEY_ID != 1) {// 未暂停
                    mRecord.addpoint(mPreLocation);//添加轨迹点
                    mLatLngLists.add(mPreLocation);//轨迹点集合
                    //运动路径收集
                    List<LatLng> mLatLngList = mpathSmoothTool.pathOptimize(mRecord.getPathline());

                    mSportDistance += distance;//单位米
                    LogUtil.i(distance + " mSportDistance-->" + mSportDistance);
                    float tdistance = MapUtil.calDistance(mLatLngList);
                    //运动距离增加后画线
                    if (!(tdistance > mTotalSportDistance)) {
                        return;
                    }

                    mTotalSportDistance = tdistance;

                    int index = mLatLngList.size();
                    // With fewer than two smoothed points, the raw segment from the previous fix
                    // is drawn; otherwise the last two smoothed points are joined.
                    if (index < 2) {
                        mAMap.addPolyline(new PolylineOptions()
                                .add(firstLocation, mPreLocation)
                                .width(20.0f).color(getResources().getColor(R.color.colorAccent)));
                    } else {
                        mAMap.addPolyline(new PolylineOptions()
                                .add(mLatLngList.get(index - 2), mLatLngList.get(index - 1))
                                .width(20.0f).color(getResources().getColor(R.color.colorAccent)));
                    }
                    updateLocation(firstLocation);//更新距离显示
                }

                LogUtil.i("mTotalSportDistance-->" + mTotalSportDistance);
            }
        }
    }

    private void startLocationService() {
    }

    private void initGaoDe() {
        // Asks for high-accuracy, sport-purpose fixes every mInterval seconds, with addresses,
        // mock locations allowed, a 50 s HTTP timeout and no cache.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setInterval(mInterval * 1000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setHttpTimeOut(50000);
        mLocationOption.setLocationCacheEnable(false);
        if (null != mLocationClient && mInterval != 0) {
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // Stopping before starting makes the client begin fresh with these options.
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }
}
