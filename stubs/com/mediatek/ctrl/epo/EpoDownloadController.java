// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.ctrl.epo;

import com.mediatek.wearable.Controller;

/** The controller that keeps the watch's GPS assistance (EPO) data; added to WearableManager by the app. */
public class EpoDownloadController extends Controller {
    private static EpoDownloadController instance;

    public static synchronized EpoDownloadController getInstance() {
        if (instance == null) {
            instance = new EpoDownloadController();
        }
        return instance;
    }

    private EpoDownloadController() {
    }
}
