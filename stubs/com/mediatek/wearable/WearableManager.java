// Stand-in for the MediaTek wearable SDK (vendor jar, not served by Maven Central): only the members this app calls.
package com.mediatek.wearable;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The watch link used by the SDK's controllers (a second channel to the watch, beside the BLE protocol).
 * init makes it available, setRemoteDevice picks the watch, connect/disconnect change the link state, and every
 * added controller is told the new state on the main looper. Runs can read the state with
 * {@link #getConnectState()} and the device with {@link #getRemoteDevice()}.
 */
public class WearableManager {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    public static final int STATE_DISCONNECTING = 4;
    /** IFotaOperatorCallback.onConnectionStateChange(5) means the link is gone. */
    public static final int STATE_DISCONNECTED = 5;

    private static WearableManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Controller> controllers = new ArrayList<>();
    private Context context;
    private boolean available;
    private int workingMode;
    private BluetoothDevice remoteDevice;
    private int state = STATE_NONE;

    public static synchronized WearableManager getInstance() {
        if (instance == null) {
            instance = new WearableManager();
        }
        return instance;
    }

    private WearableManager() {
    }

    /**
     * Makes the manager available. device, when given, becomes the remote device; configResId names the app's
     * wearable configuration resource and is kept as given.
     */
    public synchronized boolean init(boolean logEnabled, Context context, BluetoothDevice device, int configResId) {
        if (context == null) {
            return false;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        available = true;
        if (device != null) {
            remoteDevice = device;
        }
        return true;
    }

    public synchronized boolean isAvailable() {
        return available;
    }

    /** 0 or 1; switchMode flips it. */
    public synchronized int getWorkingMode() {
        return workingMode;
    }

    public synchronized void switchMode() {
        workingMode = workingMode == 0 ? 1 : 0;
    }

    public synchronized void setRemoteDevice(BluetoothDevice device) {
        remoteDevice = device;
    }

    public synchronized BluetoothDevice getRemoteDevice() {
        return remoteDevice;
    }

    public synchronized int getConnectState() {
        return state;
    }

    /** Links to the remote device (needs init and setRemoteDevice first). */
    public void connect() {
        synchronized (this) {
            if (!available || remoteDevice == null || state == STATE_CONNECTED || state == STATE_CONNECTING) {
                return;
            }
        }
        changeState(STATE_CONNECTING);
        changeState(STATE_CONNECTED);
    }

    public void disconnect() {
        synchronized (this) {
            if (state != STATE_CONNECTED && state != STATE_CONNECTING) {
                return;
            }
        }
        changeState(STATE_DISCONNECTING);
        changeState(STATE_DISCONNECTED);
    }

    /** Drops the link and the controllers; init is needed again. */
    public void destroy() {
        disconnect();
        synchronized (this) {
            available = false;
            controllers.clear();
        }
    }

    /** Adds a controller once; it takes the current state and is told every later change. */
    public synchronized void addController(Controller controller) {
        if (controller == null || controllers.contains(controller)) {
            return;
        }
        controllers.add(controller);
        controller.setConnectionState(state);
    }

    private void changeState(int newState) {
        final List<Controller> copy;
        synchronized (this) {
            state = newState;
            copy = new ArrayList<>(controllers);
        }
        handler.post(() -> {
            for (Controller c : copy) {
                c.onConnectionStateChange(newState);
            }
        });
    }
}
