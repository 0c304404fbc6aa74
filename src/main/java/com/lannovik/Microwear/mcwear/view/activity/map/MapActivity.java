/*
 * Shows a sport-tracking screen that draws a route on one of two map engines, an AMap (Gaode) view
 * or a Google MapView, inside the same container. onCreate builds the Gaode view when
 * isShowMapView allows, and a package broadcast can swap the Google view in. changeToGaodeMapView
 * and changeToGoogleMapView add the new view, remove and destroy the old one, and redraw through
 * setUpMap. isGaodeMapDisplay records which engine is live, and every drawing, camera, marker and
 * screenshot method branches on it. MyHandler runs the delayed steps on the main thread: finishing
 * a swap, capturing a map screenshot after drawing, and refreshing the route or preview camera.
 */
package com.lannovik.Microwear.mcwear.view.activity.map;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.AlphaAnimation;
import com.example.basic.widget.CommonTopView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.service.PhoneInfoService;
import com.lannovik.Microwear.mcwear.view.adapter.MapRunAdapter;
import com.lannovik.Microwear.mcwear.view.base.BaseActivity;
import com.lannovik.Microwear.mcwear.view.custom.CustomRelativeLayout;
import com.lannovik.Microwear.mcwear.view.custom.CustomTextureMapView;
import com.lannovik.Microwear.util.FileUtil;
import com.lannovik.Microwear.util.MapUtil;
import com.lannovik.Microwear.util.ToastUtil;
import com.lannovik.Microwear.util.dp.Utils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * Activity state is held in fields shared by all methods. The points in mLatLngLists drive every
 * drawing path, and isGaodeMapDisplay picks the engine each path writes to.
 */
public class MapActivity extends BaseActivity {

    @ViewInject(R.id.tools_Bar)
    CommonTopView tools_Bar;

    @ViewInject(R.id.recycleView)
    RecyclerView recyclerView;

    @ViewInject(R.id.iv_start_btn)
    ImageView mBtnStart;

    @ViewInject(R.id.iv_stop_btn)
    ImageView mBtnStop;

    @ViewInject(R.id.iv_suspend_btn)
    ImageView mBtnSuspend;

    private ImageView mKMBtn;

    private Context mContext;
    private IntentFilter mIntentFilter;

    // 运动类型 (用于判断是户外运动发送地图 还是室内运动...)
    private int mCurrentSportType;

    private MapRunAdapter mAdapter;

    //MapActivity通用变量
    private RelativeLayout mMapParentView;
    /**
     * Both map views are added to and removed from this one container, always with mParams, so
     * each fills it completely.
     */
    private CustomRelativeLayout mMapContainerView;
    private ScrollView mScrollView;
    /**
     * Route points are held as AMap LatLng values. The Google branches convert each point by
     * rebuilding it from its latitude and longitude. When the list is empty, setUpMap, switchMap,
     * showPreView and showMapCamera draw nothing.
     */
    private List<LatLng> mLatLngLists;  // 轨迹坐标点集合
    private String mCurrentDate;
    /**
     * showKMView draws kilometre markers only while this is above zero, even when kilometre points
     * exist.
     */
    private int mSportMileageNum = 0;
    //高德地图的相关变量
    private CustomTextureMapView mGaoDeMapView;
    private AMap mAMap; // 地图对象
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Sets the Google view's starting camera zoom. setUpMap and showMapCamera also re-apply it
     * after fitting the bounds, so the Google view always ends at this zoom level, centred on the
     * route.
     */
    private float zoom = 17; // 默认地图缩放等级
    /**
     * True while the AMap view is current. changeToGoogleMapView clears it only after its services
     * check passes, and changeToGaodeMapView sets it again.
     */
    private boolean isGaodeMapDisplay = true;

    private int mMapViewHeight = 0;
    private boolean isFullScreen = false;
    private boolean isAddMapControl = false;
    /**
     * Holds the toggle state for showKMView. Both remove methods reset it, so after a map switch
     * the next toggle draws the markers again.
     */
    private boolean isShowKMView = false;

    //个人信息
    private int height = 180;
    private float weight = 60;
    private boolean isKmUnit = true;

    /**
     * Holds the kilometre markers added to the AMap view, so they can be removed as a group. The
     * cache next to it keeps up to 80 rendered number icons, keyed by kilometre number.
     */
    private List<Marker> mGaodeAddMarkers = new ArrayList<>();
    private LruCache<Integer, BitmapDescriptor> mGaodeLruCache = new LruCache<Integer, BitmapDescriptor>(80);

    //Google地图的相关变量
    private List<LatLng> mKMLatLngList;
    private MapView mGoogleMapView;
    private GoogleMap mGoogleMap;
    /**
     * These are the Google counterparts of the Gaode marker list and icon cache.
     * removeGoogleKMMarker clears both.
     */
    private List<com.google.android.gms.maps.model.Marker> mGoogleMarkers = new ArrayList<>();
    private LruCache<Integer, com.google.android.gms.maps.model.BitmapDescriptor> mGoogleLruCache =
            new LruCache<>(80);
    /**
     * Assigned only inside onCreate's map branch. Both change methods reuse it when they add a new
     * map view.
     */
    private LinearLayout.LayoutParams mParams;
    private Polyline mGaodePolyline;
    private ViewGroup.LayoutParams mKmTextParams;
    /**
     * Created when the field is initialised, so the handler binds to the main thread's looper
     * before onCreate runs. handleMessage works directly on the activity's fields.
     */
    private MyHandler mHandler = new MyHandler(this);
    private MapUtil mMapUtil;
    /**
     * Message codes for MyHandler. GET_MAP_ICON triggers a capture, UPDATE_GOOGLE_MAP_VIEW
     * finishes a switch to Google, UPDATE_MAP_TRAJECTORY redraws through switchMap, and
     * UPDATE_MAP_PREVIEW moves only the camera.
     */
    private static final int UPDATE_SPORT_DATA = 1;
    private static final int UPDATE_GOOGLE_MAP_VIEW = 2;
    private static final int GET_MAP_ICON = 3;
    private static final int UPDATE_MAP_ICON = 4;
    private static final int UPDATE_MAP_TRAJECTORY = 5;
    private static final int UPDATE_MAP_PREVIEW = 6;
    private AlphaAnimation mAnappear;
    private AlphaAnimation mAndisappear;
    private ValueAnimator mValueAnimator;
    private String mUser_key;

    @Override
    protected int getContentId() {
        return R.layout.activity_map;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Refreshes the stored screen information every time window focus is gained or lost.
        PhoneInfoService.getInstance().getScreenInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext must be set before showList, because showList uses it to build the grid layout
        // manager.
        mContext = this;
        tools_Bar.setRightVisib(true);
        tools_Bar.setTitle("地图模式");
        // Builds a three-column grid holding three items, with values 0, 1 and 2.
        showList(3,3);

        // Start and stop begin hidden. Tapping suspend shows them and hides itself. Tapping start,
        // or long-pressing stop, returns to the suspend-only state.
        mBtnStart.setVisibility(View.INVISIBLE );
        mBtnStop.setVisibility(View.INVISIBLE );
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnSuspend.setVisibility(View.VISIBLE);
                mBtnStart.setVisibility(View.INVISIBLE);
                mBtnStop.setVisibility(View.INVISIBLE);
            }
        });

        mBtnStop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mBtnSuspend.setVisibility(View.VISIBLE);
                mBtnStart.setVisibility(View.INVISIBLE);
                mBtnStop.setVisibility(View.INVISIBLE);
                return true;
            }
        });

        mBtnSuspend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBtnStart.setVisibility(View.VISIBLE);
                mBtnStop.setVisibility(View.VISIBLE);
                mBtnSuspend.setVisibility(View.INVISIBLE);
            }
        });

        mMapUtil = new MapUtil();
        mLatLngLists = new ArrayList<>();
        LatLng data = PreferencesHelper.getData("location", LatLng.class);
        mScrollView =  findViewById(R.id.map_scrollview);
        mMapContainerView = findViewById(R.id.map_container_view);   // 地图容器布局
        mMapParentView = findViewById(R.id.map_parent_view);
        // Builds the map only when isShowMapView allows it. The lifecycle methods check the same
        // condition, so views and the receiver are forwarded or unregistered only when they were
        // created here.
        if (isShowMapView()) {

            mGaoDeMapView = new CustomTextureMapView(this);
            mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mMapContainerView.addView(mGaoDeMapView, mParams);
            // The saved state is forwarded before getMap, so the AMap view can restore itself
            // before it is configured.
            mGaoDeMapView.onCreate(savedInstanceState);
            mAMap = mGaoDeMapView.getMap();
            mAMap.getUiSettings().setZoomControlsEnabled(false);
            init();

            mAnappear = new AlphaAnimation(0.0f,1.0f);
            mAndisappear = new AlphaAnimation(1.0f,0.0f);

            mAnappear.setDuration(5000);//设置时间为5秒
            mAndisappear.setDuration(5000);

            // The receiver registered here is unregistered in onDestroy, under the same
            // isShowMapView condition.
            mIntentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            mIntentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            mIntentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
            mIntentFilter.addDataScheme("package");
            registerReceiver(mInstallReceiver, mIntentFilter);

            // Draws four fixed points as a black polyline 10 px wide and keeps a reference to it
            // in mGaodePolyline.
            List<LatLng> list = new ArrayList<>();
            list.add(new LatLng(39.999391,116.135972));
            list.add(new LatLng(39.898323,116.057694));
            list.add(new LatLng(39.900430,116.265061));
            list.add(new LatLng(39.955192,116.140092));
            mGaodePolyline = mAMap.addPolyline((new PolylineOptions())
                    .addAll(list).width(10).color(Color.argb(255, 1, 1, 1)));
        }



    }
    /**
     * 初始化AMap对象
     */
    private void init() {

        // Turns off rotate gestures and zooms in six levels from the current camera. It then shows
        // the location dot with the start icon and a fully transparent accuracy circle, whose
        // border has zero width and no fill.
        mAMap.getUiSettings().setRotateGesturesEnabled(false);
        mAMap.moveCamera(CameraUpdateFactory.zoomBy(6));
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示，非必需设置
        MyLocationStyle myLocationStyle = new MyLocationStyle();// 初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_start_icon));// 设置定位蓝点的Style
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是true
        mAMap.setMyLocationType(1);// 定位类型

    }
    /**
     * Fits the camera to the route and draws it on the live engine. On Gaode the padding is 100 dp
     * and drawLine adds the line and markers. On Google the padding is 50 px, the fixed zoom is
     * then applied, and a geodesic line goes in with start and end markers.
     */
    private void setUpMap() {
        if (mLatLngLists.size() > 0) {
            if (isGaodeMapDisplay) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < mLatLngLists.size(); i++) {
                    builder.include(mLatLngLists.get(i));
                }
                LatLngBounds bounds = builder.build();
                mGaoDeMapView.getMap().moveCamera(
                        CameraUpdateFactory.newLatLngBounds(bounds, Utils.dp2px(this, 100)));
                drawLine();
            } else {
                // The Google branch is skipped until MyOnMapReadyCallback has stored the map. A
                // switch that is still pending therefore draws nothing here.
                if (mGoogleMap != null) {
                    com.google.android.gms.maps.model.PolylineOptions options =
                            new com.google.android.gms.maps.model.PolylineOptions();
                    List<com.google.android.gms.maps.model.LatLng> googleLatLngs = new ArrayList<>();
                    com.google.android.gms.maps.model.LatLngBounds.Builder builder =
                            new com.google.android.gms.maps.model.LatLngBounds.Builder();
                    com.google.android.gms.maps.model.LatLng startLatLng = null;
                    com.google.android.gms.maps.model.LatLng endLatLng = null;
                    // One loop collects the converted points, grows the bounds and records the
                    // endpoints. With a single point, the start and the end are the same LatLng.
                    for (int i = 0; i < mLatLngLists.size(); i++) {
                        LatLng latLng = mLatLngLists.get(i);
                        com.google.android.gms.maps.model.LatLng googleLatLng =
                                new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
                        googleLatLngs.add(googleLatLng);
                        builder.include(googleLatLng);
                        if (i == 0) {
                            startLatLng = googleLatLng;
                        }
                        if (i == mLatLngLists.size() - 1) {
                            endLatLng = googleLatLng;
                        }
                    }

                    CameraUpdate cameraUpdate =
                            com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 50);

                    // A bounds camera update can throw when the Google view has not yet been laid
                    // out. The exception is only logged, and the zoom below still runs.
                    try {
                        mGoogleMap.moveCamera(cameraUpdate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(zoom));

                    options.addAll(googleLatLngs);
                    com.google.android.gms.maps.model.Polyline polyline = mGoogleMap.addPolyline(options);
                    polyline.setWidth(10);
                    polyline.setColor(ContextCompat.getColor(getBaseContext(), R.color.map_trajectory_line_color));
                    polyline.setGeodesic(true);

                    mGoogleMap.addMarker(new MarkerOptions().position(startLatLng).anchor(0.5f, 0.5f)
                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_start_icon)));
                    mGoogleMap.addMarker(new MarkerOptions().position(endLatLng).anchor(0.5f, 0.5f)
                            .icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.map_end_icon)));
                }
            }
        }
        // Always queues a screenshot check 6.5 s later, even when the list was empty. The handler
        // decides whether a capture actually happens.
        mHandler.sendEmptyMessageDelayed(GET_MAP_ICON, 6500);
    }
    /**
     * Returns false only for sport types 16 and 6. Every map-building and lifecycle-forwarding
     * step is gated on this check.
     */
    private boolean isShowMapView() {
        return mCurrentSportType != 16 &&
                mCurrentSportType != 6;
    }

    /**
     * Precondition: mLatLngLists is not empty, because get(0) and the last index are read.
     * setUpMap calls this only after checking the size. The same MarkerOptions object is reused:
     * after the first addMarker, only the position and icon change for the end marker.
     */
    private void drawLine() {
        PolylineOptions options = new PolylineOptions();
        options.width(10);
        for (int i = 0; i < mLatLngLists.size(); i++) {
            options.add(mLatLngLists.get(i));
        }
        options.color(ContextCompat.getColor(getBaseContext(), R.color.map_trajectory_line_color));
        mGaoDeMapView.getMap().addPolyline(options);

        com.amap.api.maps.model.MarkerOptions markerOptions = new com.amap.api.maps.model.MarkerOptions();
        markerOptions.position(mLatLngLists.get(0));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.map_start_icon)));
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        mGaoDeMapView.getMap().addMarker(markerOptions);

        markerOptions.position(mLatLngLists.get(mLatLngLists.size() - 1));
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.map_end_icon)));
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 0.5f);
        mGaoDeMapView.getMap().addMarker(markerOptions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle calls are forwarded to whichever map views exist. The Google calls are wrapped
        // so that a failure inside the MapView is logged and does not end the activity.
        if (isShowMapView()) {
            if (mGaoDeMapView != null) {
                mGaoDeMapView.onResume();
            }
            if (mGoogleMapView != null) {
                try {
                    mGoogleMapView.onResume();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isShowMapView()) {
            if (mGaoDeMapView != null) {
                mGaoDeMapView.onPause();
            }
            if (mGoogleMapView != null) {
                try {
                    mGoogleMapView.onPause();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isShowMapView()) {
            if (mGaoDeMapView != null) {
                mGaoDeMapView.onDestroy();
            }
            if (mGoogleMapView != null) {
                try {
                    mGoogleMapView.onDestroy();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Unregistering happens only inside the isShowMapView block, because registration in
            // onCreate happens under the same condition.
            if (mInstallReceiver != null) {
                unregisterReceiver(mInstallReceiver);
            }
        }
        // Removes every queued message, so delayed swaps, redraws and screenshot captures never
        // run on a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        // 禁止返回
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isShowMapView()) {
            if (mGaoDeMapView != null) {
                mGaoDeMapView.onSaveInstanceState(outState);
            }
            if (mGoogleMapView != null) {
                try {
                    mGoogleMapView.onSaveInstanceState(outState);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * getDataString has the form "package:" followed by the package name, so the comparisons
     * include that prefix. Any other action matched by the filter falls through without doing
     * anything.
     */
    private BroadcastReceiver mInstallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    || intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {

                String packageName = intent.getDataString();

                // When the first package is added or replaced, the bundled APK installer is
                // triggered. When the second one is, the display switches to the Google map.
                if (packageName.equals("package:com.google.android.gms")) {
                    Utils.installAPK("Google Play.apk");
                } else if (packageName.equals("package:com.android.vending")) {
                    changeToGoogleMapView();
                }
            }
        }
    };


    /**
     * This callback stores the map, and draws the route if Google is live and the delayed switch
     * step has already run. Until it runs, mGoogleMap stays null, and Google branches that check
     * for null do nothing.
     */
    private class MyOnMapReadyCallback implements OnMapReadyCallback {

        @Override
        public void onMapReady(GoogleMap googleMap) {
            mGoogleMap = googleMap;
            if (!isGaodeMapDisplay && !mHandler.hasMessages(UPDATE_GOOGLE_MAP_VIEW)) {
                setUpMap();
            }
        }
    }

    /**
     * A fresh AMap view is created. It is given onCreate(null) and onResume by hand, because the
     * activity has already passed those lifecycle stages. The Google view fades out over 500 ms
     * and is only removed and destroyed when the fade ends.
     */
    private void changeToGaodeMapView() {
        mGaoDeMapView = new CustomTextureMapView(this);
        mGaoDeMapView.onCreate(null);
        mAMap = mGaoDeMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mGaoDeMapView.onResume();
        mMapContainerView.addView(mGaoDeMapView, mParams);
        final MapView oldGoogleMapView = mGoogleMapView;
        mGoogleMapView = null;
        mGoogleMap = null;
        oldGoogleMapView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldGoogleMapView.setVisibility(View.GONE);
                mMapContainerView.removeView(oldGoogleMapView);
                if (oldGoogleMapView != null) {
                    oldGoogleMapView.onDestroy();
                }
            }
        });
        // The flag is set before setUpMap, so the route is drawn on the new AMap view rather than
        // on Google.
        isGaodeMapDisplay = true;
        setUpMap();
        // Removing markers also resets isShowKMView, so the kilometre toggle starts from hidden on
        // the new map.
        removeGoogleKMMarker(); // 切换了地图移除被添加的公里数标记
    }

    private class MyHandler extends Handler {

        WeakReference<Activity> mActivityWeakReference;

        MyHandler(Activity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UPDATE_SPORT_DATA) {   // 更新运动数据
                switch (mCurrentSportType) {
                    default:
                        break;
                }
            } else if (msg.what == UPDATE_GOOGLE_MAP_VIEW) {
                // This runs 500 ms after the Google view was added. The AMap view is removed and
                // destroyed, and then setUpMap draws on Google, but only if the map is already
                // ready.
                mGaoDeMapView.setVisibility(View.GONE);

                mMapContainerView.removeView(mGaoDeMapView);
                if (mGaoDeMapView != null) {
                    mGaoDeMapView.onDestroy();
                }
                setUpMap();

            } else if (msg.what == GET_MAP_ICON) {
                // Captures an icon only when hadMapIconUrl reports no uploaded icon and a user key
                // is set.
                if (!hadMapIconUrl() && !TextUtils.isEmpty(mUser_key)) {
                    cupMapIcon();
                }
            } else if (msg.what == UPDATE_MAP_TRAJECTORY) {
                switchMap();
            } else if (msg.what == UPDATE_MAP_PREVIEW) { // 加载预览图
                showPreView();
            }

        }
    }

    /**
     * If the Play services check fails, the method returns with the AMap view still live and the
     * flag unchanged. Otherwise it adds the Google view with a fixed starting camera, requests the
     * map asynchronously, and leaves the AMap teardown and redraw to UPDATE_GOOGLE_MAP_VIEW.
     */
    private void changeToGoogleMapView() {
        boolean googleServiceFlag = Utils.checkGooglePlayServices(mContext, this);
        if (!googleServiceFlag) {
            return;
        }
        isGaodeMapDisplay = false;
        GoogleMapOptions options = new GoogleMapOptions()
                .camera(new CameraPosition(new com.google.android.gms.maps.model.LatLng(22.535095, 114.020054), zoom, 0, 0));
        mGoogleMapView = new MapView(this, options);
        mGoogleMapView.onCreate(null);
        mGoogleMapView.onResume();

        mMapContainerView.addView(mGoogleMapView, mParams);
        mGoogleMapView.getMapAsync(new MyOnMapReadyCallback());
        mHandler.sendEmptyMessageDelayed(UPDATE_GOOGLE_MAP_VIEW, 500);
        removeGaodeKMMarker(); // 切换了地图移除被添加的公里数标记
    }

    /**
     * 切换地图
     */
    private void switchMap() {
        // The first route point picks the engine. Utils.isInArea true means Gaode and false means
        // Google. When the right engine is already live, the route is simply redrawn; otherwise
        // the change method switches and then redraws.
        if (mLatLngLists.size() > 0) {
            LatLng latLng = mLatLngLists.get(0);
            if (Utils.isInArea(latLng.latitude, latLng.longitude)) {
                if (!isGaodeMapDisplay) {
                    changeToGaodeMapView();
                } else {
                    setUpMap();
                }
            } else {
                if (isGaodeMapDisplay) {
                    changeToGoogleMapView();
                } else {
                    setUpMap();
                }
            }
        }
    }

    /**
     * Chooses the engine the same way as switchMap. When no switch is needed it only moves the
     * camera, and after a switch the change method draws the full route.
     */
    private void showPreView() {
        if (mLatLngLists.size() > 0) {
            LatLng latLng = mLatLngLists.get(0);
            if (Utils.isInArea(latLng.latitude, latLng.longitude)) {
                if (!isGaodeMapDisplay) {
                    changeToGaodeMapView();
                } else {
                    showMapCamera();
                }
            } else {
                if (isGaodeMapDisplay) {
                    changeToGoogleMapView();
                } else {
                    showMapCamera();
                }
            }
        }
    }

    /**
     * On Gaode the camera centres on the northeast corner of the route bounds and keeps its zoom.
     * On Google it fits the bounds with 50 px padding and then applies the fixed zoom.
     */
    private void showMapCamera() {
        if (mLatLngLists.size() > 0) {
            if (isGaodeMapDisplay) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int i = 0; i < mLatLngLists.size(); i++) {
                    builder.include(mLatLngLists.get(i));
                }
                LatLngBounds bounds = builder.build();
                mGaoDeMapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(bounds.northeast));
            } else {
                if (mGoogleMap != null) {
                    List<com.google.android.gms.maps.model.LatLng> googleLatLngs = new ArrayList<>();
                    com.google.android.gms.maps.model.LatLngBounds.Builder builder =
                            new com.google.android.gms.maps.model.LatLngBounds.Builder();
                    for (int i = 0; i < mLatLngLists.size(); i++) {
                        LatLng latLng = mLatLngLists.get(i);
                        com.google.android.gms.maps.model.LatLng googleLatLng =
                                new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
                        googleLatLngs.add(googleLatLng);
                        builder.include(googleLatLng);
                    }
                    CameraUpdate cameraUpdate =
                            com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), 50);

                    mGoogleMap.moveCamera(cameraUpdate);

                    mGoogleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(zoom));
                }
            }
        }
    }

    /**
     * Works as a toggle. The first call works out the kilometre points and adds numbered markers,
     * so three points get the labels 1, 2 and 3. The next call removes them. isShowKMView becomes
     * true even when nothing is drawn, so the following call only clears.
     */
    private void showKMView() {
        if (mLatLngLists.size() < 0) {
            return;
        }
        // The 18 dp square parameters are created before any icon is built, because
        // getGaodeBitmapDes applies them to its TextView.
        if (mKmTextParams == null) {
            mKmTextParams = new ViewGroup.LayoutParams(Utils.dp2px(mContext, 18), Utils.dp2px(mContext, 18));
        }
        if (!isShowKMView) {
            mKMLatLngList = Utils.getKmLatLngList(mLatLngLists);
            isShowKMView = true;
            if (isGaodeMapDisplay) {
                if (mKMLatLngList.size() > 0 && mSportMileageNum > 0) {
                    for (int i = 0; i < mKMLatLngList.size(); i++) {
                        LatLng latLng = mKMLatLngList.get(i);
                        com.amap.api.maps.model.MarkerOptions markerOption = new com.amap.api.maps.model.MarkerOptions();
                        markerOption = markerOption.anchor(0.5f, 0.5f)
                                .icon(getGaodeBitmapDes(i + 1)).position(latLng);
                        Marker marker = mGaoDeMapView.getMap().addMarker(markerOption);
                        // Each AMap marker fades in from fully transparent to opaque as it is
                        // added.
                        marker.setAnimation(new AlphaAnimation(0.0f, 1.0f));
                        marker.startAnimation();
                        mGaodeAddMarkers.add(marker);
                    }
                }
            } else {
                if (mKMLatLngList.size() > 0 && mSportMileageNum > 0) {
                    for (int i = 0; i < mKMLatLngList.size(); i++) {
                        LatLng latLng = mKMLatLngList.get(i);
                        com.google.android.gms.maps.model.LatLng googleLatLng =
                                new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
                        MarkerOptions markerOption = new MarkerOptions();
                        markerOption = markerOption.anchor(0.5f, 0.5f)
                                .icon(getGoogleBitmapDes(i + 1)).position(googleLatLng);
                        com.google.android.gms.maps.model.Marker marker = mGoogleMap.addMarker(markerOption);
                        mGoogleMarkers.add(marker);
                    }
                }
            }
        } else {
            if (isGaodeMapDisplay) {
                removeGaodeKMMarker();
            } else {
                removeGoogleKMMarker();
            }
        }
    }

    /**
     * Returns the cached icon for a kilometre number, or renders one. The icon is a white 8 sp
     * number centred on the km_bg drawable, sized by mKmTextParams, so showKMView must set those
     * parameters first.
     */
    private BitmapDescriptor getGaodeBitmapDes(int km) {
        BitmapDescriptor descriptor = mGaodeLruCache.get(km);
        if (descriptor == null) {
            TextView textView = new TextView(mContext);
            textView.setText(String.valueOf(km));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            textView.setBackgroundResource(R.drawable.km_bg);
            textView.setLayoutParams(mKmTextParams);
            descriptor = BitmapDescriptorFactory.fromView(textView);
            mGaodeLruCache.put(km, descriptor);
        }
        return descriptor;
    }

    /**
     * Removes every AMap kilometre marker and empties the list. The icon cache is cleared only
     * when there were markers to remove. The toggle flag is always reset.
     */
    private void removeGaodeKMMarker() {
        isShowKMView = false;
        if (mGaodeAddMarkers.size() > 0) {
            for (Marker gaodeMarker : mGaodeAddMarkers) {
                gaodeMarker.remove();
            }
            mGaodeAddMarkers.clear();
            mGaodeLruCache.evictAll();
        }
    }

    /**
     * Builds a Google icon by inflating google_km_view and measuring it at exactly 18 dp on each
     * side. It then lays the view out at that size and makes a bitmap from its drawing cache. The
     * bitmap is made before destroyDrawingCache runs, and the result is cached under the kilometre
     * number.
     */
    private com.google.android.gms.maps.model.BitmapDescriptor getGoogleBitmapDes(int km) {
        com.google.android.gms.maps.model.BitmapDescriptor descriptor = mGoogleLruCache.get(km);
        if (descriptor == null) {
            LayoutInflater inflater =LayoutInflater.from(mContext);
            TextView textView = (TextView) inflater.inflate(R.layout.google_km_view, null);
            textView.setText(String.valueOf(km));

            textView.setGravity(Gravity.CENTER);
            textView.setDrawingCacheEnabled(true);
            textView.measure(
                    View.MeasureSpec.makeMeasureSpec(Utils.dp2px(mContext, 18), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Utils.dp2px(mContext, 18), View.MeasureSpec.EXACTLY));
            textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
            descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(Bitmap.createBitmap(textView.getDrawingCache()));
            mGoogleLruCache.put(km, descriptor);
            textView.destroyDrawingCache();
        }
        return descriptor;
    }

    private void removeGoogleKMMarker() {
        isShowKMView = false;
        if (mGoogleMarkers.size() > 0) {
            for (com.google.android.gms.maps.model.Marker googleMarker : mGoogleMarkers) {
                googleMarker.remove();
            }
            mGoogleMarkers.clear();
            mGoogleLruCache.evictAll();
        }
    }

    /**
     * Screenshots the live map into map_icon.png in the cache directory, overwriting any earlier
     * capture. Nothing happens when no cache path is available. A successful write posts
     * UPDATE_MAP_ICON with the file path as the message object.
     */
    private void cupMapIcon() {
        String cachePath = FileUtil.getCachePath(this);
        if (TextUtils.isEmpty(cachePath)) {
            return;
        }
        final String mMapIconPath = cachePath + File.separator + "map_icon.png";
        if (isGaodeMapDisplay) {
            mGaoDeMapView.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap, int status) {
                    if (bitmap == null) {
                        return;
                    }
                    FileOutputStream fos = null;
                    boolean isSuc = false;
                    try {
                        fos = new FileOutputStream(mMapIconPath);
                        // PNG is lossless, so the quality value of 100 has no effect. isSuc
                        // becomes true only when compress reports success.
                        isSuc = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (isSuc) {
                        Message message = mHandler.obtainMessage();
                        message.what = UPDATE_MAP_ICON;
                        message.obj = mMapIconPath;
                        mHandler.sendMessage(message);
                    }
                }

                // Only the two-argument AMap callback saves the image. This one-argument variant
                // is left empty.
                @Override
                public void onMapScreenShot(Bitmap bitmap) {

                }
            });
        } else {
            GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {
                @Override
                public void onSnapshotReady(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    FileOutputStream fos = null;
                    boolean isSuc = false;
                    try {
                        fos = new FileOutputStream(mMapIconPath);
                        isSuc = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (isSuc) {
                        Message message = mHandler.obtainMessage();
                        message.what = UPDATE_MAP_ICON;
                        message.obj = mMapIconPath;
                        mHandler.sendMessage(message);
                    }
                }
            };
            // A Google snapshot is requested only once the map is ready. Before that, no file is
            // written.
            if (mGoogleMap != null) {
                mGoogleMap.snapshot(callback);
            }
        }
    }
    /**
     * 请求控制时，是否已经上传地图(轨迹图片)
     */
    private boolean hadMapIconUrl() {
        String iconUrl = "";
        return !TextUtils.isEmpty(iconUrl);
    }

    private void updateSportDataFromIconUrl(String iconPath) {
        switch (mCurrentSportType) {
            default:
                break;
        }
    }

    /*
     * 截取scrollview的屏幕
     */
    private Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap = null;
        for (int i = 0; i < scrollView.getChildCount(); i++) {

            h += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        String path = Environment.getExternalStorageDirectory() + "/shotIcon.png";
        File file = new File(path);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream  fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showToast("截图完成",1);
        return bitmap;

    }

    /**
     * The grid's vertical scrolling is disabled, so all items are laid out within the page. The
     * adapter receives the indices from 0 to length − 1.
     */
    private void showList(int spanCount ,int length){
        recyclerView.setLayoutManager(new GridLayoutManager(mContext,spanCount) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滑动
                return false;
            }
        });
       List<Integer> data = new ArrayList<>();
        for(int i=0;i<length;i++){
            data.add(i);
        }
        mAdapter = new MapRunAdapter(data);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * The change_map control switches to whichever engine is not live. The map_controls_km control
     * toggles the kilometre markers through showKMView.
     */
    private class MyOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.change_map:
                    if (isGaodeMapDisplay) {
                        changeToGoogleMapView();
                    } else {
                        changeToGaodeMapView();
                    }
                    break;
                case R.id.map_controls_km:
                    showKMView();
                    break;
            }
        }

    }

}
