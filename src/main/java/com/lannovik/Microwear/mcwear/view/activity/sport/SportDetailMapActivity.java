/*
 * Shows the details of one finished workout. It reads a SportVo and display flags from the
 * launching Intent, fills the time, distance, calorie and pace texts, and draws the GPS track on
 * an AMap MapView. initDatas runs setUpMap, initView, keepScreenOn and initData in that order, so
 * the map and the smoothing tool exist, and SPORT_UI and KEY_ID are read, before initData branches
 * on them. The track passes through the mLatLngLists field, which addLocpath, pathOptimize,
 * initPolyline and setStartEndPoint all read. mLatLngLists_move gathers every point for the moving
 * marker, and the lifecycle overrides forward each callback to the MapView.
 */
package com.lannovik.Microwear.mcwear.view.activity.sport;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.LruCache;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.example.basic.ui.activity.BaseActivity;
import com.example.basic.utils.SpannableStringUtil;
import com.example.basic.widget.CommonTopView;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.SportVo;
import com.lannovik.Microwear.mcwear.db.dao.SportDetails;
import com.lannovik.Microwear.mcwear.db.entity.SportDetailsInfo;
import com.lannovik.Microwear.mcwear.view.activity.home.SportRecordActivity;
import com.lannovik.Microwear.mcwear.view.activity.map.PathSmoothTool;
import com.lannovik.Microwear.util.MapUtil;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.dp.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SportDetailMapActivity extends BaseActivity {
    private static final String TAG = "SportDetailMapActivity";

    @BindView(R.id.sport_content)
    RelativeLayout sportContent;
    @BindView(R.id.mapView)
    MapView mapView;  //高德的mapview
    @BindView(R.id.rlMap)
    RelativeLayout rlMap;    //高德的mapview父类
    @BindView(R.id.tools_Bar)
    CommonTopView tools_Bar;     //返回按钮

    @BindView(R.id.tv_title_time)
    TextView mTime;//计时
    @BindView(R.id.tv_runDistance)
    TextView mRunDistance;//跑姿距离 --Kilometer
    @BindView(R.id.tv_title_kcal)
    TextView mKcal;//卡路里
    @BindView(R.id.tv_title_pace)
    TextView mPace;//配速
    @BindView(R.id.tv_runTime)
    TextView mRunTime;//跑步开始时间
    @BindView(R.id.tv_lowpace)
    TextView mLowpace;
    @BindView(R.id.tv_highpace)
    TextView mHighpace;


    private AMap mAMap;
    private Context mContext;
    private double mSportDistance = 0;//总距离 --Kilometer
    private List<Marker> mGaodeAddMarkers = new ArrayList<>();
    /**
     * Points of the segment being drawn right now. initData replaces this list once per GPS
     * string, and pathOptimize replaces it with the smoothed list when SPORT_UI is 0, so after
     * initData it holds only the last segment.
     */
    private List<LatLng> mLatLngLists = new ArrayList<LatLng>();
    /**
     * Every parsed point in order across all segments, appended in initData; moveMarker animates
     * along this list.
     */
    private List<LatLng> mLatLngLists_move = new ArrayList<LatLng>();
    private String mCal;
    private PathSmoothTool mpathSmoothTool;//轨迹类
    private ViewGroup.LayoutParams mKmTextParams;//绘制km标记
    /**
     * The limit counts entries, one descriptor per kilometre number, because sizeOf is not
     * overridden.
     */
    private LruCache<Integer, BitmapDescriptor> mGaodeLruCache = new LruCache<>(80);//设置 这里预先取80km作为缓存上限
    private List<LatLng> mKMLatLngList;
    private PolylineOptions mPolylineOptions;
    private int mSeconds = 0;//跑姿时间
    private static final int DISTANCE_ERROR = 50;
    private Marker marker=null;
    /**
     * Comes from the Intent and defaults to -1. When SPORT_UI is not 0, a value of 1 hides the map
     * instead of drawing tracks. It is passed back unchanged on back navigation.
     */
    private int KEY_ID;
    private String KEY_TITLE;
    /**
     * A value of 0 takes paces and GPS straight from the SportVo; any other value loads detail
     * rows from the database by start time.
     */
    private int SPORT_UI;
    private static final int  DISTANCE_TO_MARKER = 20;
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sport_detail_map;
    }

    @Override
    protected void initDatas() {
        setUpMap();
        initView();
        keepScreenOn();
        initData();
    }

    private void initView() {
        mContext=this;
        KEY_ID = getIntent().getIntExtra("KEY_ID", -1);
        KEY_TITLE=getIntent().getStringExtra("KEY_TITLE");
        SPORT_UI = getIntent().getIntExtra("SPORT_UI", 0);
        String extra = getIntent().getStringExtra("KEY_DATE");
        // Only strings longer than 18 characters are trimmed, to 16 characters with separators
        // changed: "yyyy/MM/dd HH:mm:ss" becomes "yyyy/MM/dd HH:mm" and then "yyyy-MM-dd-HH:mm".
        // Shorter strings and null are shown as they are.
        if (extra!=null&&extra.length()>18){
            extra=extra.substring(0,16).replace("/","-").replace(" ","-");
        }
        mRunTime.setText(extra);

        tools_Bar.setRightVisib(true);
        tools_Bar.setLeftVisb(true);
        tools_Bar.setTitle("运动详情");
        // Back navigation returns to SportRecordActivity and passes KEY_ID and SPORT_UI back in a
        // Bundle, so the record list can reopen in the same mode.
        tools_Bar.setOnBackListener(new CommonTopView.OnBackListener() {
            @Override
            public void onBack() {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ID", KEY_ID);
                bundle.putInt("SPORT_UI", SPORT_UI);
                toTargetActivityFinish(SportRecordActivity.class, bundle);
            }
        });
    }

    private void initData() {
        List<SportDetailsInfo> sportDetailsInfos = new ArrayList<>();
        StringBuffer buffer = new StringBuffer();
        SportVo detailsInfo = (SportVo) getIntent().getSerializableExtra("RunDetailsInfo");
        String distance = detailsInfo.getDistance();
        mCal = detailsInfo.getCalorie();
        // "3.25km" becomes "3.25" and parses to 3.25. The unit is removed only when it is found
        // after index 0, and any text left that is not numeric makes BigDecimal throw
        // NumberFormatException.
        if (distance.indexOf("km")>0){
            distance =distance.replace("km","");
        }
        mSportDistance = new BigDecimal(distance).doubleValue();

        // Rows are filtered by a key: gps_jh when present, otherwise lc plus bs as a string. Only
        // the key of the previous kept row is remembered, so only consecutive repeats are dropped.
        // The pace strings of kept rows are joined in the buffer.
        if (SPORT_UI==1){
            String temp1="";
                List<SportDetailsInfo> run_details_info1 = new SportDetails().getDataByDate(mContext,
                        detailsInfo.getStartTime());
                for (SportDetailsInfo info : run_details_info1) {
                    if (info.getGps_jh()!=null){
                        if (!temp1.equals(info.getGps_jh())){
                            sportDetailsInfos.add(info);
                            if (info.getPsz_jh()!=null){
                                buffer.append(info.getPsz_jh());
                            }
                            temp1=info.getGps_jh();
                        }
                    }else {
                        if (!temp1.equals((info.getLc()+info.getBs())+"")){
                            sportDetailsInfos.add(info);
                            if (info.getPsz_jh()!=null){
                                buffer.append(info.getPsz_jh());
                            }
                            temp1=(info.getLc()+info.getBs())+"";
                        }
                    }
                }


        }else {
            buffer.append(detailsInfo.getPaces());
        }

        //最高  最低  平均
        int[] averageAndMaxValue = Utils.getAverageAndMaxValue(buffer.toString());
        // Index 0 of the result is shown as the average pace, index 1 in mLowpace and index 2 in
        // mHighpace.
        mLowpace.setText(SportUtils.paceFormat2(averageAndMaxValue[1]));
        mHighpace.setText(SportUtils.paceFormat2(averageAndMaxValue[2]));
        mPace.setText(SportUtils.paceFormat2(averageAndMaxValue[0]));
        // The duration string must be a plain integer, or Integer.valueOf throws.
        mSeconds = Integer.valueOf(detailsInfo.getDuration());
       if (SPORT_UI==0){
           mLatLngLists = Utils.getPreViewGPSList(getBaseContext(),detailsInfo.getGps());
           // At least two points are needed so that a bounds box and a path for the moving marker
           // exist.
           if (mLatLngLists != null && mLatLngLists.size() > 1) {
               addLocpath();
               mLatLngLists_move.addAll(mLatLngLists);
               moveMarker();
           }
       }else {
            if (KEY_ID==1){
                rlMap.setVisibility(View.GONE);
            }else {
                for (SportDetailsInfo sportDetailsInfo : sportDetailsInfos) {
                    // Each record's GPS string is parsed and drawn as its own polyline. Its points
                    // are appended to the move list even when the segment is too short to draw.
                    mLatLngLists = Utils.getGaoGeGPSList(sportDetailsInfo.getGps_jh());
                    LogUtil.d(sportDetailsInfo.getGps_jh());
                    if (mLatLngLists != null && mLatLngLists.size() > 1) {

                        addLocpath();
                    }
                    mLatLngLists_move.addAll(mLatLngLists);
                }
                // This checks the collected move list, which holds the points of every segment.
                if (mLatLngLists_move.size() > 1) {
                    moveMarker();
                }

            }

        }
        setText();
    }

    private void addLocpath() {
        // pathOptimize runs first, so the bounds below are taken from the smoothed list and not
        // the raw one.
        pathOptimize();
        LatLng p0 = mLatLngLists.get(0);
        LatLng p1 = mLatLngLists.get(mLatLngLists.size() - 1);
        // The box spans every point of the track, with 100 px of padding. It is requested
        // after the zoom-18 centering in pathOptimize.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (LatLng point : mLatLngLists) {
            boundsBuilder.include(point);
        }
        LatLngBounds bounds = boundsBuilder.build();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    private void moveMarker() {
        LatLng start = mLatLngLists_move.get(0);
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(mAMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.heart4));
        // start is element 0, so the nearest point is normally index 0 and the whole list is
        // animated. Writing start into that index places the marker exactly on the route.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(mLatLngLists_move,start);
        mLatLngLists_move.set(pair.first, start);
        // subList is a view backed by mLatLngLists_move, not a copy.
        List<LatLng> subList = mLatLngLists_move.subList(pair.first, mLatLngLists_move.size());
        smoothMarker.setPoints(subList);
        smoothMarker.setTotalDuration(20);
        smoothMarker.startSmoothMove();
    }

    private void setText() {
        String format1 = SportUtils.timeConsuming(mSeconds);
        mTime.setText(format1);

        MapUtil.calDistance(mLatLngLists);
        mRunDistance.setText(getMile(mSportDistance));
        double v = new BigDecimal(mCal).doubleValue();
        // The calorie value is rounded to a whole number with leading zeros, then Integer.valueOf
        // strips the zeros: "123.6" gives "00124", then 124, and the kcal unit text is appended.
        String format = new DecimalFormat("00000").format(v);
        mKcal.setText(Integer.valueOf(format) + getResources().getString(R.string.text_kcal_one));
    }


    private SpannableStringBuilder getMile(Double pMile) {
        // The distance is shown with two decimals, for example 3.256 becomes "3.26". The spans put
        // the title at 0.4 size on its own line, the value at full size and "KM" at 0.3 size.
        String newMile = new DecimalFormat("0.00").format(pMile);
        return SpannableStringUtil.create()
                                        .setText(KEY_TITLE+ "\n")
                                        .setTextColor(mContext.getResources().getColor(R.color.colorTitle))
                                        .setRelativeSize(0.4f)
                                        .setText(newMile)
                                        .setTextColor(mContext.getResources().getColor(R.color.colorTitle))
                                        .setRelativeSize(1.0f)
                                        .setText("KM")
                                        .setTextColor(mContext.getResources().getColor(R.color.colorTitle))
                                        .setRelativeSize(0.3f)
                                        .build();
    }


    /**
     *  显示轨迹
     */
    public void pathOptimize() {
        // The first point is read before smoothing, so the zoom-18 camera centers on the raw
        // start. The list must not be empty, which the callers check.
        LatLng latLng = mLatLngLists.get(0);
        // Only SPORT_UI 0 tracks are smoothed, using the intensity set in setUpMap; database
        // segments are drawn as parsed.
        if (SPORT_UI==0) {
            mLatLngLists = mpathSmoothTool.pathOptimize(mLatLngLists);
        }
        initPolyline();
        mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 18));
        mAMap.addPolyline(mPolylineOptions);
        if (mLatLngLists!=null&&mLatLngLists.size()>0){
            setStartEndPoint();
        }
    }


    private void setStartEndPoint() {
        /**
         * 方向标志的坐标
         */
        MarkerOptions markerStart = new MarkerOptions();
        // 设置Marker图标
        LatLng start = mLatLngLists.get(0);
        // This rotated, centered heart icon on the start point is kept in the marker field. The
        // two markers below add separate icons for the start and the end.
        markerStart.rotateAngle(90)
                .position(start)
                .title("起点")
                .snippet(" ")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.heart4)))
                .anchor((float) 0.5, (float) 0.5);
        // 在 Map 上添加 Marker，并返回添加的 Marker 对象
         marker = mAMap.addMarker(markerStart);
        /**
         * 起点终点的坐标
         */
        LatLng latLng2 = mLatLngLists.get(0);
        mAMap.addMarker(new MarkerOptions()
                .position(latLng2).title("起点")
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sporttime))));//起点
        // A one-point track gets only the start markers.
        if (mLatLngLists.size() > 1) {
            LatLng latLng3 = mLatLngLists.get(mLatLngLists.size() - 1);
            mAMap.addMarker(new MarkerOptions()
                    .position(latLng3).title("终点")
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.sleep2))));//终点
        }
    }


    private void initPolyline() {
        // Each call creates new options from the current mLatLngLists, so every segment becomes
        // its own polyline with the same style.
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.colorAccent));
        mPolylineOptions.width(20);
        mPolylineOptions.useGradient(true);//使用渐变的颜色
        mPolylineOptions.addAll(mLatLngLists);
    }


    private void keepScreenOn() {
        // Keeps the display awake while the detail page is shown; unBindService turns it back off.
        if (mapView != null) {
            sportContent.setKeepScreenOn(true);
        }
    }


    private void setUpMap() {
        // mAMap is fetched only once from the bound MapView, and every drawing method uses it.
        if (mAMap == null) {
            mAMap = mapView.getMap();
        }
        mpathSmoothTool = new PathSmoothTool();
        mpathSmoothTool.setIntensity(4);

        // 隐藏缩放按钮
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
    }

    private void unBindService() {

        if (mapView != null) {
            sportContent.setKeepScreenOn(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // AMap's MapView must receive the activity lifecycle callbacks to render and release its
        // resources.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // mapView is used right after super.onCreate, so the bound views must be set by then.
        mapView.onCreate(savedInstanceState);
    }

    private BitmapDescriptor getGaodeBitmapDes(int currentPostion) {
        // Descriptors are keyed by kilometre number, so every track reuses one bitmap per label up
        // to the cache limit.
        BitmapDescriptor bitmapDescriptor = mGaodeLruCache.get(currentPostion);
        if (bitmapDescriptor == null) {
            TextView textView = new TextView(mContext);
            textView.setText(String.valueOf(currentPostion));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setBackgroundResource(R.drawable.km_bg);
            // mKmTextParams must already be set; showKMView creates it before it first calls this
            // method.
            textView.setLayoutParams(mKmTextParams);
            bitmapDescriptor = BitmapDescriptorFactory.fromView(textView);
            // 存储公里数对应的点
            mGaodeLruCache.put(currentPostion, bitmapDescriptor);
        }
        return bitmapDescriptor;
    }


    /**
     * 显示公里数标识
     */
    private void showKMView() {
        if (mLatLngLists.size() < 0) {
            return;
        }
        if (mKmTextParams == null) {
            // Each kilometre label is an 18 dp square badge.
            mKmTextParams = new ViewGroup.LayoutParams(Utils.dp2px(mContext, 18), Utils.dp2px(mContext, 18));
        }
        mKMLatLngList = Utils.getKmLatLngList(mLatLngLists);
        // Labels are added only when the route has kilometre points and the distance is above
        // zero.
        if (mKMLatLngList.size() > 0 && mSportDistance > 0) {
            for (int i = 0; i < mKMLatLngList.size(); i++) {
                LatLng latLng = mKMLatLngList.get(i);
                MarkerOptions options = new MarkerOptions().anchor(0.5F, 0.5F)
                        .icon(getGaodeBitmapDes(i + 1))
                        .position(latLng);
                Marker marker = mapView.getMap().addMarker(options);
                // Each label fades in from fully transparent, and the markers are kept in
                // mGaodeAddMarkers.
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                marker.setAnimation(animation);
                marker.startAnimation();
                mGaodeAddMarkers.add(marker);
            }
        }
    }


}
