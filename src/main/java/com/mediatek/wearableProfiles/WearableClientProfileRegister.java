/*
 * Static shortcuts that register or unregister a WearableClientProfile with the
 * WearableClientProfileManager singleton; registering also hands over the Looper that the caller
 * supplies.
 */
package com.mediatek.wearableProfiles;

import android.os.Looper;

public class WearableClientProfileRegister {
    public final static void registerWearableClientProfile(WearableClientProfile clientProfile, Looper looper) {
        WearableClientProfileManager.getWearableClientProfileManager().registerWearableClientProfile(clientProfile, looper);
    }

    public final static void unRegisterWearableClientProfile(WearableClientProfile clientProfile) {
        WearableClientProfileManager.getWearableClientProfileManager().unRegisterWearableClientProfile(clientProfile);
    }
}
