// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.wearableProfiles;

/** A client profile that runs over the watch link; registered through WearableClientProfileManager. */
public abstract class WearableClientProfile {
}
