/*
 * Declares the commands the app can send to the device; AppSendCmdToDeviceWrapper implements each
 * one by writing framed bytes.
 */
package com.example.blesdk.protocol.cmd;

import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.example.blesdk.protocol.entity.CommonSetEntity;

import java.util.List;

public interface IAppSendCmdToDeviceWrapper {

	 void getDeviceInfo();
	 void stopFindMe();
	void syncDeviceTime();

	void syncHeartRateData();  //同步心率

	void syncRealTimeHeartRateData();  //同步定时实时心率

	void getBatteryLevel();// 获取电池电量

	void syncRealTimeStepData();// 同步定时实时步数

	void syncStepData();



	void syncRunData();
	void syncOnFootData();
	void syncMarathonData();
	void syncRopeShipping();
	void syncSwimmingData();
	void syncSleepData();
	void getFindMe();
	void


	disConnect();

    void syncLongSitNotify(CommonSetEntity entity);//同步下久坐提醒

	void synDrinkWaterNotify(CommonSetEntity entity);//同步饮水提醒
	void noDisturbSetting(CommonSetEntity entity);//同步免打扰设置

	void syncHeartMonitor(CommonSetEntity entity);//同步心率检测

	void syncAlarmClockData(List<AlarmClockInfo> alarmList);//同步闹钟

	void UpHandleScreenOn(boolean statue);//是否开启抬腕亮屏 ,
	/**
	 * The implementation encodes status as 1 for true and 0 for false, and keeps at most 24 bytes
	 * each of number and name.
	 */
	void syncTelCallStatue(String phoneName,String phoneNumber,boolean status);//同步电话状态
    void syncDial(byte[] bytes);

}
