package com.lannovik.Microwear.jobs;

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

@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private String url;
    private final AppDriver driver = new AppDriver();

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
        Activity a = login();
        System.out.println("PROBE " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
    }

    private Activity login() throws Exception {
        String email = "home@test.com", password = "secret1";
        String code = post("{\"cmdID\":1101,\"data\":{\"phoneNo\":\"" + email + "\",\"sendType\":1}}")
                .replaceAll(".*\"verifyCode\":\"(\\d+)\".*", "$1");
        post("{\"cmdID\":2001,\"data\":{\"phoneNo\":\"" + email + "\",\"verifyCode\":\"" + code
                + "\",\"password\":\"" + com.lannovik.Microwear.util.MD5Utils.md5(password) + "\"}}");
        driver.start();
        driver.settle(1500);
        Activity a = driver.tap("btn_agree");
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_pass)).setText(password);
        driver.tap("btn_login");
        for (int i = 0; i < 100 && !(driver.current() instanceof MainActivity); i++) {
            Thread.sleep(50);
            driver.settle(100);
        }
        return driver.current();
    }

    private String post(String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
