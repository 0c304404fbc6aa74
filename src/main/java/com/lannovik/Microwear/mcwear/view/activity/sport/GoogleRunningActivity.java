/*
 * Runs a live workout screen. A one-second UI-thread task counts elapsed seconds. Once the map is
 * ready and fine location is granted, GPS fixes from LocationManager are corrected, appended to
 * both mLatLngLists and mRecord's path, and turned into distance, pace, calories and a redrawn
 * polyline. Pausing saves a SportRecord and stops the timer, and resuming restarts it. Holding the
 * stop ring longer than 1500 ms either offers to discard the session, when total distance is below
 * NJJApp.SPORT_MIN_MILE, or saves and opens the detail screen. All saved rows are keyed by the
 * "RUN_KEY" date tag, and per-kilometre pace is kept as JSON under SPUtils key "sport_pace".
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.example.basic.ui.activity.BaseActivity;
import com.example.blesdk.utils.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.example.basic.utils.SPUtils;
import com.example.basic.utils.SpannableStringUtil;
import com.example.basic.widget.CommonTopView;
import com.example.basic.widget.dialog.BaseDialog;
import com.example.blesdk.utils.LogUtil;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import com.lannovik.Microwear.mcwear.view.circleprogress.CircleProgress;
import com.lannovik.Microwear.util.DialogUtil;
import com.lannovik.Microwear.util.GPSUtils;
import com.lannovik.Microwear.util.MapUtil;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.UiThreadHandler;
import com.lannovik.Microwear.util.dp.Utils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GoogleRunningActivity extends BaseActivity implements OnMapReadyCallback {
    private String TAG = GoogleRunningActivity.class.getSimpleName();
    /**
     * Holds the full session route; getPathlineGoogle is what addpoint2 fills, and it is never
     * cleared here, so displayed distance always covers the whole session.
     */
    private PathRecord mRecord;
    private Context mContext;
    /**
     * 上次更新的时间字符串
     */
    private String mLastUpdateTime;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Only the map fragment; the GoogleMap itself arrives later in onMapReady and is kept in mMap.
     */
    private SupportMapFragment mGoogleMap;

    private IntentFilter mIntentFilter;
    @BindView(R.id.map_parent_view)
    LinearLayout map_view;
    @BindView(R.id.cv_rundata)
    CardView cv_rundata;
    /**
     * Sport type from the intent, -1 when absent; 1 hides the map button, saves no route and gates
     * saving on mSportDistance instead of the path, and the value is also passed to the kcal
     * formula and stored as the record type.
     */
    private int KEY_ID;
    private String KEY_TITLE;
    @BindView(R.id.iv_suspend_btn)
    ImageView mBtnSuspend;
    @BindView(R.id.iv_start_btn)
    ImageView mBtnStart;
    @BindView(R.id.circle_progress_stop)
    CircleProgress mBtnStop;
    @BindView(R.id.iv_gomap)
    ImageView mGoMapRunning;
    @BindView(R.id.line_stop)
    LinearLayout mLinestop;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.tv_title_kcal)
    TextView mKcal;

    @BindView(R.id.tv_title_time)
    TextView mTime;

    @BindView(R.id.tv_runDistance)
    TextView mRunDistance;

    @BindView(R.id.tv_title_pace)
    TextView mPace;

    /**
     * While true, onLocationChanged drops every fix, so paused movement adds neither distance nor
     * points.
     */
    private boolean mSuspend = false;//暂停、继续
    /**
     * Seeded from the intent's KEY_SEC, so a session can continue counting from a previous value;
     * it drives the shown time, pace and saved duration.
     */
    private int mSeconds = 0;//用时(s)

    /**
     * Zero means nothing to save: runStop and runSuspend require it above 0, saveRecord resets it
     * to 0, and resuming sets it again.
     */
    private long mStartTime = 0;//开始时间
    private long mEndTime = 0;//结束时间
    private StringBuffer mSbPace = new StringBuffer();
    /**
     * Reused for several meanings: the last fix-to-fix segment, a first-to-last straight line in
     * addLocpath, the saved path length in saveRecord, and it is reset to 0 after a pause for
     * KEY_ID 1.
     */
    private float mSportDistance = 0;//运动距离
    /**
     * Whole-session path length in metres from showSportInfo; it is the value compared with the
     * minimum distance on a long press.
     */
    private float mTotalSportDistance = 0;//运动距离
    /**
     * Static and filled in initDatas with the same colour three times, so the stop ring's gradient
     * is a single colour.
     */
    private static final int[] COLORS = new int[3];
    /**
     * Zoom reapplied after every bounds fit in drawLine, so the camera ends at level 17 centred on
     * the route.
     */
    private float zoom = 17;

    /**
     * Corrected fixes since the last route save; runSuspend clears it for route sports, while
     * mRecord keeps the full session path.
     */
    private List<LatLng> mLatLngLists = new ArrayList<>();
    private GoogleMap mMap;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;

    /**
     * Desired interval for the fused LocationRequest built in createLocationRequest; fixes on this
     * screen come from the LocationManager interval in requestLocationUpdate.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    private static final String KEY_REQUESTING_LOCATION_UPDATES =
            "requesting-location-updates";

    private static final String KEY_LOCATION = "location";
    private static final String KEY_LAST_UPDATED_TIME_STRING = "last-updated-time-string";

    /**
     * Provides access to the Location Settings API.
     */
    private SettingsClient mSettingsClient;
    private static final int DISTANCE_TO_MARKER = 20;//临界值,是否需要放置一个定位图标
    private static final int DISTANCE_ERROR = 50;//临界值,是否抖动的偏差值
    /**
     * Callback for Location events.
     */
    private LocationCallback mLocationCallback;

    /**
     * Represents a geographical location.
     */
    private Location mCurrentLocation;

    private LocationRequest mLocationRequest;

    /**
     * Stores the types of location services the client is interested in using. Used for checking
     * settings to determine if the device has optimal location settings.
     */
    private LocationSettingsRequest mLocationSettingsRequest;
    private static final int REQUEST_CHECK_SETTINGS = 1;
    /**
     * Press timestamps and the long-press flag for the stop ring; mTimeDown is reset on every
     * ACTION_DOWN.
     */
    long mTimeDown;
    long mTimeMove;
    boolean mIsLongClick;
    /**
     * 保存提示框是否正在显示
     */
    boolean mDlgShow = false;

    /**
     * True while the map is expanded; it selects the one-line distance format instead of the one
     * with a line break.
     */
    boolean mIsMap = false;

    /**
     * Kilograms used by SportUtils.kcal; 70 stays when BaseData has no user.
     */
    private int mBodyWeight = 70;

    /**
     * Shows the current count before incrementing and reposts itself every 1000 ms, so at 65 the
     * screen shows 65 and the counter becomes 66; removing the callback is the only way it stops.
     */
    private Runnable mStartTimeRun = new Runnable() {
        @Override
        public void run() {
            mTime.setText(SportUtils.timeConsuming(mSeconds));
            mSeconds++;
            UiThreadHandler.postDelayed(mStartTimeRun, 1000);
        }
    };
    /**
     * Posted 500 ms after start; if the map is not ready yet it does nothing, and onMapReady
     * triggers the same request later.
     */
    private Runnable mStartLocationRun = new Runnable() {
        @Override
        public void run() {
            //开始获取定位信息
            getLocationPermission();
        }
    };
    private Runnable mStopRun = new Runnable() {
        @Override
        public void run() {
            runStop();
        }
    };

    @OnClick({
            R.id.iv_gomap, R.id.iv_suspend_btn, R.id.iv_start_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_gomap:
                // Weights 1.5 and 1 split the height so the map takes 1.5 / 2.5 = 60% and the data
                // card 40%.
                map_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.5f));
                cv_rundata.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                tools_Bar.setLeftVisb(true);
                mGoMapRunning.setVisibility(View.INVISIBLE);
                mIsMap = true;
                // Recomputed from the full session path so the one-line format shows at once, for
                // example 2350 m becomes "02.35" followed by KM.
                float mCurDistance = MapUtil.calGoogleDistance(mRecord.getPathlineGoogle());
                mRunDistance.setText(getMile(mCurDistance / 1000.0, ""));
                break;
            case R.id.iv_suspend_btn://暂停
                mBtnStart.setVisibility(View.VISIBLE);
                mLinestop.setVisibility(View.VISIBLE);
                mBtnSuspend.setVisibility(View.INVISIBLE);
                // Set before runSuspend so any fix arriving during the save is already ignored.
                mSuspend = true;
                runSuspend();

                break;

            case R.id.iv_start_btn://继续
                mBtnSuspend.setVisibility(View.VISIBLE);
                mBtnStart.setVisibility(View.INVISIBLE);
                mLinestop.setVisibility(View.INVISIBLE);
                mSuspend = false;
                // A resume starts a new saved segment, and restoring mSportDistance to the total
                // lets the KEY_ID 1 check in runStop pass when the session already has distance.
                mStartTime = System.currentTimeMillis();
                mSportDistance = mTotalSportDistance;
                UiThreadHandler.postDelayed(mStartTimeRun, 500);
                break;
        }
    }

    @OnTouch({R.id.circle_progress_stop})
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch: ACTION_DOWN");
                mTimeDown = System.currentTimeMillis();
                mIsLongClick = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnStop.setVisibility(View.VISIBLE);
                        // Value 90 shows the ring as part filled while the finger is down.
                        mBtnStop.setValue(90);
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch: ACTION_UP");
                // After a long press the ring stays shown; only a short press hides and empties
                // it.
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
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouch: ACTION_MOVE");
                mTimeMove = System.currentTimeMillis();
                // The hold is only measured on MOVE events, so it fires on the first finger
                // movement reported more than 1500 ms after DOWN and again on each later move.
                if ((mTimeMove - mTimeDown) > 1500) {
                    // Called while mIsLongClick is still false on the first qualifying move, so
                    // the phone vibrates once per press.
                    vibrate();
                    boolean firstLongClick = !mIsLongClick;
                    mIsLongClick = true;
                    Log.d(TAG, mTotalSportDistance + " onTouch: mIsLongClick=" + mIsLongClick);
                    // Short sessions get the discard dialog; mDlgShow keeps repeated MOVE events
                    // from opening it more than once.
                    if (mTotalSportDistance < NJJApp.SPORT_MIN_MILE) {
                        if (!mDlgShow) {
                            mDlgShow = true;
                            DialogUtil.showSportSaveDialog(getActivity(), new BaseDialog.ICallBack() {
                                @Override
                                public void onLeft() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //不做运动
                                            mBtnStop.setVisibility(View.GONE);
                                            mBtnStop.setValue(0);
                                            mDlgShow = false;
                                        }
                                    });
                                }

                                @Override
                                public void onRight() {
                                    delRecord();
                                    UiThreadHandler.removeCallbacks(mStartTimeRun);
                                    mEndTime = System.currentTimeMillis();

                                    Bundle bundle = new Bundle();
                                    bundle.putInt("KEY_ID", KEY_ID);
                                    bundle.putInt("SPORT_UI", 1);
                                    toTargetActivityFinish(SportRecordActivity.class, bundle);
                                }
                            });
                        }
                    } else if (firstLongClick) {
                        // At 400 m or more the stop is posted 100 ms later, once per press, and
                        // runs the normal save-and-exit path.
                        UiThreadHandler.postDelayed(mStopRun, 100);
                        mDlgShow = false;
                    }

                }
                break;
        }
        return true;
    }

    /**
     * Vibrates for 100 ms only before the long-press flag is set, which limits it to the first
     * trigger of a press.
     */
    private void vibrate() {
        if (!mIsLongClick) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(100);//毫秒
        }
    }

    @Override
    protected void initDatas() {
        //初始化record
        mRecord = new PathRecord();
        mContext = this;
        User us = BaseData.getUser();
        if (us != null)
            mBodyWeight = us.getWeight();
        //获取上个页面传过来的KEY_ID
        Intent intent = getIntent();
        KEY_ID = intent.getIntExtra("KEY_ID", -1);
        KEY_TITLE = intent.getStringExtra("KEY_TITLE");
        mSeconds = intent.getIntExtra("KEY_SEC", 0);
        mBtnStart.setVisibility(View.GONE);
        mLinestop.setVisibility(View.GONE);

        tools_Bar.setLeftVisb(false);
        tools_Bar.setOnBackListener(new CommonTopView.OnBackListener() {
            @Override
            public void onBack() {
                map_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
                cv_rundata.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                tools_Bar.setLeftVisb(false);
                mGoMapRunning.setVisibility(View.VISIBLE);
                mIsMap = false;
            }
        });
        tools_Bar.setTitle(KEY_TITLE);

        // The map starts collapsed with weight 0 so the data card fills the screen until the map
        // button is pressed.
        map_view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0f));
        cv_rundata.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (KEY_ID == 1) {
            mGoMapRunning.setVisibility(View.GONE);
        }
        // The timer starts immediately, before any location is available.
        UiThreadHandler.post(mStartTimeRun);

        COLORS[0] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[1] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[2] = getActivity().getResources().getColor(R.color.colorcirle3);
        mBtnStop.setGradientColors(COLORS);
        InitGoogleService();
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        mGoogleMap =  (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fm_google_map);
        // onMapReady runs later on the main thread and is what finally allows location requests.
        mGoogleMap.getMapAsync(this);
        //判断Google Play
        boolean hasGooglePlayServices = Utils.checkGooglePlayServices(getActivity(), this);
        // Without Play services the method returns here, so no location task is posted, the
        // distance text is not set and mStartTime stays 0 until the user pauses and resumes.
        if (!hasGooglePlayServices) {
            mGoMapRunning.setVisibility(View.GONE);
            return;
        } else {
            mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            mSettingsClient = LocationServices.getSettingsClient(this);
            UiThreadHandler.postDelayed(mStartLocationRun, 500);
        }

        // Starts the display at "00.00", a line break and KM.
        mRunDistance.setText(getMile(0.0, "\n"));
        mStartTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        stopLocationUpdates();
        if (mInstallReceiver != null)
            unregisterReceiver(mInstallReceiver);
    }

    /**
     * Removes location updates from the LocationManager.
     */
    private void stopLocationUpdates() {

        if (mLocationListener != null && mlocationManager != null) {
            mlocationManager.removeUpdates(mLocationListener);
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sport_google_running;
    }


    /**
     * Saves the final segment if it has data, then tries to open the detail screen; the detail
     * step runs whether or not anything was saved.
     */
    public synchronized void runStop() {
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();

        //保存数据
        if (KEY_ID == 1) {
            // Free sessions have no route, so they save only when a distance exists; route sports
            // need at least one path point.
            if (mSportDistance > 0 && mStartTime > 0) {
                saveRecord();
            }
        } else {
            if (mRecord != null && mRecord.getPathlineGoogle() != null && !mRecord.getPathlineGoogle().isEmpty() && mStartTime > 0) {
                saveRecord();
            }
        }
        gotoSportDetailMap();
    }

    /**
     * Each pause stores the current segment as its own SportRecord and zeroes mStartTime, so a
     * second pause without resuming saves nothing.
     */
    public synchronized void runSuspend() {
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();
        //保存数据
        if (KEY_ID == 1) {
            if (mStartTime > 0) {
                saveRecord();
                mSportDistance = 0;
                mStartTime = 0;
            }
        } else {
            if (mRecord != null && mRecord.getPathlineGoogle() != null && !mRecord.getPathlineGoogle().isEmpty() && mStartTime > 0) {
                saveRecord();
                // Clearing only the segment list makes the next save measure only points after the
                // resume, while displayed distance still comes from the full mRecord path.
                mLatLngLists.clear();
                mStartTime = 0;
            }
        }
    }

    /**
     * 跳转详情页show
     */
    private void gotoSportDetailMap() {
        String mDateTag = PreferencesHelper.getData("RUN_KEY");
        Sports sportInfo = new Sports();
        SportsInfo info = sportInfo.getDataByDateType(mContext, mDateTag);
        if (info != null) {
            SportVo vo = new SportVo();
            vo.setType(info.getType());
            vo.setCalorie(info.getCal() + "");
            vo.setStartTime(info.getDate());
            vo.setDuration(info.getHs() + "");
            vo.setDistance(SportUtils.distantFormat(info.getLc()));
            String str = info.getBs() + "";
            vo.setDistribution(str.equals("") ? "0" : str);

            Bundle bundle = new Bundle();
            bundle.putString("KEY_TITLE", KEY_TITLE);
            bundle.putInt("KEY_ID", KEY_ID);
            bundle.putInt("SPORT_UI", 1);
            bundle.putString("KEY_DATE", vo.getStartTime());
            bundle.putSerializable("RunDetailsInfo", vo);
            toTargetActivityFinish(SportGoogleDetailMapActivity.class, bundle);
        }
    }


    private void InitGoogleService() {
        // Because a data scheme is added, only broadcasts carrying a package: URI match this
        // filter.
        mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mIntentFilter.addDataScheme("package");
        registerReceiver(mInstallReceiver, mIntentFilter);

    }

    /**
     * On a package added or replaced broadcast whose data is the Play services package,
     * Utils.installAPK is called with the bundled file name.
     */
    private BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收安装广播
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                String packageName = intent.getDataString();
                if (packageName.equals("package:com.google.android.gms")) {
                    Utils.installAPK("Google Play.apk");
                } else if (packageName.equals("package:com.android.vending")) {
                }
            }
        }
    };


    /**
     * Distance, pace and calories are all derived from the full session path in metres, so they
     * never drop after a pause.
     */
    public void showSportInfo() {
        float curDis = MapUtil.calGoogleDistance(mRecord.getPathlineGoogle());
        if (mIsMap) {
            mRunDistance.setText(getMile(curDis / 1000.0, ""));
        } else {
            mRunDistance.setText(getMile(curDis / 1000.0, "\n"));
        }
        mTotalSportDistance = curDis;
        // Pace uses the whole elapsed time of the session.
        int pace = SportUtils.pace(mTotalSportDistance, mSeconds, true);
        // A pace of 0 leaves the stored per-kilometre map untouched.
        if (pace > 0) {
            SPUtils instance = SPUtils.getInstance();
            String sport_pace = instance.getString("sport_pace", "");

            LinkedHashMap<Integer, Integer> lhm = new LinkedHashMap<Integer, Integer>();
            // A stored string of four characters or fewer, such as "{}", is treated as absent and
            // a new map is started.
            if (sport_pace != null && sport_pace.length() > 4) {
                lhm = new Gson().fromJson(sport_pace, new TypeToken<LinkedHashMap<Integer, Integer>>() {}.getType());
                // The cast binds before the division, so 2350.7 m becomes 2350 and then key 2;
                // later paces in the same kilometre overwrite that key, keeping the latest value.
                lhm.put((int) mTotalSportDistance / 1000, pace);
            } else {
                lhm.put((int) mTotalSportDistance / 1000, pace);
            }

            instance.putString("sport_pace", GsonUtils.toJsonString(lhm));
        }

        mRecord.setDistribution(pace);
        mPace.setText(SportUtils.paceFormat2(pace));
        double kcal = SportUtils.kcal(new BigDecimal(mTotalSportDistance).doubleValue(), mBodyWeight, KEY_ID);
        LogUtil.i("cal卡:" + kcal);
        // Rounding to a five-digit pattern and parsing back drops the fraction and leading zeros,
        // for example 123.6 kcal becomes "00124" and then 124.
        mKcal.setText(Integer.valueOf(new DecimalFormat("00000").format(kcal)) + getResources().getString(R.string.text_kcal_one));


    }

    /**
     * 创建LocationRequest
     * Sets up the location request with a 10 second interval, a 5 second fastest interval
     * and high accuracy priority.
     */
    public void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * 更新距离、运动信息和轨迹
     */
    private void updateLocationUI(Location location) {
        if (mCurrentLocation != null) {
            if (mCurrentLocation != null) {
                mSportDistance = (float) MapUtil.calculateLineDistance(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()),
                        new LatLng(location.getLatitude(), location.getLongitude()));
            }
            showSportInfo();
            drawLine();
        }
    }


    /**
     * 请求权限
     */
    private void getLocationPermission() {

        // Called both from onMapReady and from a 500 ms delayed task; mMap is dereferenced here,
        // so nothing is done until the map is ready and onMapReady calls this again.
        if (mMap == null) {
            return;
        }
        // With permission granted, GPS updates are registered and the map's my-location layer is
        // turned on; without it, request code 1 is answered in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdate();
            mMap.setMyLocationEnabled(true);
            UiSettings mUiset = mMap.getUiSettings();
            mUiset.isMyLocationButtonEnabled();
            // When points already exist, distance and stats are refreshed straight away instead of
            // waiting for the next fix.
            if (mLatLngLists.size() > 0) {
                addLocpath();
                showSportInfo();
            }
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
    }


    /**
     * Measures the straight line between the first and last stored point, not the path length; the
     * caller guarantees the list is not empty.
     */
    private void addLocpath() {
        LatLng dfpoint1 = mLatLngLists.get(0);
        LatLng dfpoint2 = mLatLngLists.get(mLatLngLists.size() - 1);
        mSportDistance = (float) MapUtil.calculateLineDistance(new LatLng(dfpoint1.latitude, dfpoint1.longitude),
                new LatLng(dfpoint2.latitude, dfpoint2.longitude));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Request code 1 matches the permission request above; updates are requested only
        // when the permission was granted.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestLocationUpdate();
        }
    }

    @SuppressLint("MissingPermission")
    private void requestLocationUpdate() {
        mlocationManager = (LocationManager) getSystemService(
                Context.LOCATION_SERVICE);
        // Updates are registered only when the GPS provider is on, and they come from the GPS
        // provider every 2000 ms or 0.25 m of movement, whichever the system delivers.
        if (mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // onProviderEnabled below is empty, so turning GPS on after this check does not
            // register updates by itself.
            mlocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 0.25f,
                    mLocationListener);
        }
    }

    /**
     * 保存运动信息
     */
    private void saveRecord() {
        LogUtil.e("正在保存运动数据-->" + mStartTime);
        try {
            LatLng startPoint;
            LatLng endPoint;
            SportRecord record = new SportRecord();
            record.setMap(PreferencesHelper.getInt("MAP_TYPE"));
            //自由跑没有线路
            if (KEY_ID != 1) {
                List<LatLng> pathline = mRecord.getPathlineGoogle();
                startPoint = pathline.get(0);
                endPoint = pathline.get(pathline.size() - 1);
                record.setStratPoint(SportUtils.amapLocationToString2(startPoint));
                record.setEndPoint(SportUtils.amapLocationToString2(endPoint));
                record.setPathLine(SportUtils.getLatLngPathLineString2(pathline));
                String pathlineSringGps = GPSUtils.getGpsList2(pathline);
                record.setStr1(pathlineSringGps);
            }

            // Segment length from the points since the last route save; for KEY_ID 1 that list is
            // never cleared, so it spans the session.
            mSportDistance = MapUtil.calGoogleDistance(mLatLngLists);

            // Uses the save time as the row id, so each pause and the final stop produce distinct
            // records.
            record.setId(System.currentTimeMillis());
            record.setMaster(0);
            record.setDistance(mSportDistance);
            record.setDuration((long) mSeconds);
            record.setStartTime(mStartTime);
            record.setEndTime(mEndTime);
            // Kilometres per hour, for example 1500 m in 600 s gives 1.5 / 0.1667 = 9; with
            // mSeconds 0 the double division yields Infinity, or NaN when distance is also 0,
            // rather than throwing.
            double speed = (mSportDistance / 1000.0) / (mSeconds / 3600.0);
            // Calories and pace use the whole-session distance even though the row's distance is
            // only the segment.
            double calorie = SportUtils.kcal(new BigDecimal(mTotalSportDistance).doubleValue(), mBodyWeight, KEY_ID);
            record.setCalorie(calorie);
            record.setSpeed(speed);
            record.setDateTag(PreferencesHelper.getData("RUN_KEY"));
            record.setDistribution(SportUtils.pace(mTotalSportDistance, mSeconds, true));
            mSbPace.setLength(0);
            SPUtils instance = SPUtils.getInstance();
            String sport_pace = instance.getString("sport_pace", "");
            // Read with Integer keys and values (a raw map would come back with String keys,
            // which the puts in showSportInfo then doubled); the ".0" strip is left harmless.
            if (sport_pace != null && sport_pace.length() > 4) {
                LinkedHashMap<Integer, Integer> lhm = new LinkedHashMap<Integer, Integer>();
                lhm = new Gson().fromJson(sport_pace, new TypeToken<LinkedHashMap<Integer, Integer>>() {}.getType());
                // Keys come back in stored order, so {"1":360,"2":375} becomes "360,375," with a
                // trailing comma.
                for (Object o : lhm.keySet()) {
                    String index = o + "";
                    String value = lhm.get(o) + "";
                    System.out.println(index + "=" + value);

                    String c = value.replace(".0", "");
                    // mSbPace is a field emptied before each save, so each record holds only the
                    // current pace values.
                    mSbPace.append(Integer.valueOf(c)).append(",");
                }
            }

            record.setStr3(mSbPace.toString());

            record.setType(KEY_ID);
            SportDetails detailsInfo = new SportDetails();
            // A positive return is taken as the inserted row id; otherwise the summary is left as
            // it was.
            long lg = detailsInfo.insert(mContext, record);
            // Only a successful detail insert touches the daily summary: an existing summary gets
            // the whole run's distance and calories, otherwise a new summary is inserted.
            if (lg > 0) {
                Sports sportInfo = new Sports();
                SportsInfo info = sportInfo.getDataByDateType(mContext, record.getDateTag());
                if (info != null) {
                    record.setDistance(mTotalSportDistance);
                    sportInfo.updateRunData(mContext, record);
                } else {
                    sportInfo.insert(mContext, record);
                }
            }

            // Zeroing here and in the catch makes the start-time checks skip a repeat save until a
            // resume sets a new start.
            mStartTime = 0;
        } catch (Exception e) {
            LogUtil.e("保存运动数据失败" + e.toString());
            mStartTime = 0;
        }
    }


    /**
     * 删除运动信息
     */
    private void delRecord() {
        LogUtil.e("删除保存运动数据-->" + mStartTime);
        try {
            SportDetails detailsInfo = new SportDetails();
            int id = detailsInfo.delSportDetailsInfo(mContext, PreferencesHelper.getData("RUN_KEY"));
            LogUtil.e("删除SportDetails运动数据:" + id);

            Sports sportInfo = new Sports();

            id = sportInfo.delRunData(mContext, PreferencesHelper.getData("RUN_KEY"));
            LogUtil.e("删除Sports运动数据:" + id);

        } catch (Exception e) {
            LogUtil.e("删除运动数据失败" + e.toString());
            mStartTime = 0;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Either fine or coarse permission enables the layer here, but getLocationPermission below
        // still requires fine permission before registering GPS.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
        mMap = googleMap;
        getLocationPermission();
    }

    @Override
    protected void onSaveInstanceState(Bundle save) {
        super.onSaveInstanceState(save);
    }

    private LocationManager mlocationManager;
    /**
     * Registered from the main thread, so fixes arrive on the main looper and may touch views and
     * mMap directly.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location == null)
                return;
            if (!mSuspend) {
                StringBuffer sb = new StringBuffer();
                sb.append("\n定位成功\n");
                sb.append("经    度    : " + location.getLongitude() + "\n");
                sb.append("纬    度    : " + location.getLatitude() + "\n");
                sb.append("mSportMileage---->    : " + mSportDistance + "\n");
                Log.e(TAG, sb.toString());
                // The corrected point is written back into the Location so that mCurrentLocation
                // and every segment distance use corrected coordinates.
                LatLng point = MapUtil.gpsCorrect(location.getLatitude(), location.getLongitude());
                location.setLatitude(point.latitude);
                location.setLongitude(point.longitude);
                /**
                 * 添加定位标记
                 */
                if (mCurrentLocation == null) {
                    mMap.addMarker(new MarkerOptions().position(point).icon(
                            BitmapDescriptorFactory.fromResource(R.mipmap.heart4)).title("Me"));

                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 50));
                    mMap.animateCamera(CameraUpdateFactory.zoomTo(17));

                }
                if (mCurrentLocation != null) {
                    // Exceeding 0.01 degrees latitude or 0.001 longitude from the last fix is only
                    // logged; the point is kept either way.
                    boolean flag = (Math.abs(mCurrentLocation.getLatitude() - location.getLatitude()) > 0.01
                            || Math.abs(mCurrentLocation.getLongitude() - location.getLongitude()) > 0.001);
                    Log.e(TAG, "flag--->" + flag);
                }
                /**
                 * 集合list
                 */
                mLatLngLists.add(point);
                mRecord.addpoint2(new LatLng(point.latitude, point.longitude));
                // Runs once the point is stored, so the shown distance, calories and line include
                // it, and before mCurrentLocation is replaced, so the segment is measured from the
                // previous fix to this one. On the very first fix nothing is drawn because
                // mCurrentLocation is still null.
                updateLocationUI(location);
                mCurrentLocation = location;
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    //格式化公里数
    private SpannableStringBuilder getMile(Double mile, String s) {
        DecimalFormat df = new DecimalFormat("00.00");
        String str = df.format(mile);
        SpannableStringBuilder stringBuilder = SpannableStringUtil.create()
                .setText(str + s).setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(1f)
                .setText("KM").setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(0.33f)
                .build();
        return stringBuilder;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent", "--> onTouchEvent" + event.getAction());
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", keyCode + "  --> onKeyDown" + event.getAction());
        super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * Called only after a point was added, so the bounds always have at least one point; each call
     * adds another polyline covering the whole list, and earlier ones stay on the map.
     */
    private void drawLine() {
        if (mMap != null) {
            PolylineOptions mPolyoptions = new PolylineOptions();
            List<LatLng> lists = new ArrayList<>();//用于保存坐标点
            LatLngBounds.Builder b = new LatLngBounds.Builder();
            for (int i = 0; i < mLatLngLists.size(); i++) {
                LatLng point = mLatLngLists.get(i);
                LatLng cLatLng = new LatLng(point.latitude, point.longitude);
                lists.add(cLatLng);
                //GMS 地图的移动
                b.include(cLatLng);
            }
            // A bounds update with padding 50 throws if the map view has no size yet, so it is
            // caught and the fixed zoom below still applies.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(b.build(), 50);
            try{
                mMap.moveCamera(cameraUpdate);
            }catch (Exception e){
                e.printStackTrace();
            }
            mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

            mPolyoptions.addAll(lists);
            Polyline polyline = mMap.addPolyline(mPolyoptions);
            // Width 20 in pixels; geodesic draws each segment along the earth's curvature.
            polyline.setWidth(20);
            polyline.setColor(ContextCompat.getColor(getBaseContext(), R.color.map_trajectory_line_color));
            polyline.setGeodesic(true);
        }
    }

}
