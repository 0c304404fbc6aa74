/*
 * Drives the home screen: it shows a list of cards plus today's steps, distance and duration from
 * the band SDK, and saves today's values into a per-date local record through HomeData. Updates
 * come from three CallBackManager callbacks: data sync is registered in onCreate, real-time heart
 * rate and steps in onStart, and all three are unregistered in onDestory. Most update paths end in
 * refreshLocalData, which reloads the list, redraws the header and then merges heart-rate and
 * calorie cards into today's record. userRefresh starts a manual sync, and its end or failure
 * comes back through mSyncCallBack.
 */
package com.lannovik.Microwear.mvp.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.example.basic.mvp.BasePresenter;
import com.example.basic.utils.SPUtils;
import com.example.basic.utils.TimeUtil;
import com.example.blesdk.callback.CallBackManager;
import com.example.blesdk.callback.RealTimeHeartRateCallBack;
import com.example.blesdk.callback.RealTimeStepCallBack;
import com.example.blesdk.callback.SyncDataCallBack;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.utils.Utils;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.entity.HomeDataBean;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
import com.lannovik.Microwear.mvp.impl.HomeDataImpl;
import com.lannovik.Microwear.mvp.view.IHomeView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * A live step update first redraws the header, which also saves today's step, distance and
     * duration. It then reloads the list, and refreshLocalData runs rereshHeadData again.
     */
    private RealTimeStepCallBack.ICallBack mRealTimeStepCallback = (data)->{
        rereshHeadData();
        refreshLocalData();
    };
    /**
     * A live heart-rate update only reloads the list; updateHeartCal then stores any new in-range
     * reading from it.
     */
    private RealTimeHeartRateCallBack.ICallBack mRealTimeCallback = (data)->{
        refreshLocalData();
    };
    /**
     * Holds the list last read from HomeDataImpl.getLocalList. init and refreshLocalData replace
     * it, and updateHeartCal scans it.
     */
    private List<HomeDataBean> localList;

    /**
     * Progress is only logged. A finished sync reloads everything, and a failure only stops the
     * view's refresh indicator.
     */
    private SyncDataCallBack.ICallBack mSyncCallBack = new SyncDataCallBack.ICallBack() {
        @Override
        public void onProgress(int progress) {
            LogUtil.i("服务中回调同步进度 = "+progress);
        }

        @Override
        public void onSyncEnd() {
            LogUtil.i("服务中回调同步成功 ");
            refreshLocalData();
        }

        @Override
        public void onFail(String msg) {
            LogUtil.i("服务中回调同步失败:"+msg);
            getView().refreshFinish();
        }
    };


    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        super.onStart(owner);
        // The stored data is drawn before the live callbacks are registered, so the first frame
        // does not wait for the band.
        init();
        //注册实时心率回调
        CallBackManager.getInstance().registerRealTimeHeartRateCallBack(mRealTimeCallback);
        //注册实时计步回调
        CallBackManager.getInstance().registerRealTimeStepCallBack(mRealTimeStepCallback);
    }

    public void init() {
        if(!isViewAttached()){
            return;
        }
        // Loads the cards from local storage, so the screen fills in even when no device is
        // connected.
        localList = HomeDataImpl.getLocalList();
        getView().updateData(localList);
        // If no target has been saved under this key, NJJApp.TARGET_STEPS is used.
        int targetStep = SPUtils.getInstance().getInt("target_step_num_data",NJJApp.TARGET_STEPS);
        getView().setTargetStepNum(String.valueOf(targetStep));
        rereshHeadData();
    }

    /**
     * The header shows zeros in each of three cases: no live data, no timestamp, or a timestamp
     * from a day other than today. Only today's data is shown and saved to the database.
     */
    private void rereshHeadData(){
        StepData data = ProtocolUtil.getInstance().getRealTimeStepData();
        if(data == null){
            getView().setSteps("0");
            getView().setDistance("0");
            getView().setDuration("0");
        }else{
            Integer timeMill = data.getTimeMill();
            if(timeMill == null){
                getView().setSteps("0");
                getView().setDistance("0");
                getView().setDuration("0");
            }else{
                long timeMillLong = timeMill.longValue();
                // getTimeMill is treated as seconds, so it is multiplied by 1000 before
                // formatting. For example, 1000 becomes 1,000,000 ms.
                long timeMS = timeMillLong * 1000L;
                // The first ten characters are compared with today's "yyyy-MM-dd" text. They match
                // only when long2String starts with that same pattern.
                String dateStr = Utils.long2String(timeMS).substring(0,10);
                String currentDateStr = TimeUtil.formatTime("yyyy-MM-dd");
                if(currentDateStr.equals(dateStr)){
                    getView().setSteps(data.getStepNum());
                    getView().setDistance(data.getDistance());
                    getView().setDuration(data.getDuration());

                    HomeData homeData = new HomeData();
                    String currentTime = com.lannovik.Microwear.util.dp.Utils.date2String(new Date());
                    // Looks up today's record, keyed by the date2String text for the current day,
                    // to choose between insert and update.
                    HomeDataInfo homeDataInfo = homeData.getDataByDate(NJJApp.getContext(),currentTime);

                    HomeDataInfo homeDataInfo2 = new HomeDataInfo();
                    // Distance is rounded half-up to one decimal and duration to a whole number.
                    // For example, 2.35 becomes 2.4 and 12.5 becomes 13.
                    double distanceNum = new BigDecimal(data.getDistance()).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                    int durationMinute = new BigDecimal(data.getDuration()).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
                    homeDataInfo2.setSteps(Integer.valueOf(data.getStepNum()));
                    homeDataInfo2.setDistance(distanceNum);
                    homeDataInfo2.setDuration(durationMinute);
                    homeDataInfo2.setDate(currentTime);
                    homeDataInfo2.setTimeMill(System.currentTimeMillis());
                    // The first write of the day inserts a row. Later writes update the sport
                    // fields of that same row.
                    if(homeDataInfo == null) {
                        homeData.insert(NJJApp.getContext(),homeDataInfo2);
                    }else{
                        homeData.updateSportData(NJJApp.getContext(),homeDataInfo2);
                    }
                }else {
                    getView().setSteps("0");
                    getView().setDistance("0");
                    getView().setDuration("0");
                }
            }
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        //注册同步数据回调
        CallBackManager.getInstance().registerSyncDataCallBack(mSyncCallBack);
    }


    /**
     * Removes the same three callbacks that onCreate and onStart registered, so they no longer
     * reach this presenter after it is destroyed.
     */
    @Override
    public void onDestory(@NonNull LifecycleOwner owner) {
        super.onDestory(owner);
        CallBackManager.getInstance().unregisterSyncDataCallBack(mSyncCallBack);
        CallBackManager.getInstance().unregisterRealTimeHeartRateCallBack(mRealTimeCallback);
        CallBackManager.getInstance().unregisterRealTimeStepCallBack(mRealTimeStepCallback);
    }

    /**
     * A manual pull-to-refresh. When connected, it ends later in mSyncCallBack, through onSyncEnd
     * or onFail.
     */
    public void userRefresh() {
        //未连接设备先返回
        if(!ProtocolUtil.getInstance().isConnected()){
            // No sync will run, so the refresh indicator must be stopped here or it keeps
            // spinning.
            getView().showTips(NJJApp.getContext().getResources().getString(R.string.str_nodevice));
            getView().refreshFinish();
            return;
        }
        //上次同步时间设置为0同步
        BLESDKLocalData.getInstance().setLastSyncTime(0L);
        //用户自己手动 进行时间同步
        ProtocolUtil.getInstance().syncTime();
        //用户手动同步 同步设备数据
        ProtocolUtil.getInstance().syncDeviceData();
    }

    /**
     * This is the shared end point of sync and live updates. It stops the refresh indicator first,
     * then redraws from storage.
     */
    public void refreshLocalData() {
        if(!isViewAttached()){
            return;
        }
        getView().refreshFinish();
        localList = HomeDataImpl.getLocalList();
        getView().updateData(localList);
        rereshHeadData();
        updateHeartCal(localList);
    }

    /**
     * Cards of type 5 add to today's stored heart-rate list, and cards of type 0 set today's
     * calorie value. Cards of other types and null cards are skipped.
     */
    private void updateHeartCal(List<HomeDataBean> localList) {
        HomeData homeData = new HomeData();
        for(int i=0;i<localList.size();i++){
            HomeDataBean dataBean = localList.get(i);
            if(dataBean != null) {
                if(dataBean.getType() == 5 && dataBean.getData() != null && dataBean.getData().length()>0){
                    double heartNumber = 0.0;
                    if(dataBean.getData() != null){
                        heartNumber = Double.valueOf(dataBean.getData());
                    }
                    // The bounds are exclusive. For example, 55 and 210 are dropped, while 56 and
                    // 209 are stored.
                    if(heartNumber>55 && heartNumber<210){
                        String currentTime = com.lannovik.Microwear.util.dp.Utils.date2String(new Date());
                        HomeDataInfo homeDataInfo = homeData.getDataByDate(NJJApp.getContext(), currentTime);
                        HomeDataInfo homeDataInfo2 = new HomeDataInfo();
                        homeDataInfo2.setHearts(dataBean.getData());
                        homeDataInfo2.setDate(currentTime);
                        homeDataInfo2.setTimeMill(System.currentTimeMillis());
                        if (homeDataInfo == null) {
                            homeData.insert(NJJApp.getContext(), homeDataInfo2);
                        } else if (homeDataInfo.getHearts() == null || homeDataInfo.getHearts().isEmpty()) {
                            homeData.updateSportData(NJJApp.getContext(), homeDataInfo2,HomeData.TYPE_HEART_RATE);
                        } else {
                            // Both sides are wrapped in commas so that only whole entries match.
                            // For example, with "72,80" stored, a new "8" is appended to give
                            // "72,80,8", while a new "80" writes nothing.
                            if (("," + homeDataInfo.getHearts() + ",").indexOf("," + dataBean.getData() + ",") == -1) {
                                homeDataInfo2.setHearts(homeDataInfo.getHearts() + "," + dataBean.getData());
                                homeData.updateSportData(NJJApp.getContext(), homeDataInfo2,HomeData.TYPE_HEART_RATE);
                            }
                        }
                    }
                }else if(dataBean.getType() == 0 && dataBean.getData() != null && dataBean.getData().length()>0){
                    // A calorie value of exactly "0" is never written.
                    if(dataBean.getData() == null || !dataBean.getData().equals("0")) {
                        String currentTime = com.lannovik.Microwear.util.dp.Utils.date2String(new Date());
                        HomeDataInfo homeDataInfo = homeData.getDataByDate(NJJApp.getContext(), currentTime);
                        HomeDataInfo homeDataInfo2 = new HomeDataInfo();
                        // The text must be a whole number, because Integer.valueOf throws
                        // NumberFormatException on input like "12.5".
                        homeDataInfo2.setKcal(Integer.valueOf(dataBean.getData()));
                        homeDataInfo2.setDate(currentTime);
                        homeDataInfo2.setTimeMill(System.currentTimeMillis());
                        if (homeDataInfo == null) {
                            homeData.insert(NJJApp.getContext(), homeDataInfo2);
                        } else {

                            homeData.updateSportData(NJJApp.getContext(), homeDataInfo2,HomeData.TYPE_CAL_DATA);

                        }
                    }
                }
            }
        }
    }



}
