package com.lannovik.Microwear.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.inuker.bluetooth.library.StandInWatch;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.util.MD5Utils;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
        StandInWatch.getInstance().reset();
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    static String post(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "api/user").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void register(String email, String password) throws Exception {
        String r = post("{\"cmdID\":1101,\"data\":{\"phoneNo\":\"" + email + "\",\"sendType\":\"1\"}}");
        String code = r.replaceAll(".*\"verifyCode\":\"(\\d+)\".*", "$1");
        post("{\"cmdID\":2001,\"data\":{\"phoneNo\":\"" + email + "\",\"verifyCode\":\"" + code + "\",\"password\":\"" + MD5Utils.md5(password) + "\"}}");
    }

    static boolean waitFor(AppDriver d, BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            d.settle(100);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        return true;
    }

    static MainActivity loginToMain(AppDriver d, String email) throws Exception {
        register(email, "secret1");
        d.start();
        d.settle(1500);
        d.tap("btn_agree");
        Activity a = d.current();
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_pass)).setText("secret1");
        d.tap("btn_login");
        assertTrue(waitFor(d, () -> d.current() instanceof MainActivity, 5000));
        return (MainActivity) d.current();
    }

    static String today(String hms) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()) + " " + hms;
    }

    static final String RECORDS = "{\"name\":\"UW-Test\",\"mac\":\"C8:47:8C:10:20:30\",\"battery\":64,"
            + "\"step\":[{\"time\":\"" + today("00:30:00") + "\",\"step\":1200,\"distance\":900,\"calorie\":45},"
            + "{\"time\":\"" + today("01:30:00") + "\",\"step\":800,\"distance\":600,\"calorie\":30}],"
            + "\"heart\":[{\"time\":\"" + today("00:30:00") + "\",\"heart\":72}],"
            + "\"sleep\":[{\"time\":\"" + today("00:10:00") + "\",\"end\":\"" + today("00:20:00") + "\",\"total\":420,\"deep\":130,\"score\":86}],"
            + "\"run\":[{\"time\":\"" + today("00:40:00") + "\",\"model\":1,\"wcqk\":1,\"knum\":5,\"distance\":5000,\"duration\":1800,\"calorie\":320,"
            + "\"points\":[[22.54321,114.05678],[22.54330,114.05690]],\"speed\":[10,11],\"altitude\":[12,13],\"pace\":[360,355],\"heart\":[120,131],\"cadence\":[160,164]}]}";

    org.robolectric.android.controller.ServiceController<com.lannovik.Microwear.ui.service.AppService> service;

    /** Runs the AppService starts the app asked for (one service, a start command each). */
    void runServices() {
        android.content.Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!i.getComponent().getClassName().endsWith("AppService")) continue;
            if (service == null) service = org.robolectric.Robolectric.buildService(com.lannovik.Microwear.ui.service.AppService.class, i).create();
            service.withIntent(i).startCommand(0, 1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pull(android.view.View v) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 50; y <= 800; y += 50)
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, 100, 800, 0));
    }

    @Test
    public void explore() throws Exception {
        StandInWatch.getInstance().loadRecords(RECORDS);
        MainActivity main = loginToMain(driver, "a@b.c");
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_device);
        driver.settle(1000);
        System.out.println("DEVICE TAB: " + AppDriver.visibleText(main.getWindow().getDecorView()));
        org.robolectric.android.controller.ActivityController<? extends Activity> mainCtl = driver.controller;
        runServices();
        driver.tap("btn_bind_now");
        mainCtl.pause().stop();
        System.out.println("NOW: " + driver.current());
        androidx.recyclerview.widget.RecyclerView rv = driver.current().findViewById(R.id.rv_display_device);
        waitFor(driver, () -> rv.getAdapter().getItemCount() > 0, 3000);
        driver.settle(500);
        System.out.println("BIND: " + AppDriver.visibleText(driver.current().getWindow().getDecorView()));
        rv.getChildAt(0).performClick();
        driver.settle(3000);
        System.out.println("AFTER TAP: " + driver.current() + " finishing=" + driver.current().isFinishing());
        runServices();
        driver.controller = mainCtl;
        mainCtl.restart().start().resume();
        driver.settle(1000);
        System.out.println("DEVICE2: " + AppDriver.visibleText(main.getWindow().getDecorView()));
        nav.setSelectedItemId(R.id.action_home);
        driver.settle(500);
        System.out.println("HOME1: " + AppDriver.visibleText(main.getWindow().getDecorView()));
        pull(main.findViewById(R.id.smart_refresh));
        waitFor(driver, () -> false, 4000);
        System.out.println("HOME2: " + AppDriver.visibleText(main.getWindow().getDecorView()));
        com.example.blesdk.database.DbHelper db = com.example.blesdk.database.DbHelper.getInstance();
        for (int t = 1; t <= 4; t++) System.out.println("DB" + t + " " + db.getSporDataByType(t));
        for (int c : new int[]{2501, 2401, 2203, 2201}) System.out.println("SRV" + c + " " + BackendServer.records("a@b.c", c));
        System.out.println("WRITES " + StandInWatch.getInstance().getWrites());
        System.out.println("MAC " + com.example.blesdk.database.BLESDKLocalData.getInstance().getMacAddress());
    }
}
