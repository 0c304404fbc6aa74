package com.lannovik.Microwear.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.os.PowerManager;
import android.widget.EditText;

import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    private final AppDriver driver = new AppDriver();
    private String url;

    @Before
    public void setUp() throws Exception {
        url = BackendServer.start(0);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        BackendServer.stop();
    }

    private static void dump(String tag, Activity a) {
        System.out.println("AT " + tag + " " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) System.out.println("DIALOG " + AppDriver.visibleText(d.getWindow().getDecorView()));
    }

    @Test
    public void explore() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        String code = post(url, "{\"cmdID\":1101,\"data\":{\"phoneNo\":\"r@b.com\",\"sendType\":1}}").replaceAll(".*\"verifyCode\":\"(\\d+)\".*", "$1");
        post(url, "{\"cmdID\":2001,\"data\":{\"phoneNo\":\"r@b.com\",\"verifyCode\":\"" + code + "\",\"password\":\"" + com.lannovik.Microwear.util.MD5Utils.md5("secret1") + "\"}}");
        driver.start();
        driver.settle(1500);
        Activity a = driver.tap("btn_agree");
        ((EditText) a.findViewById(R.id.et_email)).setText("r@b.com");
        ((EditText) a.findViewById(R.id.et_pass)).setText("secret1");
        a = driver.tap("btn_login");
        dump("login", a);
        a = driver.tap("action_sport");
        dump("sport", a);
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_right).performClick();
        a = driver.settle(500);
        dump("sport2", a);
        a = driver.tap("btnStart");
        dump("start", a);
        a = driver.settle(2000);
        dump("run", a);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        System.out.println("PROVIDERS " + lm.getAllProviders() + " gps=" + lm.isProviderEnabled("gps"));
        for (int i = 0; i < 10; i++) {
            android.location.Location l = new android.location.Location("gps");
            l.setLatitude(22.5431 + i * 0.0001); l.setLongitude(114.0579); l.setAccuracy(5); l.setSpeed(2f);
            l.setTime(System.currentTimeMillis()); l.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(l);
            Thread.sleep(300);
            a = driver.settle(2000);
        }
        dump("run2", a);
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
