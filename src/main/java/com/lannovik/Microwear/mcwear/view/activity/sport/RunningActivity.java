/*
 * Shows a workout in progress, counting seconds, distance, pace and calories, and saves each
 * stretch of activity as a record. KEY_ID 1 runs on step callbacks from a bound StepService; any
 * other value starts LocationService and reads the latest fix from the "location" preference once
 * per tick. A one-second Runnable on UiThreadHandler drives the display. Pausing saves the open
 * segment. Holding the stop ring for 1.5 s either offers to discard everything or posts runStop,
 * which saves and opens the detail map screen. State outlives the screen through PreferencesHelper
 * ("run", "RUN_KEY") and the "sport_pace" JSON map.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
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
import com.lannovik.Microwear.mcwear.view.activity.sport.indoor.StepService;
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
 * 运动进行中界面：计时、距离、配速、卡路里，长按结束运动
 */

public class RunningActivity extends BaseActivity {

    @BindView(R.id.iv_gomap)
    ImageView mGoMapRunning;
    /**
     * Start and suspend buttons swap visibility; mLinestop, the long-press stop area, is visible
     * only while paused.
     */
    @BindView(R.id.iv_start_btn)
    ImageView mBtnStart;
    @BindView(R.id.iv_suspend_btn)
    ImageView mBtnSuspend;
    /**
     * Ring is drawn at a quarter on ACTION_DOWN and reset on release unless the press became a
     * long press.
     */
    @BindView(R.id.circle_progress_stop)
    CircleProgress mBtnStop;
    @BindView(R.id.tv_runDistance)
    TextView mRunDistance;
    @BindView(R.id.tv_title_pace)
    TextView mPace;
    @BindView(R.id.tv_title_time)
    TextView mTime;
    @BindView(R.id.tv_title_kcal)
    TextView mKcal;
    @BindView(R.id.line_stop)
    LinearLayout mLinestop;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.line_torunmap)
    LinearLayout mToRunmap;
    @BindView(R.id.tv_gps2)
    TextView tv_gps2;
    @BindView(R.id.tv_gps3)
    TextView tv_gps3;
    @BindView(R.id.tv_gps)
    TextView tv_gps;


    private String TAG = RunningActivity.class.getSimpleName();

    private int mSuspendCount = 0;
    /**
     * True while paused; a location tick adds no point or distance while it is set.
     */
    private boolean mSuspend = false;
    private Context mContext;

    /**
     * Elapsed seconds across all segments; restored from KEY_SEC when this screen is reopened from
     * the map screen.
     */
    private int mSeconds = 0;
    /**
     * Start of the open segment in ms; 0 means no segment is open, and every save path checks it
     * is above 0.
     */
    private long mStartTime = 0;
    private long mEndTime = 0;

    /**
     * Points of the current segment; saveRecord takes the first and last as start and end point.
     */
    private PathRecord mRecord;
    /**
     * In step mode this is the running distance in metres; in location mode it is the length of
     * the last leg, until saveRecord replaces it with the whole segment's length.
     */
    private float mSportDistance = 0;
    /**
     * Total metres shown on screen, summed over all segments.
     */
    private float mTotalSportDistance = 0;
    /**
     * Points of the open segment; written to "run" on pause and before switching to the map
     * screen.
     */
    private List<LatLng> mLatLngLists = new ArrayList<>();
    /**
     * Previous fix; cleared on pause so the first fix after resuming is not joined to the last one
     * before the pause.
     */
    private LatLng mPreLocation;
    private final static int STEPS_MSG = 1;
    /**
     * Reused builder for the comma list of per-kilometre paces.
     */
    private StringBuffer mSbPace = new StringBuffer();
    private int mStepValue = 0;
    /**
     * Divided by 100 per step message, so each callback adds 0.7 m by default.
     */
    private int mStepLength = 70;
    /**
     * Default weight for calories, replaced by the user's weight when a user exists.
     */
    private int mBodyWeight = 70;

    private static final int DISTANCE_TO_MARKER = 20;
    /**
     * A leg longer than 50 m between two one-second ticks is treated as a jump and not counted.
     */
    private static final int DISTANCE_ERROR = 50;

    /**
     * 1 selects step-service mode; every other value selects location mode.
     */
    private int KEY_ID;
    private String KEY_TITLE;


    private StepService mService;
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Keeps the service instance so callbacks can be registered on it.
            mService = ((StepService.StepBinder) service).getService();

            // StepService 会回调并传回stepChanged
            mService.registerCallback(mCallback);
            // Settings are reloaded after the callback is registered, so any step update sent as a
            // result reaches mCallback.
            mService.reloadSettings();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Dropping the reference lets the activity tell that the step service is gone.
            mService = null;

        }
    };

    @Override
    protected void initDatas() {
        mContext = RunningActivity.this;
        mRecord = new PathRecord();

        User user = BaseData.getUser();
        if (user != null) {
            mBodyWeight = user.getWeight();
        }

        // These are the same extras the map button in onClick writes, so the state round-trips
        // between this screen and the map screen.
        KEY_ID = getIntent().getIntExtra("KEY_ID", -1);
        KEY_TITLE = getIntent().getStringExtra("KEY_TITLE");
        mSeconds = getIntent().getIntExtra("KEY_SEC", 0);
        mSuspend = getIntent().getBooleanExtra("KEY_STATE", false);
        mTotalSportDistance = getIntent().getFloatExtra("TOTAL_DISTANCE", 0);

        // Reopened while paused: the segment distance restarts at 0 and setTime draws the stored
        // time once. Because setTime also increments, KEY_SEC 10 shows 00:10 and leaves mSeconds
        // at 11.
        if (mSuspend) {
            mBtnStart.setVisibility(View.VISIBLE);
            mLinestop.setVisibility(View.VISIBLE);
            mBtnSuspend.setVisibility(View.INVISIBLE);
            mSportDistance = 0;
            mSuspendCount++;
            setTime();
        } else {
            mBtnStart.setVisibility(View.INVISIBLE);
            mBtnSuspend.setVisibility(View.VISIBLE);
            mLinestop.setVisibility(View.INVISIBLE);
            mSportDistance = mTotalSportDistance;
            UiThreadHandler.post(mStartTimeRun);
        }
        // Restores the saved path into both the list and the record, making a new LatLng for each
        // point.
        List<LatLng> pathLine = PreferencesHelper.getData("run", List.class, LatLng.class);
        if (pathLine != null && pathLine.size() > 0) {
            for (LatLng latLng : pathLine) {
                mLatLngLists.add(new LatLng(latLng.latitude, latLng.longitude));
                mRecord.addpoint(new LatLng(latLng.latitude, latLng.longitude));
            }
            LogUtil.i("定位数：" + pathLine.size());
        }
        tools_Bar.setLeftVisb(false);
        tools_Bar.setTitle(KEY_TITLE);
        // The map link is hidden in step mode.
        if (KEY_ID == 1) {
            mToRunmap.setVisibility(View.GONE);

        }
        // All three gradient stops get the same colour, so the ring is drawn in one colour; COLORS
        // is static and shared by every instance.
        COLORS[0] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[1] = getActivity().getResources().getColor(R.color.colorcirle3);
        COLORS[2] = getActivity().getResources().getColor(R.color.colorcirle3);
        mBtnStop.setGradientColors(COLORS);

        // Step mode starts the step service and binds it; location mode only starts the location
        // service.
        if (KEY_ID == 1) {
            startStepService();
            bindStepService();
        } else {
            startLocationService();
        }
        // With seconds already elapsed, draws distance, pace and kcal right away instead of
        // waiting for the next counted leg.
        if (mSeconds > 0) {
            showSportInfo();
        }

    }

    /**
     * 运动结束
     */
    public synchronized void runStop() {
        // Stops ticking first so no tick changes distance or points while the last segment is
        // saved.
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();
        // Stops the service of the current mode; the step service binding is released later in
        // onDestroy.
        if (KEY_ID == 1) {
            stopStepService();
        } else {
            Intent serviceintent = new Intent(getApplicationContext(), LocationService.class);
            stopService(serviceintent);
        }

        // Step mode saves only with some distance and an open segment; location mode needs at
        // least one point, because saveRecord reads the first and last point.
        if (KEY_ID == 1) {
            if (mSportDistance > 0 && mStartTime > 0) {
                saveRecord();
                mSportDistance = 0;
            }
        } else {
            if (mRecord != null && mRecord.getPathline() != null && !mRecord.getPathline().isEmpty()) {
                if (mStartTime > 0) {
                    saveRecord();
                }
            }
        }

        // 运动结束, 跳转地图详情
        gotoSportDetailMap();

    }


    /***
     *
     * 跳转到地图详情页面
     */
    private void gotoSportDetailMap(){
        // 从数据库中读取当前的运动数据
        String mType = PreferencesHelper.getData("RUN_KEY");
        // Reads the day's summary row for the RUN_KEY date tag; with none saved the screen just
        // finishes.
        SportsInfo sportInfo = new Sports().getDataByDateType(mContext, mType);
        if (sportInfo == null) {
            finish();
            return;
        }
        // TYPE
        SportVo model = new SportVo();
        // Copies the summary fields into SportVo as strings for the detail screen.
        model.setType(sportInfo.getType());
        String mkcal = sportInfo.getCal() + "";
        model.setCalorie(mkcal);
        // DATE
        model.setStartTime(sportInfo.getDate());
        // DURATION 计时时间
        String mduration = sportInfo.getHs() + "";
        model.setDuration(mduration);
        // DISTANCE
        String distance = SportUtils.distantFormat(sportInfo.getLc());
        model.setDistance(distance);
        // pace 步频
        String pace = sportInfo.getBs() + "";
        if (pace.equals("")) {
            pace = "0";
        }
        model.setDistribution(pace);

        // Hands title, mode, UI flag, date and the SportVo to SportDetailMapActivity.
        Bundle bundle = new Bundle();
        bundle.putString("KEY_TITLE", KEY_TITLE);  // 标题
        bundle.putInt("KEY_ID", KEY_ID);   // 标识符
        bundle.putInt("SPORT_UI", 1); // 标识符
        bundle.putString("KEY_DATE",  model.getStartTime());
        bundle.putSerializable("RunDetailsInfo", model);    //SportVo实现了Serializable接口
        toTargetActivityFinish(SportDetailMapActivity.class, bundle);
    }


    /**
     * 运动暂停
     */
    public synchronized void runSuspend() {
        // Cancels the tick and stamps the end time before saving, so the saved segment ends at the
        // pause.
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        mEndTime = System.currentTimeMillis();
        if (KEY_ID == 1) {
            // Step mode zeroes the segment distance; the start button seeds it again from the
            // total.
            if (mStartTime > 0) {
                saveRecord();
                mSportDistance = 0;
                mStartTime=0;
            }
        } else {
            // Location mode saves only when the segment has points and is open.
            if (mRecord != null && mRecord.getPathline() != null && !mRecord.getPathline().isEmpty()) {
                if (mStartTime > 0) {
                    saveRecord();

                    //存点
                    PreferencesHelper.saveData("run", mLatLngLists);
                    mLatLngLists.clear();

                    // The record now uses the emptied list, so the next segment starts with no
                    // points.
                    mRecord.setPathline(mLatLngLists);

                    mStartTime = 0;
                }
            }
        }
    }

    /***
     *  开始运动
     */
    private void  startLocationService() {
        // Location mode gets its fixes from this service through the "location" preference.
        Intent serviceintent = new Intent(getApplicationContext(), LocationService.class);
        startService(serviceintent);
    }

    private void startStepService() {
        Intent intent = new Intent(getApplicationContext(), StepService.class);
        startService(intent);
    }

    private void bindStepService() {
        Intent intent = new Intent(getApplicationContext(), StepService.class);
        // The flags are distinct bits, so adding them equals OR-ing them.
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
    }

    private void unbindStepService() {
        // Called only from onDestroy, and only in step mode, the one mode that binds.
        unbindService(mConnection);
    }

    private void stopStepService() {
        Intent intent = new Intent(getApplicationContext(), StepService.class);
        stopService(intent);
    }

    /**
     * Steps may arrive off the main thread, so each one is forwarded as a message to mHandler.
     */
    private StepService.ICallback mCallback = new StepService.ICallback() {
        @Override
        public void stepsChanged(int value) {
            mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
        }
    };


    //==============================================================
    // 消息小助手

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STEPS_MSG:
                    // The count itself is not used for distance; each positive message adds one
                    // step length, so 10 messages add 7 m.
                    mStepValue = msg.arg1;
                    if (mStepValue > 0) {
                        mSportDistance += (float) (mStepLength / 100.00);
                    }
                    LogUtil.d("mStepValue:" + mStepValue);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * One-shot flags so the repeated ACTION_MOVE events after the threshold show the dialog or
     * post the stop only once. Neither flag is cleared in this class, so a cancelled dialog does
     * not appear again.
     */
    boolean mDlgShow = false;
    boolean mStopPosted = false;


    /**
     * 每秒刷新计时；计步模式按步数更新距离，定位模式按定位点累加距离
     */
    private Runnable mStartTimeRun = new Runnable() {
        @Override
        public void run() {
                // Time is updated and the next tick scheduled before any distance work, so an
                // early return or an exception still keeps the clock running.
                setTime();
                UiThreadHandler.postDelayed(mStartTimeRun, 1000);

            // Step mode copies the running step distance into the total and redraws every second.
            if (KEY_ID == 1) {
                LogUtil.d("mSportDistance:" + mSportDistance);
                mTotalSportDistance = mSportDistance;
                LogUtil.d("mTotalSportDistance:" + mTotalSportDistance);
                showSportInfo();
            } else {
                try {
                    // A missing fix skips only this tick's distance work.
                    LatLng mCurLocation = PreferencesHelper.getData("location", LatLng.class);
                    if (mCurLocation == null) {
                        return;
                    }
                    // A leg is measured only once a previous fix exists.
                    if (mPreLocation != null) {
                        mSportDistance = AMapUtils.calculateLineDistance(mPreLocation, mCurLocation);
                    }
                    LogUtil.d("mLatLngLists.add-----------mSportDistance-->" + mSportDistance);
                    // Legs over 50 m or exactly 0 are not counted; they only seed the list with a
                    // first point when it is empty. A 12 m leg while not paused adds the point and
                    // 12 m to the total.
                    if (mSportDistance > DISTANCE_ERROR || mSportDistance == 0) {
                        if (mLatLngLists.size() == 0) {
                            mLatLngLists.add(mCurLocation);
                            mRecord.addpoint(mCurLocation);
                        }
                    } else if (!mSuspend && mSportDistance > 0) {
                        // 开始当前的计算
                        mLatLngLists.add(mCurLocation);
                        mRecord.addpoint(mCurLocation);
                        mTotalSportDistance += mSportDistance;
                        showSportInfo();
                    }
                    // Updated for every fix, rejected jumps included, so after an 80 m jump the
                    // next leg is measured from the new position.
                    mPreLocation = mCurLocation;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Posted 100 ms after the long press is recognised, so runStop runs from the handler queue and
     * not inside the touch event.
     */
    private Runnable mStopRun = new Runnable() {
        @Override
        public void run() {
            runStop();
        }
    };

    /**
     * 设置开始运动的时间
     * 主要功能：显示时间
     */
    private void setTime() {
        // Set on the first tick of a segment only; a save puts it back to 0.
        if (mStartTime == 0) mStartTime = System.currentTimeMillis();
        // Shows the count before incrementing it, so the first tick shows 0 seconds.
        mTime.setText(SportUtils.timeConsuming(mSeconds));
        mSeconds++;
    }

    //==============================================================
    // get pace , kcal, mile


    public void showSportInfo() {
        // The displayed total is the total built up from step counts or from location steps.
        mRunDistance.setText(getMile(mTotalSportDistance / 1000.00));
        /**计算步频**/
        int stepFrequency = SportUtils.pace(mTotalSportDistance, mSeconds, true);
        // Pace is stored per whole kilometre of the total. At 2350 m the key is 2, and each new
        // value replaces the one stored under that key.
        if (stepFrequency > 0) {
            String pace = SPUtils.getInstance().getString("sport_pace", "");
            LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();

            // Strings of 4 characters or fewer, the empty default included, start a fresh map.
            if (pace != null && pace.length() > 4) {
                map = GsonUtils.parserJsonToArrayBean(pace, LinkedHashMap.class);
                map.remove(String.valueOf(((int) (mTotalSportDistance)) / 1000));
                map.put(((int) (mTotalSportDistance)) / 1000, stepFrequency);
            } else {
                map.put(((int) (mTotalSportDistance)) / 1000, stepFrequency);
            }
            SPUtils.getInstance().putString("sport_pace", GsonUtils.toJsonString(map));
        }
        /**保存到record*/
        mRecord.setDistribution(stepFrequency);
        mPace.setText(SportUtils.paceFormat2(stepFrequency));
        // Calories come from the total metres, the body weight and the mode.
        double cal = SportUtils.kcal(new BigDecimal(mTotalSportDistance).doubleValue(), mBodyWeight, KEY_ID);

        LogUtil.i("cal卡:" + cal);
        // "00000" rounds to a whole number with leading zeros, and Integer.valueOf drops them:
        // 123.6 becomes "00124" and then 124.
        DecimalFormat df = new DecimalFormat("00000");
        mKcal.setText(Integer.valueOf(df.format(cal)) + getResources().getString(R.string.text_kcal_one));

    }


    /**
     * 保存本段运动记录到数据库
     */
    private void saveRecord() {
        LogUtil.e("正在保存运动数据-->" + mStartTime);
        try {
            //保存数据到数据库
            SportRecord info = new SportRecord();
            // Any exception, such as reading a point from an empty path, goes to the catch, which
            // still closes the segment.
            info.setMap(PreferencesHelper.getInt("MAP_TYPE"));

            // Location mode stores the start and end points, the path string and the GPS list of
            // this segment.
            if (KEY_ID != 1) {
                List<LatLng> pathline = mRecord.getPathline();
                LatLng firstLatLng = pathline.get(0);
                LatLng lastLatLng = pathline.get(pathline.size() - 1);
                info.setStratPoint(SportUtils.amapLocationToString(firstLatLng));
                info.setEndPoint(SportUtils.amapLocationToString(lastLatLng));
                info.setPathLine(SportUtils.getLatLngPathLineString(pathline));
                // GPS
                info.setStr1(GPSUtils.getGpsList(pathline));
            }
            if (KEY_ID != 1) {
                // The segment distance is recomputed from all its points, replacing the last leg's
                // length.
                mSportDistance = MapUtil.calDistance(mLatLngLists);
            }
            // The current time in ms serves as the row id.
            info.setId(System.currentTimeMillis());
            info.setMaster(0);
            info.setDistance(mSportDistance);
            info.setDuration((long) mSeconds);
            info.setStartTime(mStartTime);
            info.setEndTime(mEndTime);
            //kcal
            double km = (mSportDistance/1000.0);
            // Calories are computed from the running total, not from this segment.
            double cal3 = SportUtils.kcal(new BigDecimal(mTotalSportDistance).doubleValue(), mBodyWeight, KEY_ID);
            info.setCalorie(cal3);
            double hour = mSeconds / 3600.0;
            info.setSpeed(km/hour);
            info.setDateTag(PreferencesHelper.getData("RUN_KEY"));
            int stepfrequency = SportUtils.pace(mTotalSportDistance, mSeconds, true);
            info.setDistribution(stepfrequency);
            mSbPace.setLength(0);
            // Builds the comma list from the per-kilometre pace map. Values may read back in
            // decimal form, so ".0" is stripped before parsing; {0:5.0, 1:6.0} becomes "5,6,".
            String pace = SPUtils.getInstance().getString("sport_pace", "");
            if (pace != null && pace.length() > 4) {
                LinkedHashMap<Integer, Integer> map = new LinkedHashMap<>();
                map = GsonUtils.parserJsonToArrayBean(pace, LinkedHashMap.class);
                for (Object sid : map.keySet()) {
                    String str = map.get(sid) + "";
                    System.out.println(sid + "=" + str);
                    str=str.replace(".0","");
                    Integer step = Integer.valueOf(str);
                    // mSbPace is cleared before each save, so it holds only the entries of this save.
                    mSbPace.append(step).append(",");
                }
            }
            info.setStr3(mSbPace.toString());
            info.setType(KEY_ID);
            SportDetails sportDetails = new SportDetails();
            // Only a written detail row leads to an update of the day's summary.
            long row = sportDetails.insert(mContext, info);
            if (row > 0) {

                Sports sports = new Sports();
                SportsInfo data = sports.getDataByDateType(mContext, info.getDateTag());

                //存在指定type的数据
                if (data != null) {
                    // For an existing summary, the stored calories are added to this save's, for
                    // example 40 + 12.5 = 52.5, and the distance is set to the running total.
                    int storedCal = data.getCal();
                    Double cal =info.getCalorie()+ storedCal ;
                    info.setDistance(mTotalSportDistance);
                    info.setCalorie(cal);
                    sports.updateRunData(mContext, info);
                } else {
                    sports.insert(mContext, info);
                }
            }
            // Closing the segment on success and on failure keeps a stop after a pause from saving
            // the same segment again.
            mStartTime = 0;
        } catch (Exception e) {
            LogUtil.e("保存运动数据失败" + e.toString());
            mStartTime = 0;
        }
    }

    /***
     * 删除
     */
    private void delRecord() {
        LogUtil.e("删除保存运动数据-->" + mStartTime);
        try {

            // Removes the detail rows and the summary for the current RUN_KEY date tag; a failure
            // is only logged.
            SportDetails sportDetails = new SportDetails();
            LogUtil.e("删除SportDetails运动数据:" + sportDetails.delSportDetailsInfo(mContext, PreferencesHelper.getData("RUN_KEY")));

            //sport 统计
            LogUtil.e("删除Sports运动数据:" + new Sports().delRunData(mContext,PreferencesHelper.getData("RUN_KEY")));
        } catch (Exception e) {
            LogUtil.e("删除运动数据失败" + e.toString());
            mStartTime = 0;
        }
    }

    private SpannableStringBuilder getMile(Double mile) {
        // Kilometres with two digits on each side of the point: 2.3456 becomes "02.35".
        DecimalFormat decimalFormat = new DecimalFormat("00.00");
        String format = decimalFormat.format(mile);
        return SpannableStringUtil.create().setText(format).setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(1f).build();
    }

    /**
     * 检测长按事件
     */
    long mTimeDown, mTimeMove;
    boolean mIsLongClick;
    /**
     * Shared by all instances; initDatas fills it before it is passed to the ring.
     */
    private static final int[] COLORS = new int[3];

    @OnTouch(R.id.circle_progress_stop)
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch: ACTION_DOWN");
                // The long-press time is measured from this moment, and the flag is cleared for
                // the new press.
                mTimeDown = System.currentTimeMillis();
                mIsLongClick = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBtnStop.setVisibility(View.VISIBLE);
                        mBtnStop.setValue(360 / 4f);
                    }
                });
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch: ACTION_UP");
                // A short press hides the ring again; after a long press it stays visible.
                if (!mIsLongClick) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnStop.setVisibility(View.GONE);
                            mBtnStop.setValue((float) (0 / 4f));
                        }
                    });
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Log.d(TAG, "onTouch: ACTION_MOVE");
                mTimeMove = System.currentTimeMillis();
                // Only move events are checked, so the 1500 ms threshold is reached only while the
                // finger is moving.
                if (mTimeMove - mTimeDown > 1500) {
                    //震动提示
                    vibrate();
                    mIsLongClick = true;

                    // 判断是否有运动路程，决定是否弹框警告
                    if (mTotalSportDistance < NJJApp.SPORT_MIN_MILE) {
                        Log.d(TAG, mTotalSportDistance + " onTouch: mIsLongClick=" + mIsLongClick);
                        if (!mDlgShow) {
                            mDlgShow = true;
                            DialogUtil.showSportSaveDialog(getActivity(), new BaseDialog.ICallBack() {
                                @Override
                                public void onLeft() {
                                }

                                @Override
                                public void onRight() {
                                    // Discarding deletes the records for the current date tag,
                                    // then stops the step service in step mode, the timer and
                                    // the location service.
                                    delRecord();
                                    if (KEY_ID == 1) {
                                        stopStepService();
                                    }
                                    UiThreadHandler.removeCallbacks(mStartTimeRun);
                                    mEndTime = System.currentTimeMillis();
                                    Intent serviceintent = new Intent(getApplicationContext(), LocationService.class);
                                    stopService(serviceintent);
                                    finish();
                                }
                            });
                        }
                    } else {
                        // 延时结束运动，保存数据并跳转详情
                        if (!mStopPosted) {
                            mStopPosted = true;
                            // The flag stops later move events from posting the stop again.
                            UiThreadHandler.postDelayed(mStopRun, 100);
                        }
                    }
                } else {
                    // A move before the threshold keeps the press a short press.
                    mIsLongClick = false;
                }

                break;
        }
        return true;
    }

    private void vibrate() {
        // Gives one 100 ms buzz per long press.
        if (!mIsLongClick) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            assert vibrator != null;
            vibrator.vibrate(100);
        }
    }

    @OnClick({R.id.iv_start_btn, R.id.iv_suspend_btn, R.id.iv_gomap})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_start_btn://当点击开始按钮的点击事件
                // Resuming opens a new segment, seeds the step distance from the total and
                // schedules the first tick 500 ms later.
                mBtnSuspend.setVisibility(View.VISIBLE);
                mBtnStart.setVisibility(View.INVISIBLE);
                mLinestop.setVisibility(View.INVISIBLE);
                mSuspend = false;
                mStartTime = System.currentTimeMillis();
                mSportDistance = mTotalSportDistance;
                UiThreadHandler.postDelayed(mStartTimeRun, 500);
                break;
            case R.id.iv_suspend_btn://当点击暂停按钮的按钮
                mBtnStart.setVisibility(View.VISIBLE);
                mLinestop.setVisibility(View.VISIBLE);
                mBtnSuspend.setVisibility(View.INVISIBLE);
                // The pause flag and the cleared previous fix are set before runSuspend, so no leg
                // spans the pause.
                mSuspend = true;
                mPreLocation = null;
                runSuspend();

                break;

            case R.id.iv_gomap:
                // Points are written to "run" and the state is passed under the keys that
                // initDatas reads back.
                if (mLatLngLists != null && mLatLngLists.size() > 0) {
                    PreferencesHelper.saveData("run", mLatLngLists);
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TITLE", KEY_TITLE);  // 标题
                bundle.putInt("KEY_ID", KEY_ID);   // 标识符
                bundle.putInt("KEY_SEC", mSeconds);//秒
                bundle.putBoolean("KEY_STATE", mSuspend);
                bundle.putFloat("TOTAL_DISTANCE", mTotalSportDistance);
                toTargetActivityFinish(RunningMapActivity.class, bundle);

                break;

            default:
                break;

        }
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_running;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the tick after the activity is gone; the step service binding exists only in step
        // mode.
        UiThreadHandler.removeCallbacks(mStartTimeRun);
        if (KEY_ID == 1) {
            unbindStepService();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.e("onTouchEvent", "--> onTouchEvent"+event.getAction());
        // The base handling runs, but the event is always reported as not consumed.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("onKeyDown", keyCode+"  --> onKeyDown"+event.getAction());
        // The base key handling runs, but the key is always reported as not handled.
        super.onKeyDown(keyCode, event);
        return false;
    }
}
