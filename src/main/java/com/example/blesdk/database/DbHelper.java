/*
 * Process-wide access point to the greenDAO database: init opens the database file, builds a
 * DaoSession and wraps it in SyncDataImpl, and each data method then delegates to that
 * ISynacDataItem. init must run before any other method, since syncDataItem is null until then and
 * each call would throw a NullPointerException.
 */
package com.example.blesdk.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.database.entity.SyncDeviceData;
import com.example.blesdk.database.greendao.DaoMaster;
import com.example.blesdk.database.greendao.DaoSession;
import com.example.blesdk.database.impl.SyncDataImpl;
import com.example.blesdk.database.impl.inter.ISynacDataItem;

import java.util.List;

public class DbHelper {
    private static DbHelper instance;
    private DaoSession daoSession;
    private ISynacDataItem  syncDataItem;

    private DbHelper() {
    }

    public static DbHelper getInstance() {

        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 工程第一次加载时调用该方法加载GreenDao库
     */
    public void init(Context context){
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored data does not survive such an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, "McWear.db");
        final SQLiteDatabase db = helper.getWritableDatabase();
        daoSession = new DaoMaster(db).newSession();
        syncDataItem=new SyncDataImpl(daoSession);
    }


    public void addStepData(List<StepData> stepDatas){
        // Every record in the list is marked as uploaded before insertion, unlike the
        // single-record overload, which stores the flag as the caller left it.
        for (StepData stepData : stepDatas) {
            stepData.setIsUpload(true);
            addStepData(stepData);
        }
    }

    public void addStepData(StepData stepData){
        syncDataItem.add(stepData);
    }

    public void addHeartRateData(HeartData heartData){
        syncDataItem.add(heartData);
    }

    public void addRunDetailData(RunDetailsInfoData runDetailsData){
        // The only method here that goes through addOrUpdate instead of add.
        syncDataItem.addOrUpdate(runDetailsData);
    }

    public void addSportDataByType(int dataType,Object object){
        syncDataItem.addSportDataByType(dataType,object);
    }

    public void addSportDataListByType(int dataType, List<SleepInfo> datas) {
        // Each sleep record is flagged as uploaded before going through the type-keyed insert.
        for (SleepInfo data : datas) {
            data.setIsUpload(true);
            syncDataItem.addSportDataByType(dataType,data);
        }
    }

    public List<RunDetailsInfoData> getRunDetailData() {
        return syncDataItem.getRunDetailData();
    }

    /**
     * Raw List: its element type is not fixed here and follows sportDataType.
     */
    public List getSportDataByTime(int sportDataType,long startTime,long endTime){
       return syncDataItem.getSportDataByTime(sportDataType, startTime, endTime);
    }

    public List getSporDataByType(int sportDataType){
        return syncDataItem.getSportDataByType(sportDataType);
    }

    public List getUnuploadDataByType(int sportDataType) {
        return syncDataItem.getUnuploadDataByType(sportDataType);
    }

    public void updateSportDataByType(int sportDataType,long id){
        syncDataItem.updateSportDataByType(sportDataType,id);
    }

    public SyncDeviceData getLastEntity() {
        return syncDataItem.getLastEntity();
    }

    /**
     * 清除数据
     */
    public void clear(){
        syncDataItem.clear();
    }
}
