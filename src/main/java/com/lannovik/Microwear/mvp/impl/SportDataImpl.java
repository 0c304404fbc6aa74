/*
 * Turns records downloaded from the server into local database entities, each marked as uploaded.
 * Each handler converts only for one type code (1 for steps, 4 for runs, 3 for sleep) and
 * otherwise logs or does nothing. Step and sleep records are stored as one batch after conversion,
 * while runs are inserted one at a time.
 */
package com.lannovik.Microwear.mvp.impl;

import android.text.TextUtils;

import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.utils.FormateUtil;
import com.example.blesdk.utils.LogUtil;
import com.lannovik.Microwear.entity.RunDataServer;
import com.lannovik.Microwear.entity.SleepVo;
import com.lannovik.Microwear.entity.StepDataServer;

import java.util.ArrayList;
import java.util.List;

public class SportDataImpl {

    public static final void handleStepData(int type, List<StepDataServer> dataList) {
        if (type == 1) {
            List<StepData> stepDataList = new ArrayList<>();
            for (StepDataServer dataServer : dataList) {
                StepData stepData = new StepData();
                stepData.setIsUpload(true);
                // The long time stamp is narrowed to int, keeping only its low 32 bits if it is
                // larger.
                stepData.setTimeMill((int) dataServer.getTimeMill());
                // The upload sends the duration x 60 and the distance x 1000; both are undone here
                // (the duration came back 60 times too large and the distance was never set).
                stepData.setDuration(FormateUtil.formatedDoubleNum(Double.parseDouble(dataServer.getDuration()) / 60));
                // The int cast truncates, e.g. "2500" / 1000 = 2.5 is stored as "2".
                stepData.setDistance(String.valueOf((int) (Double.parseDouble(dataServer.getDistance()) / 1000)));
                stepData.setStepNum(String.valueOf(dataServer.getStep()));
                stepData.setCalData(String.valueOf(dataServer.getCalories()));
                stepDataList.add(stepData);
            }
            // Added in one batch after the loop, so a parse failure on any record stores none of
            // them.
            DbHelper.getInstance().addStepData(stepDataList);
        } else if (type == 4) {
            LogUtil.e("跑步");
        }
    }

    public static final void handleSportData(int type, List<RunDataServer> dataList) {
        if (type == 4) {
            List<RunDetailsInfoData> runDataList = new ArrayList<>();
            for (RunDataServer dataServer : dataList) {
                RunDetailsInfoData runData = new RunDetailsInfoData();
                runData.setIsUpload(true);
                // These fields use Integer.parseInt, so a null, empty or decimal string throws
                // NumberFormatException; only duration gets a "0" fallback.
                runData.setBs(Integer.parseInt(dataServer.getStep()));
                runData.setHs(Integer.parseInt(TextUtils.isEmpty(dataServer.getDuration()) ? "0" : dataServer.getDuration()));
                runData.setXl(Integer.parseInt(dataServer.getHeartRate()));
                runData.setPs(Integer.parseInt(dataServer.getPace()));
                runData.setSd_avg(Float.parseFloat(dataServer.getSpeed()));
                // The cast binds before the multiplication, so the value is truncated first and
                // *10/10 leaves it unchanged, e.g. "123.7" gives 123.
                runData.setKcal((int) Double.parseDouble(dataServer.getCalories()) * 10 / 10);
                runData.setLc(Integer.parseInt(dataServer.getDistance()));
                runData.setHb_avg(Integer.parseInt(dataServer.getAltitude()));
                runData.setSdz_jh(dataServer.getSpeedArr());
                runData.setBp_jh(dataServer.getCadenceArr());
                runData.setXlz_jh(dataServer.getHeartRateArr());
                runData.setPsz_jh(dataServer.getPaceArr());
                runData.setGps_jh(dataServer.getCoordinateArr());
                runData.setTimeMill((int) dataServer.getTimeStamp());
                runData.setDate(dataServer.getDateTime());
                // Inserted one at a time, so a parse failure partway leaves earlier runs stored.
                DbHelper.getInstance().addRunDetailData(runData);
            }
        } else {
            LogUtil.e("其他运动数据");
        }
    }

    public static final void handleSleepData(int type, List<SleepVo> vos) {
        if (type == 3) {
            List<SleepInfo> sleepInfos = new ArrayList<>();
            for (SleepVo sleepVo : vos) {
                SleepInfo sleepInfo = new SleepInfo();
                sleepInfo.setIsUpload(true);
                sleepInfo.setTimeMill((int) sleepVo.getTimeStamp());
                sleepInfo.setDate(sleepVo.getDateTime());
                sleepInfo.setDeep_sleep_time(sleepVo.getDeepDuration());
                // A null awake time becomes 0 here, while sleep_quality below receives the raw
                // string, null included.
                sleepInfo.setEnd_time(Integer.valueOf(sleepVo.getAwakeTime() == null ? "0" : sleepVo.getAwakeTime()));
                // Total sleep is deep plus light; HomeDataImpl shows totals above 1440 as 0.
                sleepInfo.setSleep_time(sleepVo.getDeepDuration() + sleepVo.getLightDuration());
                sleepInfo.setSleep_quality(sleepVo.getAwakeTime());
                sleepInfos.add(sleepInfo);
            }

            // Saved as one batch under type 3 only after every record converts.
            DbHelper.getInstance().addSportDataListByType(3, sleepInfos);
        }
    }

}
