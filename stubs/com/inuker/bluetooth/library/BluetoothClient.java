// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): only the members this app calls.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The BLE central. There is no radio here: the only device in reach is the {@link StandInWatch}, which plays the
 * watch's side of the app's protocol. Every request is queued on the main looper and answered there, as the real
 * library does, so a Robolectric run has to let the main looper run (idle) to see answers.
 * <p>
 * The phone side is real: Bluetooth on/off comes from BluetoothAdapter and BLE support from the PackageManager
 * feature {@link PackageManager#FEATURE_BLUETOOTH_LE}.
 */
public class BluetoothClient {
    /** A search looks for advertisements this often (ms). */
    private static final long SCAN_INTERVAL = 1000L;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Every request in this stub goes to this one simulated device, never to a radio; the library
     * works with real peripherals through Android's Bluetooth GATT.
     */
    private final StandInWatch watch = StandInWatch.getInstance();

    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private final Map<String, BleNotifyResponse> notifyResponses = new HashMap<>();
    private final Map<String, BleGattProfile> profiles = new HashMap<>();
    private final List<Pending> pending = new ArrayList<>();
    private final Set<String> connecting = new HashSet<>();
    /** Address of the linked device, null when there is no link. */
    private String linkedMac;

    private SearchResponse searchResponse;
    private Runnable searchTick;
    private Runnable searchEnd;

    private final StandInWatch.Link link = new StandInWatch.Link() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            handler.post(() -> {
                BleNotifyResponse response;
                synchronized (BluetoothClient.this) {
                    response = linkedMac == null ? null : notifyResponses.get(key(service, character));
                }
                if (response != null) {
                    response.onNotify(service, character, value);
                }
            });
        }

        @Override
        public void onLinkLost(String mac) {
            linkGone(mac);
        }
    };

    public BluetoothClient(Context context) {
        this.context = context;
    }

    // ---------------------------------------------------------------- phone state

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBleSupported() {
        return BluetoothAdapter.getDefaultAdapter() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public synchronized int getConnectStatus(String mac) {
        String m = norm(mac);
        if (m != null && m.equals(linkedMac)) {
            return Constants.STATUS_DEVICE_CONNECTED;
        }
        if (connecting.contains(m)) {
            return Constants.STATUS_DEVICE_CONNECTING;
        }
        return Constants.STATUS_DEVICE_DISCONNECTED;
    }

    // ---------------------------------------------------------------- status listeners

    public synchronized void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        if (listener == null) {
            return;
        }
        List<BleConnectStatusListener> list = statusListeners.get(norm(mac));
        if (list == null) {
            list = new ArrayList<>();
            statusListeners.put(norm(mac), list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(norm(mac));
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Runs on the main looper. */
    private void dispatchStatus(String mac, int status) {
        List<BleConnectStatusListener> copy;
        synchronized (this) {
            List<BleConnectStatusListener> list = statusListeners.get(mac);
            copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
        for (BleConnectStatusListener listener : copy) {
            listener.onConnectStatusChanged(mac, status);
        }
    }

    // ---------------------------------------------------------------- connect / disconnect

    /**
     * Connects when the address is the watch's and the watch is in range; then status listeners get 16 and the
     * response gets code 0 with the discovered services. Otherwise the response fails after the connect timeout
     * of every attempt (timeout x (retry + 1)).
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        final String m = norm(mac);
        if (m == null || !isBluetoothOpened()) {
            handler.post(() -> response.onResponse(Constants.REQUEST_FAILED, null));
            return;
        }
        synchronized (this) {
            if (m.equals(linkedMac)) {
                BleGattProfile profile = profiles.get(m);
                handler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, profile));
                return;
            }
            connecting.add(m);
        }
        handler.post(() -> {
            boolean linked = false;
            BleGattProfile profile = null;
            synchronized (this) {
                if (connecting.contains(m) && linkedMac == null && m.equals(norm(watch.getMac()))
                        && watch.acceptConnection(link)) {
                    connecting.remove(m);
                    linkedMac = m;
                    profile = profiles.get(m);
                    if (profile == null) {
                        profile = watch.getProfile();
                        profiles.put(m, profile);
                    }
                    linked = true;
                }
            }
            if (linked) {
                dispatchStatus(m, Constants.STATUS_CONNECTED);
                response.onResponse(Constants.REQUEST_SUCCESS, profile);
            } else {
                long failAfter = (long) options.getConnectTimeout() * (options.getConnectRetry() + 1);
                handler.postDelayed(() -> {
                    synchronized (this) {
                        connecting.remove(m);
                    }
                    response.onResponse(Constants.REQUEST_FAILED, null);
                }, failAfter);
            }
        });
    }

    public void disconnect(String mac) {
        final String m = norm(mac);
        synchronized (this) {
            connecting.remove(m);
            if (m == null || !m.equals(linkedMac)) {
                return;
            }
        }
        watch.closeConnection();
        linkGone(m);
    }

    /** The link to mac is gone (closed by us or lost): drop its state and tell the listeners (status 32). */
    private void linkGone(String mac) {
        synchronized (this) {
            if (mac == null || !mac.equals(linkedMac)) {
                return;
            }
            // Requests still queued for mac run and fail (no link).
            linkedMac = null;
            notifyResponses.clear();
        }
        handler.post(() -> dispatchStatus(mac, Constants.STATUS_DISCONNECTED));
    }

    // ---------------------------------------------------------------- GATT requests

    /** Switches on notifications of a characteristic; a later notify for the same characteristic replaces this response. */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        enqueue(mac, Constants.REQUEST_NOTIFY, () -> {
            boolean ok;
            synchronized (this) {
                ok = isLinkedWith(mac, service, character);
                if (ok) {
                    notifyResponses.put(key(service, character), response);
                }
            }
            if (ok) {
                watch.setNotifyEnabled(service, character, true);
            }
            response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
        });
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        enqueue(mac, Constants.REQUEST_UNNOTIFY, () -> {
            boolean ok;
            synchronized (this) {
                ok = isLinkedWith(mac, service, character);
                notifyResponses.remove(key(service, character));
            }
            if (ok) {
                watch.setNotifyEnabled(service, character, false);
            }
            response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
        });
    }

    public void read(String mac, UUID service, UUID character, BleReadResponse response) {
        enqueue(mac, Constants.REQUEST_READ, () -> {
            byte[] value = null;
            if (isLinkedWith(mac, service, character)) {
                value = watch.read(service, character);
            }
            response.onResponse(value != null ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, value);
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        final byte[] copy = value == null ? null : value.clone();
        enqueue(mac, Constants.REQUEST_WRITE, () -> {
            boolean ok = copy != null && isLinkedWith(mac, service, character)
                    && watch.write(service, character, copy);
            response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED);
        });
    }

    public void readRssi(String mac, BleReadRssiResponse response) {
        enqueue(mac, Constants.REQUEST_RSSI, () -> {
            boolean ok;
            synchronized (this) {
                ok = norm(mac) != null && norm(mac).equals(linkedMac);
            }
            response.onResponse(ok ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED,
                    ok ? watch.getRssi() : null);
        });
    }

    /** Drops the requests of the given kinds (Constants.REQUEST_* bits) still waiting for mac. */
    public synchronized void clearRequest(String mac, int type) {
        String m = norm(mac);
        Iterator<Pending> it = pending.iterator();
        while (it.hasNext()) {
            Pending p = it.next();
            if (p.mac.equals(m) && (p.type & type) != 0) {
                handler.removeCallbacks(p);
                it.remove();
            }
        }
    }

    /** Forgets the services discovered for mac, so the next connect discovers them again. */
    public synchronized void refreshCache(String mac) {
        profiles.remove(norm(mac));
    }

    private synchronized boolean isLinkedWith(String mac, UUID service, UUID character) {
        String m = norm(mac);
        if (m == null || !m.equals(linkedMac)) {
            return false;
        }
        BleGattProfile profile = profiles.get(m);
        return profile != null && profile.containsCharacter(service, character);
    }

    private void enqueue(String mac, int type, Runnable work) {
        Pending p = new Pending(norm(mac) == null ? "" : norm(mac), type, work);
        synchronized (this) {
            pending.add(p);
        }
        handler.post(p);
    }

    private final class Pending implements Runnable {
        final String mac;
        final int type;
        final Runnable work;

        Pending(String mac, int type, Runnable work) {
            this.mac = mac;
            this.type = type;
            this.work = work;
        }

        @Override
        public void run() {
            synchronized (BluetoothClient.this) {
                if (!pending.remove(this)) {
                    return;
                }
            }
            work.run();
        }
    }

    // ---------------------------------------------------------------- search

    /**
     * Starts a search (a running one is cancelled first). Each advertising device is reported once; the search
     * stops by itself after the request's duration.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        final Set<String> seen = new HashSet<>();
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                synchronized (BluetoothClient.this) {
                    if (searchResponse != response) {
                        return;
                    }
                }
                SearchResult result = isBluetoothOpened() ? watch.advertisement() : null;
                if (result != null && seen.add(result.getAddress())) {
                    response.onDeviceFounded(result);
                }
                handler.postDelayed(this, SCAN_INTERVAL);
            }
        };
        final Runnable end = () -> {
            synchronized (BluetoothClient.this) {
                if (searchResponse != response) {
                    return;
                }
                handler.removeCallbacks(searchTick);
                searchResponse = null;
                searchTick = null;
                searchEnd = null;
            }
            response.onSearchStopped();
        };
        synchronized (this) {
            searchResponse = response;
            searchTick = tick;
            searchEnd = end;
        }
        handler.post(response::onSearchStarted);
        handler.post(tick);
        // Only the request's total duration is used here; the library runs the BLE and classic
        // search tasks the request holds one after another.
        handler.postDelayed(end, request.getTotalDuration());
    }

    public void stopSearch() {
        SearchResponse cancelled;
        synchronized (this) {
            cancelled = searchResponse;
            if (cancelled == null) {
                return;
            }
            handler.removeCallbacks(searchTick);
            handler.removeCallbacks(searchEnd);
            searchResponse = null;
            searchTick = null;
            searchEnd = null;
        }
        handler.post(cancelled::onSearchCanceled);
    }

    // ---------------------------------------------------------------- helpers

    private static String norm(String mac) {
        return mac == null || mac.isEmpty() ? null : mac.toUpperCase(Locale.US);
    }

    private static String key(UUID service, UUID character) {
        return service + "/" + character;
    }
}
