/*
 * Helps keep the app running in the background. Two static methods check and request the system's
 * battery-optimisation exemption on API 23 and up. The instance methods test the device brand and
 * open the matching maker's phone-manager app. Every goXxxSetting hands its package names to
 * openApp, which launches the first installed one or falls back to this app's details page, so
 * each call ends in a startActivity.
 */
package com.lannovik.Microwear.util.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

/**
 * Battery optimisation exemption, and the phone makers' own background-run settings: each
 * goXxxSetting opens the maker's phone-manager app, or this app's system details page when that
 * app is not installed.
 */
public class BatOpAppBhUtils {
    private static final String TAG = "BatOpAppBhUtils";

    /** True when the system does not apply battery optimisation to this app (always below API 23). */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Battery optimisation only exists from API 23, so older devices count as exempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager reports not exempt rather than throwing.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /** Asks the user to exempt this app from battery optimisation. */
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The request needs this app's package as a package: URI, and the system then asks the
        // user about that one app.
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // startActivity throws when no activity handles the action, so the failure is only logged
        // and the caller gets no signal.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "requestIgnoreBatteryOptimizations", e);
        }
    }

    /**
     * These brand tests are instance methods, unlike the battery checks, so callers need an
     * object; a device matches when either string matches.
     */
    public boolean isHuawei() {
        return isBrand("huawei") || isBrand("honor");
    }

    public boolean isXiaomi() {
        return isBrand("xiaomi") || isBrand("redmi");
    }

    public boolean isOPPO() {
        return isBrand("oppo");
    }

    public boolean isVIVO() {
        return isBrand("vivo");
    }

    public boolean isMeizu() {
        return isBrand("meizu");
    }

    public boolean isSamsung() {
        return isBrand("samsung");
    }

    public boolean isLeTV() {
        return isBrand("letv");
    }

    public boolean isSmartisan() {
        return isBrand("smartisan");
    }

    public void goHuaweiSetting(Context context) {
        openApp(context, "com.huawei.systemmanager");
    }

    public void goXiaomiSetting(Context context) {
        openApp(context, "com.miui.securitycenter");
    }

    public void goOPPOSetting(Context context) {
        // Package names are tried left to right, and the first one with a launch intent wins.
        openApp(context, "com.coloros.phonemanager", "com.oppo.safe", "com.coloros.safecenter");
    }

    public void goVIVOSetting(Context context) {
        openApp(context, "com.iqoo.secure");
    }

    public void goMeizuSetting(Context context) {
        openApp(context, "com.meizu.safe");
    }

    public void goSamsungSetting(Context context) {
        openApp(context, "com.samsung.android.sm_cn", "com.samsung.android.sm");
    }

    public void goLetvSetting(Context context) {
        openApp(context, "com.letv.android.letvsafe");
    }

    public void goSmartisanSetting(Context context) {
        openApp(context, "com.smartisanos.security");
    }

    /**
     * Case-insensitive match against both Build.BRAND and Build.MANUFACTURER, so a match on either
     * field is enough.
     */
    private static boolean isBrand(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Starts the first of the packages that is installed, else this app's details settings. */
    private static void openApp(Context context, String... packageNames) {
        for (String packageName : packageNames) {
            // A null launch intent means the package is absent or has no launcher entry, and the
            // loop moves on to the next name.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                // NEW_TASK lets a non-Activity context, such as a service, start the activity.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                return;
            }
        }
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(details);
    }
}
