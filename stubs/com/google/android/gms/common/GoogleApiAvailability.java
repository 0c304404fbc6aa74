// Stand-in for Google Play services' GoogleApiAvailability (play-services-base, served): only the members this
// app calls. The served one accepts Play services only when the package carries Google's own signature, which
// no package can have here; this one asks the package manager whether com.google.android.gms is installed,
// enabled and new enough, and builds the error dialog from the served error texts and resolution intent.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    @Override
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
            if (info.applicationInfo != null && !info.applicationInfo.enabled) {
                return ConnectionResult.SERVICE_DISABLED;
            }
            // Versions are compared without their last three digits, the build variant.
            if (info.getLongVersionCode() / 1000 < GOOGLE_PLAY_SERVICES_VERSION_CODE / 1000) {
                return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
            }
            return ConnectionResult.SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        Intent resolution = getErrorResolutionIntent(activity, errorCode, "d");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(getErrorString(errorCode));
        if (resolution != null) {
            builder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> activity.startActivityForResult(resolution, requestCode));
        }
        return builder.create();
    }
}
