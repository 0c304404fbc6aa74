package com.lannovik.Microwear.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.lannovik.Microwear.mcwear.app.NJJApp;

import java.io.File;

/**
 * App and phone information, and the camera.
 */
public class AppUtils {

    /** The app's versionName, "" when it cannot be read. */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Opens the camera; the photo is written to outPath. */
    public static void openCamera(Activity activity, String outPath, int requestCode) {
        File file = new File(outPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Uri output = FileUtil.getUriForFile(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri(null, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * An id for this phone (Settings.Secure.ANDROID_ID), the same on every call for this app on
     * this phone; used as the tourist login id.
     */
    public static String getPhoneSign() {
        return Settings.Secure.getString(NJJApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
