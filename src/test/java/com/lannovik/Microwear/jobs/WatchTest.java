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

    @Test
    public void explore() throws Exception {
        MainActivity main = loginToMain(driver, "a@b.c");
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.action_device);
        driver.settle(1000);
        System.out.println("DEVICE TAB: " + AppDriver.visibleText(main.getWindow().getDecorView()));
        driver.tap("btn_bind_now");
        System.out.println("NOW: " + driver.current());
    }
}
