/*
 * Converts points between map coordinate systems and measures path lengths. gpsToGoogle and
 * gpsCorrect add a latitude/longitude offset, while gaodeToGPS subtracts the same kind of offset.
 * The offset comes from transformLat/transformLon (or their identical copies
 * gpsTransformGoogleLat/Lon), scaled to degrees with the ellipsoid fields a and ee. googleToGaode
 * hands the point to the AMap CoordinateConverter. calculateLineDistance serves calGoogleDistance
 * for Google LatLng paths, and calDistance uses AMapUtils for AMap paths. Every method is static
 * and they share only the numeric fields.
 */
package com.lannovik.Microwear.util;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.lannovik.Microwear.util.dp.Utils;

import java.util.List;

public class MapUtil {
    /**
     * PI and pi both hold Math.PI and the formulas mix them (gpsCorrect uses pi but calls
     * transformLat, which uses PI), so the fields must stay equal for the conversions to agree.
     */
    static double PI = Math.PI;
    //椭球长半轴
    public static double a = 6378245.0;
    /**
     * ee is the squared eccentricity of the ellipsoid whose semi-major axis is a; gaodeToGPS
     * still uses a literal equal to a * (1 - ee), so change it together with these.
     */
    public static double ee = 6.693421622965943E-3D;
    public static double pi = Math.PI;

    public MapUtil()
    {
    }

    /**
     * Evaluates both transforms at (lng - 105, lat - 35), turns them into degrees at the input
     * latitude and subtracts them, reversing what gpsCorrect adds; the offset is taken at the
     * input point itself, and there is no outOfChina check, so any point is shifted.
     */
    public static LatLng gaodeToGPS(double lat, double lng)
    {
        double dlat = transformLat(lng - 105D, lat - 35D);
        double dlng = transformLon(lng - 105D, lat - 35D);
        double radlat = (lat / 180D) * PI;
        double magic = Math.sin(radlat);
        // magic = 1 - ee·sin²φ; at the equator sinφ = 0 gives magic = 1, so the latitude divisor
        // reduces to 6335552.717·π/180 and the longitude divisor to a·π/180.
        magic = 1.0D - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180D) / (6.335552717000426E06 / (magic * sqrtmagic) * PI);
        dlng = (dlng * 180D) / (a / sqrtmagic * Math.cos(radlat) * PI);
        LatLng gps = new LatLng(lat - dlat, lng - dlng);
        return gps;
    }

    /**
     * Polynomial in x (longitude minus 105) and y (latitude minus 35) plus three sine pairs, each
     * scaled by 2/3; callers turn the result into degrees, and gpsTransformGoogleLon computes
     * exactly the same value.
     */
    private static double transformLon(double x, double y)
    {
        double lng = 300D + x + 2D * y + 0.10000000000000001D * x * x + 0.10000000000000001D * x * y + 0.10000000000000001D * Math.sqrt(Math.abs(x)) + ((20D * Math.sin(6D * x * PI) + 20D * Math.sin(2D * x * PI)) * 2D) / 3D + ((20D * Math.sin(x * PI) + 40D * Math.sin((x / 3D) * PI)) * 2D) / 3D + ((150D * Math.sin((x / 12D) * PI) + 300D * Math.sin((x / 30D) * PI)) * 2D) / 3D;
        return lng;
    }

    /**
     * Latitude counterpart with its own coefficients and y-driven sine terms;
     * gpsTransformGoogleLat computes exactly the same value.
     */
    private static double transformLat(double x, double y)
    {
        double lat = -100D + 2D * x + 3D * y + 0.20000000000000001D * y * y + 0.10000000000000001D * x * y + 0.20000000000000001D * Math.sqrt(Math.abs(x)) + ((20D * Math.sin(6D * x * PI) + 20D * Math.sin(2D * x * PI)) * 2D) / 3D + ((20D * Math.sin(y * PI) + 40D * Math.sin((y / 3D) * PI)) * 2D) / 3D + ((160D * Math.sin((y / 12D) * PI) + 320D * Math.sin((y * PI) / 30D)) * 2D) / 3D;
        return lat;
    }

    /**
     * 将Google坐标转为高德地图上使用的gcj02坐标
     */
    public static LatLng googleToGaode(Context context, double lat, double lng) {
        // The converter reads the source type and point set by from() and coord(), so both calls
        // must come before convert().
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GOOGLE);
        converter.coord(new LatLng(lat, lng));
        LatLng latLng = converter.convert();
        return latLng;
    }

    /**
     * The returned array holds longitude at index 0 and latitude at index 1, the reverse of LatLng
     * order. When Utils.isInArea is false the input comes back unchanged in that order; otherwise
     * the offsets are added.
     */
    public static double[] gpsToGoogle(double lat, double lon) {
        double[] latlon = new double[2];
        if (!Utils.isInArea(lat, lon)) {
            latlon[1] = lat;
            latlon[0] = lon;
            return latlon;
        }
        double dlat = gpsTransformGoogleLat(lon - 105.0, lat - 35.0);
        double dlon = gpsTransformGoogleLon(lon - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - ee * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((a * (1 - ee)) / (magic * sqrtmagic) * pi);
        dlon = (dlon * 180.0) / (a / sqrtmagic * Math.cos(radlat) * pi);

        latlon[1] = lat + dlat;
        latlon[0] = lon + dlon;
        return latlon;
    }

    //GPS转Google坐标使用
    private static double gpsTransformGoogleLat(double x, double y) {
        // Same terms as transformLat written as running sums; both must stay identical or
        // gpsToGoogle and gpsCorrect stop agreeing.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double gpsTransformGoogleLon(double x, double y) {
        // Same terms as transformLon; keep the two in step.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Spherical law of cosines on a 6371 km sphere; returns metres. The acos argument is clamped to
     * [-1, 1] so rounding on identical points cannot yield NaN.
     */
    public static double calculateLineDistance(com.google.android.gms.maps.model.LatLng point1,
            com.google.android.gms.maps.model.LatLng point2) {
        double x1 = 0;
        double x2 = 0;
        double y1 = 0;
        double y2 = 0;
        // x holds latitudes and y longitudes, in radians. Example: two equator points one degree
        // apart give acos(cos(π/180)) = 0.017453 rad, times 6371000 ≈ 111195 m.
        x1 = (Math.PI / 180) * point1.latitude;
        x2 = (Math.PI / 180) * point2.latitude;
        y1 = (Math.PI / 180) * point1.longitude;
        y2 = (Math.PI / 180) * point2.longitude;

        double result = Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(x1) * Math.sin(x2) + Math.cos(x1) * Math.cos(x2) * Math.cos(y2 - y1)))) * 6371 * 1000;
        return result;
    }

    /**
     * Outside China the point is returned as it is (GPS and Google coordinates agree there).
     */
    public static com.google.android.gms.maps.model.LatLng gpsCorrect(final double wgLat, final double wgLon) {
        // Unlike gpsToGoogle, the area test here is outOfChina and the result is a Google LatLng
        // with latitude first; the offset math is the same.
        double[] latlon = new double[2];
        if (outOfChina(wgLat, wgLon)) {
            latlon[0] = wgLat;
            latlon[1] = wgLon;
            return new com.google.android.gms.maps.model.LatLng(latlon[0], latlon[1]);
        }
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = wgLat + dLat;
        double mgLon = wgLon + dLon;
        latlon[0] = mgLat;
        latlon[1] = mgLon;
        return new com.google.android.gms.maps.model.LatLng(latlon[0], latlon[1]);
    }

    /**
     * Sums AMapUtils distances over consecutive pairs, so n points give n - 1 segments; null, an
     * empty list or a single point yields 0. The total is kept as a float and rounded at each
     * step.
     */
    public static float calDistance(List<LatLng> latLngList) {
        float distance = 0;
        if (latLngList == null || latLngList.size() == 0) {
            return distance;
        }
        for (int i = 0; i < latLngList.size() - 1; i++) {
            LatLng startPoint = latLngList.get(i);
            LatLng endPoint = latLngList.get(1 + i);
            distance = (float) ((double) distance + AMapUtils.calculateLineDistance(startPoint, endPoint));
        }
        return distance;
    }

    /**
     * Same pairwise sum, using calculateLineDistance for Google LatLng points.
     */
    public static float calGoogleDistance(List<com.google.android.gms.maps.model.LatLng> latLngList) {
        float distance = 0;
        if (latLngList == null || latLngList.size() == 0) {
            return distance;
        }
        for (int i = 0; i < latLngList.size() - 1; i++) {
            com.google.android.gms.maps.model.LatLng startPoint = latLngList.get(i);
            com.google.android.gms.maps.model.LatLng endPoint = latLngList.get(1 + i);
            distance = (float) (distance + MapUtil.calculateLineDistance(startPoint, endPoint));
        }
        return distance;
    }

    /**
     * A plain box test: true when longitude is outside 72.004–137.8347 or latitude outside
     * 0.8293–55.8271, e.g. longitude 139.7 is past the upper bound and returns true.
     */
    public static boolean outOfChina(double lat, double lon) {
        if (lon < 72.004 || lon > 137.8347)
            return true;
        if (lat < 0.8293 || lat > 55.8271)
            return true;
        return false;
    }
}
