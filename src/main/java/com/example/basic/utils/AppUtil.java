/*
 * Static helpers that ask the package manager about the calling app, start the system installer or
 * uninstaller, and inspect running services, processes and tasks through ActivityManager. Each
 * package lookup takes the app's own package name from the context, and on NameNotFoundException
 * it prints the stack trace and returns null, 0 or false. getAppSize builds on getAppApk, and the
 * uninstall overload without a name passes this app's package to the other one.
 */
package com.example.basic.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.List;

public class AppUtil {
    public static String getAppName(@NonNull Context context){
        PackageManager packageManager = context.getPackageManager();
        try{
            // labelRes is the string id of the app label; it is 0 when the label is not a string
            // resource.
            int labelRes = packageManager.getPackageInfo(getPackageName(context), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    public static Drawable getAppIcon(@NonNull Context context){
        PackageManager packageManager = context.getPackageManager();
        try {
            // loadIcon returns the app's icon, or the system default icon when the app has none.
            return packageManager.getApplicationInfo(getPackageName(context), 0).loadIcon(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getFistInstallTime(@NonNull Context context){
        PackageManager packageManager = context.getPackageManager();
        try {
            // Milliseconds since the epoch; 0 when the lookup fails.
            return packageManager.getPackageInfo(getPackageName(context), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getLastUpdateTime(@NonNull Context context){
        PackageManager packageManager = context.getPackageManager();
        try {
            // Milliseconds since the epoch; 0 when the lookup fails.
            return packageManager.getPackageInfo(getPackageName(context), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getAppApk( Context context){
        PackageManager packageManager = context.getPackageManager();
        try {
            // sourceDir is the path of the installed base APK.
            return packageManager.getApplicationInfo(getPackageName(context), 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getAppSize(Context context){
        String apkPath = getAppApk(context);
        if(apkPath != null){
            // Size in bytes of the base APK only; File.length returns 0 when the file cannot be
            // read.
            return new File(apkPath).length();
        }
        return 0;
    }

    public static String getVersionName(@NonNull Context context){
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(getPackageName(context), 0).versionName;
        } catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    public static int getVersionCode(@NonNull Context context){
        PackageManager packageManager = context.getPackageManager();
        try {
            // The int versionCode field; 0 when the lookup fails.
            return packageManager.getPackageInfo(getPackageName(context), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getPackageName(@NonNull Context context){
        return context.getPackageName();
    }

    public static boolean installApk(@NonNull Context context, String apkPath){
        File apk = new File(apkPath);
        // Only a non-empty regular file goes to the installer; otherwise false is returned and
        // nothing is started.
        if(apk.exists() && apk.isFile() && apk.length() > 0){
            // getUriForFile needs a provider declared under the authority package name plus
            // ".fileprovider" whose paths cover the file, or it throws IllegalArgumentException.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The installer reads the file through the app's FileProvider; a file:// Uri may not
            // leave the app.
            intent.setDataAndType(FileProvider.getUriForFile(context, getPackageName(context) + ".fileprovider", apk),
                    "application/vnd.android.package-archive");
            // NEW_TASK allows the start from a context that is not an activity; GRANT_READ lets
            // the installer read the content Uri.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            // true means only that the installer was asked to open; the install result is not
            // reported back.
            return true;
        }
        return false;
    }

    public static boolean uninstallApk(@NonNull Context context, String packageName){
        if(TextUtils.isEmpty(packageName)){
            return false;
        }
        // The package: Uri tells ACTION_DELETE which app to offer for removal; true means only
        // that the request was started.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        context.startActivity(intent);
        return true;
    }

    public static boolean uninstallApk(@NonNull Context context){
        return uninstallApk(context, getPackageName(context));
    }

    public static boolean isSystemApp(@NonNull Context context){
        boolean isSys = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(context), 0);
            if(applicationInfo != null){
                // FLAG_SYSTEM marks apps that are part of the system image.
                isSys = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isSys;
    }

    public static boolean isServiceRunning(@NonNull Context context, String serviceName){
        boolean isRun = false;
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the platform reports; each one is
        // matched by its fully qualified class name, and the scan goes on after a match.
        List<ActivityManager.RunningServiceInfo> activityManagerList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for(ActivityManager.RunningServiceInfo runningServiceInfo : activityManagerList){
            if(serviceName.equals(runningServiceInfo.service.getClassName())){
                isRun = true;
            }
        }
        return isRun;
    }

    public static boolean stopRunningService( @NonNull Context context,String serviceName){
        Intent intent = null;
        try {
            // serviceName must be a fully qualified class name this app can load; if the class is
            // not found the error is printed and false is returned.
            intent = new Intent(context, Class.forName(serviceName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // stopService returns true only if a matching service was running and is now being
        // stopped.
        return intent != null ? context.stopService(intent) : false;
    }

    public static  boolean isRunningForeground(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcessInfoList){
            // The app counts as foreground when a process named like this app's main process has
            // IMPORTANCE_FOREGROUND.
            if(runningAppProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    &&  runningAppProcessInfo.processName.equals(context.getApplicationInfo().processName)){
                 return true;
            }
        }
        return false;
    }

    public static boolean setTopApp(Context context){
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks and brings the first one whose top activity is in this package
        // to the front; moveTaskToFront needs the REORDER_TASKS permission.
        List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            if(taskInfo.topActivity.getPackageName().equals(context.getPackageName())){
                activityManager.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
                return true;
            }
        }
        return false;
    }
}
