/*
 * Reports whether the device has a network. It returns true only when an active NetworkInfo exists
 * and reports isConnected.
 */
package com.lannovik.Microwear.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannovik.Microwear.mcwear.app.NJJApp;

public class NetworkStateUtil {

    public static boolean isNetworkAvailableAndConnected(Context context) {
        // A null context falls back to the application instance; if that throws or still gives
        // null, the answer is false.
        if (context == null) {
            try {
                context = NJJApp.getInstance().getContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (context == null) {
                return false;
            }
        }
        ConnectivityManager cm = (ConnectivityManager) (context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo nwInfo = null;
        // An exception here is printed and treated the same as having no active network.
        try {
            nwInfo = cm.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (nwInfo != null) {
            if (nwInfo.isConnected()) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
}
