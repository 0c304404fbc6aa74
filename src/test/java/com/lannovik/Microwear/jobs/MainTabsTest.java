package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private String url;

    @Before
    public void setUp() throws Exception {
        url = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void probe() throws Exception {
        AppDriver driver = new AppDriver();
        Activity a = loginFromStart(driver, url, "a@b.com", "secret1");
        System.out.println("PROBE " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
    }

    /** Registers the account on the backend, then goes from the app's start through agreement and login. */
    static Activity loginFromStart(AppDriver driver, String url, String email, String password) throws Exception {
        String code = post(url, "{\"cmdID\":1101,\"data\":{\"phoneNo\":\"" + email + "\",\"sendType\":1}}")
                .replaceAll(".*\"verifyCode\":\"(\\d+)\".*", "$1");
        post(url, "{\"cmdID\":2001,\"data\":{\"phoneNo\":\"" + email + "\",\"verifyCode\":\"" + code
                + "\",\"password\":\"" + com.lannovik.Microwear.util.MD5Utils.md5(password) + "\"}}");
        driver.start();
        driver.settle(1500);
        Activity a = driver.tap("btn_agree");
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_pass)).setText(password);
        driver.tap("btn_login");
        await(driver, () -> driver.current() instanceof MainActivity);
        return driver.current();
    }

    static void await(AppDriver driver, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            driver.settle(100);
        }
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
