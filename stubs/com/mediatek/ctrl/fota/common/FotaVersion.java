// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.ctrl.fota.common;

/** The firmware version a watch reports. */
public class FotaVersion {
    public String mVersionString;

    public FotaVersion(String version) {
        mVersionString = version;
    }
}
