/*
 * Parses records the device returns after a read. Byte 1 selects the record type: device info,
 * real-time heart rate, real-time steps or sleep. Multi-byte fields are little-endian, and the
 * record body starts at offset 8; for steps and sleep, bytes 4–7 hold a time in seconds. Results
 * are stored as JSON in BLESDKLocalData and reported through callbacks, except sleep, which goes
 * to DbHelper. handleDataFromBLEDevice does nothing.
 */
package com.example.blesdk.protocol;

import com.example.blesdk.callback.DeviceInfoCallBack;
import com.example.blesdk.callback.RealTimeHeartRateCallBack;
import com.example.blesdk.callback.RealTimeStepCallBack;
import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.protocol.cmd.CmdConst;
import com.example.blesdk.protocol.cmd.utils.CmdUtil;
import com.example.blesdk.protocol.entity.DeviceInfo;
import com.example.blesdk.protocol.utils.Utils;
import com.example.blesdk.utils.ByteAndStringUtil;
import com.example.blesdk.utils.FormateUtil;
import com.example.blesdk.utils.GsonUtils;
import com.example.blesdk.utils.LogUtil;

/**
 * 蓝牙数据解析
 */

public class BLEDataAnalysisHandle {
    /**
     * 处理蓝牙开发平台手机查找设备的返回数据，目前不支持,
     *
     * @param bytes
     */
    public static final void handleDataFromBLEDevice(byte[] bytes) {

    }

    /**
     * 处理通过读取数据后蓝牙返回的数据
     *
     * @param bytes
     */
    public static final void handleDataFromRead(byte[] bytes) {
        // Null or one-byte input is rejected, since the type byte is at index 1.
        if (bytes == null || bytes.length < 2) {
            LogUtil.e("没有通知读取数据....");
            return;
        }

        // The signed byte is widened to int, so a type byte of 0x80 or above becomes negative
        // before it is compared with the constants.
        int ctl = bytes[1];
        //解析设备信息

        if (ctl == CmdConst.SYNC_TYPE_SMARTDEVICE_INFO) {
            // An 8-byte header plus a 44-byte body means at least 52 bytes.
            if (bytes.length < 8 + 44) {
                LogUtil.e("手表信息数据不对");
                DeviceInfoCallBack.onFail();
                return;
            }
            //去掉标志信息
            byte[] newByte = new byte[44];
            // Body layout: 12 one-byte flags, then a 16-byte module field, then a 16-byte version
            // field (12 + 16 + 16 = 44).
            System.arraycopy(bytes, 8, newByte, 0, 44);
            // Masking with 0xFF yields 0–255, not a negative value for bytes above 0x7F.
            int gsm_gprs = newByte[0] & 0xFF;
            int gps = newByte[1] & 0xFF;
            int e_compass = newByte[2] & 0xFF;
            int accelerometer = newByte[3] & 0xFF;
            int gyroscope = newByte[4] & 0xFF;
            int temperature = newByte[5] & 0xFF;
            int humidity = newByte[6] & 0xFF;
            int pressure = newByte[7] & 0xFF;
            int proximity = newByte[8] & 0xFF;
            int pedometer = newByte[9] & 0xFF;
            int heart_rate = newByte[10] & 0xFF;
            int fota = newByte[11] & 0xFF;
            byte[] moduleArr = new byte[16];
            System.arraycopy(newByte, 12, moduleArr, 0, 16);
            String module = CmdUtil.byte2String(moduleArr);
            byte[] verArr = new byte[16];
            System.arraycopy(newByte, 28, verArr, 0, 16);
            String version = CmdUtil.byte2String(verArr);
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setGsm_gprs(gsm_gprs);
            deviceInfo.setGps(gps);
            deviceInfo.setE_compass(e_compass);
            deviceInfo.setAccelerometer(accelerometer);
            deviceInfo.setGyroscope(gyroscope);
            deviceInfo.setTemperature(temperature);
            deviceInfo.setHumidity(humidity);
            deviceInfo.setPressure(pressure);
            deviceInfo.setProximity(proximity);
            deviceInfo.setPedometer(pedometer);
            deviceInfo.setHeart_rate(heart_rate);
            deviceInfo.setFota(fota);
            deviceInfo.setModule(module);
            deviceInfo.setVersion(version);
            // Saved as JSON so that ProtocolUtil.getLocalDeviceInfo can parse it back later
            // without a new read.
            String jsonStr = GsonUtils.toJsonString(deviceInfo);
            BLESDKLocalData.getInstance().setDeviceInfo(jsonStr);
            DeviceInfoCallBack.onSuccess(deviceInfo);
            LogUtil.e("设备信息..." + deviceInfo.toString());
        }
        //解析实时的心率数据，一次请求，不停的回调
        if (ctl == CmdConst.REAL_TIME_HEART) {


            // The heart rate is one 4-byte field after the 8-byte header, so 12 bytes are needed.
            if (bytes.length < 12)
                return;
            byte[] body = new byte[4];
            System.arraycopy(bytes, 8, body, 0, 4);
            // Little-endian: body bytes 48 00 00 00 give 0x48 = 72.
            int heartRate = (body[0] & 0xFF)
                    + ((body[1] & 0xFF) << 8)
                    + ((body[2] & 0xFF) << 16)
                    + ((body[3] & 0xFF) << 24);
            HeartData realTimeHeartDataEntity = new HeartData();
            // Stored as a String in the entity, while the callback below receives the int.
            realTimeHeartDataEntity.setHeartRate(String.valueOf(heartRate));
            String   realTimeHeartData = GsonUtils.toJsonString(realTimeHeartDataEntity);

            BLESDKLocalData.getInstance().setRealTimeHeart(realTimeHeartData);
            // Told after it is stored: the home tab reads the stored value and showed the one before.
            RealTimeHeartRateCallBack.onHeartRateData(heartRate);

            LogUtil.e("获取实时的心率数据..." + heartRate);
        }
        //解析实时的计步
        if (ctl == CmdConst.REAL_TIME_STEP) {
            // The 8-byte header plus three 4-byte fields (step, distance, cal) need 20 bytes.
            if (bytes.length < 20)
                return;
            int curTime = (bytes[4] & 0xFF)
                    + ((bytes[5] & 0xFF) << 8)
                    + ((bytes[6] & 0xFF) << 16)
                    + ((bytes[7] & 0xFF) << 24);
            // The cast to long comes before multiplying by 1000, so a seconds value does not
            // overflow int when turned into milliseconds.
            LogUtil.e("实时计步的时间time=" + Utils.long2String((long) curTime * 1000));
            byte[] newByte = new byte[12];
            System.arraycopy(bytes, 8, newByte, 0, 12);
            int step = (newByte[0] & 0xFF)
                    + ((newByte[1] & 0xFF) << 8)
                    + ((newByte[2] & 0xFF) << 16)
                    + ((newByte[3] & 0xFF) << 24);
            int distance = (newByte[4] & 0xFF)
                    + ((newByte[5] & 0xFF) << 8)
                    + ((newByte[6] & 0xFF) << 16)
                    + ((newByte[7] & 0xFF) << 24);
            int cal = (newByte[8] & 0xFF)
                    + ((newByte[9] & 0xFF) << 8)
                    + ((newByte[10] & 0xFF) << 16)
                    + ((newByte[11] & 0xFF) << 24);
            StepData stepData = new StepData();
            stepData.setCalData(String.valueOf(cal));
            // Distance is divided by 1000 before formatting, so a raw 2500 becomes 2.5.
            stepData.setDistance(FormateUtil.formatedDoubleNum((Double.parseDouble(String.valueOf(distance)) / 1000)));
            stepData.setStepNum(String.valueOf(step));
            // Derived from distance alone: a raw distance of 2500 gives 2.5 × 15 + 0.5 = 38.0.
            double duraton = ((Double.parseDouble(String.valueOf(distance)) / 1000) * 15) + 0.5;
            stepData.setDuration(FormateUtil.formatedDoubleNum(duraton));
            // Stores the seconds value from bytes 4–7 unscaled.
            stepData.setTimeMill(curTime);
            String realTimeStepData = GsonUtils.toJsonString(stepData);
            BLESDKLocalData.getInstance().setRealTimeStep(realTimeStepData);
            // Reported only after the JSON is stored, matching the order used for heart rate.
            RealTimeStepCallBack.onStepData(stepData);

            LogUtil.e("实时的计步数据...step =" + step + " distance = " + distance + " cal=" + cal);
        }

        //处理睡眠数据
        if (ctl == CmdConst.SYNC_TYPE_SLEEP) {
            // The same 20-byte minimum as steps: an 8-byte header plus a 12-byte body.
            if (bytes.length < 20) {

                LogUtil.e("睡眠数据不满足长度解析...." + ByteAndStringUtil.bytesToHexString(bytes));
                return;
            }

            long timeSmap = (bytes[4] & 0xFF)
                    + ((bytes[5] & 0xFF) << 8)
                    + ((bytes[6] & 0xFF) << 16)
                    + ((bytes[7] & 0xFF) << 24);
            byte[] newByte = new byte[12];
            System.arraycopy(bytes, 8, newByte, 0, 12);
            int end_time = (newByte[0] & 0xFF)
                    + ((newByte[1] & 0xFF) << 8)
                    + ((newByte[2] & 0xFF) << 16)
                    + ((newByte[3] & 0xFF) << 24);
            // The two sleep-time fields are 16 bits each (0–65535); for example, bytes 1E 01 give
            // 0x011E = 286.
            int sleep_time = (newByte[4] & 0xFF)
                    + ((newByte[5] & 0xFF) << 8);
            int deep_sleep_time = (newByte[6] & 0xFF)
                    + ((newByte[7] & 0xFF) << 8);
            // Quality is read as a full 4-byte little-endian value and stored as a String.
            int sleep_quality = (newByte[8] & 0xFF)
                    + ((newByte[9] & 0xFF) << 8)
                    + ((newByte[10] & 0xFF) << 16)
                    + ((newByte[11] & 0xFF) << 24);

            // Sleep is written to DbHelper under type 3 rather than stored in BLESDKLocalData or
            // reported through a callback.
            SleepInfo sleepInfo = new SleepInfo();
            // timeSmap is a long, so the multiplication by 1000 is done in long arithmetic.
            sleepInfo.setDate(Utils.long2String(1000 * timeSmap));
            sleepInfo.setSleep_quality(String.valueOf(sleep_quality));
            sleepInfo.setDeep_sleep_time(deep_sleep_time);
            sleepInfo.setSleep_time(sleep_time);
            sleepInfo.setEnd_time(end_time);
            // The record's time, as AnalysisSportData stores it; left at 0 it stored every sleep twice.
            sleepInfo.setTimeMill((int) timeSmap);
            /**
             * 睡眠数据是单独通知数据的，所以要单独解析睡眠数据
             */
            DbHelper.getInstance().addSportDataByType(3, sleepInfo);
            LogUtil.e("同步到睡眠数据 sleepTime=" + sleep_time);

        }
    }
}
