/*
 * Maps each device command the app can issue onto one or more calls to the inherited writeData.
 * Simple query and sync requests send an 8-byte header-only frame built by CommCmdUtil. Settings,
 * alarms, call status and dial commands send a header-plus-payload frame built by CmdUtil. Frames
 * longer than 20 bytes are cut into consecutive writes of at most 20 bytes, first chunk first.
 * Find-me and battery requests go to the inherited findMe and getBatterLevel instead of writeData.
 */
package com.example.blesdk.protocol.cmd;

import com.example.blesdk.manage.ConnectManager;
import com.example.blesdk.protocol.cmd.utils.CmdUtil;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.example.blesdk.protocol.entity.CommonSetEntity;

import java.util.List;

public class AppSendCmdToDeviceWrapper extends ConnectManager
		implements IAppSendCmdToDeviceWrapper {
	@Override
	public void getFindMe() {// 找手环
		// Hands the inherited findMe a single argument byte of 0x02; stopFindMe below makes the
		// same call with 0x00.
		findMe(new byte[] { (byte) 0x02 });
	}

	@Override
	public void getDeviceInfo() {
		// Length 8 with parameter 0 builds a frame that is only the header, so the request carries
		// no payload.
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_SMARTDEVICE_INFO, 8, 0));

	}

	@Override
	public void stopFindMe() {// 停止找手环
		findMe(new byte[] { 0x00 });
	}

	@Override
	public void syncDeviceTime() {// 同步系统时间
		// A total length of 20 minus the 8 header bytes leaves a 12-byte payload, which is the
		// value placed in byte 2.
		byte[] bytes = CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_TIME, 20, 12);
		int[] data = CmdUtil.getNowDate();
		// The year takes two bytes, low byte first, so 0x07E8 becomes 0xE8 then 0x07. Month, day,
		// hour, minute, second and the fixed trailing value from getNowDate follow one byte each.
		bytes[8] = (byte) (data[0] & 0xFF);
		bytes[9] = (byte) ((data[0] >> 8) & 0xFF);
		bytes[10] = (byte) (data[1] & 0xFF);
		bytes[11] = (byte) (data[2] & 0xFF);
		bytes[12] = (byte) (data[3] & 0xFF);
		bytes[13] = (byte) (data[4] & 0xFF);
		bytes[14] = (byte) (data[5] & 0xFF);
		bytes[15] = (byte) (data[6] & 0xFF);
		// Bytes 16 to 19 are fixed constants and are not derived from the clock.
		bytes[16] = 0x12;
		bytes[17] = 0x34;
		bytes[18] = 0x56;
		bytes[19] = 0x78;
		writeData(bytes);
		// The same command byte that was just sent.
		setType(CmdConst.SYNC_TYPE_TIME);

	}

	@Override
	public void syncHeartRateData() {// 同步心率
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_HEART, 8, 0));
	}

	@Override
	public void syncRealTimeHeartRateData() {// 同步实时心率
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.REAL_TIME_HEART, 8, 0));
	}

	@Override
	public void getBatteryLevel() {// 同步电池
		getBatterLevel();
	}

	@Override
	public void syncRealTimeStepData() {// 同步实时步数
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.REAL_TIME_STEP, 8, 0));
	}

	@Override
	public void syncStepData() {// 同步步数
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_STEP, 8, 0));

	}

	@Override
	public void syncLongSitNotify(CommonSetEntity entity) {
		// getLongSitCmd yields 23 bytes, so the frame goes out as a 20-byte write followed by the
		// remaining 3.
		byte[] longSitCmd = CmdUtil.getLongSitCmd(entity);

		byte[] targetFirstByte = new byte[20];
		System.arraycopy(longSitCmd, 0, targetFirstByte, 0, 20);
		byte[] targetSecondByte = new byte[3];
		System.arraycopy(longSitCmd, 20, targetSecondByte, 0, 3);
		writeData(targetFirstByte);
		writeData(targetSecondByte);

	}

	@Override
	public void synDrinkWaterNotify(CommonSetEntity entity) {
		byte[] drinkWaterNotify = CmdUtil.getDrinkWaterNotify(entity);
		byte[] targetFirstByte = new byte[20];
		System.arraycopy(drinkWaterNotify, 0, targetFirstByte, 0, 20);
		byte[] targetSecondByte = new byte[3];
		// The drink-water frame is 21 bytes, and only index 20 is copied here, so the second write
		// is 3 bytes whose last two stay zero.
		System.arraycopy(drinkWaterNotify, 20, targetSecondByte, 0, 1);
		writeData(targetFirstByte);
		writeData(targetSecondByte);

	}

	@Override
	public void noDisturbSetting(CommonSetEntity entity) {
		// 拼装字节数组，发给设备
		byte[] noDisturb = CmdUtil.noDisturbSetting(entity);
		writeData(noDisturb);

	}

	@Override
	public void syncHeartMonitor(CommonSetEntity entity) {
		// 拼装字节数组，发给设备
		byte[] heartMonitor = CmdUtil.syncHeartMonitor(entity);
		writeData(heartMonitor);

	}

	@Override
	public void syncAlarmClockData(List<AlarmClockInfo> alarmList) {
		// Each alarm goes out as its own frame, with its list index used as the slot number; an
		// empty list sends nothing.
		for (int i = 0; i < alarmList.size(); i++) {
			writeData(CmdUtil.getAlarmClockType(alarmList.get(i), i));
		}
	}

	@Override
	public void UpHandleScreenOn(boolean statue) {
		// 发给设备
		writeData(CmdUtil.getUpHandleScreenOnCmd(statue));
	}

	@Override
	public void syncRunData() {// 同步跑步
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_RUN, 8, 0));
	}

	@Override
	public void syncOnFootData() {// 同步走路
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_ONFOOT, 8, 0));
	}

	@Override
	public void syncMarathonData() {// 同步马拉松
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_MARATHON, 8, 0));
	}

	@Override
	public void syncRopeShipping() {// 绳索
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_ROPE_SHIPPING, 8, 0));
	}

	@Override
	public void syncSwimmingData() {// 游泳
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_SWIMMING, 8, 0));
	}

	@Override
	public void syncTelCallStatue(String phoneName, String phoneNumber,
			boolean status) {
		// The call-status frame is 57 bytes (8 header, 1 status, 24 number, 24 name) and is
		// written as chunks of 20, 20 and 17, in that order.
		byte[] incallbyteArray = CmdUtil.getIncallbyteArray(phoneName,phoneNumber, status?1:0);
		byte[] targetFirstByte = new byte[20];
		System.arraycopy(incallbyteArray, 0, targetFirstByte, 0, 20);
		byte[] targetSecondByte = new byte[20];
		System.arraycopy(incallbyteArray, 20, targetSecondByte, 0, 20);
		byte[] targetThirdByte = new byte[17];
		System.arraycopy(incallbyteArray, 40, targetThirdByte, 0, 17);
		writeData(targetFirstByte);
		writeData(targetSecondByte);
		writeData(targetThirdByte);
	}

	@Override
	public void syncSleepData() {// 同步睡眠
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_SLEEP, 8, 0));
	}

	@Override
	public void disConnect() {
		writeData(CommCmdUtil.createCmdBytes((byte) CmdConst.SYNC_TYPE_DISCONNECT, 8, 0));

	}

	@Override
	public void syncDial(byte[] bytes) {
		// CmdUtil.syncDial reads the first four bytes of the argument, so a shorter array throws
		// before anything is written.
		byte[] syncDial = CmdUtil.syncDial(bytes);
		writeData(syncDial);
	}

}
