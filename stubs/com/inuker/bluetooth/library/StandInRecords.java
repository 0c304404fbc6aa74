// Stand-in for BluetoothKit (com.inuker.bluetooth.library; not served by Maven Central): the records the stand-in
// watch holds for a run, read from a JSON file, and the frames it builds from them.
package com.inuker.bluetooth.library;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * What the stand-in watch knows: its name, address, battery level, device info and the records it has not handed
 * over yet. The JSON (every key optional; times are epoch seconds or "yyyy-MM-dd HH:mm:ss" local time):
 * <pre>
 * {
 *   "name": "UW-01", "mac": "C8:47:8C:10:20:30", "rssi": -58, "battery": 76,
 *   "deviceInfo": {"module": "UW-01", "version": "1.0.2", "gps": 0, "pedometer": 1, "heart_rate": 1, "fota": 1, ...},
 *   "step":  [{"time": "2024-12-18 08:00:00", "step": 1200, "distance": 900, "calorie": 45}],
 *   "heart": [{"time": "2024-12-18 08:00:00", "heart": 72}],
 *   "sleep": [{"time": "2024-12-18 07:00:00", "end": "2024-12-18 07:00:00", "total": 420, "deep": 130, "score": 86}],
 *   "run":   [{"time": "2024-12-17 18:00:00", "model": 1, "wcqk": 1, "knum": 5, "timeTarget": 0,
 *              "distance": 5000, "duration": 1800, "calorie": 320, "height": 0,
 *              "points": [[22.54321, 114.05678], [22.54330, 114.05690]],
 *              "speed": [10, 11], "altitude": [12, 13], "pace": [360, 355], "heart": [120, 131], "cadence": [160, 164]}],
 *   "realtime": {"step": 3456, "distance": 2500, "calorie": 120, "heart": 75}
 * }
 * </pre>
 * Device-info flags are gsm_gprs, gps, e_compass, accelerometer, gyroscope, temperature, humidity, pressure,
 * proximity, pedometer, heart_rate, fota (0/1). Run points are degrees; each point may move at most 0.00127 degrees
 * from the one before (the watch sends one signed byte per step, in units of 0.00001 degrees).
 * Without "realtime", the real-time steps are the sum of today's step records and the real-time heart rate is the
 * latest heart record.
 */
final class StandInRecords {
    static final int STEP = 0x01;
    static final int HEART = 0x02;
    static final int SLEEP = 0x03;
    static final int RUN = 0x04;
    static final int REAL_TIME_STEP = 0x21;
    static final int REAL_TIME_HEART = 0x22;
    static final int DEVICE_INFO = 0x32;

    private static final String[] FLAG_NAMES = {"gsm_gprs", "gps", "e_compass", "accelerometer", "gyroscope",
            "temperature", "humidity", "pressure", "proximity", "pedometer", "heart_rate", "fota"};

    String name = "UW-StandIn";
    String mac = "C8:47:8C:00:00:01";
    int rssi = -60;
    int battery = 100;
    String module;
    String version = "1.0.0";
    final int[] flags = new int[FLAG_NAMES.length];

    /** Records not handed over yet, by type: time (epoch s) and body. */
    private final Map<Integer, Deque<Object[]>> unsent = new HashMap<>();
    /** Every step record given: time, step, distance, calorie (for the real-time total). */
    private final List<long[]> stepTotals = new ArrayList<>();
    private long[] latestHeart;
    private Integer rtStep, rtDistance, rtCalorie, rtHeart;

    StandInRecords() {
        flags[9] = 1;   // pedometer
        flags[10] = 1;  // heart rate
        flags[11] = 1;  // fota
        module = name;
    }

    static StandInRecords fromFile(File file) {
        try {
            return fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in watch: cannot read records file " + file, e);
        }
    }

    static StandInRecords fromJson(String json) {
        StandInRecords r = new StandInRecords();
        try {
            JSONObject o = new JSONObject(json);
            r.name = o.optString("name", r.name);
            r.mac = o.optString("mac", r.mac).toUpperCase(Locale.US);
            r.rssi = o.optInt("rssi", r.rssi);
            r.battery = o.optInt("battery", r.battery);
            r.module = r.name;
            JSONObject info = o.optJSONObject("deviceInfo");
            if (info != null) {
                r.module = info.optString("module", r.module);
                r.version = info.optString("version", r.version);
                for (int i = 0; i < FLAG_NAMES.length; i++) {
                    r.flags[i] = info.optInt(FLAG_NAMES[i], r.flags[i]);
                }
            }
            JSONArray a;
            if ((a = o.optJSONArray("step")) != null) {
                for (int i = 0; i < a.length(); i++) {
                    JSONObject s = a.getJSONObject(i);
                    long t = time(s, "time");
                    int step = s.getInt("step"), distance = s.optInt("distance"), calorie = s.optInt("calorie");
                    r.add(STEP, t, le32(step), le32(distance), le32(calorie));
                    r.stepTotals.add(new long[]{t, step, distance, calorie});
                }
            }
            if ((a = o.optJSONArray("heart")) != null) {
                for (int i = 0; i < a.length(); i++) {
                    JSONObject h = a.getJSONObject(i);
                    long t = time(h, "time");
                    int heart = h.getInt("heart");
                    r.add(HEART, t, le32(heart), new byte[8]);
                    if (r.latestHeart == null || t >= r.latestHeart[0]) {
                        r.latestHeart = new long[]{t, heart};
                    }
                }
            }
            if ((a = o.optJSONArray("sleep")) != null) {
                for (int i = 0; i < a.length(); i++) {
                    JSONObject s = a.getJSONObject(i);
                    long t = time(s, "time");
                    long end = s.has("end") ? time(s, "end") : t;
                    r.add(SLEEP, t, le32((int) end), le16(s.getInt("total")), le16(s.optInt("deep")),
                            le32(s.optInt("score")));
                }
            }
            if ((a = o.optJSONArray("run")) != null) {
                for (int i = 0; i < a.length(); i++) {
                    JSONObject run = a.getJSONObject(i);
                    r.add(RUN, time(run, "time"), runBody(run));
                }
            }
            JSONObject rt = o.optJSONObject("realtime");
            if (rt != null) {
                if (rt.has("step")) {
                    r.rtStep = rt.getInt("step");
                    r.rtDistance = rt.optInt("distance");
                    r.rtCalorie = rt.optInt("calorie");
                }
                if (rt.has("heart")) {
                    r.rtHeart = rt.getInt("heart");
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("stand-in watch: bad records JSON: " + e.getMessage(), e);
        }
        return r;
    }

    private void add(int type, long time, byte[]... parts) {
        Deque<Object[]> q = unsent.get(type);
        if (q == null) {
            q = new ArrayDeque<>();
            unsent.put(type, q);
        }
        q.add(new Object[]{time, concat(parts)});
    }

    /**
     * The reply to a data request for cmd: every unsent record of that type as one frame each (they are then
     * handed over), or a header with length 0 when there is none.
     */
    byte[] reply(int cmd, long now) {
        switch (cmd) {
            case STEP:
            case HEART:
            case SLEEP:
            case RUN: {
                Deque<Object[]> q = unsent.get(cmd);
                if (q == null || q.isEmpty()) {
                    return frame(cmd, now, new byte[0]);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                while (!q.isEmpty()) {
                    Object[] rec = q.poll();
                    byte[] f = frame(cmd, (Long) rec[0], (byte[]) rec[1]);
                    out.write(f, 0, f.length);
                }
                return out.toByteArray();
            }
            case REAL_TIME_STEP: {
                long[] total = realTimeSteps(now);
                if (total == null) {
                    return frame(cmd, now, new byte[0]);
                }
                return frame(cmd, now, concat(le32((int) total[0]), le32((int) total[1]), le32((int) total[2])));
            }
            case REAL_TIME_HEART: {
                Integer heart = rtHeart != null ? rtHeart : latestHeart != null ? (int) latestHeart[1] : null;
                return frame(cmd, now, heart == null ? new byte[0] : le32(heart));
            }
            case DEVICE_INFO: {
                byte[] body = new byte[44];
                for (int i = 0; i < flags.length; i++) {
                    body[i] = (byte) flags[i];
                }
                text(module, body, 12);
                text(version, body, 28);
                return frame(cmd, now, body);
            }
            default:
                return frame(cmd, now, new byte[0]);
        }
    }

    private long[] realTimeSteps(long now) {
        if (rtStep != null) {
            return new long[]{rtStep, rtDistance, rtCalorie};
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now * 1000L);
        long[] sum = null;
        for (long[] s : stepTotals) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(s[0] * 1000L);
            if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && c.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                if (sum == null) {
                    sum = new long[3];
                }
                sum[0] += s[1];
                sum[1] += s[2];
                sum[2] += s[3];
            }
        }
        return sum;
    }

    /** Header AA type lenLE16 timeLE32, then the body. */
    static byte[] frame(int type, long time, byte[] body) {
        byte[] f = new byte[8 + body.length];
        f[0] = (byte) 0xAA;
        f[1] = (byte) type;
        f[2] = (byte) body.length;
        f[3] = (byte) (body.length >> 8);
        System.arraycopy(le32((int) time), 0, f, 4, 4);
        System.arraycopy(body, 0, f, 8, body.length);
        return f;
    }

    private static byte[] runBody(JSONObject run) throws JSONException {
        JSONArray points = run.optJSONArray("points");
        int n = points == null ? 0 : points.length();
        int[] lat = new int[n];
        int[] lon = new int[n];
        for (int i = 0; i < n; i++) {
            JSONArray p = points.getJSONArray(i);
            lat[i] = (int) Math.round(p.getDouble(0) * 100000d);
            lon[i] = (int) Math.round(p.getDouble(1) * 100000d);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(run.optInt("model"));
        out.write(run.optInt("wcqk"));
        put(out, le16(run.optInt("knum")));
        put(out, le32(run.optInt("timeTarget")));
        put(out, le32(run.optInt("distance")));
        put(out, le32(run.optInt("duration")));
        put(out, le32(run.optInt("calorie")));
        put(out, le32(run.optInt("height")));
        put(out, le32(n == 0 ? 0 : lat[0]));
        put(out, le32(n == 0 ? 0 : lon[0]));
        put(out, le16(n));
        put(out, deltas(lat, "latitude"));
        put(out, le16(n));
        put(out, deltas(lon, "longitude"));
        series(out, run.optJSONArray("speed"), 1);
        series(out, run.optJSONArray("altitude"), 2);
        series(out, run.optJSONArray("pace"), 2);
        series(out, run.optJSONArray("heart"), 1);
        series(out, run.optJSONArray("cadence"), 2);
        return out.toByteArray();
    }

    /** One signed byte per point: the step from the point before (the first point is the start value). */
    private static byte[] deltas(int[] values, String what) {
        byte[] d = new byte[values.length];
        for (int i = 1; i < values.length; i++) {
            int step = values[i] - values[i - 1];
            if (step < Byte.MIN_VALUE || step > Byte.MAX_VALUE) {
                throw new IllegalArgumentException("stand-in watch: run " + what + " point " + i
                        + " moves more than 0.00127 degrees from the one before");
            }
            d[i] = (byte) step;
        }
        return d;
    }

    /** Count (LE16), then each value in size bytes, little-endian. */
    private static void series(ByteArrayOutputStream out, JSONArray values, int size) throws JSONException {
        int n = values == null ? 0 : values.length();
        put(out, le16(n));
        for (int i = 0; i < n; i++) {
            int v = values.getInt(i);
            out.write(v);
            if (size == 2) {
                out.write(v >> 8);
            }
        }
    }

    private static long time(JSONObject o, String key) throws JSONException {
        Object v = o.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(v.toString()).getTime() / 1000L;
        } catch (ParseException e) {
            throw new JSONException(key + " is neither epoch seconds nor yyyy-MM-dd HH:mm:ss: " + v);
        }
    }

    private static void text(String s, byte[] into, int at) {
        byte[] b = (s == null ? "" : s).getBytes(StandardCharsets.UTF_8);
        System.arraycopy(b, 0, into, at, Math.min(16, b.length));
    }

    static byte[] le16(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    static byte[] le32(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    private static void put(ByteArrayOutputStream out, byte[] b) {
        out.write(b, 0, b.length);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            put(out, p);
        }
        return out.toByteArray();
    }
}
