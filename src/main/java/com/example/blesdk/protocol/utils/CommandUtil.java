/*
 * Decodes packed sport-record byte arrays into comma-separated text. Each get method takes raw
 * bytes and a point count, reads one or two bytes per point from index 0, and appends decoded
 * values to a new StringBuilder with commas only between values, so a count of 0 gives an empty
 * builder. None checks array length; a count larger than the data allows throws
 * ArrayIndexOutOfBoundsException. isSportData separately tests a block index against
 * CmdConst.sportTypeValue.
 */
package com.example.blesdk.protocol.utils;

import com.example.blesdk.protocol.cmd.CmdConst;

public class CommandUtil {

    /**
     * A linear scan that returns true on the first match in CmdConst.sportTypeValue, and false if
     * nothing matches or the array is empty.
     */
    public static boolean isSportData(int blockIndex){
        int [] array = CmdConst.sportTypeValue;
        for(int val : array){
            if(blockIndex == val){
                return true;
            }
        }
        return false;
    }

    /**
     * 获取步频
     */
    public static StringBuilder getStepFreqStringBuidler(byte[] bytes, int count){
        StringBuilder stepFreqSB = new StringBuilder();
        int stepFreq = 0;
        for (int i = 0; i < count; i++) {
            // Reads an unsigned little-endian 16-bit value: bytes 0x10, 0x27 give 0x2710 = 10000.
            int a = bytes[i*2] & 0xFF;
            int b = bytes[i*2+1] & 0xFF;
            stepFreq = ((b<<8) + a);
            stepFreqSB.append(stepFreq);
            if(i != count-1){
                stepFreqSB.append(",");
            }
        }
        return stepFreqSB;
    }

    /**
     * 获取经纬度
     * @param latitude 纬度
     * @param longitude 经度
     * @param startLatitude 初始纬度
     * @param startLongitude 初始经度
     * @param len 数据点的个数
     */
    public static StringBuilder getLaLoSB(byte[] latitude, byte[] longitude, int startLatitude,int startLongitude, int len){
        int[] latitudeArr = new int[len];
        int[] longitudeArr = new int[len];
        // Each byte is a signed delta added to a running total, so positions are cumulative: start
        // 3000000 with deltas 5 and -3 gives 3000005, then 3000002. A single point can move only
        // -128 to 127.
        for (int i = 0; i < len; i++) {
            startLatitude += latitude[i];
            startLongitude += longitude[i];
            latitudeArr[i] = startLatitude;
            longitudeArr[i] = startLongitude;
        }
        StringBuilder laLoSB = new StringBuilder();
        float realLaLo = 0f;
        for (int i = 0; i < len; i++) {
            // Scales the stored integer by 0.00001, so 3000005 becomes about 30.00005; the output
            // is {lat,lon} pairs joined by commas.
            realLaLo = latitudeArr[i] * 0.00001f;
            laLoSB.append("{");
            laLoSB.append(Utils.getFloatScale(5,realLaLo));
            laLoSB.append(",");
            realLaLo = longitudeArr[i] * 0.00001f;
            laLoSB.append(Utils.getFloatScale(5,realLaLo));
            laLoSB.append("}");
            if(i != len-1){
                laLoSB.append(",");
            }
        }
        return laLoSB;
    }

    /**
     * 获取海拔
     */
    public static StringBuilder getAltitudeStringBuilder(byte[] bytes, int count){
        StringBuilder altitudeSB = new StringBuilder();
        int altitude = 0;
        for (int i = 0; i < count; i++) {
            // The low byte is read unsigned and the high byte signed, giving a signed little-endian
            // 16-bit value. Example: bytes 0x64, 0x00 give 100.
            altitude = (bytes[i*2] & 0xFF) + (bytes[i*2+1] << 8);
            altitudeSB.append(altitude);
            if(i != count-1){
                altitudeSB.append(",");
            }
        }
        return altitudeSB;
    }

    /**
     * 获取速度
     */
    public static StringBuilder getSpeedStringBuilder(byte[] bytes, int count){
        StringBuilder speedSB = new StringBuilder();
        double speed = 0;
        for (int i = 0; i < count; i++) {
            // Each point is one unsigned byte, 0 to 255, which is passed to Utils.getFloatScale
            // with 1 and widened to double before appending.
            speed = Utils.getFloatScale(1, bytes[i] & 0xFF) * 1.0;
            speedSB.append(speed);
            if(i != count-1){
                speedSB.append(",");
            }
        }
        return speedSB;
    }

    /**
     * 获取心率
     */
    public static StringBuilder getHeartStringBuilder(byte[] bytes, int count){
        StringBuilder heartSB = new StringBuilder();
        int heartRate = 0;
        for (int i = 0; i < count; i++) {
            // Masking with 0xFF makes bytes above 127 read as 128 to 255 rather than as negative
            // values.
            heartRate = (bytes[i] & 0xFF) ;
            heartSB.append(heartRate);
            if(i != count-1){
                heartSB.append(",");
            }
        }
        return heartSB;
    }

    /**
     * 获取步速
     */
    public static StringBuilder getPaceStringBuilder(byte[] bytes, int count){
        StringBuilder paceSB = new StringBuilder();
        int pace =0;
        for (int i = 0; i < count; i++) {
            // Uses the same unsigned little-endian 16-bit layout as step frequency, two bytes per
            // point.
            int a = bytes[i*2] & 0xFF;
            int b = bytes[i*2+1] & 0xFF;
            pace = ((b<<8)+a);
            paceSB.append(pace);
            if(i != count-1){
                paceSB.append(",");
            }
        }
        return paceSB;
    }

    /**
     * 获取温度
     */
    public static StringBuilder getTempStringBuilder(byte[] bytes, int count){
        StringBuilder tempSB = new StringBuilder();
        int temp = 0;
        for (int i = 0; i < count; i++) {
            // Read unsigned, so values run 0 to 255 and no negative temperature can be produced.
            temp = bytes[i] & 0xFF;
            tempSB.append(temp);
            if(i != count-1){
                tempSB.append(",");
            }
        }
        return tempSB;
    }
}
