package com.lannovik.Microwear.jobs;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.basic.utils.SPUtils;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.mcwear.db.entity.HomeDataInfo;
import com.lannovik.Microwear.util.dp.Utils;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import java.util.Date;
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
        seed();
        SPUtils.getInstance().putString("card_range", "[{\"type\":0},{\"type\":1},{\"type\":2},{\"type\":3},{\"type\":4},{\"type\":5},{\"type\":6},{\"type\":7}]");
        Activity a = login();
        ActivityController<? extends Activity> main = driver.controller;
        System.out.println("PROBE " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
        String[] titles = {"Calories", "Body temperature", "Blood oxygen", "ECG", "Blood pressure", "Heart rate", "Sleep", "Workouts"};
        for (int i = 0; i < 8; i++) {
            driver.controller = main;
            try {
                Activity s = openCard(i);
                System.out.println("PROBE card " + i + " " + s.getClass().getSimpleName() + "\n" + AppDriver.visibleText(s.getWindow().getDecorView()));
            } catch (Throwable t) {
                System.out.println("PROBE card " + i + " FAILED");
                t.printStackTrace(System.out);
            }
        }
        driver.controller = main;
        try {
            Activity s = driver.tap("dial_progress_bar");
            System.out.println("PROBE ring " + s.getClass().getSimpleName() + "\n" + AppDriver.visibleText(s.getWindow().getDecorView()));
        } catch (Throwable t) { t.printStackTrace(System.out); }
        driver.controller = main;
        try {
            Activity s = driver.tap("iv_board");
            System.out.println("PROBE board " + s.getClass().getSimpleName() + "\n" + AppDriver.visibleText(s.getWindow().getDecorView()));
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }

    private Activity openCard(int index) {
        RecyclerView rv = driver.current().findViewById(R.id.recycleView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        System.out.println("PROBE children " + rv.getChildCount());
        java.util.List<?> data = ((com.lannovik.Microwear.ui.adapter.HomeAdapter) rv.getAdapter()).getData();
        int pos = -1;
        for (int i = 0; i < data.size(); i++) if (((com.lannovik.Microwear.entity.HomeDataBean) data.get(i)).getType() == index) pos = i;
        if (pos < 0) throw new AssertionError("no card " + index);
        rv.findViewHolderForAdapterPosition(pos).itemView.performClick();
        return driver.settle(1500);
    }

    private static int sec(String dateTime) {
        return (int) com.example.blesdk.protocol.utils.Utils.String2long(dateTime);
    }

    private void seed() {
        String today = Utils.date2String(new Date());
        DbHelper db = DbHelper.getInstance();
        db.clear();
        db.addStepData(new StepData(null, sec(today + " 08:30:00"), "120000", "32", "3000", "2100", false));
        db.addStepData(new StepData(null, sec(today + " 09:15:00"), "60000", "15", "1500", "1000", false));
        db.addHeartRateData(new HeartData(null, sec(today + " 10:05:00"), "72", false));
        db.addHeartRateData(new HeartData(null, sec(today + " 11:20:00"), "80", false));
        SleepInfo sleep = new SleepInfo();
        sleep.setTimeMill(sec(today + " 00:30:00"));
        sleep.setEnd_time(sec(today + " 07:45:00"));
        sleep.setDate(today + " 00:30:00");
        sleep.setSleep_time(435);
        sleep.setDeep_sleep_time(150);
        sleep.setSleep_quality("86");
        db.addSportDataByType(3, sleep);
        RunDetailsInfoData run = new RunDetailsInfoData();
        run.setTimeMill(sec(today + " 12:00:00"));
        run.setDate(today + " 12:00:00");
        run.setLc(5000);
        run.setHs(1800);
        run.setKcal(320);
        run.setPsz_jh("360,355");
        run.setGps_jh("");
        db.addRunDetailData(run);
        HomeData home = new HomeData();
        HomeDataInfo h = new HomeDataInfo();
        h.setDate(today);
        h.setSteps(4500);
        h.setDistance(3.1);
        h.setKcal(180);
        h.setHearts("72,80");
        h.setTimeMill(System.currentTimeMillis());
        home.insert(RuntimeEnvironment.getApplication(), h);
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
