// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.ctrl.fota.common;

import android.content.Context;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends a file (firmware, watch face) to the watch over the WearableManager link. sendFotaFirmwareData reads the
 * file in blocks, reports progress 0..100 and then status 2 (sent) and 3 (installed), or -100 / -101 when the file
 * is missing or unreadable. The callbacks run on the caller's thread. What the watch received is kept for a run:
 * {@link #lastType}, {@link #lastPath}, {@link #lastData} and the count {@link #transfers}. A lost WearableManager
 * link is passed on as onConnectionStateChange.
 */
public class FotaOperator extends Controller {
    public static final int STATUS_SENT = 2;
    public static final int STATUS_INSTALLED = 3;
    public static final int STATUS_FILE_NOT_FOUND = -100;
    public static final int STATUS_READ_FILE_FAILED = -101;

    private static final int BLOCK = 1024;

    /** Type of the last complete transfer (the app sends 5 for firmware), -1 before any. */
    public static volatile int lastType = -1;
    /** Path of the last complete transfer. */
    public static volatile String lastPath;
    /** Bytes the watch received in the last complete transfer. */
    public static volatile byte[] lastData;
    /** Number of complete transfers. */
    public static volatile int transfers;

    private static FotaOperator instance;

    private final List<IFotaOperatorCallback> callbacks = new CopyOnWriteArrayList<>();

    public static synchronized FotaOperator getInstance(Context context) {
        if (instance == null) {
            instance = new FotaOperator();
        }
        return instance;
    }

    private FotaOperator() {
    }

    public void registerFotaCallback(IFotaOperatorCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        WearableManager.getInstance().addController(this);
    }

    public void unregisterFotaCallback(IFotaOperatorCallback callback) {
        callbacks.remove(callback);
    }

    public void sendFotaFirmwareData(int type, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            status(STATUS_FILE_NOT_FOUND);
            return;
        }
        long total = file.length();
        ByteArrayOutputStream received = new ByteArrayOutputStream((int) Math.min(total, Integer.MAX_VALUE));
        int reported = 0;
        for (IFotaOperatorCallback c : callbacks) {
            c.onProgress(0);
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] block = new byte[BLOCK];
            int n;
            while ((n = in.read(block)) > 0) {
                received.write(block, 0, n);
                int progress = (int) (received.size() * 100L / total);
                if (progress > reported) {
                    reported = progress;
                    for (IFotaOperatorCallback c : callbacks) {
                        c.onProgress(progress);
                    }
                }
            }
        } catch (IOException e) {
            status(STATUS_READ_FILE_FAILED);
            return;
        }
        if (reported < 100) {
            for (IFotaOperatorCallback c : callbacks) {
                c.onProgress(100);
            }
        }
        lastType = type;
        lastPath = path;
        lastData = received.toByteArray();
        transfers++;
        status(STATUS_SENT);
        status(STATUS_INSTALLED);
    }

    private void status(int status) {
        for (IFotaOperatorCallback c : callbacks) {
            c.onStatusReceived(status);
        }
    }

    @Override
    protected void onConnectionStateChange(int state) {
        super.onConnectionStateChange(state);
        for (IFotaOperatorCallback c : callbacks) {
            c.onConnectionStateChange(state);
        }
    }
}
