/*
 * Builds the byte frames for settings, alarms, incoming calls and dial changes, and supplies the
 * clock values and the sport-code check used by other classes. Payload frames share a private
 * header builder: 0xAA, the command code, the payload length as two little-endian bytes, and
 * current Unix seconds as four little-endian bytes. The payload starts at index 8. The long-sit
 * frame writes the same header by hand, and multi-byte payload fields are stored low byte first.
 */
package com.example.blesdk.protocol.cmd.utils;

import com.example.blesdk.protocol.cmd.CmdConst;
import com.example.blesdk.protocol.entity.AlarmClockInfo;
import com.example.blesdk.protocol.entity.CommonSetEntity;
import com.example.blesdk.utils.DateUtil;
import com.example.blesdk.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CmdUtil {
    /**
     * Returns true as soon as cmd matches an entry of CmdConst.sportTypeValue; for example, 2
     * gives true and 7 gives false.
     */
    public static boolean isSportCmd(int cmd) {
        boolean resultFlag = false;
        for (int i = 0; i < CmdConst.sportTypeValue.length; i++) {
            if (cmd == CmdConst.sportTypeValue[i]) {
                resultFlag = true;
                break;
            }
        }
        return resultFlag;
    }




    /**
     * Returns seven ints: the year, month, day, hour, minute and second of the current local time,
     * parsed by splitting the formatted string on '-', followed by the constant 8.
     */
    public static int[] getNowDate() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss");
        TimeZone tz = TimeZone.getDefault();
        String timeZoneId = tz.getDisplayName(false, TimeZone.SHORT);

        Date curDate = new Date(System.currentTimeMillis());
        String array[]=simpleDateFormat.format(curDate).split("-");
        timeZoneId.substring(3, timeZoneId.length());
        int[] data=new int[array.length+1];


        //获取当前时间

        for(int i=0;i<=array.length;i++){
            if(i==array.length){
                data[i]=Integer.valueOf("8");
            }else{
                data[i]=Integer.valueOf(array[i]);
            }
        }
        return data;
    }

    /**
     * Returns null after logging when the entity is null; otherwise it returns a 23-byte frame
     * whose 15-byte payload length is set in byte 2.
     */
    public static byte[] getLongSitCmd(CommonSetEntity longSitEntity){
        if(longSitEntity==null){
            LogUtil.e("要同步的久坐实体类为空");
            return null;
        }
        byte[] bytes=new byte[20+3];
        long nowTime= System.currentTimeMillis()/1000;
        bytes[0]= (byte)0xaa;
        bytes[1]= (byte) CmdConst.SYNC_LONG_SIT;
        bytes[2]=(byte)0x0F;// 负载长度，低字节
        bytes[3]=0x00;// 负载长度，高字节
        bytes[4]=(byte)(nowTime & 0xFF);
        bytes[5]=(byte)((nowTime >> 8) & 0xFF);
        bytes[6]=(byte)((nowTime >> 16) & 0xFF);
        bytes[7]=(byte)((nowTime >> 24) & 0xFF);
        // Payload order is status, no-disturb flag, notify rate, step threshold, step start and
        // end, then no-disturb start and end. Each field after the two flags takes two bytes, low
        // byte first.
        bytes[8]=(byte)(longSitEntity.getLongSitStatue() & 0xFF);
        bytes[9]=(byte)(longSitEntity.getNoDisturbStatue() & 0xFF);
        bytes[10]=(byte)(longSitEntity.getNotifyRate() & 0xFF);
        bytes[11]=(byte)((longSitEntity.getNotifyRate()>>8)&0xFF);
        bytes[12]=(byte)(longSitEntity.getStepThreshold());
        bytes[13]=(byte)((longSitEntity.getStepThreshold()>>8)&0xFF);
        bytes[14]=(byte)(longSitEntity.getStepStartTime());
        bytes[15]=(byte)((longSitEntity.getStepStartTime()>>8)&0xFF);
        bytes[16]=(byte)(longSitEntity.getStepEndTime());
        bytes[17]=(byte)((longSitEntity.getStepEndTime()>>8)&0xFF);
        bytes[18]=(byte)(longSitEntity.getNoDisturbStartTime());
        bytes[19]=(byte)((longSitEntity.getNoDisturbStartTime()>>8)&0xFF);
        bytes[20]=(byte)(longSitEntity.getNoDisturbpEndTime());
        bytes[21]=(byte)((longSitEntity.getNoDisturbpEndTime()>>8)&0xFF);
        // The trailing zero fills the payload out to its declared 15 bytes (indexes 8 through 22).
        bytes[22]=0;
        return bytes;
    }

    public static byte[] getDrinkWaterNotify(CommonSetEntity drinkWaterEntity) {
        // Uses the same field order as the long-sit frame minus the step threshold, so a 13-byte
        // payload gives a 21-byte frame. Because >> binds tighter than &, each high byte is (value
        // >> 8) & 0xFF.
        byte[] bytes = createCmdBytes(CmdConst.SYNC_DRINK_WATER, 13);
        bytes[8] = (byte) (drinkWaterEntity.getLongSitStatue() & 0xFF);
        bytes[9] = (byte) (drinkWaterEntity.getNoDisturbStatue() & 0xFF);
        bytes[10] = (byte) (drinkWaterEntity.getNotifyRate() & 0xFF);
        bytes[11] = (byte) (drinkWaterEntity.getNotifyRate() >> 8 & 0xFF);
        bytes[12] = (byte) (drinkWaterEntity.getStepStartTime() & 0xFF);
        bytes[13] = (byte) (drinkWaterEntity.getStepStartTime() >> 8 & 0xFF);
        bytes[14] = (byte) (drinkWaterEntity.getStepEndTime() & 0xFF);
        bytes[15] = (byte) (drinkWaterEntity.getStepEndTime() >> 8 & 0xFF);
        bytes[16] = (byte) (drinkWaterEntity.getNoDisturbStartTime() & 0xFF);
        bytes[17] = (byte) (drinkWaterEntity.getNoDisturbStartTime() >> 8 & 0xFF);
        bytes[18] = (byte) (drinkWaterEntity.getNoDisturbpEndTime() & 0xFF);
        bytes[19] = (byte) (drinkWaterEntity.getNoDisturbpEndTime() >> 8 & 0xFF);
        bytes[20] = 0;
        return bytes;
    }

    //同步免打扰
    public static byte[] noDisturbSetting(CommonSetEntity entity) {
        // The 5-byte payload holds the start and end times as two little-endian bytes each, read
        // from the entity's step start and end getters, then the switch byte from
        // getLongSitStatue.
        byte[] bytes = createCmdBytes(CmdConst.SYNC_NO_DISTURB, 5);

        bytes[8] = (byte) (entity.getStepStartTime() & 0xFF);
        bytes[9] = (byte) (entity.getStepStartTime() >> 8 & 0xFF);
        bytes[10] = (byte) (entity.getStepEndTime() & 0xFF);
        bytes[11] = (byte) (entity.getStepEndTime() >> 8 & 0xFF);
        bytes[12] = (byte) (entity.getLongSitStatue() & 0xFF);
        return bytes;
    }

    //同步心率检测
    public static byte[] syncHeartMonitor(CommonSetEntity entity) {
        // The 3-byte payload holds getHeartRateFunc as two bytes, low byte first, then the
        // getLongSitStatue byte.
        byte[] bytes = createCmdBytes(CmdConst.SYNC_HEART_MONITOR, 3);
        bytes[8] = (byte) (entity.getHeartRateFunc() & 0xFF);
        bytes[9] = (byte) (entity.getHeartRateFunc() >> 8 & 0xFF);
        bytes[10] = (byte) (entity.getLongSitStatue() & 0xFF);
        return bytes;
    }

    //是否开启抬腕亮屏
    public static byte[] getUpHandleScreenOnCmd(boolean isSwitchOn) {
        byte[] bytes = createCmdBytes(CmdConst.SYNC_UP_HANDLE_SCREEN_ON, 1);

        if (isSwitchOn) {
            bytes[8] = (byte) 0x01;
        } else {
            bytes[8] = (byte) 0x00;
        }
        return bytes;
    }

    /**
     * 组装闹钟指令，关闭的闹钟重复值写 255，每天重复(127)写 128
     */
    public static byte[] getAlarmClockType(AlarmClockInfo alarmClockInfo,int number) {//闹钟类型
        int repeat= alarmClockInfo.getAlarmCycle();
        int[] hHmmTime = DateUtil.getHHmm(alarmClockInfo.getAlarmTime());
        boolean alarmState = alarmClockInfo.isAlarmState();
        int hour= hHmmTime[0];
        int min= hHmmTime[1];

        // Worked example: an enabled alarm in slot 0 with cycle 127 and a time parsed to hour 7,
        // minute 30 gives the payload 0, 128, 7, 30, 0. The 128 is stored as the signed byte -128.
        byte[] bytes = createCmdBytes(CmdConst.SYNC_ALARM_CLOCK, 5);
        bytes[8] = (byte) (number);
        if(!alarmState){//关闭
            repeat=255;
        }else{//勾选
            if(repeat==127){
                repeat=128;
            }
        }
        bytes[9] = (byte) (repeat);
        bytes[10] = (byte) (hour);
        bytes[11] = (byte) (min);
        bytes[12] = 0;

        return bytes;
    }
    public static byte[] getIncallbyteArray(String phoneName,String phoneNumber,int status) {
        try{
        // Number and name each get a fixed 24-byte field; longer input is cut to 24 bytes and
        // shorter input leaves the rest zero. The number uses the platform default charset, the
        // name UTF-8.
        byte[] phoneNames = new byte[24];
        byte[] phoneNumbers = new byte[24];
        byte[] phoneNumber_ASCII_bytes = phoneNumber.getBytes();
        byte[] phoneName_bytes = phoneName.getBytes("UTF-8");
        int numberLen = phoneNumber_ASCII_bytes.length;
        int nameLen = phoneName_bytes.length;


        // The 49-byte payload puts status at 8, the number at 9 through 32 and the name at 33
        // through 56, for 57 bytes in total.
        byte[] data = CmdUtil.createCmdBytes(CmdConst.SYNC_TYPE_INCALL, 49);


        data[8] = (byte) status;
        int length = 0;
        if (numberLen > 24) {
            System.arraycopy(phoneNumber_ASCII_bytes, 0, phoneNumbers, 0, 24);
            length = phoneNumbers.length;
        } else {
            System.arraycopy(phoneNumber_ASCII_bytes, 0, phoneNumbers,
                    0, phoneNumber_ASCII_bytes.length);
            length = phoneNumber_ASCII_bytes.length;
        }
        for (int i = 0; i < length; i++) {

            data[9 + i] = phoneNumbers[i];
        }

        if (nameLen > 24) {
            System.arraycopy(phoneName_bytes, 0, phoneNames, 0, 24);
            length = phoneNames.length;
        } else {
            System.arraycopy(phoneName_bytes, 0, phoneNames, 0,
                    phoneName_bytes.length);
            length = phoneName_bytes.length;
        }
        for (int i = 0; i < length; i++) {

            data[33 + i] = phoneNames[i];
        }
        return data;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建指令
     */
    private static byte[] createCmdBytes(int cmd, int len) {

        // Frame length is len plus the 8 header bytes; for example, len 13 gives 21 bytes with
        // 0x0D in byte 2 and 0 in byte 3. The timestamp keeps only the low 32 bits of the seconds
        // value.
        long current = System.currentTimeMillis() / 1000;
        byte[] data = new byte[len + 8];
        data[0] = (byte) 0xAA;
        data[1] = (byte) cmd;

        data[2] = (byte) (len & 0xFF);
        data[3] = (byte) ((len >> 8) & 0xFF);

        data[4] = (byte) ((current) & 0xFF);
        data[5] = (byte) ((current >> 8) & 0xFF);
        data[6] = (byte) ((current >> 16) & 0xFF);
        data[7] = (byte) ((current >> 24) & 0xFF);
        return data;
    }






    /**
     * Turns bytes into text by way of an uppercase hex string and back, then trims, so leading and
     * trailing characters at or below a space are dropped. For example, {0x41, 0x00} becomes
     * "4100", then "A" plus a NUL, then "A". Decoding uses the platform default charset.
     */
    public static String byte2String(byte[] paramArrayOfByte) {
        return hexStr2Str(byte2HexStr(paramArrayOfByte)).trim();
    }

    private static String byte2HexStr(byte[] b)
    {
        String stmp="";
        StringBuilder sb = new StringBuilder("");
        for (int n=0;n<b.length;n++)
        {
            // Masking with 0xFF keeps negative bytes positive, so -1 becomes "ff". Single digits
            // are left-padded, so 5 becomes "05".
            stmp = Integer.toHexString(b[n] & 0xFF);
            sb.append((stmp.length()==1)? "0"+stmp : stmp);
        }
        // Uppercase is required because hexStr2Str looks digits up only in an uppercase table.
        return sb.toString().toUpperCase().trim();
    }


    /**
     * 将16进制字符串转换成字符串
     */
    private static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        // Each byte takes two characters, and an odd trailing character is ignored. Only uppercase
        // digits are recognized; for example, "4A" gives 4*16+10 = 74.
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    public static byte[] syncDial(byte[] bytes1) {//同步表盘
        // Copies exactly the first four bytes of the argument into a 4-byte payload; extra input
        // is ignored, and shorter input throws ArrayIndexOutOfBoundsException.
        byte[] bytes = createCmdBytes(CmdConst.SYNC_DIAL, 4);
        bytes[8]=bytes1[0];
        bytes[9]=bytes1[1];
        bytes[10]=bytes1[2];
        bytes[11]=bytes1[3];
        return bytes;
    }


}
