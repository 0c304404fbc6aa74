// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): the one device the stand-in
// BluetoothClient can reach, a plain watch that plays the watch's side of the app's own protocol.
package com.inuker.bluetooth.library;

import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchResult;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The watch. Its GATT table:
 * <ul>
 * <li>18E0: 2AE0 commands in, 2AE1 notify, 2AE2 read the reply;</li>
 * <li>1802: 2A06 find-me alert level in, 2ABC notify (02 find the phone, 43 take a photo);</li>
 * <li>180F: 2A19 battery level.</li>
 * </ul>
 * A data request on 2AE0 ({@code AA cmd 00 00 F0 F0 F0 F0}, cmd 01 step, 02 heart, 03 sleep, 04 run, 21 real-time
 * step, 22 real-time heart, 32 device info) is answered by the 8-byte notify {@code AA cmd 00 00 F0 F0 F0 F0} on
 * 2AE1; the next read of 2AE2 returns the reply frames ({@code AA type lenLE16 timeLE32 body}, see
 * {@link StandInRecords}); records are handed over once. Every other write (time, alarms, reminders, dial, call, 35
 * disconnect, find-me) is kept.
 * <p>
 * Records come from the JSON file named by the system property {@value #RECORDS_PROPERTY}; with none it has no
 * records. Test hooks: {@link #getWrites()}/{@link #clearWrites()}, {@link #pushFindPhone()},
 * {@link #pushTakePhoto()}, {@link #dropLink()}, {@link #setInRange(boolean)}, {@link #setBatteryLevel(int)},
 * {@link #isFindMeAlerting()}, {@link #loadRecords(File)}/{@link #loadRecords(String)}, {@link #reset()}.
 */
public class StandInWatch {
    /** System property naming the JSON records file. */
    public static final String RECORDS_PROPERTY = "standin.watch.records";

    public static final UUID DATA_SERVICE = uuid16(0x18E0);
    public static final UUID DATA_WRITE = uuid16(0x2AE0);
    public static final UUID DATA_NOTIFY = uuid16(0x2AE1);
    public static final UUID DATA_READ = uuid16(0x2AE2);
    public static final UUID ALERT_SERVICE = uuid16(0x1802);
    public static final UUID ALERT_LEVEL = uuid16(0x2A06);
    public static final UUID ALERT_NOTIFY = uuid16(0x2ABC);
    public static final UUID BATTERY_SERVICE = uuid16(0x180F);
    public static final UUID BATTERY_LEVEL = uuid16(0x2A19);

    /** The central's side of a link, told what the watch pushes and when the watch drops the link. */
    interface Link {
        void onNotify(UUID service, UUID character, byte[] value);

        void onLinkLost(String mac);
    }

    /** One value the phone wrote to the watch. */
    public static final class Written {
        public final UUID service;
        public final UUID character;
        public final byte[] value;

        Written(UUID service, UUID character, byte[] value) {
            this.service = service;
            this.character = character;
            this.value = value;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (byte b : value) {
                sb.append(String.format("%02X", b & 0xFF));
            }
            return character + " " + sb;
        }
    }

    private static StandInWatch instance;

    private StandInRecords records;
    private Link link;
    private boolean inRange = true;
    private boolean findMeAlert;
    private final Set<UUID> notifying = new HashSet<>();
    private final Deque<byte[]> replies = new ArrayDeque<>();
    private final List<Written> writes = new ArrayList<>();

    public static synchronized StandInWatch getInstance() {
        if (instance == null) {
            instance = new StandInWatch();
            instance.reset();
        }
        return instance;
    }

    private StandInWatch() {
    }

    // ---------------------------------------------------------------- test hooks

    /** Drops any link, forgets the writes and reloads the records named by {@value #RECORDS_PROPERTY}. */
    public void reset() {
        dropLink();
        String path = System.getProperty(RECORDS_PROPERTY);
        StandInRecords loaded = path == null || path.isEmpty() ? new StandInRecords() : StandInRecords.fromFile(new File(path));
        synchronized (this) {
            writes.clear();
            inRange = true;
            findMeAlert = false;
            records = loaded;
        }
    }

    /** Replaces the records (and name, address, battery...) with those of a JSON file. */
    public synchronized void loadRecords(File json) {
        records = StandInRecords.fromFile(json);
    }

    /** Replaces the records (and name, address, battery...) with those of a JSON text. */
    public synchronized void loadRecords(String json) {
        records = StandInRecords.fromJson(json);
    }

    /** Everything written to the watch so far, oldest first. */
    public synchronized List<Written> getWrites() {
        return Collections.unmodifiableList(new ArrayList<>(writes));
    }

    public synchronized void clearWrites() {
        writes.clear();
    }

    /** Sends the find-phone notification (02 on 1802/2ABC); false when nobody listens. */
    public boolean pushFindPhone() {
        return push(ALERT_SERVICE, ALERT_NOTIFY, new byte[]{0x02});
    }

    /** Sends the take-photo notification (43 on 1802/2ABC); false when nobody listens. */
    public boolean pushTakePhoto() {
        return push(ALERT_SERVICE, ALERT_NOTIFY, new byte[]{0x43});
    }

    /** Loses the link, as when the watch goes out of reach for a moment; the phone sees status 32. */
    public void dropLink() {
        Link lost;
        synchronized (this) {
            lost = link;
            closeConnection();
        }
        if (lost != null) {
            lost.onLinkLost(getMac().toUpperCase(java.util.Locale.US));
        }
    }

    /** Out of range the watch drops its link, is not found by a search and refuses to connect. */
    public void setInRange(boolean inRange) {
        synchronized (this) {
            this.inRange = inRange;
        }
        if (!inRange) {
            dropLink();
        }
    }

    public synchronized boolean isConnected() {
        return link != null;
    }

    /** True after the phone wrote a non-zero alert level to 2A06 (find me), false after 00. */
    public synchronized boolean isFindMeAlerting() {
        return findMeAlert;
    }

    public synchronized void setBatteryLevel(int level) {
        records.battery = level;
    }

    public synchronized int getBatteryLevel() {
        return records.battery;
    }

    public synchronized String getName() {
        return records.name;
    }

    public synchronized String getMac() {
        return records.mac;
    }

    // ---------------------------------------------------------------- radio side (BluetoothClient)

    synchronized int getRssi() {
        return records.rssi;
    }

    /** Advertises only while in range and not linked. */
    synchronized SearchResult advertisement() {
        return inRange && link == null ? new SearchResult(records.name, records.mac, records.rssi) : null;
    }

    synchronized boolean acceptConnection(Link central) {
        if (!inRange || link != null) {
            return false;
        }
        link = central;
        return true;
    }

    synchronized void closeConnection() {
        link = null;
        notifying.clear();
        replies.clear();
    }

    BleGattProfile getProfile() {
        Map<UUID, List<UUID>> services = new LinkedHashMap<>();
        services.put(DATA_SERVICE, Arrays.asList(DATA_WRITE, DATA_NOTIFY, DATA_READ));
        services.put(ALERT_SERVICE, Arrays.asList(ALERT_LEVEL, ALERT_NOTIFY));
        services.put(BATTERY_SERVICE, Collections.singletonList(BATTERY_LEVEL));
        return new BleGattProfile(services);
    }

    synchronized void setNotifyEnabled(UUID service, UUID character, boolean enabled) {
        if (enabled) {
            notifying.add(character);
        } else {
            notifying.remove(character);
        }
    }

    /** The value of a readable characteristic, null if it cannot be read. */
    synchronized byte[] read(UUID service, UUID character) {
        if (link == null) {
            return null;
        }
        if (DATA_READ.equals(character)) {
            byte[] reply = replies.poll();
            return reply == null ? new byte[0] : reply;
        }
        if (BATTERY_LEVEL.equals(character)) {
            return new byte[]{(byte) records.battery};
        }
        return null;
    }

    /** Takes a written value; false if the characteristic cannot be written. */
    boolean write(UUID service, UUID character, byte[] value) {
        byte[] notify = null;
        synchronized (this) {
            if (link == null || !(DATA_WRITE.equals(character) || ALERT_LEVEL.equals(character))) {
                return false;
            }
            writes.add(new Written(service, character, value.clone()));
            if (ALERT_LEVEL.equals(character)) {
                findMeAlert = value.length > 0 && value[0] != 0;
            } else if (isDataRequest(value)) {
                replies.add(records.reply(value[1] & 0xFF, System.currentTimeMillis() / 1000L));
                notify = new byte[]{(byte) 0xAA, value[1], 0, 0, (byte) 0xF0, (byte) 0xF0, (byte) 0xF0, (byte) 0xF0};
            }
        }
        if (notify != null) {
            push(DATA_SERVICE, DATA_NOTIFY, notify);
        }
        return true;
    }

    /** {@code AA cmd 00 00 F0 F0 F0 F0}, except 35 (the phone's disconnect command, which wants no reply). */
    private static boolean isDataRequest(byte[] v) {
        return v.length == 8 && v[0] == (byte) 0xAA && v[1] != 0x35
                && v[4] == (byte) 0xF0 && v[5] == (byte) 0xF0 && v[6] == (byte) 0xF0 && v[7] == (byte) 0xF0;
    }

    private boolean push(UUID service, UUID character, byte[] value) {
        Link to;
        synchronized (this) {
            to = link != null && notifying.contains(character) ? link : null;
        }
        if (to == null) {
            return false;
        }
        to.onNotify(service, character, value);
        return true;
    }

    private static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }
}
