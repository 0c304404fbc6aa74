/*
 * Runs the app end to end against StandInWatch and BackendServer: logging in, binding from the
 * device tab, syncing the home tab, then find, raise to wake, battery, unbind and a lost link,
 * plus a direct check of the SDK's frame builders and parsers. Phone bundles the driver, the main
 * activity's controller and the started AppService. prepare and close bracket each test and null
 * the static singletons that otherwise survive between tests in one JVM. The order is fixed:
 * prepare, register, load the watch's records, loginToMain, bindFromDeviceTab, then any tab
 * action. Frames are checked as hex strings, laid out as frame builds them: 0xAA, type, body
 * length, a little-endian time, then the body.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.blesdk.database.BLESDKLocalData;
import com.example.blesdk.database.DbHelper;
import com.example.blesdk.database.entity.HeartData;
import com.example.blesdk.database.entity.RunDetailsInfoData;
import com.example.blesdk.database.entity.SleepInfo;
import com.example.blesdk.database.entity.StepData;
import com.example.blesdk.protocol.AnalysisSportData;
import com.example.blesdk.protocol.BLEDataAnalysisHandle;
import com.example.blesdk.protocol.ProtocolUtil;
import com.example.blesdk.protocol.cmd.CommCmdUtil;
import com.example.blesdk.protocol.cmd.utils.CmdUtil;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.inuker.bluetooth.library.StandInWatch;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.ui.activity.BindDeviceActivity;
import com.lannovik.Microwear.ui.service.AppService;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Binding the watch from the device tab, syncing it, find, battery, unbind, a lost link. */
@RunWith(RobolectricTestRunner.class)
public class WatchTest {
    /**
     * Account registered in setUp and typed into the log-in screen.
     */
    static final String EMAIL = "walker@example.com";
    static final String MAC = "C8:47:8C:10:20:30";

    /**
     * Joins today's date in yyyy-MM-dd form with the given time, so every record in RECORDS is
     * dated today.
     */
    static String today(String hms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + " " + hms;
    }

    /** Two step records, a heart record, a night's sleep and a run, all of today. */
    static final String RECORDS = "{'name':'UW-Test','mac':'" + MAC + "','battery':64,"
            + "'step':[{'time':'" + today("00:30:00") + "','step':1200,'distance':900,'calorie':45},"
            + "{'time':'" + today("01:30:00") + "','step':800,'distance':600,'calorie':30}],"
            + "'heart':[{'time':'" + today("00:30:00") + "','heart':72}],"
            + "'sleep':[{'time':'" + today("00:10:00") + "','end':'" + today("00:20:00") + "','total':420,'deep':130,'score':86}],"
            + "'run':[{'time':'" + today("00:40:00") + "','model':1,'wcqk':1,'knum':5,'distance':5000,'duration':1800,'calorie':320,"
            + "'points':[[22.54321,114.05678],[22.5433,114.0569]],'speed':[10,11],'altitude':[12,13],'pace':[360,355],"
            + "'heart':[120,131],'cadence':[160,164]}]}";

    /** The app as a person runs it: its screens (AppDriver), its started AppService, the stand-in watch and server. */
    public static class Phone {
        /**
         * Drives the screens; its controller is pointed at the bind screen during
         * bindFromDeviceTab and set back to main afterwards.
         */
        public final AppDriver driver = new AppDriver();
        /**
         * Controller of the main activity, kept across the bind screen so it can be paused and
         * resumed; null until loginToMain.
         */
        public ActivityController<? extends Activity> main;
        /**
         * Created by the first AppService start in runServices and reused for later starts; null
         * if none was asked for.
         */
        public ServiceController<AppService> service;

        /**
         * A fresh SDK (singletons that outlived an earlier test are dropped and the app's ProtocolUtil.init runs
         * again), server up, Bluetooth on, BLE there, Bluetooth and location permissions granted.
         */
        public static void prepare() throws Exception {
            // Dropped first so the init below builds a fresh ProtocolUtil rather than reuse one
            // from an earlier test.
            resetSingletons();
            ProtocolUtil.getInstance().init(RuntimeEnvironment.getApplication());
            BackendServer.start(0);
            StandInWatch.getInstance().reset();
            BluetoothAdapter.getDefaultAdapter().enable();
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                    Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        /** Ends what the app left running and drops the singletons that outlive a test in this sandbox. */
        public void close() throws Exception {
            // The service, then the activity, each only if the test got that far; then the
            // backend, the watch and the singletons, so the next prepare starts clean.
            if (service != null) service.destroy();
            if (main != null) main.pause().stop().destroy();
            BackendServer.stop();
            StandInWatch.getInstance().reset();
            resetSingletons();
        }

        static void resetSingletons() throws Exception {
            // For each class named, every static field whose type is that class itself, or whose
            // name is user, is set to null; fields of other types are left alone.
            for (String c : new String[]{"com.example.blesdk.callback.CallBackManager", "com.example.blesdk.protocol.ProtocolUtil",
                    "com.lannovik.Microwear.manager.UploadSportDataManage", "com.lannovik.Microwear.base.BaseData",
                    "com.lannovik.Microwear.mcwear.db.DatabaseHelper", "com.example.blesdk.database.BLESDKLocalData",
                    "org.greenrobot.eventbus.EventBus"}) {
                // Class.forName throws if a named class is absent, failing the call;
                // getDeclaredFields includes private fields, which setAccessible opens for the
                // write.
                for (java.lang.reflect.Field f : Class.forName(c).getDeclaredFields()) {
                    if (java.lang.reflect.Modifier.isStatic(f.getModifiers())
                            && (f.getType().getName().equals(c) || f.getName().equals("user"))) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        }

        /** Registers the account on the server (verify code, then register) as the register screen does. */
        public static void register(String email) throws Exception {
            // The server address comes from the backend.url system property; the password is the
            // same secret1 that loginToMain types.
            MainTabsTest.register(System.getProperty("backend.url"), email, "secret1");
        }

        /** Lets the main looper and the network run until done holds (false after ms of real time). */
        public boolean waitFor(BooleanSupplier done, long ms) {
            // The deadline is wall-clock time, checked before each round, so waitFor(() -> false,
            // ms) serves as a plain pause and always returns false.
            long end = System.currentTimeMillis() + ms;
            while (!done.getAsBoolean()) {
                if (System.currentTimeMillis() > end) return false;
                // Each round settles the driver for 100 and sleeps 20 ms of real time so work on
                // other threads can progress.
                driver.settle(100);
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            return true;
        }

        /** Runs each start of AppService that the app asked for. */
        public void runServices() {
            Intent i;
            // Drains every queued start, skipping other services; the first AppService intent
            // creates the service, and each intent, that one included, then goes to startCommand
            // with flags 0 and start id 1.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (!i.getComponent().getClassName().equals(AppService.class.getName())) continue;
                if (service == null) service = Robolectric.buildService(AppService.class, i).create();
                service.withIntent(i).startCommand(0, 1);
            }
            // Runs what the starts posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** First start: agreement, then e-mail log-in, to the main screen. */
        public MainActivity loginToMain(String email) throws Exception {
            // start and settle bring up the agreement screen first, as on a fresh install.
            driver.start();
            driver.settle(1500);
            driver.tap("btn_agree");
            Activity a = driver.current();
            ((EditText) a.findViewById(R.id.et_email)).setText(email);
            ((EditText) a.findViewById(R.id.et_pass)).setText("secret1");
            // Log-in goes over the network, so up to 5 s are allowed for the main screen to come
            // up.
            driver.tap("btn_login");
            assertTrue(waitFor(() -> driver.current() instanceof MainActivity, 5000));
            // The main screen's controller is kept because the driver's controller will later
            // point at the bind screen.
            main = driver.controller;
            runServices();
            return (MainActivity) driver.current();
        }

        public MainActivity mainActivity() {
            // Fails with a null pointer if loginToMain has not run, as main is then null.
            return (MainActivity) main.get();
        }

        /**
         * Switches the bottom navigation to the tab with that menu id and lets the switch settle
         * for 500.
         */
        public void tab(int id) {
            ((BottomNavigationView) mainActivity().findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
            driver.settle(500);
        }

        public String text(int id) {
            return ((TextView) mainActivity().findViewById(id)).getText().toString();
        }

        /** Device tab: bind now, the scan lists the watch, a tap on it connects; back on the main screen. */
        public void bindFromDeviceTab() {
            tab(R.id.action_device);
            driver.tap("btn_bind_now");
            // The bind screen now covers the main screen, so main is paused and stopped by hand to
            // match that lifecycle.
            main.pause().stop();
            assertTrue(driver.current() instanceof BindDeviceActivity);
            RecyclerView list = driver.current().findViewById(R.id.rv_display_device);
            assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0, 3000));
            driver.settle(100);
            assertTrue(AppDriver.visibleText(list).contains(StandInWatch.getInstance().getName()));
            // Tapping the first row connects, and the bind screen must be finishing within 3 s.
            list.getChildAt(0).performClick();
            assertTrue(waitFor(() -> driver.current().isFinishing(), 3000));
            // The finished bind screen is torn down, the services it started are run, and the
            // driver goes back to the main screen's controller, restarted and resumed as on
            // returning to it.
            driver.controller.pause().stop().destroy();
            runServices();
            driver.controller = main;
            main.restart().start().resume();
            // A fixed half-second pause for work posted by the resume.
            waitFor(() -> false, 500);
        }

        /** Pulls the home tab down (the app's sync) and waits until the watch has answered the whole chain. */
        public void pullToSync() {
            // Sync starts from the home tab; writes are cleared so only this sync's frames are
            // checked.
            tab(R.id.action_home);
            StandInWatch.getInstance().clearWrites();
            View v = mainActivity().findViewById(R.id.smart_refresh);
            long t = SystemClock.uptimeMillis();
            // A drag from y 10 down to 800 in 50-pixel moves, each event later than the last, then
            // a lift at 800 after 900 ms, so the refresh view is pulled all the way down.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
            for (int y = 50; y <= 800; y += 50) {
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
            // The 0x22 header is the last in the sync chain the bind test expects, so its write
            // marks the chain as reached; 1.5 s more lets the answers be stored.
            assertTrue(waitFor(() -> writes().contains("AA220000F0F0F0F0"), 5000));
            waitFor(() -> false, 1500);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        // x & 0xFF gives 0 to 255, so each byte prints as exactly two hex digits, 0xAA as AA.
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }

    /** What the phone wrote to the watch, as hex frames. */
    static List<String> writes() {
        List<String> out = new ArrayList<>();
        for (StandInWatch.Written w : StandInWatch.getInstance().getWrites()) out.add(hex(w.value));
        return out;
    }

    /**
     * Presses the right-hand button of the newest dialog and returns that dialog; the unbind test
     * uses it to confirm.
     */
    static Dialog confirmLatestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_right).performClick();
        return d;
    }

    /**
     * A new Phone per test, since JUnit makes a fresh instance of the class for each test method.
     */
    Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Order matters: a fresh SDK and server first, then the account, then the records the
        // watch will report when synced.
        Phone.prepare();
        Phone.register(EMAIL);
        StandInWatch.getInstance().loadRecords(RECORDS);
    }

    @After
    public void tearDown() throws Exception {
        // close runs even after a failed test, so the next one starts from reset singletons.
        phone.close();
    }

    /**
     * Builds 8 header bytes and the body: 0xAA, the type, the body length in one byte, byte 3 left
     * 0, the time little-endian in bytes 4 to 7. Example: frame(0x22, t, 75, 0, 0, 0) is 12 bytes
     * with f[2] = 4 and 75 at offset 8.
     */
    static byte[] frame(int type, int time, int... body) {
        byte[] f = new byte[8 + body.length];
        f[0] = (byte) 0xAA;
        f[1] = (byte) type;
        f[2] = (byte) body.length;
        for (int i = 0; i < 4; i++) f[4 + i] = (byte) (time >> (8 * i));
        for (int i = 0; i < body.length; i++) f[8 + i] = (byte) body[i];
        return f;
    }

    @Test
    public void framesTheAppBuildsAndParses() {
        // createCmdBytes(0x01, 8, 0) must give a bare 8-byte frame: 0xAA, type 0x01 and a zero
        // body length.
        assertEquals("AA010000F0F0F0F0", hex(CommCmdUtil.createCmdBytes((byte) 0x01, 8, 0)));
        // The raise-to-wake command: header AA 38 with a body length of 1, body byte 1 for true,
        // and a time field checked next.
        byte[] raise = CmdUtil.getUpHandleScreenOnCmd(true);
        assertEquals("AA380100", hex(raise).substring(0, 8));
        assertEquals(1, raise[8]);
        // Reads bytes 4 to 7 back as an unsigned little-endian count of seconds, masking each with
        // 0xFF so no byte sign-extends; it must be within 60 s of now.
        long epoch = (raise[4] & 0xFFL) | (raise[5] & 0xFFL) << 8 | (raise[6] & 0xFFL) << 16 | (raise[7] & 0xFFL) << 24;
        assertTrue(Math.abs(epoch - System.currentTimeMillis() / 1000) < 60);

        // One fixed time for every frame below; the sleep check expects it back unchanged.
        int t = 1797552600;
        // real-time step (0x21): 3456 steps, 2500 m, 120 kcal; real-time heart (0x22): 75
        BLEDataAnalysisHandle.handleDataFromRead(frame(0x21, t, 0x80, 0x0D, 0, 0, 0xC4, 0x09, 0, 0, 120, 0, 0, 0));
        BLEDataAnalysisHandle.handleDataFromRead(frame(0x22, t, 75, 0, 0, 0));
        StepData rt = ProtocolUtil.getInstance().getRealTimeStepData();
        // 0x0D80 is 3456 and 0x09C4 is 2500, read low byte first; the distance comes back in km
        // with two decimals, 2500 m as 2.50.
        assertEquals("3456", rt.getStepNum());
        assertEquals("2.50", rt.getDistance());
        assertEquals("75", ProtocolUtil.getInstance().getRealTimeHeartData().getHeartRate());

        // records: step 1200/900/45, heart 72
        AnalysisSportData.analysisSportData(1, t, new byte[]{(byte) 0xB0, 0x04, 0, 0, (byte) 0x84, 0x03, 0, 0, 45, 0, 0, 0});
        // 0x04B0 is 1200 and 0x0384 is 900 in the same little-endian layout; type 1 stores steps
        // and type 2 heart, each read back by that type.
        AnalysisSportData.analysisSportData(2, t, new byte[]{72, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        StepData step = (StepData) DbHelper.getInstance().getSporDataByType(1).get(0);
        assertEquals("1200/900/45", step.getStepNum() + "/" + step.getDistance() + "/" + step.getCalData());
        assertEquals("72", ((HeartData) DbHelper.getInstance().getSporDataByType(2).get(0)).getHeartRate());

        // A sleep frame goes to both parsers (ConnectManager hands each read to both): stored once, at its time.
        byte[] sleep = frame(0x03, t, 0x30, 0x55, 0x24, 0x6B, 0xA4, 0x01, 0x82, 0x00, 86, 0, 0, 0);
        // The frame's 12 body bytes, offsets 8 to 19, are the slice handed to the second parser
        // with the same t.
        BLEDataAnalysisHandle.handleDataFromRead(sleep);
        AnalysisSportData.analysisSportData(3, t, java.util.Arrays.copyOfRange(sleep, 8, 20));
        List<SleepInfo> sleeps = DbHelper.getInstance().getSporDataByType(3);
        // A single row shows the two paths did not store the sleep twice.
        assertEquals(1, sleeps.size());
        assertEquals(t, sleeps.get(0).getTimeMill());
        assertEquals(420, sleeps.get(0).getSleep_time());
    }

    @Test
    public void bindFromDeviceTabThenSyncFillsDatabaseAndHomeTab() throws Exception {
        phone.loginToMain(EMAIL);
        phone.bindFromDeviceTab();
        // Binding must store the watch's address and leave it connected.
        assertEquals(MAC, BLESDKLocalData.getInstance().getMacAddress());
        assertTrue(StandInWatch.getInstance().isConnected());
        // 0C after the type is a 12-byte body.
        assertTrue(writes().get(0).startsWith("AA300C00F0F0F0F0"));   // the time is set on the watch

        phone.pullToSync();
        // cut keeps each frame's 16-hex-digit header, so only types and their order are compared,
        // not bodies.
        assertEquals(java.util.Arrays.asList("AA300C00F0F0F0F0", "AA010000F0F0F0F0", "AA040000F0F0F0F0",
                "AA030000F0F0F0F0", "AA020000F0F0F0F0", "AA210000F0F0F0F0", "AA220000F0F0F0F0"), cut(writes()));
        // Counts follow RECORDS: two step records, one heart and one sleep, and the run keeps its
        // 5000 m distance.
        assertEquals(2, DbHelper.getInstance().getSporDataByType(1).size());
        assertEquals(1, DbHelper.getInstance().getSporDataByType(2).size());
        assertEquals(1, DbHelper.getInstance().getSporDataByType(3).size());
        RunDetailsInfoData run = (RunDetailsInfoData) DbHelper.getInstance().getSporDataByType(4).get(0);
        assertEquals(5000, run.getLc());

        // Home tab totals traced from RECORDS: 45 + 30 = 75 kcal, heart 72 bpm, sleep total 420
        // min as 07h00m, run 5000 m as 5.00KM.
        String home = AppDriver.visibleText(phone.mainActivity().findViewById(R.id.smart_refresh));
        assertEquals("1.5km", phone.text(R.id.tv_distance));   // today's real-time steps: 1500 m
        assertTrue(home, home.contains("75kcal") && home.contains("72bpm") && home.contains("07h00m") && home.contains("5.00KM"));

        // A second sync of the same records neither doubles nor crashes.
        StandInWatch.getInstance().loadRecords(RECORDS);
        phone.pullToSync();
        assertEquals(2, DbHelper.getInstance().getSporDataByType(1).size());
        assertEquals(1, DbHelper.getInstance().getSporDataByType(3).size());
        assertEquals(1, DbHelper.getInstance().getSporDataByType(4).size());
    }

    /**
     * Keeps the first 16 hex characters, the 8-byte header; a frame shorter than that would throw.
     */
    static List<String> cut(List<String> frames) {
        List<String> out = new ArrayList<>();
        for (String f : frames) out.add(f.substring(0, 16));
        return out;
    }

    @Test
    public void findRaiseToWakeBatteryAndUnbind() throws Exception {
        phone.loginToMain(EMAIL);
        phone.bindFromDeviceTab();
        phone.tab(R.id.action_device);
        // 64% is the battery value given in RECORDS; the text may take up to 2 s to appear.
        assertTrue(phone.waitFor(() -> phone.text(R.id.tv_device_power).equals("64%"), 2000));
        assertEquals(phone.mainActivity().getString(R.string.connected), phone.text(R.id.tv_device_connect));
        // UW-Test is the name given in RECORDS.
        assertEquals("UW-Test", phone.text(R.id.tv_device_name));

        // find_watch toggles: the first press starts the watch's alert and the second stops it,
        // each checked after a 300 ms pause.
        phone.mainActivity().findViewById(R.id.find_watch).performClick();
        phone.waitFor(() -> false, 300);
        assertTrue(StandInWatch.getInstance().isFindMeAlerting());
        phone.mainActivity().findViewById(R.id.find_watch).performClick();
        phone.waitFor(() -> false, 300);
        assertFalse(StandInWatch.getInstance().isFindMeAlerting());

        StandInWatch.getInstance().clearWrites();
        Switch raise = phone.mainActivity().findViewById(R.id.sc_switch);
        // Flips the switch from whatever state it is in, so either value must send a type 0x38
        // frame with a one-byte body first.
        raise.setChecked(!raise.isChecked());
        phone.waitFor(() -> false, 300);
        assertTrue(writes().get(0).startsWith("AA380100"));

        // Unbind asks for confirmation; after it the SDK must report no bound device within 3 s,
        // an 0x35 header must have been written, the link must be down and the search view shown
        // again.
        phone.mainActivity().findViewById(R.id.btnGoUnBind).performClick();
        confirmLatestDialog();
        assertTrue(phone.waitFor(() -> !ProtocolUtil.getInstance().isBindDevice(), 3000));
        assertTrue(writes().contains("AA350000F0F0F0F0"));
        assertFalse(StandInWatch.getInstance().isConnected());
        assertEquals(View.VISIBLE, phone.mainActivity().findViewById(R.id.ll_search).getVisibility());
    }

    @Test
    public void aLostLinkIsShownAndReconnected() throws Exception {
        phone.loginToMain(EMAIL);
        phone.bindFromDeviceTab();
        phone.tab(R.id.action_device);
        String connected = phone.mainActivity().getString(R.string.connected);
        assertEquals(connected, phone.text(R.id.tv_device_connect));

        // Out of range, the status text must change within 2 s and the battery must show --.
        StandInWatch.getInstance().setInRange(false);
        assertTrue(phone.waitFor(() -> !phone.text(R.id.tv_device_connect).equals(connected), 2000));
        assertEquals("--", phone.text(R.id.tv_device_power));

        StandInWatch.getInstance().setInRange(true);
        phone.driver.settle(121000);   // the direct reconnect gives up (2 x 60 s), then a scan finds the watch
        // Back in range and after the long settle, the status must read connected again within 5
        // s.
        assertTrue(phone.waitFor(() -> phone.text(R.id.tv_device_connect).equals(connected), 5000));
        assertTrue(StandInWatch.getInstance().isConnected());
    }
}
