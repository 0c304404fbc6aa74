/*
 * Sport calculations and track serialization. Pace, calorie, time and distance helpers turn raw
 * seconds, metres and weights into values for display. Tracks are stored as text:
 * amapLocationToString writes "lat,lon" or "lat,lon,provider,time,speed,bearing", the
 * getPathLineString methods join points with ';', and parseLocations/parseLatLngLocations split
 * them back. Other helpers copy AMapLocation lists into TraceLocation or LatLng lists. All methods
 * are static with no shared state.
 */
package com.lannovik.Microwear.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.amap.api.trace.TraceLocation;
import com.example.blesdk.utils.LogUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SportUtils {

    /**
     * 配速计算
     *
     * @param distance    距离(米)
     * @param sportTime   总运动时间
     * @param unitChinese 是否公制单位
     * @return 配速
     */
    public static int pace(float distance, int sportTime, boolean unitChinese) {
        // distance is in metres; km is kilometres, so pace is seconds per kilometre, e.g. 600 s
        // over 2000 m gives 300.
        float km = distance * 0.001f;
        int paceValue = 0;
        // Needs positive time and more than 2 m, otherwise pace stays 0. Example: 600 s over 2000
        // m gives km = 2 and pace 300 s per km.
        if (sportTime > 0 && distance > 2 && km > 0) {
            paceValue = (int) (sportTime / km);
        }
        LogUtil.d("pace:" + paceValue);
        if (!unitChinese && paceValue > 0) {
            //英里单位计算
            paceValue = Math.round(paceValue * 1.609344f);
        }
        return paceValue;
    }

    /**
     * 计算千卡
     *
     * @param weight 体重
     * @param value  总步数或总公里数
     * @param type   判断是跑步还是行走 0:行走 1:跑步
     */
    public static double kcal(double weight, int value, int type) {
        double coefficient = 1.036;//行走的计算系数
        // Only type 1 picks the running coefficient; every other value keeps the walking one.
        switch (type) {
            case 1:
                coefficient = 0.8214;//跑步的计算系数
                break;
        }
        // value × weight / 1000 × coefficient, rounded half-up to two decimals; e.g. 5000, 60 kg,
        // walking gives 300 × 1.036 = 310.80. Dividing by 1000 without a scale always terminates,
        // and the coefficient's full binary expansion from new BigDecimal(double) is rounded away
        // by setScale.
        BigDecimal kcal = new BigDecimal(value).multiply(new BigDecimal(weight)).divide(
                new BigDecimal(1000)).multiply(new BigDecimal(coefficient)).setScale(
                2, BigDecimal.ROUND_HALF_UP);
        return kcal.doubleValue();
    }

    /**
     * Copies bearing, latitude, longitude, speed and time from each AMapLocation in list order;
     * null gives an empty list, and a null element throws NullPointerException.
     */
    public static List<TraceLocation> parseTraceLocationList(List<AMapLocation> tracerecord) {
        List<TraceLocation> locationlist = new ArrayList<TraceLocation>();
        if (tracerecord == null) {
            return locationlist;
        }
        int size = tracerecord.size();
        for (int i = 0; i < size; i++) {
            TraceLocation loc = new TraceLocation();
            AMapLocation amaplocation = tracerecord.get(i);
            loc.setBearing(amaplocation.getBearing());
            loc.setLatitude(amaplocation.getLatitude());
            loc.setLongitude(amaplocation.getLongitude());
            loc.setSpeed(amaplocation.getSpeed());
            loc.setTime(amaplocation.getTime());
            locationlist.add(loc);
        }
        return locationlist;
    }

    public static TraceLocation parseTraceLocation(AMapLocation aMapLocation) {
        TraceLocation loc = new TraceLocation();
        loc.setBearing(aMapLocation.getBearing());
        loc.setLatitude(aMapLocation.getLatitude());
        loc.setLongitude(aMapLocation.getLongitude());
        loc.setSpeed(aMapLocation.getSpeed());
        loc.setTime(aMapLocation.getTime());
        return loc;
    }

    /**
     * Keeps only latitude and longitude of each location; null gives an empty list.
     */
    public static List<LatLng> parseLatLngList(List<AMapLocation> tracerecord) {
        List<LatLng> locationlist = new ArrayList<LatLng>();
        if (tracerecord == null) {
            return locationlist;
        }
        int size = tracerecord.size();
        for (int i = 0; i < size; i++) {
            AMapLocation amaplocation = tracerecord.get(i);
            double latitude = amaplocation.getLatitude();
            double longitude = amaplocation.getLongitude();
            LatLng loc = new LatLng(latitude, longitude);
            locationlist.add(loc);
        }
        return locationlist;
    }


    /**
     * Reads the six-field form written by amapLocationToString(AMapLocation) (lat, lon, provider,
     * time, speed, bearing) or a two-field "lat,lon" given provider "gps". Any other field count
     * returns null. Malformed numbers throw NumberFormatException, which parseLocations does not
     * catch.
     */
    public static AMapLocation parseLocation(String locationStr) {
        if (locationStr == null || locationStr.equals("") || locationStr.equals("[]")) {
            return null;
        }
        String[] split = locationStr.split(",");
        AMapLocation aMapLocation = null;
        if (split.length == 6) {
            aMapLocation = new AMapLocation(split[2]);
            aMapLocation.setProvider(split[2]);
            aMapLocation.setLatitude(Double.parseDouble(split[0]));
            aMapLocation.setLongitude(Double.parseDouble(split[1]));
            aMapLocation.setTime(Long.parseLong(split[3]));
            aMapLocation.setSpeed(Float.parseFloat(split[4]));
            aMapLocation.setBearing(Float.parseFloat(split[5]));
        } else if (split.length == 2) {
            aMapLocation = new AMapLocation("gps");
            aMapLocation.setLatitude(Double.parseDouble(split[0]));
            aMapLocation.setLongitude(Double.parseDouble(split[1]));
        }
        return aMapLocation;
    }

    /**
     * Only exactly two fields parse; a six-field entry returns null here, so parseLatLngLocations
     * drops it.
     */
    public static LatLng parseLatLngLocation(String locationStr) {
        if (locationStr == null || locationStr.equals("") || locationStr.equals("[]")) {
            return null;
        }
        String[] split = locationStr.split(",");
        LatLng latLng = null;
        if (split.length == 2) {
            latLng = new LatLng(Double.parseDouble(split[0]),
                    Double.parseDouble(split[1]));
        }
        return latLng;
    }


    public static ArrayList<LatLng> parseLatLngLocations(String str) {
        ArrayList<LatLng> locations = new ArrayList<LatLng>();
        // str must not be null; an empty str splits into one empty segment, which
        // parseLatLngLocation rejects, so the result is empty.
        String[] strings = str.split(";");
        for (String s : strings) {
            LatLng extractLatLngLocation = parseLatLngLocation(s);
            if (extractLatLngLocation != null) {
                locations.add(extractLatLngLocation);
            }
        }
        return locations;
    }

    public static ArrayList<AMapLocation> parseLocations(String str) {
        ArrayList<AMapLocation> locations = new ArrayList<AMapLocation>();
        // Entries that parseLocation returns as null are skipped, so the list can be shorter than
        // the number of ';' segments.
        String[] strings = str.split(";");
        for (String s : strings) {
            AMapLocation extractlocation = parseLocation(s);
            if (extractlocation != null) {
                locations.add(extractlocation);
            }
        }
        return locations;
    }

    public static String amapLocationToString(LatLng latLng) {
        StringBuffer sb = new StringBuffer();
        // Writes "lat,lon", e.g. "22.5,113.9", the form parseLatLngLocation and the two-field case
        // of parseLocation read.
        sb.append(latLng.latitude).append(",").append(latLng.longitude);
        return sb.toString();
    }

    public static String amapLocationToString2(com.google.android.gms.maps.model.LatLng latLng) {
        StringBuffer sb = new StringBuffer();
        sb.append(latLng.latitude).append(",").append(latLng.longitude);
        return sb.toString();
    }

    /**
     * 将AmapLocation转换为String
     */
    public static String amapLocationToString(AMapLocation location) {
        StringBuffer sb = new StringBuffer();
        sb.append(location.getLatitude()).append(",").append(location.getLongitude())
                .append(",").append(location.getProvider()).append(",").append(
                location.getTime()).append(",").append(location.getSpeed())
                .append(",").append(location.getBearing());
        return sb.toString();
    }

    /**
     * 将latlng转换为String
     */
    public static String getLatLngPathLineString(List<LatLng> pathList) {
        if (pathList == null || pathList.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pathList.size(); i++) {
            sb.append(amapLocationToString(pathList.get(i)));
            sb.append(";");
        }
        String pathLine = sb.toString();
        // Drops the trailing ';' so two points give "1.0,2.0;3.0,4.0"; the empty check above keeps
        // this from running on an empty string.
        pathLine = pathLine.substring(0, pathLine.length() - 1);
        return pathLine;
    }

    /**
     * 将latlng转换为String
     */
    public static String getLatLngPathLineString2(List<com.google.android.gms.maps.model.LatLng> pathList) {
        if (pathList == null || pathList.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pathList.size(); i++) {
            sb.append(amapLocationToString2(pathList.get(i)));
            sb.append(";");
        }
        String pathLine = sb.toString();
        // Same trailing-separator removal for Google points.
        pathLine = pathLine.substring(0, pathLine.length() - 1);
        return pathLine;
    }

    /**
     * 将amaplocation转换为String
     */
    public static String getPathLineString(List<AMapLocation> pathList) {
        if (pathList == null || pathList.size() == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < pathList.size(); i++) {
            sb.append(amapLocationToString(pathList.get(i)));
            sb.append(";");
        }
        String pathLine = sb.toString();
        // Same removal; each entry here has six fields, matching parseLocations.
        pathLine = pathLine.substring(0, pathLine.length() - 1);
        return pathLine;
    }

    public static String formatseconds(long seconds) {
        String timeStr = "";
        String hour = "";
        String minute = "";
        String second = "";

        // Hours are not wrapped: 3725 gives 01:02:05 and 360000 gives 100:00:00.
        long hours = seconds / 3600;
        if (hours > 9) {
            hour = hours + "";
        } else {
            hour = "0" + hours;
        }

        long minutes = (seconds % 3600) / 60;
        if (minutes > 9) {
            minute = minutes + "";
        } else {
            minute = "0" + minutes;
        }

        long second1 = (seconds % 3600) % 60;
        if (second1 > 9) {
            second = second1 + "";
        } else {
            second = "0" + second1;
        }
        timeStr = hour + ":" + minute + ":" + second;
        return timeStr;
    }

    /**
     * 运动耗时计时显示
     */
    public static String timeConsuming(int times) {
        // Hours wrap at 24, so 90000 s (25 h) shows 01:00:00.
        int hours = times / 3600 % 24;
        int minutes = (times % 3600) / 60;
        int seconds = times % 60;
        String str = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        return str;
    }

    /**
     * 显示配速
     */
    public static String paceFormat(int pace) {
        String str = "";
        // Whole hours are dropped: 3725 s shows 02'05'', whereas paceFormat2 shows 62'05''.
        int minutes = (pace % 3600) / 60;
        int seconds = pace % 60;
        str = String.format("%02d'%02d''", minutes, seconds);
        return str;
    }

    /**
     * 显示配速(分钟不按小时取余)
     */
    public static String paceFormat2(int pace) {
        String str = "";
        // Keeps hours as minutes, so 3725 s shows 62'05''.
        int minutes = pace / 60;
        int seconds = pace % 60;
        str = String.format("%02d'%02d''", minutes, seconds);
        return str;
    }

    public static String distantFormat(int metre) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Metres to kilometres with two decimals, e.g. 1234 gives "1.23". DecimalFormat uses the
        // default locale's decimal separator and HALF_EVEN rounding.
        String distant = df.format((double) metre / 1000);
        return distant;
    }

    public static String distantFormat(double metre) {
        DecimalFormat df = new DecimalFormat("0.00");
        String distant = df.format(metre / 1000);
        return distant;
    }

    /**
     * 计算卡路里
     *
     * @param weight   体重(KG)
     * @param distance 距离(千米)
     * @return 消耗的卡路里 = 体重 * 距离 * 系数(走路:1.036)
     */
    public static double calculationCalorie(double weight, double distance) {
        double calorie = 0;
        double coefficient = 1.036;//走路系数

        //计算卡路里
        calorie = weight * distance * coefficient;
        return calorie;
    }

}
