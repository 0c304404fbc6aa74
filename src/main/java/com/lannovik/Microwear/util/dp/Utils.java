package com.lannovik.Microwear.util.dp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.lannovik.Microwear.mcwear.app.NJJApp;
import com.lannovik.Microwear.util.FileUtil;
import com.lannovik.Microwear.util.MapUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the mcwear screens: date strings, alarm week cycles, number strings,
 * GPS track strings ("lat,lng;lat,lng;..." as written by GPSUtils) and map checks.
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final int REQUEST_GOOGLE_PLAY_SERVICES = 1001;

    /** "yyyy-MM-dd" */
    public static String date2String(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String date2String1(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * Turns an alarm cycle written in binary (Integer.toBinaryString, leading zeros dropped) into
     * seven day flags, index 0 = Monday ... 6 = Sunday. Bit i of the cycle is day i, which is the
     * inverse of AlarmClockImpl.getAlarmCycle (it writes day i at string position 6 - i).
     */
    public static char[] getCycleChar(String binary) {
        StringBuilder padded = new StringBuilder(binary == null ? "" : binary);
        while (padded.length() < 7) {
            padded.insert(0, '0');
        }
        String last7 = padded.substring(padded.length() - 7);
        char[] days = new char[7];
        for (int i = 0; i < 7; i++) {
            days[i] = last7.charAt(6 - i);
        }
        return days;
    }

    /** The cycle value of a binary string such as "0000101" (5). */
    public static int getCycleInt(String binary) {
        return Integer.parseInt(binary, 2);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** True for a string of digits, optionally led by '+', such as a phone number. */
    public static boolean isNumber(String str) {
        return !TextUtils.isEmpty(str) && str.matches("\\+?\\d+");
    }

    /** The digits of str in order, for example "V1.0.3" gives "103"; "" when there are none. */
    public static String getNumber(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^0-9]", "");
    }

    /** A numeric code for the phone's language: the hash of its ISO 639 code. */
    public static int getLanguage() {
        return Locale.getDefault().getLanguage().hashCode();
    }

    /**
     * The contact name stored for the number, or the number itself when no contact has it.
     * Needs READ_CONTACTS.
     */
    public static String getContactName(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        String name = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        return TextUtils.isEmpty(name) ? number : name;
    }

    /**
     * For a comma-separated list of integers (for example per-kilometre paces) returns
     * {average, maximum, minimum}; {0, 0, 0} when the list holds no number.
     */
    public static int[] getAverageAndMaxValue(String values) {
        return averageMaxMin(values, false);
    }

    /**
     * Like getAverageAndMaxValue for heart rates: {average, maximum, minimum}, where 0 (no
     * reading) is left out.
     */
    public static int[] getAverageAndMaxValueHeart(String values) {
        return averageMaxMin(values, true);
    }

    /** {sum, count} of the heart rates above 0 in a comma-separated list. */
    public static int[] getSumAndCount(String values) {
        int sum = 0;
        int count = 0;
        for (int value : parseInts(values)) {
            if (value > 0) {
                sum += value;
                count++;
            }
        }
        return new int[]{sum, count};
    }

    private static int[] averageMaxMin(String values, boolean positiveOnly) {
        long sum = 0;
        int count = 0;
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int value : parseInts(values)) {
            if (positiveOnly && value <= 0) {
                continue;
            }
            sum += value;
            count++;
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        if (count == 0) {
            return new int[]{0, 0, 0};
        }
        return new int[]{(int) (sum / count), max, min};
    }

    private static List<Integer> parseInts(String values) {
        List<Integer> list = new ArrayList<>();
        if (TextUtils.isEmpty(values)) {
            return list;
        }
        for (String item : values.split(",")) {
            String s = item.trim();
            if (s.isEmpty()) {
                continue;
            }
            try {
                list.add((int) Double.parseDouble(s));
            } catch (NumberFormatException e) {
                Log.w(TAG, "not a number: " + s);
            }
        }
        return list;
    }

    /**
     * Parses a track recorded on the phone with AMap (GPSUtils.getGpsList), whose points are
     * already in AMap coordinates.
     */
    public static ArrayList<LatLng> getGaoGeGPSList(String gps) {
        ArrayList<LatLng> list = new ArrayList<>();
        for (double[] point : parsePoints(gps)) {
            list.add(new LatLng(point[0], point[1]));
        }
        return list;
    }

    /**
     * Parses a track recorded by the watch, whose points are raw GPS (WGS-84), and converts each
     * point to AMap coordinates for display.
     */
    public static ArrayList<LatLng> getPreViewGPSList(Context context, String gps) {
        ArrayList<LatLng> list = new ArrayList<>();
        CoordinateConverter converter = new CoordinateConverter(context);
        converter.from(CoordinateConverter.CoordType.GPS);
        for (double[] point : parsePoints(gps)) {
            converter.coord(new LatLng(point[0], point[1]));
            list.add(converter.convert());
        }
        return list;
    }

    private static List<double[]> parsePoints(String gps) {
        List<double[]> points = new ArrayList<>();
        if (TextUtils.isEmpty(gps)) {
            return points;
        }
        for (String record : gps.split(";")) {
            String[] latLng = record.trim().split(",");
            if (latLng.length < 2) {
                continue;
            }
            try {
                points.add(new double[]{Double.parseDouble(latLng[0].trim()),
                        Double.parseDouble(latLng[1].trim())});
            } catch (NumberFormatException e) {
                Log.w(TAG, "bad track point: " + record);
            }
        }
        return points;
    }

    /**
     * The points of the track where each whole kilometre is passed (1 km, 2 km, ...), for the
     * kilometre badges.
     */
    public static List<LatLng> getKmLatLngList(List<LatLng> track) {
        List<LatLng> kmPoints = new ArrayList<>();
        if (track == null || track.size() < 2) {
            return kmPoints;
        }
        float distance = 0;
        int nextKm = 1;
        for (int i = 1; i < track.size(); i++) {
            distance += AMapUtils.calculateLineDistance(track.get(i - 1), track.get(i));
            while (distance >= nextKm * 1000f) {
                kmPoints.add(track.get(i));
                nextKm++;
            }
        }
        return kmPoints;
    }

    /** True inside the area where maps use the offset coordinates (AMap is used there). */
    public static boolean isInArea(double lat, double lng) {
        return !MapUtil.outOfChina(lat, lng);
    }

    /**
     * True when Google Play services can be used. Otherwise, when the user can fix it, the Play
     * services dialog is shown on activity, and false is returned.
     */
    public static boolean checkGooglePlayServices(Context context, Activity activity) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int code = availability.isGooglePlayServicesAvailable(context);
        if (code == ConnectionResult.SUCCESS) {
            return true;
        }
        if (availability.isUserResolvableError(code) && activity != null && !activity.isFinishing()) {
            availability.getErrorDialog(activity, code, REQUEST_GOOGLE_PLAY_SERVICES).show();
        }
        return false;
    }

    /**
     * Copies the APK asset to the app's cache and opens the system installer with it.
     */
    public static void installAPK(String assetName) {
        Context context = NJJApp.getContext();
        File apk = new File(context.getCacheDir(), assetName);
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "installAPK: cannot copy " + assetName, e);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtil.getUriForFile(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** True when the phone's region is mainland China. */
    public static boolean isCN(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return locale != null && "CN".equalsIgnoreCase(locale.getCountry());
    }
}
