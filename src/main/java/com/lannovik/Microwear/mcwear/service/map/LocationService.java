/*
 * Runs a foreground service that keeps AMap location updates coming in the background and stores
 * the latest position. onCreate posts the required notification, then configures a continuous,
 * high-accuracy client with a 2 second interval. Each start command restarts a looping silent
 * audio player and takes a partial wake lock, both to keep the process running. onLocationChanged
 * writes a LatLng to PreferencesHelper under "location", and onDestroy releases the wake lock,
 * destroys the client and stops the player.
 */
package com.lannovik.Microwear.mcwear.service.map;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.util.map.Utils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;

public class LocationService extends Service implements AMapLocationListener {
    private static final String NOTIFICATION_CHANNEL_NAME = "BG_LOCTION";
    private int msgId = -1;
    private PowerManager.WakeLock wakeLock = null;
    private AMapLocationClient mLocationClient = null;
    private AMapLocationClientOption mLocationOption;
    private AMapLocation location = null;
    private MediaPlayer mediaPlayer;
    private int mInterval;
    private NotificationManager notificationManager = null;
    /**
     * Set once the channel exists, so buildNotification creates it at most once per service
     * instance.
     */
    boolean isCreateChannel = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // startForeground comes first in onCreate, before location starts; 12123 is the id of the
        // ongoing notification.
        startForeground(12123,buildNotification());
        // Must be set before initGaoDe: it gives an interval of 2 × 1000 = 2000 ms, and a value of
        // 0 would skip starting the client.
        mInterval = 2;
        initGaoDe();
    }

    /**
     * 初始化高德地图
     */
    private void initGaoDe() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //设置定位场景，目前支持三种场景（签到、出行、运动，默认无场景）
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setOnceLocation(false);
        mLocationOption.setInterval(mInterval * 1000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setHttpTimeOut(50 * 1000);
        mLocationOption.setLocationCacheEnable(false);
        if (null != mLocationClient && mInterval != 0) {
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing msgId extra, or a null intent on a sticky restart, leaves msgId at -1.
        if (intent != null) {
            msgId = intent.getIntExtra("msgId", -1);
        }
        // Runs on every start command, so the player is rebuilt each time.
        setAppBackgroundPlayer();
        acquireWakeLock();
        if (mLocationClient != null) {
            if (mLocationClient.isStarted()) {
                mLocationClient.startLocation();
            }
        }
        return super.onStartCommand(intent, START_STICKY, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * 定位回调，保存位置
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks a successful fix; all other fixes are ignored.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            LogUtil.d(Utils.getLocationStr(aMapLocation));
            LatLng point = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Example: with nothing stored, the first fix is saved as is; after that, a fix with
            // accuracy 10 and speed 1.5 replaces it, while one with accuracy 20, or with speed 0,
            // leaves the stored point unchanged.
            LatLng store = PreferencesHelper.getData("location", LatLng.class);
            if (null == store) {
                PreferencesHelper.saveData("location", point);
            } else {
                if (aMapLocation.getAccuracy() <= 15 && aMapLocation.getSpeed() > 0) {
                    PreferencesHelper.saveData("location", point);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        // The listener is removed before the client stops and is destroyed, so no callback arrives
        // during teardown.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        pausePlayer();
        LogUtil.d("停止定位,销毁定位客户端，同时销毁本地定位服务");
    }


    /**
     * 唤醒CPU，保证后台持续运行
     */
    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The lock is created and acquired only while the field is null, so repeated start
        // commands take it once.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    this.getClass().getCanonicalName());
            if (null != wakeLock) {
                LogUtil.d("call acquireWakeLock");
                wakeLock.acquire();
            }
        }
    }

    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationChannel channel;
            // The package name serves as the channel id and must match the id given to the builder
            // below.
            String channelId = getPackageName();
            if (!isCreateChannel) {
                channel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(false);
                channel.setLightColor(Color.BLUE);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.mipmap.app_launcher)
                .setContentTitle("后台定位服务")
                .setContentText("")
                .setWhen(System.currentTimeMillis());

        if (Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            return builder.getNotification();
        }
        return notification;
    }

    /**
     * 释放CPU
     */
    private void releaseWakeLock() {
        // Releases only a held lock, then clears the field so acquireWakeLock can create a new
        // one.
        if (null != wakeLock && wakeLock.isHeld()) {
            LogUtil.d("call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }


    /**
     * 应用准备后台无声音乐
     */
    private void setAppBackgroundPlayer() {
        // Releases any previous player first, so repeated start commands never leave two players
        // running.
        pausePlayer();
        //创建音频播放器
        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.slient);
        // The player holds its own partial wake lock while playing, and looping keeps it playing
        // until pausePlayer.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        //循环播放
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        LogUtil.d("播放无声音乐");
    }

    private void pausePlayer() {
        // The null check lets onDestroy and setAppBackgroundPlayer call this whether or not a
        // player exists.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        LogUtil.d("pausePlayer");
    }

}
