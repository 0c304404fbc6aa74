/*
 * Holds the numeric command codes placed in byte 1 of every frame. Record sync types and SOS use 0
 * to 20, realtime requests use 33 and 34, and device settings and control commands occupy 0x30 to
 * 0x3D. The sportTypeValue table, searched by CmdUtil.isSportCmd, holds step (1), heart (2) and
 * sleep (3) besides the sport codes. Codes 0, 7, 13 and 15 are absent from that table, so they do
 * not count as sport commands.
 */
package com.example.blesdk.protocol.cmd;

public class CmdConst {

	public static final int SYNC_TYPE_REALTIME = 0;// 定时实时数据

	public static final int SYNC_TYPE_STEP = 1;// 同步计步

	public static final int SYNC_TYPE_HEART = 2;// 同步心跳

	public static final int SYNC_TYPE_SLEEP = 3;// 同步睡眠

	public static final int SYNC_TYPE_RUN = 4;// 同步跑步

	public static final int SYNC_TYPE_ONFOOT = 5;// 同步走路

	public static final int SYNC_TYPE_MARATHON = 6;// 同步马拉松

	public static final int SYNC_TYPE_ROPE_SHIPPING = 7;// 同步跳绳

	public static final int SYNC_TYPE_SWIMMING = 8;// 同步游泳

	public static final int SYNC_TYPE_ROCK_CLIMBING = 9;// 同步攀岩
	public static final int SYNC_TYPE_SKIING = 10;// 同步滑雪

	public static final int SYNC_TYPE_RIDING = 11;// 同步骑车
	public static final int SYNC_TYPE_ROWING = 12;// 同步划船

	public static final int SYNC_TYPE_BUNGEE_JUMPING = 13;// 同步蹦极
	public static final int SYNC_TYPE_MOUNTAINEERING = 14;// 同步登山
	public static final int SYNC_TYPE_PARACHUTE = 15;// 同步跳伞
	public static final int SYNC_TYPE_GOLF = 16;// 同步高尔夫球
	public static final int SYNC_TYPE_SURFING = 17;// 同步冲浪
	public static final int SYNC_TYPE_TREADMILL = 20;// 同步跑步机

	public static final int SYNC_TYPE_TIME = 0x30;// 同步时间
	public static final int SYNC_TYPE_USERINFO = 0x31;// 同步用户信息
	public static final int SYNC_TYPE_SMARTDEVICE_INFO = 0x32;// 同步设备信息
	public static final int SYNC_TYPE_WEATHER = 0x33;// 同步天气信息
	public static final int SYNC_TYPE_INCALL = 0x34;// 同步来电状态
	public static final int SYNC_TYPE_DISCONNECT = 0x35;// 同步断开连接
	public static final int SYNC_TYPE_CRUISE_COORDINATE = 0x36;// 同步巡航坐标

	public static final int SYNC_SOS = 19;// 同步报警

	/**
	 * These are decimal 33 and 34 (0x21 and 0x22), outside the 0x30 block.
	 */
	public static final int REAL_TIME_STEP = 33;// 实时计步

	public static final int REAL_TIME_HEART = 34;// 实时心率

	public static final int SYNC_LONG_SIT = 0x39;// 同步久坐时间

	public static final int SYNC_UP_HANDLE_SCREEN_ON = 0x38;// 抬腕亮屏

	public static final int SYNC_ALARM_CLOCK = 0x37;// 闹钟

	public static final int SYNC_DRINK_WATER = 0x3A;// 饮水提醒
	public static final int SYNC_NO_DISTURB = 0x3B;// 免打扰
	public static final int SYNC_HEART_MONITOR = 0x3C;// 心率检测
	public static final int SYNC_DIAL=0x3D;//同步表盘



	// CmdUtil.isSportCmd 判定所用的同步类型值
	public static int[] sportTypeValue = new int[] { 4, 5, 6, 8, 9, 10, 11, 12,
			14, 16, 17, 20, 2, 3, 1 };


}
