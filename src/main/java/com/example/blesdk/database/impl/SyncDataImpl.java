/*
 * Stores records received from a device (heart rate, steps, runs, sleep and on-foot) through the
 * greenDAO DaoSession given to the constructor, and reads them back. Before each insert it looks
 * up a row with the same timeMill or date and skips the item if one exists. The read and update
 * methods pick a table by an int code: 1 step, 2 heart, 3 sleep, 4 run, while 5 (on foot) is only
 * handled by addSportDataByType. updateSportDataByType sets isUpload, after which
 * getUnuploadDataByType stops returning that row. The only state besides the session is
 * lastEntity, which getLastEntity rebuilds on every call.
 */
package com.example.blesdk.database.impl;

import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.OnFootDetailsInfo;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.database.entity.SyncDeviceData;
import com.example.blesdk.database.greendao.DaoSession;
import com.example.blesdk.database.greendao.HeartDataDao;
import com.example.blesdk.database.greendao.OnFootDetailsInfoDao;
import com.example.blesdk.database.greendao.RunDetailsInfoDataDao;
import com.example.blesdk.database.greendao.SleepInfoDao;
import com.example.blesdk.database.greendao.StepDataDao;
import com.example.blesdk.database.impl.inter.ISynacDataItem;
import com.example.blesdk.utils.LogUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 同步数据相关数据库操作接口的实现类
 */
public class SyncDataImpl implements ISynacDataItem {

    /**
     * Every query and write goes through this session. It is set only by the constructor.
     */
    private DaoSession daoSession;
    /**
     * Replaced by a new object on each getLastEntity call, so an object returned earlier is not
     * refreshed.
     */
    private SyncDeviceData lastEntity;//记录当前数据

    /**
     * 初始化数据操作对象
     */
    public SyncDataImpl(DaoSession session) {
        daoSession = session;
    }


    /**
     * 添加心率数据
     */
    @Override
    public void add(HeartData item) {
        // TIME_MILL is UNIQUE, so a record already stored for that time is skipped.
        if (item != null && getDaoSession().queryBuilder(HeartData.class)
                .where(HeartDataDao.Properties.TimeMill.eq(item.getTimeMill())).count() == 0) {
            // insert returns the new row id, which is logged only. A null item is skipped without
            // any error.
            long id = getDaoSession().insert(item);
            LogUtil.i("heart data id： " + id);
        }
    }

    /**
     * 添加计步数据
     */
    @Override
    public void add(StepData item) {
        if (item != null) {
            //先判断数据库中是否已存在同时间的数据，如果存在，则不往数据库中插入
            List<StepData> dataList = getDaoSession().queryBuilder(StepData.class)
                    .where(StepDataDao.Properties.TimeMill.eq(item.getTimeMill())).list();
            // An empty result means no stored step row has this timeMill, so the insert cannot hit
            // the UNIQUE TIME_MILL constraint. Otherwise the item is dropped and its timeMill is
            // logged.
            if (dataList == null || dataList.size() == 0) {
                long id = getDaoSession().insert(item);
                LogUtil.i("step data success" + id);
            } else {
                LogUtil.e("数据库中有相同时间计步数据..." + item.getTimeMill());
            }
        }
    }

    /**
     * 添加跑步数据
     */
    @Override
    public synchronized void addOrUpdate(RunDetailsInfoData item) {
        // synchronized on this object, so two concurrent calls cannot both find no row for a date
        // and both insert. An item whose date is already stored is dropped, and the stored row is
        // left unchanged.
        if (item != null) {
            QueryBuilder<RunDetailsInfoData> listQueryBuilder = getDaoSession().queryBuilder(RunDetailsInfoData.class);
            listQueryBuilder.where(RunDetailsInfoDataDao.Properties.Date.eq(item.getDate()));
            List<RunDetailsInfoData> runDetailsInfoDatas = listQueryBuilder.list();
            if (runDetailsInfoDatas == null || runDetailsInfoDatas.size() == 0) {
                //数据库中没有跑步数据
                try {
                    long id = getDaoSession().insert(item);
                    LogUtil.i("run data success" + id);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.i("run data error UNIQUE constraint failed");
                }
            } else {
                //数据库中已有同时间跑步数据，不插入
                LogUtil.e("数据库中有同时间跑步数据..." + item.getDate());
            }
        }
    }

    @Override
    public List<RunDetailsInfoData> getRunDetailData() {
        // Loads every run row with no filter and no explicit order.
        return getDaoSession().loadAll(RunDetailsInfoData.class);
    }

    /**
     * 通过时间段获取指定类型的数据
     *
     * @param type      数据类型
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 数据列表，类型未知时为null
     */
    @Override
    public List getSportDataByTime(int type, long startTime, long endTime) {

        // Example: type 1, startTime 1000, endTime 2000 returns the step rows whose TIME_MILL is
        // between 1000 and 2000 inclusive (SQL BETWEEN), newest first. A code outside 1 to 4
        // returns null, so callers must check before iterating.
        switch (type) {
            case 1:
                return getDaoSession().queryBuilder(StepData.class)
                        .where(StepDataDao.Properties.TimeMill.between(startTime, endTime))
                        .orderDesc(StepDataDao.Properties.TimeMill).list();

            case 2:
                return getDaoSession().queryBuilder(HeartData.class)
                        .where(HeartDataDao.Properties.TimeMill.between(startTime, endTime))
                        .orderDesc(HeartDataDao.Properties.TimeMill).list();

            case 3:
                return getDaoSession().queryBuilder(SleepInfo.class)
                        .where(SleepInfoDao.Properties.TimeMill.between(startTime, endTime))
                        .orderDesc(SleepInfoDao.Properties.TimeMill).list();

            case 4:
                return getDaoSession().queryBuilder(RunDetailsInfoData.class)
                        .where(RunDetailsInfoDataDao.Properties.TimeMill.between(startTime, endTime))
                        .orderDesc(RunDetailsInfoDataDao.Properties.TimeMill).list();

            default:
                return null;
        }
    }

    @Override
    public List getSportDataByType(int type) {

        // Same type codes as getSportDataByTime, with no time filter and no ordering. Unknown
        // codes return null.
        switch (type) {
            case 1:
                return getDaoSession().queryBuilder(StepData.class).list();

            case 2:
                return getDaoSession().queryBuilder(HeartData.class).list();

            case 3:
                return getDaoSession().queryBuilder(SleepInfo.class).list();

            case 4:
                return getDaoSession().queryBuilder(RunDetailsInfoData.class).list();

            default:
                return null;
        }
    }

    /**
     * 通过类型获取尚未上传的数据
     */
    @Override
    public List getUnuploadDataByType(int type) {
        // Rows not yet marked by updateSportDataByType, newest timeMill first, so a caller
        // uploading in list order sends recent data first.
        switch (type) {
            case 1:
                return getDaoSession().queryBuilder(StepData.class)
                        .where(StepDataDao.Properties.IsUpload.eq(false))
                        .orderDesc(StepDataDao.Properties.TimeMill).list();

            case 2:
                return getDaoSession().queryBuilder(HeartData.class)
                        .where(HeartDataDao.Properties.IsUpload.eq(false))
                        .orderDesc(HeartDataDao.Properties.TimeMill).list();

            case 3:
                return getDaoSession().queryBuilder(SleepInfo.class)
                        .where(SleepInfoDao.Properties.IsUpload.eq(false))
                        .orderDesc(SleepInfoDao.Properties.TimeMill).list();

            case 4:
                return getDaoSession().queryBuilder(RunDetailsInfoData.class)
                        .where(RunDetailsInfoDataDao.Properties.IsUpload.eq(false))
                        .orderDesc(RunDetailsInfoDataDao.Properties.TimeMill).list();

            default:
                return null;
        }
    }

    /**
     * 添加新的指定的数据
     */
    @Override
    public void addSportDataByType(int type, Object object) {

        // For type 5 the object must be an OnFootDetailsInfo, and for type 3 a SleepInfo.
        // Otherwise the cast throws ClassCastException, and a null object throws
        // NullPointerException at the lookup. Any other type does nothing.
        if (type == 5) {
            //徒步数据
            OnFootDetailsInfo onFootDetailsInfo = (OnFootDetailsInfo) object;
            // Duplicates are checked against the foot table by date, so a foot record is skipped
            // if a foot record on the same date exists.
            List<OnFootDetailsInfo> onFootDetailsInfos = getDaoSession().getOnFootDetailsInfoDao().queryBuilder()
                    .where(OnFootDetailsInfoDao.Properties.Date.eq(onFootDetailsInfo.getDate())).list();
            if (onFootDetailsInfos == null || onFootDetailsInfos.size() == 0) {
                //数据库中没有徒步数据
                long id = getDaoSession().getOnFootDetailsInfoDao().insert(onFootDetailsInfo);
                LogUtil.i("徒步数据" + id);
            } else {
                LogUtil.e("数据库中有同时间跑步数据..." + onFootDetailsInfo.getDate());
            }


        } else if (type == 3) {
            //睡眠数据
            SleepInfo sleepInfo = (SleepInfo) object;
            // Sleep records count as duplicates by timeMill, not by date as with on-foot records.
            List<SleepInfo> sleepInfos = getDaoSession().getSleepInfoDao().queryBuilder()
                    .where(SleepInfoDao.Properties.TimeMill.eq(sleepInfo.getTimeMill())).list();
            if (sleepInfos == null || sleepInfos.size() == 0) {
                //数据库中没有睡眠数据
                long id2 = getDaoSession().getSleepInfoDao().insert(sleepInfo);
                LogUtil.i("睡眠数据" + id2);
            } else {
                //数据库中已有同时间睡眠数据，不插入
                LogUtil.e("数据库中有同时间睡眠数据..." + sleepInfo.getDate());
            }
        }
    }

    /**
     * 通过类型将指定数据更新为已同步
     *
     * @param type 数据类型
     * @param time 数据id（睡眠数据为时间点）
     */
    @Override
    public void updateSportDataByType(int type, long time) {

        // time is the primary key id for types 1, 2 and 4, but the timeMill value for type 3. When
        // no row matches, or the code is unknown, nothing is written.
        switch (type) {
            case 1: {
                //步数
                StepData stepData = getDaoSession().getStepDataDao().queryBuilder()
                        .where(StepDataDao.Properties.Id.eq(time))
                        .build().unique();
                if (stepData != null) {
                    stepData.setIsUpload(true);
                    getDaoSession().getStepDataDao().update(stepData);
                }
                break;
            }
            case 2: {
                //心率
                HeartData heartData = getDaoSession().getHeartDataDao().queryBuilder()
                        .where(HeartDataDao.Properties.Id.eq(time))
                        .build().unique();
                if (heartData != null) {
                    heartData.setIsUpload(true);
                    getDaoSession().getHeartDataDao().update(heartData);
                }
                break;
            }

            // Looked up by TIME_MILL, so the time passed in must be the record's timeMill, not its
            // id.
            case 3: {
                //睡眠
                SleepInfo sleepInfo = getDaoSession().getSleepInfoDao().queryBuilder()
                        .where(SleepInfoDao.Properties.TimeMill.eq(time))
                        .build().unique();
                if (sleepInfo != null) {
                    sleepInfo.setIsUpload(true);
                    // SLEEP_INFO has no key, so update() threw; TIME_MILL is UNIQUE, so the row is replaced.
                    getDaoSession().getSleepInfoDao().insertOrReplace(sleepInfo);
                }
                break;
            }

            case 4: {
                //跑步
                RunDetailsInfoData uniqueRunData = getDaoSession().getRunDetailsInfoDataDao().queryBuilder()
                        .where(RunDetailsInfoDataDao.Properties.Id.eq(time))
                        .build().unique();
                // update() can be used here because the loaded entity carries its id.
                if (uniqueRunData != null) {
                    uniqueRunData.setIsUpload(true);
                    getDaoSession().getRunDetailsInfoDataDao().update(uniqueRunData);
                }
                break;
            }
        }
    }


    /**
     * 获取包含睡眠数据的同步记录
     *
     * @return SyncDeviceData
     */
    @Override
    public SyncDeviceData getLastEntity() {

        if (lastEntity != null) {
            lastEntity = null;
        }
        // The result is never null. When the sleep table is empty it is returned with no sleep
        // info set.
        lastEntity = new SyncDeviceData();

        List<SleepInfo> sleepInfoList = getDaoSession().loadAll(SleepInfo.class);

        if (sleepInfoList != null && getDaoSession().loadAll(SleepInfo.class).size() > 0) {
            QueryBuilder<SleepInfo> sleepInfoQueryBuilder = getDaoSession().queryBuilder(SleepInfo.class);
            // Ordered by timeMill descending, then the first row is taken as the latest sleep record;
            // the empty case is guarded above.
            List<SleepInfo> sleepInfosNewestFirst = sleepInfoQueryBuilder.orderDesc(SleepInfoDao.Properties.TimeMill).list();
            // Index 0 is the row with the largest timeMill, because of the descending order above.
            lastEntity.setSleepInfo(sleepInfosNewestFirst.get(0));
        }

        return lastEntity;
    }

    /**
     * 清空同步表数据
     */
    @Override
    public void clear() {
        // Empties the heart, step, run and sleep tables. On-foot rows are kept.
        getDaoSession().deleteAll(HeartData.class);
        getDaoSession().deleteAll(StepData.class);
        getDaoSession().deleteAll(RunDetailsInfoData.class);
        getDaoSession().deleteAll(SleepInfo.class);
    }

    @Override
    public DaoSession getDaoSession() {
        // Returns the session passed to the constructor. All other methods reach the database
        // through this getter.
        return daoSession;
    }
}
