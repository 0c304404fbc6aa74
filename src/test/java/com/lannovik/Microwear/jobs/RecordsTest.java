/*
 * Runs the app under Robolectric from login through binding on the device tab and pull-to-sync,
 * with StandInWatch holding WatchTest.RECORDS. It then checks what BackendServer holds for EMAIL
 * under each command number, and how many DbHelper rows of each type are still unsent. setUp
 * prepares and registers the account before every test, and tearDown closes the Phone. uploaded()
 * polls for the counts that this fixture produces. The last test unbinds and starts MainActivity
 * again, then compares the restored rows with the rows it read before.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.StandInWatch;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.dao.HomeData;
import com.lannovik.Microwear.util.dp.Utils;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

/** The user's records go to the server after a sync and come back to an empty local store. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Shared with WatchTest, so that the Phone helpers and BackendServer both work on one account.
     */
    static final String EMAIL = WatchTest.EMAIL;

    /**
     * JUnit builds a new instance for each test, so every test gets its own Phone, which tearDown
     * closes.
     */
    WatchTest.Phone phone = new WatchTest.Phone();

    @Before
    public void setUp() throws Exception {
        WatchTest.Phone.prepare();
        WatchTest.Phone.register(EMAIL);
        // The watch is loaded after registration, so the first pullToSync in every test finds the
        // fixture records on it.
        StandInWatch.getInstance().loadRecords(WatchTest.RECORDS);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    /**
     * This is called inside waitFor lambdas, so each poll asks BackendServer again instead of
     * reading a cached count.
     */
    static int onServer(int cmd) {
        return BackendServer.records(EMAIL, cmd).size();
    }

    /**
     * Zero means every row of that type is marked sent. The counts of 2 for type 1 and 1 for type
     * 3 in the failure test are the rows still waiting.
     */
    static int unsent(int type) {
        return DbHelper.getInstance().getUnuploadDataByType(type).size();
    }

    boolean uploaded() {
        // These are the exact counts for WatchTest.RECORDS: two records under 2501 and one each
        // under 2401 and 2201, with nothing left unsent. The method returns what waitFor reports
        // after at most 5000 ms.
        return phone.waitFor(() -> onServer(2501) == 2 && onServer(2401) == 1 && onServer(2201) == 1
                && unsent(1) == 0 && unsent(3) == 0, 5000);
    }

    @Test
    public void syncedRecordsReachTheServerOnceAndAreMarkedSent() throws Exception {
        phone.loginToMain(EMAIL);
        phone.bindFromDeviceTab();
        phone.pullToSync();
        assertTrue(uploaded());
        // The first 2501 record carries the fixture's step count of 1200.
        JsonObject step = BackendServer.records(EMAIL, 2501).get(0);
        assertEquals(1200, step.get("step").getAsInt());
        JsonObject run = BackendServer.records(EMAIL, 2201).get(0);
        // The distance arrives as the string "5000", not as a number.
        assertEquals("5000", run.get("distance").getAsString());

        // The next sync sends the day's totals that the first one showed on the home tab, and nothing twice.
        StandInWatch.getInstance().loadRecords(WatchTest.RECORDS);
        phone.pullToSync();
        assertTrue(phone.waitFor(() -> onServer(2203) == 1, 5000));
        assertEquals(2000, BackendServer.records(EMAIL, 2203).get(0).get("step").getAsInt());
        // The counts are unchanged from the first sync, so reloading the same records added no
        // server rows.
        assertTrue(uploaded());
    }

    @Test
    public void moreThanAChunkOfStepsAndOfSleepAllReachTheServer() throws Exception {
        // t0 is in epoch seconds, six days back, so all 61 hourly entries fall within the last few
        // days.
        long t0 = System.currentTimeMillis() / 1000 - 6 * 86400;
        StringBuilder steps = new StringBuilder(), sleeps = new StringBuilder();
        for (int i = 0; i < 61; i++) {
            // Only the first 31 iterations add steps, so there are 31 step entries against 61
            // sleep entries. Every entry except the first starts with a comma.
            if (i < 31) steps.append(i == 0 ? "" : ",").append("{'time':").append(t0 + i * 3600).append(",'step':").append(100 + i).append('}');
            // Each sleep entry is 60 s after the step entry of the same hour, so no two entries
            // share a timestamp.
            sleeps.append(i == 0 ? "" : ",").append("{'time':").append(t0 + i * 3600 + 60).append(",'total':400,'deep':100}");
        }
        // This replaces the fixture records with the generated ones, keeping WatchTest.MAC so the
        // bound watch matches.
        StandInWatch.getInstance().loadRecords("{'mac':'" + WatchTest.MAC + "','step':[" + steps + "],'sleep':[" + sleeps + "]}");
        phone.loginToMain(EMAIL);
        phone.bindFromDeviceTab();
        phone.pullToSync();
        // The server counts must equal the generated entries exactly, with 8000 ms allowed for the
        // larger batch.
        assertTrue(phone.waitFor(() -> onServer(2501) == 31 && onServer(2401) == 61 && unsent(1) == 0 && unsent(3) == 0, 8000));
    }

    @Test
    public void aFailedUploadLeavesThemToBeSentAgain() throws Exception {
        phone.loginToMain(EMAIL);
        phone.bindFromDeviceTab();
        String server = System.getProperty("backend.url");
        // Nothing listens on port 1 of the loopback address, so every upload during this sync
        // fails to connect.
        System.setProperty("backend.url", "http://127.0.0.1:1/");
        try {
            phone.pullToSync();
            // The condition is never true, so this simply waits the full 1500 ms for the failed
            // upload to finish.
            phone.waitFor(() -> false, 1500);
        } finally {
            // The finally block restores the property even if the sync throws, so the later sync
            // and the other tests reach the real server.
            System.setProperty("backend.url", server);
        }
        assertEquals(0, onServer(2501));
        assertEquals(2, unsent(1));
        assertEquals(1, unsent(3));

        phone.pullToSync();   // the watch has nothing new: the steps and sleep kept are sent now
        assertTrue(phone.waitFor(() -> onServer(2501) == 2 && onServer(2401) == 1 && unsent(1) == 0 && unsent(3) == 0, 5000));
    }

    @Test
    public void theSameUserWithAnEmptyStoreGetsTheLastSevenDaysBack() throws Exception {
        phone.loginToMain(EMAIL);
        phone.bindFromDeviceTab();
        phone.pullToSync();
        assertTrue(uploaded());
        // The rows are kept from before the unbind, so that the restored rows can be compared with
        // them field by field.
        List<StepData> before = DbHelper.getInstance().getSporDataByType(1);
        SleepInfo sleepBefore = (SleepInfo) DbHelper.getInstance().getSporDataByType(3).get(0);
        StandInWatch.getInstance().loadRecords(WatchTest.RECORDS);
        phone.pullToSync();   // the next sync sends the day's totals, with the day's heart rate
        assertTrue(phone.waitFor(() -> onServer(2203) == 1, 5000));
        assertEquals("72", BackendServer.records(EMAIL, 2203).get(0).get("hearts").getAsString());
        assertEquals("心率范围\n72 ~ 72 bpm", weekView(HomeScreensTest.cardView(phone.mainActivity(), 5)));
        // This leaves the screen that weekView opened.
        phone.driver.back();

        // Unbinding empties the local store; the user stays logged in. The app is started again.
        phone.tab(R.id.action_device);
        // Unbinding empties the local store; the wait below checks that the type-1 rows are gone
        // before the restart.
        phone.mainActivity().findViewById(R.id.btnGoUnBind).performClick();
        WatchTest.confirmLatestDialog();
        assertTrue(phone.waitFor(() -> DbHelper.getInstance().getSporDataByType(1).isEmpty(), 3000));
        // The old controller is taken through pause, stop and destroy, so the restarted
        // MainActivity is a fresh instance.
        phone.main.pause().stop().destroy();
        phone.main = null;
        phone.driver.start();
        assertTrue(phone.waitFor(() -> phone.driver.current() instanceof MainActivity, 5000));
        phone.main = phone.driver.controller;
        // The restore is only expected after runServices: the poll waits for two type-1 rows, one
        // type-3 row and one type-4 row.
        phone.runServices();
        assertTrue(phone.waitFor(() -> DbHelper.getInstance().getSporDataByType(1).size() == 2
                && DbHelper.getInstance().getSporDataByType(3).size() == 1
                && DbHelper.getInstance().getSporDataByType(4).size() == 1, 5000));

        List<StepData> after = DbHelper.getInstance().getSporDataByType(1);
        for (int i = 0; i < 2; i++) {
            StepData a = before.get(i), b = after.get(i);
            // Joining the fields into one string makes a failed comparison show every field at
            // once.
            assertEquals(a.getTimeMill() + " " + a.getStepNum() + " " + a.getDistance() + " " + a.getCalData() + " " + a.getDuration(),
                    b.getTimeMill() + " " + b.getStepNum() + " " + b.getDistance() + " " + b.getCalData() + " " + b.getDuration());
        }
        SleepInfo sleep = (SleepInfo) DbHelper.getInstance().getSporDataByType(3).get(0);
        assertEquals(sleepBefore.getTimeMill() + " " + sleepBefore.getSleep_time() + " " + sleepBefore.getEnd_time(),
                sleep.getTimeMill() + " " + sleep.getSleep_time() + " " + sleep.getEnd_time());
        // 5000 matches the distance the server received in the first sync.
        assertEquals(5000, ((RunDetailsInfoData) DbHelper.getInstance().getSporDataByType(4).get(0)).getLc());

        phone.tab(R.id.action_home);
        String home = AppDriver.visibleText(phone.mainActivity().findViewById(R.id.smart_refresh));
        // The home text is passed as the message, so a failure shows what was on screen.
        assertTrue(home, home.contains("07h00m") && home.contains("5.00KM"));

        // The day's totals came back too, with its heart rate; the step screen's week view shows them.
        String today = Utils.date2String(new Date());
        // The HomeData row for today may appear after the type rows, so this polls for it.
        assertTrue(phone.waitFor(() -> new HomeData().getDataByDate(phone.mainActivity(), today) != null, 3000));
        assertEquals("72", new HomeData().getDataByDate(phone.mainActivity(), today).getHearts());
        assertTrue(weekView(phone.mainActivity().findViewById(R.id.dial_progress_bar)).startsWith("总步数\n2000\n"));
    }

    /** Opens a home tab's screen by tapping the view and shows its week: the figures of its summary list. */
    private String weekView(View tapped) {
        // settle returns the activity that is current after 1500 ms, which is the screen the tap
        // opened.
        tapped.performClick();
        Activity screen = phone.driver.settle(1500);
        screen.findViewById(R.id.btnWeek).performClick();
        phone.driver.settle(300);
        // laidOut is applied before reading, so the RecyclerView has children whose text can be
        // collected.
        return AppDriver.visibleText(HomeScreensTest.laidOut(screen.findViewById(R.id.recycleView)));
    }
}
