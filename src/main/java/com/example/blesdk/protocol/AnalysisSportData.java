/*
 * Decodes one synced activity record from the wearable into a database entity, choosing the byte
 * layout by syncType. The single entry point, analysisSportData, reads little-endian integers from
 * pkgData. For track-style records it then walks a chain of count-prefixed arrays with a running
 * offset and turns each array into a string through CommandUtil. Every array copy goes through
 * checkArraycopy, so a record whose counts point past the end of the buffer is dropped instead of
 * throwing. Heart, step and sleep records are stored at once; run, on-foot and marathon records
 * are stored only after a plausibility check on distance, duration and minimum heart rate.
 */
package com.example.blesdk.protocol;

import com.example.blesdk.callback.SportDataCallBack;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.MarathonDetailsInfo;
import com.example.blesdk.database.entity.OnFootDetailsInfo;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.protocol.cmd.CmdConst;
import com.example.blesdk.protocol.utils.CommandUtil;
import com.example.blesdk.protocol.utils.Utils;
import com.example.blesdk.utils.ByteAndStringUtil;
import com.example.blesdk.utils.FormateUtil;
import com.example.blesdk.utils.GsonUtils;
import com.example.blesdk.utils.LogUtil;

//解析同步的运动数据
public class AnalysisSportData {

    //运动时长上限(秒)
    private final static long MAX_SPORT_TIME = 61200L;

    /**
     * dateValue is stored as the record time and, multiplied by 1000, formatted as a date. Each
     * branch returns early, without storing anything, when pkgData is too short for its fixed
     * fields, and a syncType that matches no branch is ignored.
     */
    public static void analysisSportData(int syncType, int dateValue, byte[] pkgData) {

        if (syncType == CmdConst.SYNC_TYPE_HEART) {//同步心率数据
            if (pkgData.length < 12)
                return;
            // Four bytes are assembled little-endian, lowest byte first: 0x48,0x00,0x00,0x00 gives
            // 72.
            int heart = (pkgData[0] & 0xff) + ((pkgData[1] & 0xff) << 8) + ((pkgData[2] & 0xff) << 16) + ((pkgData[3] & 0xff) << 24);
            HeartData heartData = new HeartData();
            heartData.setHeartRate(String.valueOf(heart));
            heartData.setTimeMill(dateValue);
            DbHelper.getInstance().addHeartRateData(heartData);
            LogUtil.e("获取同步的心率数据..." + heart + "---" + ByteAndStringUtil.bytesToHexString(pkgData));
        } else if (syncType == CmdConst.SYNC_TYPE_STEP) {//计步数据
            if (pkgData.length < 12)
                return;

            // Three consecutive 32-bit little-endian values at offsets 0, 4 and 8; for example
            // 0x10,0x27,0x00,0x00 gives 10000 steps.
            int step = (pkgData[0] & 0xff) + ((pkgData[1] & 0xff) << 8) + ((pkgData[2] & 0xff) << 16) + ((pkgData[3] & 0xff) << 24);
            int distance = (pkgData[4] & 0xff) + ((pkgData[5] & 0xff) << 8) + ((pkgData[6] & 0xff) << 16) + ((pkgData[7] & 0xff) << 24);
            int calorie = (pkgData[8] & 0xff) + ((pkgData[9] & 0xff) << 8) + ((pkgData[10] & 0xff) << 16) + ((pkgData[11] & 0xff) << 24);
            StepData stepData = new StepData();
            stepData.setCalData(String.valueOf(calorie));
            stepData.setDistance(String.valueOf(distance));
            stepData.setStepNum(String.valueOf(step));
            // Duration is derived from distance alone: a distance of 2000 gives 2000/1000*15+0.5 =
            // 30.5, which FormateUtil then formats for storage. The String.valueOf and parseDouble
            // round trip only widens the int to double.
            double duration = Double.parseDouble(String.valueOf(distance)) / 1000 * 15 + 0.5;
            stepData.setDuration(FormateUtil.formatedDoubleNum(duration));
            stepData.setTimeMill(dateValue);
            DbHelper.getInstance().addStepData(stepData);
            // The 1000L literal makes the multiplication long, so large dateValue values do not
            // overflow int before formatting.
            LogUtil.e("获取同步的计步数据..." + Utils.long2String(dateValue * 1000L) + "step =" + step + " distance = " + distance+" cal="+calorie);
        } else if (syncType == CmdConst.SYNC_TYPE_SLEEP) {//睡眠数据
            if (pkgData.length < 12) {
                LogUtil.e("睡眠数据不满足长度解析...."+ByteAndStringUtil.bytesToHexString(pkgData));
                return;
            }

            int bad_time_int = (pkgData[0] & 0xff) + ((pkgData[1] & 0xff) << 8) + ((pkgData[2] & 0xff) << 16) + ((pkgData[3] & 0xff) << 24);
            // Total and deep sleep are 16-bit values, so each is at most 65535 minutes; the first
            // 32-bit word is stored through setEnd_time and logged as a time in seconds.
            int total_time_min = (pkgData[4] & 0xff) + ((pkgData[5] & 0xff) << 8);
            int deep_time_min = (pkgData[6] & 0xff) + ((pkgData[7] & 0xff) << 8);
            int score = (pkgData[8] & 0xff) + ((pkgData[9] & 0xff) << 8) + ((pkgData[10] & 0xff) << 16) + ((pkgData[11] & 0xff) << 24);
            SleepInfo sleepInfo = new SleepInfo();
            sleepInfo.setDate(Utils.long2String(dateValue * 1000L));
            sleepInfo.setSleep_quality(String.valueOf(score));
            sleepInfo.setDeep_sleep_time(deep_time_min);
            sleepInfo.setSleep_time(total_time_min);
            sleepInfo.setEnd_time(bad_time_int);
            sleepInfo.setTimeMill(dateValue);
            DbHelper.getInstance().addSportDataByType(3, sleepInfo);
            LogUtil.e("同步到睡眠数据 sleepTime=" + total_time_min + " endTime=" + Utils.long2String(bad_time_int * 1000L)+" deepTime="+deep_time_min);
        } else if (syncType == CmdConst.SYNC_TYPE_RUN) {//跑步详情
            // The run header is 34 bytes: model and wcqk at 0 and 1, knum at 2-3, eight 32-bit
            // little-endian fields from 4 to 31, and the GPS point count at 32-33.
            if (pkgData.length < 34) {
                LogUtil.e("跑步数据不满足长度解析...."+ByteAndStringUtil.bytesToHexString(pkgData));
                return;
            }
            int model = pkgData[0]&0xff;
            int wcqk = pkgData[1]&0xff;
            int knum = (pkgData[2]&0xff)+((pkgData[3]&0xff)<<8);
            int timeTarget = (pkgData[4]&0xff)+((pkgData[5]&0xff)<<8)+((pkgData[6]&0xff)<<16)+((pkgData[7]&0xff)<<24);
            // The top byte is shifted by 24 into a signed int, so a byte of 0x80 or above at
            // offset 11 makes distance negative; the distance < 0 check further down then rejects
            // the record.
            int distance = (pkgData[8]&0xff)+((pkgData[9]&0xff)<<8)+((pkgData[10]&0xff)<<16)+((pkgData[11]&0xff)<<24);
            int duration = (pkgData[12]&0xff)+((pkgData[13]&0xff)<<8)+((pkgData[14]&0xff)<<16)+((pkgData[15]&0xff)<<24);
            int calorie = (pkgData[16]&0xff)+((pkgData[17]&0xff)<<8)+((pkgData[18]&0xff)<<16)+((pkgData[19]&0xff)<<24);
            int height = (pkgData[20]&0xff)+((pkgData[21]&0xff)<<8)+((pkgData[22]&0xff)<<16)+((pkgData[23]&0xff)<<24);
            int latitudeScale = (pkgData[24]&0xff)+((pkgData[25]&0xff)<<8)+((pkgData[26]&0xff)<<16)+((pkgData[27]&0xff)<<24);
            int longitudeScale = (pkgData[28]&0xff)+((pkgData[29]&0xff)<<8)+((pkgData[30]&0xff)<<16)+((pkgData[31]&0xff)<<24);

            //jh经纬度数据
            int jhNum = (pkgData[32]&0xff)+((pkgData[33]&0xff)<<8);
            // jhNum is 16-bit, so each coordinate array holds 0 to 65535 bytes, one byte per
            // point.
            byte[] gps_jh_latitude = new byte[jhNum];
            byte[] gps_jh_longitude = new byte[jhNum];
            int destPos = 0;
            // Latitudes start right after the header. If jhNum points past the end of pkgData,
            // checkArraycopy fails and the record is dropped.
            if(!checkArraycopy(pkgData,34,gps_jh_latitude,destPos,gps_jh_latitude.length))
                return;
            destPos = 2;
            // Worked layout for jhNum = 3: latitudes at 34-36, two skipped bytes at 37-38 and
            // longitudes at 39-41, so start is 39 here.
            int start = 34+gps_jh_latitude.length+destPos;//跳过经度数组前的2个字节
            if(!checkArraycopy(pkgData,start,gps_jh_longitude,0,gps_jh_longitude.length))
                return;
            // Longitudes are passed before latitudes, each followed by its own scale value from
            // the header.
            StringBuilder gpsJh = CommandUtil.getLaLoSB(gps_jh_longitude,gps_jh_latitude,longitudeScale,latitudeScale,jhNum);

            //sdz_jh 速度数组
            start = 34+gps_jh_latitude.length+2+gps_jh_longitude.length;//两组经纬度数组之后
            // Both bytes of the 16-bit count must exist, so start+1 has to be a valid index;
            // otherwise the record is dropped.
            if (start+1>=pkgData.length)
                return;
            // From here on, each section is a 2-byte little-endian count followed by its data, and
            // start always points at the next count. With jhNum = 3, the speed count sits at
            // 34+3+2+3 = 42.
            int sdz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            // Speed entries are one byte each, so the byte length equals the count.
            byte[] sdz_jh = new byte[sdz_jh_num];
            if(!checkArraycopy(pkgData,start+2,sdz_jh,0,sdz_jh_num))
                return;
            StringBuilder sdzJH = CommandUtil.getSpeedStringBuilder(sdz_jh,sdz_jh_num);

            //hbz_jh 海拔数组
            start +=2+sdz_jh_num;
            // start now moves past the speed section: with 4 speed entries it advances by 2+4 = 6.
            if (start+1>=pkgData.length)
                return;
            int hbz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            // Altitude entries take two bytes each, so 10 points need 20 bytes and the offset
            // later advances by 2+20.
            byte[] hbz_jh = new byte[hbz_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,hbz_jh,0,hbz_jh.length))
                return;
            StringBuilder hbz_data = CommandUtil.getAltitudeStringBuilder(hbz_jh,hbz_jh_num);

            //psz_jh 配速数组
            start +=2+hbz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int psz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            // Pace entries are also two bytes each, so the copy length is twice the count.
            byte[] psz_jh = new byte[psz_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,psz_jh,0,psz_jh.length))
                return;
            StringBuilder pszJh = CommandUtil.getPaceStringBuilder(psz_jh,psz_jh_num);

            //xlz_jh 心率数组
            start +=2+psz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int xlz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            // Heart-rate entries are one byte each. The string built from them feeds the heartMin
            // check below.
            byte[] xlz_jh = new byte[xlz_jh_num];
            if(!checkArraycopy(pkgData,start+2,xlz_jh,0,xlz_jh.length))
                return;
            StringBuilder xlzJh = CommandUtil.getHeartStringBuilder(xlz_jh,xlz_jh_num);

            //bp_jh 步频数组
            StringBuilder bpJh = new StringBuilder();
            // The step-frequency section is the last one read, so any bytes after it are ignored.
            start +=2+xlz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int bp_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            // Step-frequency entries are two bytes each, and the CommandUtil result replaces the
            // empty builder created above.
            byte[] bp_jh = new byte[bp_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,bp_jh,0,bp_jh.length))
                return;
            bpJh = CommandUtil.getStepFreqStringBuidler(bp_jh,bp_jh_num);
            //bp_max,bp_avg
            int[] avgAndMax = Utils.getAverageAndMaxExceptZone(String.valueOf(bpJh));
            String bpAvg = avgAndMax[0] + "";
            String bpMax =avgAndMax[1] + "";
            int bs = avgAndMax[3];
            int heartMin = Utils.getHeartMinValue(String.valueOf(xlzJh));
            // This plausibility gate runs only after all parsing. A negative distance, a duration
            // of zero or above MAX_SPORT_TIME (61200 s, 17 hours), or a heart array whose minimum
            // is not positive discards the whole record with just a log line.
            if (distance < 0 || duration <= 0 || duration > MAX_SPORT_TIME || heartMin <= 0){
                LogUtil.e("解析到异常跑步数据....");
                return;
            }
            RunDetailsInfoData runData = new RunDetailsInfoData();
            runData.setDate(Utils.long2String(dateValue * 1000L));
            runData.setLc(distance);
            // knum is scaled by 1000, so a knum of 5 gives a target of 5000.
            runData.setLc_target(knum*1000);
            runData.setHs(duration);
            runData.setKcal(calorie);
            runData.setGd(height);
            runData.setWd(0);
            runData.setSdz_jh(sdzJH.toString());
            runData.setHbz_jh(hbz_data.toString());
            runData.setModel(model);
            runData.setWcqk(wcqk);
            runData.setTime_target(timeTarget);
            runData.setPath_thumb("");
            runData.setGps_jh(gpsJh.toString());
            runData.setXlz_jh(xlzJh.toString());
            runData.setPsz_jh(pszJh.toString());
            runData.setBp_jh(bpJh.toString());
            runData.setBp_avg(bpAvg);
            runData.setBp_max(bpMax);
            runData.setBs(bs);
            runData.setTimeMill(dateValue);
            DbHelper.getInstance().addRunDetailData(runData);
            // After the database write, the run record is also reported to SportDataCallBack as
            // JSON, with 0 as the first argument; the on-foot and marathon branches do not do
            // this.
            SportDataCallBack.onSportData(0,GsonUtils.toJsonString(runData));
            LogUtil.i("跑步详情数据保存成功...."+runData.toString());
        } else if (syncType == CmdConst.SYNC_TYPE_ONFOOT) {//徒步详情
            // The on-foot header is 30 bytes: seven 32-bit fields at 0-27, with bs read directly
            // from bytes 8-11, and the GPS point count at 28-29. There are no model, wcqk or
            // target fields, so the GPS data starts at 30 instead of 34.
            if (pkgData.length < 30) {
                LogUtil.e("徒步数据不满足长度解析....");
                return;
            }

            int distance = (pkgData[0] & 0xff) + ((pkgData[1] & 0xff) << 8) + ((pkgData[2] & 0xff) << 16) + ((pkgData[3] & 0xff) << 24);
            int duration = (pkgData[4] & 0xff) + ((pkgData[5] & 0xff) << 8) + ((pkgData[6] & 0xff) << 16) + ((pkgData[7] & 0xff) << 24);
            int bs = (pkgData[8] & 0xff) + ((pkgData[9] & 0xff) << 8) + ((pkgData[10] & 0xff) << 16) + ((pkgData[11] & 0xff) << 24);
            int calorie = (pkgData[12] & 0xff) + ((pkgData[13] & 0xff) << 8) + ((pkgData[14] & 0xff) << 16) + ((pkgData[15] & 0xff) << 24);
            int height = (pkgData[16] & 0xff) + ((pkgData[17] & 0xff) << 8) + ((pkgData[18] & 0xff) << 16) + ((pkgData[19] & 0xff) << 24);
            int latitudeScale = (pkgData[20] & 0xff) + ((pkgData[21] & 0xff) << 8) + ((pkgData[22] & 0xff) << 16) + ((pkgData[23] & 0xff) << 24);
            int longitudeScale = (pkgData[24] & 0xff) + ((pkgData[25] & 0xff) << 8) + ((pkgData[26] & 0xff) << 16) + ((pkgData[27] & 0xff) << 24);

            //jh经纬度数据
            int jhNum = (pkgData[28] & 0xff) + ((pkgData[29] & 0xff) << 8);
            byte[] gps_jh_latitude = new byte[jhNum];
            byte[] gps_jh_longitude = new byte[jhNum];
            int destPos = 0;
            if(!checkArraycopy(pkgData,30,gps_jh_latitude,destPos,gps_jh_latitude.length))
                return;
            destPos = 2;
            // The layout matches the run record but begins at 30: for jhNum = 3, latitudes sit at
            // 30-32, skipped bytes at 33-34 and longitudes at 35-37.
            int start = 30+gps_jh_latitude.length+destPos;//跳过经度数组前的2个字节
            if(!checkArraycopy(pkgData,start,gps_jh_longitude,0,gps_jh_longitude.length))
                return;
            StringBuilder gpsJh = CommandUtil.getLaLoSB(gps_jh_longitude,gps_jh_latitude,longitudeScale,latitudeScale,jhNum);

            //sdz_jh 速度数组
            start = 30+gps_jh_latitude.length+2+gps_jh_longitude.length;//两组经纬度数组之后
            // The speed, altitude, pace and heart sections follow with the same count-prefixed
            // sizes as in the run branch, but there is no step-frequency section.
            if (start+1>=pkgData.length)
                return;
            int sdz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] sdz_jh = new byte[sdz_jh_num];
            if(!checkArraycopy(pkgData,start+2,sdz_jh,0,sdz_jh_num))
                return;
            StringBuilder sdzJH = CommandUtil.getSpeedStringBuilder(sdz_jh,sdz_jh_num);

            //hbz_jh 海拔数组
            start +=2+sdz_jh_num;
            if (start+1>=pkgData.length)
                return;
            int hbz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] hbz_jh = new byte[hbz_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,hbz_jh,0,hbz_jh.length))
                return;
            StringBuilder hbz_data = CommandUtil.getAltitudeStringBuilder(hbz_jh,hbz_jh_num);

            //psz_jh 配速数组
            start +=2+hbz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int psz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] psz_jh = new byte[psz_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,psz_jh,0,psz_jh.length))
                return;
            StringBuilder pszJh = CommandUtil.getPaceStringBuilder(psz_jh,psz_jh_num);

            //xlz_jh 心率数组
            start +=2+psz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int xlz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] xlz_jh = new byte[xlz_jh_num];
            if(!checkArraycopy(pkgData,start+2,xlz_jh,0,xlz_jh.length))
                return;
            StringBuilder xlzJh = CommandUtil.getHeartStringBuilder(xlz_jh,xlz_jh_num);

            //运动平均速度,最大
            float[] speed = Utils.getAverageMaxMinValuesFloat(String.valueOf(sdzJH),3);
            //平均海拔,最大海拔
            int[] heightAltitude = Utils.getAverageAndMaxValue(String.valueOf(hbz_data));
            //平均速度
            float speed_avg = 0;
            // Average speed is distance times 0.001 divided by duration over 3600. Distance 5000
            // and duration 1800 give 5.0/0.5 = 10.0, which is passed to getFloatScale with 3. The
            // guard keeps a zero duration out of the float division, which would yield Infinity or
            // NaN rather than throw.
            if (duration>0){
                speed_avg = Utils.getFloatScale(3,distance*0.001f/((duration*1.0f/3600)));
            }
            int heartMin = Utils.getHeartMinValue(String.valueOf(xlzJh));
            // This is the same gate as in the run branch, but a rejected on-foot record returns
            // without a log line.
            if (distance < 0 || duration <= 0 || duration > MAX_SPORT_TIME || heartMin <= 0){
                return;
            }

            OnFootDetailsInfo detailsInfo = new OnFootDetailsInfo();
            detailsInfo.setDate(Utils.long2String(dateValue * 1000L));
            detailsInfo.setLc(distance);
            detailsInfo.setHs(duration);
            detailsInfo.setBs(bs);
            detailsInfo.setKcal(calorie);
            detailsInfo.setGd(height);
            detailsInfo.setSd_avg(speed_avg);
            // Maximum speed is index 1 of the array from getAverageMaxMinValuesFloat, while the
            // average is computed from distance and duration instead.
            detailsInfo.setSd_max(speed[1]);
            detailsInfo.setHb_avg(heightAltitude[0]);
            detailsInfo.setHb_max(heightAltitude[1]);
            detailsInfo.setGps_jh(gpsJh.toString());
            detailsInfo.setSpeed_jh(sdzJH.toString());
            detailsInfo.setHbz_jh(hbz_data.toString());
            detailsInfo.setPsz_jh(pszJh.toString());
            detailsInfo.setXlz_jh(xlzJh.toString());
            detailsInfo.setTimeMill(dateValue);
            DbHelper.getInstance().addSportDataByType(5,detailsInfo);
            LogUtil.e("徒步数据保存成功..." + detailsInfo.toString());
        } else if (syncType == CmdConst.SYNC_TYPE_MARATHON) {//马拉松
            // The marathon header has the run header's size and offsets from byte 8 onward. Bytes
            // 2-7, which carry knum and the time target in the run layout, are skipped, so no
            // target fields are set.
            if (pkgData.length < 34) {
                LogUtil.e("马拉松数据长度不满足解析格式");
                return;
            }
            int model = pkgData[0]&0xff;
            int wcqk = pkgData[1]&0xff;
            //第2~7字节不参与解析
            int distance = (pkgData[8]&0xff)+((pkgData[9]&0xff)<<8)+((pkgData[10]&0xff)<<16)+((pkgData[11]&0xff)<<24);
            int duration = (pkgData[12]&0xff)+((pkgData[13]&0xff)<<8)+((pkgData[14]&0xff)<<16)+((pkgData[15]&0xff)<<24);
            int calorie = (pkgData[16]&0xff)+((pkgData[17]&0xff)<<8)+((pkgData[18]&0xff)<<16)+((pkgData[19]&0xff)<<24);
            int height = (pkgData[20]&0xff)+((pkgData[21]&0xff)<<8)+((pkgData[22]&0xff)<<16)+((pkgData[23]&0xff)<<24);
            int latitudeScale = (pkgData[24]&0xff)+((pkgData[25]&0xff)<<8)+((pkgData[26]&0xff)<<16)+((pkgData[27]&0xff)<<24);
            int longitudeScale = (pkgData[28]&0xff)+((pkgData[29]&0xff)<<8)+((pkgData[30]&0xff)<<16)+((pkgData[31]&0xff)<<24);

            //jh经纬度数据
            int jhNum = (pkgData[32]&0xff)+((pkgData[33]&0xff)<<8);
            byte[] gps_jh_latitude = new byte[jhNum];
            byte[] gps_jh_longitude = new byte[jhNum];
            int destPos = 0;
            if(!checkArraycopy(pkgData,34,gps_jh_latitude,destPos,gps_jh_latitude.length))
                return;
            destPos = 2;
            // From here through the step-frequency section, the count-prefixed layout and offsets
            // are identical to the run branch.
            int start = 34+gps_jh_latitude.length+destPos;//跳过经度数组前的2个字节
            if(!checkArraycopy(pkgData,start,gps_jh_longitude,0,gps_jh_longitude.length))
                return;
            StringBuilder gpsJh = CommandUtil.getLaLoSB(gps_jh_longitude,gps_jh_latitude,longitudeScale,latitudeScale,jhNum);

            //sdz_jh 速度数组
            start = 34+gps_jh_latitude.length+2+gps_jh_longitude.length;//两组经纬度数组之后
            if (start+1>=pkgData.length)
                return;
            int sdz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] sdz_jh = new byte[sdz_jh_num];
            if(!checkArraycopy(pkgData,start+2,sdz_jh,0,sdz_jh_num))
                return;
            StringBuilder sdzJH = CommandUtil.getSpeedStringBuilder(sdz_jh,sdz_jh_num);

            //hbz_jh 海拔数组
            start +=2+sdz_jh_num;
            if (start+1>=pkgData.length)
                return;
            int hbz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] hbz_jh = new byte[hbz_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,hbz_jh,0,hbz_jh.length))
                return;
            StringBuilder hbz_data = CommandUtil.getAltitudeStringBuilder(hbz_jh,hbz_jh_num);

            //psz_jh 配速数组
            start +=2+hbz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int psz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] psz_jh = new byte[psz_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,psz_jh,0,psz_jh.length))
                return;
            StringBuilder pszJh = CommandUtil.getPaceStringBuilder(psz_jh,psz_jh_num);

            //xlz_jh 心率数组
            start +=2+psz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int xlz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] xlz_jh = new byte[xlz_jh_num];
            if(!checkArraycopy(pkgData,start+2,xlz_jh,0,xlz_jh.length))
                return;
            StringBuilder xlzJh = CommandUtil.getHeartStringBuilder(xlz_jh,xlz_jh_num);

            //bp_jh 步频数组
            StringBuilder bpJh = new StringBuilder();
            start +=2+xlz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int bp_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] bp_jh = new byte[bp_jh_num*2];
            if(!checkArraycopy(pkgData,start+2,bp_jh,0,bp_jh.length))
                return;
            bpJh = CommandUtil.getStepFreqStringBuidler(bp_jh,bp_jh_num);

            //bp_max,bp_avg
            int[] avgAndMax = Utils.getAverageAndMaxExceptZone(String.valueOf(bpJh));
            String bpAvg = avgAndMax[0] + "";
            String bpMax =avgAndMax[1] + "";
            // bs and the step-frequency average and maximum come from the same helper and indexes
            // as in the run branch.
            int bs = avgAndMax[3];
            //配速平均值,最大
            int[] pspingjun = Utils.getAverageAndMaxValue(String.valueOf(pszJh));
            //运动平均速度,最大
            float[] speed = Utils.getAverageMaxMinValuesFloat(String.valueOf(sdzJH),3);
            //平均海拔,最大海拔
            int[] max_min_ha = Utils.getAverageAndMaxValue(String.valueOf(hbz_data));
            //平均速度
            float speed_avg ;
            // This uses the same derivation and zero-duration guard as the on-foot average speed.
            if (duration>0)
             speed_avg = Utils.getFloatScale(3,distance*0.001f/((duration*1.0f/3600)));
            else speed_avg = 0;
            int heartMin = Utils.getHeartMinValue(String.valueOf(xlzJh));
            // Rejected marathon records return silently, like on-foot ones.
            if (distance < 0 || duration <= 0 || duration > MAX_SPORT_TIME || heartMin <= 0){
                return;
            }

            MarathonDetailsInfo detailsInfo = new MarathonDetailsInfo();
            detailsInfo.setDate(Utils.long2String(dateValue * 1000L));
            detailsInfo.setLc(distance);
            detailsInfo.setHs(duration);
            // The stored pace is index 0 of getAverageAndMaxValue over the pace string.
            detailsInfo.setPs(pspingjun[0]);
            detailsInfo.setKcal(calorie);
            detailsInfo.setGd(height);
            detailsInfo.setSdz_jh(sdzJH.toString());
            detailsInfo.setWd(0);
            detailsInfo.setSd_avg(speed_avg);
            detailsInfo.setSd_max(speed[1]);
            detailsInfo.setHbz_jh(hbz_data.toString());
            detailsInfo.setHb_avg(max_min_ha[0]);
            detailsInfo.setHb_max(max_min_ha[1]);
            detailsInfo.setModel(model);
            detailsInfo.setWcqk(wcqk);
            detailsInfo.setPath_thumb("");
            detailsInfo.setGps_jh(gpsJh.toString());
            detailsInfo.setXlz_jh(xlzJh.toString());
            detailsInfo.setPsz_jh(pszJh.toString());
            detailsInfo.setBp_jh(bpJh.toString());
            detailsInfo.setBp_avg(bpAvg);
            detailsInfo.setBp_max(bpMax);
            detailsInfo.setBs(bs);
            detailsInfo.setTimeMill(dateValue);
            DbHelper.getInstance().addSportDataByType(6,detailsInfo);
            LogUtil.i("马拉松数据保存成功...." + detailsInfo.toString());

        }else if(syncType == CmdConst.SYNC_TYPE_ROPE_SHIPPING){//跳绳
            // For rope skipping, only the duration at bytes 8-11 and a heart array are read; the
            // heart count is at 16-17 and its data starts at 18.
            if (pkgData.length<18){
                return;
            }
            //第0~7、12~15字节不参与解析
            int duration = (pkgData[8]&0xff)+((pkgData[9]&0xff)<<8)+((pkgData[10]&0xff)<<16)+((pkgData[11]&0xff)<<24);
            //xlz_jh 心率数组
            int xlz_jh_num = (pkgData[16]&0xff)+((pkgData[17]&0xff)<<8);
            byte[] xlz_jh = new byte[xlz_jh_num];
            if(!checkArraycopy(pkgData,18,xlz_jh,0,xlz_jh.length))
                return;
            StringBuilder xlzJh = CommandUtil.getHeartStringBuilder(xlz_jh,xlz_jh_num);

            int heartMin = Utils.getHeartMinValue(String.valueOf(xlzJh));
            // No distance is read, so the gate checks only the duration and the heart minimum. A
            // passing record ends with a log line and is not written to the database.
            if (duration <= 0 || duration > MAX_SPORT_TIME || heartMin <= 0){
                return;
            }
            LogUtil.i("满足跳绳数据解析....");
        }else if(syncType == CmdConst.SYNC_TYPE_SWIMMING){//游泳
            if (pkgData.length<18){
                return;
            }
            // Swimming header: 16-bit laps at 0-1, duration at 4-7, latitude and longitude scales
            // at 8-15, and the GPS count at 16-17.
            int laps = (pkgData[0]&0xff)+((pkgData[1]&0xff)<<8);
            //第2~3字节不参与解析
            int duration  = (pkgData[4]&0xff)+((pkgData[5]&0xff)<<8)+((pkgData[6]&0xff)<<16)+((pkgData[7]&0xff)<<24);
            int latitudeScale  = (pkgData[8]&0xff)+((pkgData[9]&0xff)<<8)+((pkgData[10]&0xff)<<16)+((pkgData[11]&0xff)<<24);
            int longitudeScale  = (pkgData[12]&0xff)+((pkgData[13]&0xff)<<8)+((pkgData[14]&0xff)<<16)+((pkgData[15]&0xff)<<24);

            //jh经纬度数据
            int jhNum = (pkgData[16]&0xff)+((pkgData[17]&0xff)<<8);
            byte[] gps_jh_latitude = new byte[jhNum];
            byte[] gps_jh_longitude = new byte[jhNum];
            if(!checkArraycopy(pkgData,18,gps_jh_latitude,0,gps_jh_latitude.length))
                return;
            // Here the offset advances step by step: for jhNum = 2, latitudes sit at 18-19,
            // skipped bytes at 20-21 and longitudes at 22-23. After the longitude length is added,
            // start is 24, the speed count.
            int start = 18+gps_jh_latitude.length+2;//跳过经度数组前的2个字节
            if(!checkArraycopy(pkgData,start,gps_jh_longitude,0,gps_jh_longitude.length))
                return;
            CommandUtil.getLaLoSB(gps_jh_longitude,gps_jh_latitude,longitudeScale,latitudeScale,jhNum);

            //sdz_jh 速度数组
            start += gps_jh_longitude.length;
            if (start+1>=pkgData.length)
                return;
            int sdz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] sdz_jh = new byte[sdz_jh_num];
            if(!checkArraycopy(pkgData,start+2,sdz_jh,0,sdz_jh_num))
                return;
            CommandUtil.getSpeedStringBuilder(sdz_jh,sdz_jh_num);

            //xlz_jh 心率数组
            start +=2+sdz_jh_num;
            // The heart section follows the one-byte-per-entry speed section.
            if (start+1>=pkgData.length)
                return;
            int xlz_jh_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] xlz_jh = new byte[xlz_jh_num];
            if(!checkArraycopy(pkgData,start+2,xlz_jh,0,xlz_jh.length))
                return;
            StringBuilder xlzJh = CommandUtil.getHeartStringBuilder(xlz_jh,xlz_jh_num);

            //水温数组
            start +=2+xlz_jh.length;
            if (start+1>=pkgData.length)
                return;
            int temp_num = (pkgData[start]&0xff)+((pkgData[start+1]&0xff)<<8);
            byte[] temp = new byte[temp_num];
            if(!checkArraycopy(pkgData,start+2,temp,0,temp.length))
                return;
            CommandUtil.getTempStringBuilder(temp,temp_num);

            int heartMin = Utils.getHeartMinValue(String.valueOf(xlzJh));
            // The gate checks laps, duration and heart minimum, and a passing record ends with a
            // log line only.
            if (laps < 0 || duration <= 0 || duration > MAX_SPORT_TIME || heartMin <= 0){
                return;
            }
            LogUtil.i("满足游泳数据解析....");
        }
    }

    /**
     * Wraps System.arraycopy so that a copy reading past pkgData or writing past dest prints the
     * stack trace and returns false instead of throwing; callers return on false and drop the
     * record. A zero-length copy succeeds when srcPos is within 0..pkgData.length, so an empty
     * section at the very end of the buffer is accepted.
     */
    private static boolean checkArraycopy(byte[] pkgData,int srcPos,byte[] dest,int destPos,int length){
        boolean result = true;
        try {
            System.arraycopy(pkgData,srcPos,dest,destPos,length);
        }catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
            result = false;
        }
        return result;
    }



}
