/*
 * Shows one finished workout on a Google map, with its time, distance, calories and pace figures.
 * initDatas stops early unless the Play services check passes. Otherwise it registers a package
 * broadcast receiver, requests the map, then runs initView and initData. initView must run first,
 * because initData branches on the SPORT_UI and KEY_ID extras it reads. initData fills the text
 * views and builds mLatLngLists. When the map is ready, a delayed handler message calls
 * addLocpath, which draws that list as a polyline with start and end markers.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.SpannableStringUtil;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.utils.LogUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.SportVo;
import com.lannovik.Microwear.mcwear.db.dao.SportDetails;
import com.lannovik.Microwear.mcwear.db.entity.SportDetailsInfo;
import com.lannovik.Microwear.mcwear.view.activity.home.SportRecordActivity;
import com.lannovik.Microwear.mcwear.view.activity.map.PathSmoothTool;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.dp.Utils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 谷歌地图
 */
public class SportGoogleDetailMapActivity extends BaseActivity {

    private static final String TAG = "SportGoogleDetailMapActivity";
    /**
     * Message code that onMapReady posts and MyHandler answers by drawing the track.
     */
    private final static int UPDATE_GOOGLE_MAP_VIEW = 2;
    /* 轨迹补偿 **/
    private static final int DISTANCE_ERROR = 50;
    /* markder移动的最小距离 **/
    private static final int DISTANCE_TO_MARKER = 20;

    private List<Marker> mGoogleMarkers = new ArrayList<>();
    private LruCache<Integer,BitmapDescriptor> mGoogleLruCache = new LruCache<Integer,BitmapDescriptor>(80);

    private ArrayList<LatLng> mKMLatLngList;
    private ArrayList<com.amap.api.maps.model.LatLng> mLatLngLists;
    private PathSmoothTool mpathSmoothTool;

    private Context mContext;
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;
    @BindView(R.id.sport_content)
    RelativeLayout sportContent;


    @BindView(R.id.tv_title_time)
    TextView mTime;
    @BindView(R.id.tv_runDistance)
    TextView mRunDistance;
    @BindView(R.id.tv_title_kcal)
    TextView mKcal;
    @BindView(R.id.tv_title_pace)
    TextView mPace;
    @BindView(R.id.tv_runTime)
    TextView mRunTime;

    @BindView(R.id.tv_lowpace)
    TextView mLowpace;
    @BindView(R.id.tv_highpace)
    TextView mHighpace;
    private ViewGroup.LayoutParams mKmTextParams;
    private final int[] mSportTabStringId = {R.string.title_outrun, R.string.title_innerrun,
            R.string.title_on_foot, R.string.title_riding};
    private int sportTagStringId[] = {R.string.title_run, R.string.title_on_foot, R.string.title_riding,
            R.string.title_marathon, R.string.title_mountaineering, R.string.title_treadmill,
            R.string.title_yoga, R.string.title_swimming, R.string.title_rowing,
            R.string.title_skiing, R.string.title_rock_climbing, R.string.title_surfing,
            R.string.title_tennis, R.string.title_basketball, R.string.title_badminton,
    };
    /**
     * Distance parsed from the workout's distance string, with any "km" suffix removed; getMile
     * formats it to two decimals.
     */
    private double mSportDistance = 0D;
    /**
     * Duration in seconds, parsed from the workout's duration string; passed to
     * SportUtils.timeConsuming for the time view.
     */
    private int mSeconds = 0;

    /**
     * Read from the "KEY_ID" extra, defaulting to -1; when SPORT_UI is not 0 and this is 1,
     * initData builds no GPS list, so no track is drawn.
     */
    private int KEY_ID;
    private String KEY_TITLE;
    /**
     * Read from the "SPORT_UI" extra, defaulting to 0; 0 takes the GPS data from the workout
     * object, 1 loads detail records from the database.
     */
    private int SPORT_UI;
    /**
     * Calorie string from the workout; showSportView parses it with BigDecimal, so it must be
     * numeric.
     */
    private String mCal;

    private void showKMView() {
    }

    private IntentFilter mIntentFilter;

    /**
     * Because a data scheme is added, the filter matches only intents whose data uses the package
     * scheme.
     */
    private void InitGoogleService() {
        // 状态监听
        mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // 应用安装监听
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        mIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        mIntentFilter.addDataScheme("package");
        registerReceiver(this.mInstallReceiver, mIntentFilter);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sport_detail_google_map;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mIntentFilter is set only when registration ran, so a screen that failed the Play
        // services check skips unregistering a receiver it never registered; that call would
        // otherwise throw IllegalArgumentException.
        if (mIntentFilter != null && mInstallReceiver != null) {
            unregisterReceiver(mInstallReceiver);
        }
    }

    @Override
    protected void initDatas() {
        mContext = this;
        // On failure nothing below runs: no map request, no view text and no receiver.
        if (!Utils.checkGooglePlayServices(mContext, this)) {
            return;
        }
        // onDestroy unregisters the receiver once mIntentFilter is set, which happens in this
        // registration.
        InitGoogleService();

        // mGoogleMap is the map fragment; the GoogleMap itself reaches mMap only later, through
        // MyOnMapReadyCallback.
        mGoogleMap = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fm_google_map);
        mGoogleMap.getMapAsync(new MyOnMapReadyCallback());
        initView();
        initData();
    }

    private void initData() {
        List<SportDetailsInfo> detailsInfoList = new ArrayList<>();
        StringBuffer pace = new StringBuffer();
        // The "RunDetailsInfo" extra is required; without it, the getDistance call below throws.
        SportVo runDetailsInfo = (SportVo) getIntent().getSerializableExtra("RunDetailsInfo");

        String distance = runDetailsInfo.getDistance();
        mCal = runDetailsInfo.getCalorie();

        // Strips the unit, e.g. "5.20km" becomes "5.20" and then 5.2; a value that begins with
        // "km" gives index 0 and keeps it.
        if (distance.indexOf("km")>0)
            distance = distance.replace("km", "");

        // BigDecimal throws NumberFormatException for any text that is not a plain number.
        mSportDistance = new BigDecimal(distance).doubleValue();

        if (SPORT_UI==1){
            List<SportDetailsInfo> sportDetailsInfoList = new SportDetails().getDataByDate(mContext,runDetailsInfo.getStartTime());
            String gps_jh = "";
            // A record is kept only when its key differs from the key of the last kept record, so
            // repeats are dropped. The key is gps_jh, or getLc() + getBs() as a string when gps_jh
            // is null. Each kept record adds its pace text to one combined string.
            for (SportDetailsInfo sportDetailsInfo : sportDetailsInfoList){
                if (sportDetailsInfo.getGps_jh() != null) {
                    if (!gps_jh.equals(sportDetailsInfo.getGps_jh())){
                        gps_jh = sportDetailsInfo.getGps_jh();

                        detailsInfoList.add(sportDetailsInfo);

                        if (sportDetailsInfo.getPsz_jh() != null) {
                            pace.append(sportDetailsInfo.getPsz_jh());
                        }
                    }
                } else {

                    if (!gps_jh.equals((sportDetailsInfo.getLc() + sportDetailsInfo.getBs()) + "")){
                        gps_jh = (sportDetailsInfo.getLc() + sportDetailsInfo.getBs()) + "";
                        detailsInfoList.add(sportDetailsInfo);

                        if (sportDetailsInfo.getPsz_jh() != null) {
                            pace.append(sportDetailsInfo.getPsz_jh());
                        }
                    }

                }
            }


        } else {
            // Outside SPORT_UI 1, the pace text comes straight from the workout object.
            pace.append(runDetailsInfo.getPaces());
        }

        // Index 0 fills the average pace view, index 1 the low pace view and index 2 the high pace
        // view.
        int []a = Utils.getAverageAndMaxValue(pace.toString());
        mLowpace.setText(SportUtils.paceFormat2(a[1]));
        mHighpace.setText(SportUtils.paceFormat2(a[2]));
        mPace.setText(SportUtils.paceFormat2(a[0]));

        mSeconds = Integer.valueOf(runDetailsInfo.getDuration());

        // SPORT_UI 0 converts the workout's own GPS string. KEY_ID 1 leaves mLatLngLists null, so
        // addLocpath draws nothing. Otherwise each kept record replaces the list, so only the last
        // record's gps_jh is drawn.
        if (SPORT_UI == 0){
            mLatLngLists = Utils.getPreViewGPSList(getBaseContext(),runDetailsInfo.getGps());

        }else if (KEY_ID==1){

        }else{
            for (SportDetailsInfo sportDetailsInfo : detailsInfoList){
                mLatLngLists = Utils.getGaoGeGPSList(sportDetailsInfo.getGps_jh());
                LogUtil.d(sportDetailsInfo.getGps_jh());
            }

        }
        // Runs after mSeconds, mSportDistance and mCal are set, since showSportView reads all
        // three.
        showSportView();

    }

    /**
     * 显示相关控件内容
     */
    private void showSportView() {
        mTime.setText(SportUtils.timeConsuming(mSeconds));
        mRunDistance.setText(getMile(mSportDistance));

        // DecimalFormat rounds half-even to a whole number, e.g. "123.6" becomes "00124", which
        // shows as 124.
        double calorie = new BigDecimal(mCal).doubleValue();

        // parsing back to an integer drops the leading zeros of the pattern
        mKcal.setText(Integer.valueOf(new DecimalFormat("00000").format(calorie)) + getResources().getString(R.string.text_kcal_one));

    }

    /**
     * Builds three spans in the title color: KEY_TITLE and a newline at 0.4 size, the distance to
     * two decimals at full size, then "KM" at 0.3 size; for example, 5.2 shows as "5.20".
     */
    private SpannableStringBuilder getMile(Double mileage) {
        return SpannableStringUtil.create()
                .setText( KEY_TITLE+ "\n")
                .setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(0.4f)
                .setText(new DecimalFormat("0.00").format(mileage))
                .setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(1f)
                .setText("KM").setTextColor(mContext.getResources().getColor(R.color.colorTitle)).setRelativeSize(0.3f)
                .build();
    }

    private void initView() {
        KEY_ID = getIntent().getIntExtra("KEY_ID", -1);
        KEY_TITLE = getIntent().getStringExtra("KEY_TITLE");
        SPORT_UI =  getIntent().getIntExtra("SPORT_UI", 0);
        String Keydate = getIntent().getStringExtra("KEY_DATE");

        // Only values longer than 18 characters are cut: they keep their first 16 characters, with
        // '/' and ' ' turned into '-'. Shorter values and null are shown as they are.
        if (Keydate != null && Keydate.length() > 18) {
            Keydate = Keydate.substring(0, 16).replace("/", "-").replace(" ", "-");
        }
        mRunTime.setText(Keydate);
        tools_Bar.setRightVisib(true);
        tools_Bar.setLeftVisb(true);
        tools_Bar.setTitle("运动详情");

        // Going back opens SportRecordActivity with the same KEY_ID and SPORT_UI, then finishes
        // this screen.
        tools_Bar.setOnBackListener(new CommonTopView.OnBackListener() {
            @Override
            public void onBack() {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ID", KEY_ID);
                bundle.putInt("SPORT_UI", SPORT_UI);
                toTargetActivityFinish(SportRecordActivity.class,bundle);
            }
        });
    }

    private void setStartEndPoint() {
    }

    private void initPolyline() {
    }

    public void pathOptimize() {

    }

    private void moveMarker() {
    }

    private void addLocpath() {
        // Needs both the fragment and a non-empty track; a null or empty mLatLngLists draws
        // nothing.
        if (mGoogleMap!=null && mLatLngLists != null && mLatLngLists.size()>0){
            PolylineOptions poptions = new PolylineOptions();
            List<LatLng> list = new ArrayList<>();
            LatLngBounds.Builder builder = LatLngBounds.builder();
            LatLng lat1 = null;
            LatLng lat2 = null;
            for (int i = 0; i < mLatLngLists.size(); i++) {
                com.amap.api.maps.model.LatLng l = mLatLngLists.get(i);
                // Copies each point from the AMap LatLng type into the Google Maps LatLng type,
                // keeping latitude and longitude.
                LatLng latLng = new LatLng(l.latitude,l.longitude);

                list.add(latLng);
                builder.include(latLng);

                // lat1 keeps the first point and lat2 the last; in a one-point track both are the
                // same point.
                if (i == 0){
                    lat1 = latLng;
                }
                if (i == mLatLngLists.size() - 1){
                    lat2 = latLng;
                }

            }


            // Centers on the start point, then applies the fixed zoom of 17.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(lat1));
            mMap.addMarker(new MarkerOptions().position(lat1)
                    .title("me").icon(BitmapDescriptorFactory.fromResource(R.mipmap.heart4)));
            mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));

            poptions.addAll(list);

             PolylineOptions options = poptions;

            // Width, color and geodesic mode are set on the returned Polyline after it has been
            // added to the map.
            Polyline polyline = mMap.addPolyline(options);
            polyline.setWidth(20);
            polyline.setColor(ContextCompat.getColor(getBaseContext(),R.color.map_trajectory_line_color));
            polyline.setGeodesic(true);

            // Both markers are anchored at the icon center (0.5, 0.5), so each icon sits exactly
            // on its point; the first marks the start and the second the end.
            mMap.addMarker(new MarkerOptions().position(lat1).anchor((float) 0.5, (float) 0.5)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sporttime)));
            mMap.addMarker(new MarkerOptions().position(lat2).anchor((float) 0.5, (float) 0.5)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.sleep2)));
        }

    }
    /**
     * Zoom level used by both camera routines.
     */
    private float zoom = 17;

    /**
     * Centers the camera on one point, adds a titled marker there and zooms to the shared zoom
     * level.
     */
    private void setUpMap(LatLng ll) {
        if (mGoogleMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(ll));
            mMap.addMarker(new MarkerOptions().position(ll)
                    .title("me").icon(BitmapDescriptorFactory.fromResource(R.mipmap.heart4)));
            mMap.moveCamera(CameraUpdateFactory.zoomTo(zoom));
        }
    }

    private SupportMapFragment mGoogleMap;
    /**
     * Null until onMapReady, so any code that calls mMap must wait for that callback.
     */
    private GoogleMap mMap;
    /**
     * Runs only for package added or replaced broadcasts. When the data string names the Play
     * services package, it calls Utils.installAPK with a bundled file name.
     */
    private BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED) ||
                    intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)
            ) {
                String packageName = intent.getDataString();
                if (packageName.equals("package:com.google.android.gms")) {
                    Utils.installAPK("Google Play.apk");
                }
                if(packageName.equals("package:com.android.vending")
                ){
                }
            }
        }
    };

    /**
     * Created during field initialization, so it is bound to the looper of the thread that builds
     * the activity.
     */
    private MyHandler mHandler = new MyHandler(this);
    private class MyHandler extends Handler {
        WeakReference<Activity> mActivityWeakReference;
        MyHandler(Activity activity){
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case  UPDATE_GOOGLE_MAP_VIEW:
                    addLocpath();
                    break;
            }
        }
    }

    private class MyOnMapReadyCallback implements OnMapReadyCallback {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            mMap = googleMap;
            // Drawing waits 100 ms on the handler; by then initDatas has already run initData and
            // filled mLatLngLists.
            mHandler.sendEmptyMessageDelayed(UPDATE_GOOGLE_MAP_VIEW,100);
        }
    }

}
