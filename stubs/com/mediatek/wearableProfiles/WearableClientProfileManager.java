// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.wearableProfiles;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the registered client profiles, each with the looper it wants its events on. */
public class WearableClientProfileManager {
    private static WearableClientProfileManager instance;

    private final Map<WearableClientProfile, Looper> profiles = new LinkedHashMap<>();

    public static synchronized WearableClientProfileManager getWearableClientProfileManager() {
        if (instance == null) {
            instance = new WearableClientProfileManager();
        }
        return instance;
    }

    private WearableClientProfileManager() {
    }

    /** A null looper means the main looper. */
    public synchronized void registerWearableClientProfile(WearableClientProfile profile, Looper looper) {
        if (profile != null) {
            profiles.put(profile, looper != null ? looper : Looper.getMainLooper());
        }
    }

    public synchronized void unRegisterWearableClientProfile(WearableClientProfile profile) {
        profiles.remove(profile);
    }
}
