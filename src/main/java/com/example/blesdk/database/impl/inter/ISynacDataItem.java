/*
 * Declares the database operations for synced step, heart-rate and run-detail records and for the
 * device's last sync entry. It extends IBase so that implementations can reach the DaoSession.
 * Several methods choose the record kind by an int type and return raw Lists, so callers must cast
 * the elements according to the type they pass.
 */
package com.example.blesdk.database.impl.inter;

import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.database.entity.SyncDeviceData;

import java.util.List;

/**
 * 描述： 同步数据数据库操作类
 */

public interface ISynacDataItem extends IBase {

    /**
     * 获取设备最后一次同步的记录
     *
     * @return 设备最后一次同步的记录
     */
    SyncDeviceData getLastEntity();

    void addSportDataByType(int type, Object syncTimeStamp);

    void add(StepData stepData);

    void add(HeartData heartData);

    /**
     * 获取未上传数据
     *
     * @param type
     * @return
     */
    List getUnuploadDataByType(int type);

    List getSportDataByType(int type);

    void clear();

    void updateSportDataByType(int type, long uploadTime);

    /**
     * pre_time and current_time bound the time range queried for the record kind chosen by type.
     */
    List getSportDataByTime(int type, long pre_time, long current_time);

    List<RunDetailsInfoData> getRunDetailData();

    void addOrUpdate(RunDetailsInfoData runDetailsInfoData);
}
