package com.example.basic.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request for one activity. Permissions already held are granted at once;
 * otherwise the system dialog is shown and the activity must pass its onRequestPermissionsResult
 * to handleRequestPermissionsResult for the callback to fire.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x5A1;

    public interface PermissionCallBack {
        void onPermissionGrant(String... permissions);

        void onPermissionDenied(String... permissions);
    }

    private final Activity mActivity;
    private PermissionCallBack mCallBack;

    public PermissionHelper(Activity activity) {
        this.mActivity = activity;
    }

    public void requestPermission(PermissionCallBack callBack, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onPermissionGrant(permissions);
            return;
        }
        mCallBack = callBack;
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || mCallBack == null) {
            return;
        }
        PermissionCallBack callBack = mCallBack;
        mCallBack = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty result means the request was cancelled, which counts as a denial.
        if (denied.isEmpty() && permissions.length > 0) {
            callBack.onPermissionGrant(permissions);
        } else {
            callBack.onPermissionDenied(denied.toArray(new String[0]));
        }
    }
}
