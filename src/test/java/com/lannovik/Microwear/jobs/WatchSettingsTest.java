package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.datepicker.WheelPicker;
import com.caldalia.datepicker.simple.SinglePicker;
import com.caldalia.datepicker.time.HourAndMinutePicker;
import com.inuker.bluetooth.library.StandInWatch;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.manager.DeviceSetDataManage;
import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.dao.Alarm;
import com.lannovik.Microwear.mcwear.db.dao.AppPrompt;
import com.lannovik.Microwear.mcwear.db.vo.AlarmClockInfo;
import com.lannovik.Microwear.mvp.impl.AlarmClockImpl;
import com.lannovik.Microwear.ui.activity.AlarmClockActivity;
import com.lannovik.Microwear.ui.activity.CommonSetActivity;
import com.lannovik.Microwear.ui.activity.EditAlarmActivity;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Reminders (CommonSetActivity) and alarms (AlarmClockActivity, EditAlarmActivity) set on the screens reach the watch. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    /**
     * Backend address returned by BackendServer.start, used for the log-in in setUp.
     */
    private String url;
    /**
     * One driver per test: JUnit makes a new instance of the class for each test method, so
     * screens never carry over.
     */
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        // Started first because the log-in in deviceTabWithWatchBound talks to it; tearDown stops
        // it again.
        url = BackendServer.start(0);
        StandInWatch.getInstance().reset();
        // Drops the cached DeviceSetDataManage so a fresh one is made instead of one left from an
        // earlier test in this sandbox.
        ReflectionHelpers.setStaticField(DeviceSetDataManage.class, "manage", null);
        // Puts the sandbox in the state binding needs: adapter on, BLE reported as present,
        // Bluetooth and location permissions granted.
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Each test therefore starts logged in with the watch bound, and the taps below open
        // screens from there.
        deviceTabWithWatchBound();
    }

    @After
    public void tearDown() {
        // Stops the backend so the next test's setUp can start it again.
        BackendServer.stop();
    }

    @Test
    public void drinkWaterReminderReachesWatch() {
        // tap returns the activity now in front, here the reminder screen opened by the
        // water_notify row.
        Activity a = driver.tap("water_notify");
        assertEquals(CommonSetActivity.class, a.getClass());
        ((Switch) a.findViewById(R.id.sc_switch)).performClick();
        // Opens the interval dialog; pick(5) selects the sixth wheel entry, the 30 minutes that
        // shows up as the 30, 0 pair in the body.
        driver.tap("rl_notify_rate");
        pick(5);                                   // 30 min
        driver.tap("start_time");
        pickTime(9, 15);
        // send taps save and returns every frame the watch received; this setting is expected to
        // go out as two writes.
        List<byte[]> frames = send();
        assertEquals(2, frames.size());
        // Joining puts the two writes end to end, so offsets count from the first write's header
        // and the body slice may run past its end.
        byte[] f = join(frames);
        assertEquals((byte) 0x3A, f[1]);
        // Each time is a low-then-high byte pair: 555 is 9 x 60 + 15, the 09:15 picked above, sent
        // as (byte) 555 = 0x2B then 555 >> 8 = 0x02.
        assertArrayEquals(new byte[]{1, 0, 30, 0, (byte) 555, 555 >> 8, (byte) 1110, 1110 >> 8,
                (byte) 720, 720 >> 8, (byte) 810, 810 >> 8, 0}, slice(f, 8, 21));
    }

    @Test
    public void longSitReminderWithNoonBreakReachesWatchAndIsKeptAcrossRestart() {
        // The long-sit screen is switched on, the step threshold picked and the noon break set
        // before saving.
        Activity a = driver.tap("long_down_notify");
        ((Switch) a.findViewById(R.id.sc_switch)).performClick();
        driver.tap("rl_long_sit");
        pick(4);                                   // 500 steps
        // img_switch opens the noon-break dialog, whose four wheels are set one by one below.
        driver.tap("img_switch");
        Dialog d = ShadowDialog.getLatestDialog();
        ((SinglePicker) d.findViewById(R.id.start_hour)).setSelected(12, false);
        ((SinglePicker) d.findViewById(R.id.start_minute)).setSelected(30, false);
        ((SinglePicker) d.findViewById(R.id.end_hour)).setSelected(14, false);
        ((SinglePicker) d.findViewById(R.id.end_minute)).setSelected(0, false);
        // A start before the end, 12:30 to 14:00, is accepted and shown on the screen.
        click(d, R.id.tv_confirm);
        byte[] f = join(send());
        assertEquals((byte) 0x39, f[1]);
        // 750 is 12 x 60 + 30 and 840 is 14 x 60, the noon break just picked, and 500 is the step
        // threshold from pick(4); the body is kept to compare after reopening.
        byte[] body = {1, 1, 5, 0, (byte) 500, 500 >> 8, (byte) 510, 510 >> 8, (byte) 1110, 1110 >> 8,
                (byte) 750, 750 >> 8, (byte) 840, 840 >> 8};
        assertArrayEquals(body, slice(f, 8, 22));

        // Leaving and reopening the screen shows whether the choices were stored: both labels must
        // show them and a plain save must send the same body again.
        driver.back();
        a = driver.tap("long_down_notify");
        assertEquals("500", text(a, R.id.tv_step));
        assertEquals("12:30-14:00", text(a, R.id.tv_noon_time));
        assertArrayEquals(body, slice(join(send()), 8, 22));
    }

    @Test
    public void heartRateMonitoringReachesWatch() {
        Activity a = driver.tap("heart_test");
        ((Switch) a.findViewById(R.id.sc_switch)).performClick();
        // pick(1) picks the second entry; the label then reads 10 and the body opens with 10 as a
        // low-then-high pair.
        driver.tap("rl_heart_set");
        pick(1);                                   // every 10 min
        assertEquals("10", text(a, R.id.tv_heart_rate));
        byte[] f = join(send());
        assertEquals((byte) 0x3C, f[1]);
        assertArrayEquals(new byte[]{10, 0, 1}, slice(f, 8, 11));

        driver.tap("rl_heart_set");
        ShadowDialog.getLatestDialog().dismiss();   // closed without a choice: the interval stays
        assertArrayEquals(new byte[]{10, 0, 1}, slice(join(send()), 8, 11));
    }

    @Test
    public void doNotDisturbReachesWatch() {
        // Only the end time is picked on the do-not-disturb screen.
        Activity a = driver.tap("no_disturb_mode");
        ((Switch) a.findViewById(R.id.sc_switch)).performClick();
        driver.tap("end_time");
        pickTime(7, 0);
        byte[] f = join(send());
        assertEquals((byte) 0x3B, f[1]);
        // 420 is 7 x 60, the 07:00 end picked above; the 510 before it is the start the screen
        // already held, not one chosen here.
        assertArrayEquals(new byte[]{(byte) 510, 510 >> 8, (byte) 420, 420 >> 8, 1}, slice(f, 8, 13));
    }

    @Test
    public void alarmAddedAndEditedReachesWatch() {
        driver.tap("clock_notify");
        // addAlarm clears the writes just before saving, so getWrites holds only what the save
        // sent.
        addAlarm(6, 45);
        byte[] f = single(StandInWatch.getInstance().getWrites());
        // slot 0, Monday and Thursday (bits 0 and 3), 06:45
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x37, 5, 0}, slice(f, 0, 4));
        // Bytes 0 to 3 are the start byte 0xAA, type 0x37 and a body length of 5, matching the
        // five body bytes checked here from offset 8.
        assertArrayEquals(new byte[]{0, 9, 6, 45, 0}, slice(f, 8, 13));
        // back returns the alarm list now in front, which must show the new time.
        Activity a = driver.back();
        assertEquals(AlarmClockActivity.class, a.getClass());
        assertTrue(AppDriver.visibleText(a.getWindow().getDecorView()).contains("06:45"));

        // Cleared so the edit's write is the only one left to check.
        StandInWatch.getInstance().clearWrites();
        RecyclerView rv = a.findViewById(R.id.rv_clock);
        // Tapping the first row opens the editor for that alarm; settle waits for it to be in
        // front.
        rv.getChildAt(0).performClick();
        a = driver.settle(1500);
        assertEquals(EditAlarmActivity.class, a.getClass());
        ((HourAndMinutePicker) a.findViewById(R.id.hour_minute_picker)).setTime(7, 30);
        // Saving the edit rewrites slot 0 in place with 07:30 and the same days value 9.
        driver.tap("rl_right");
        assertArrayEquals(new byte[]{0, 9, 7, 30, 0}, slice(single(StandInWatch.getInstance().getWrites()), 8, 13));
    }

    @Test
    public void alarmSwitchedOffAndAlarmDeleted() {
        driver.tap("clock_notify");
        // Two alarms, 06:00 then 08:00, each with Monday added to the preset Thursday, so they sit
        // in slots 0 and 1.
        addAlarm(6, 0);
        Activity a = driver.back();
        addAlarm(8, 0);
        a = driver.back();
        RecyclerView rv = a.findViewById(R.id.rv_clock);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Switching the first row off sends both alarms again, one write each in slot order: slot
        // 0 carries 255 in place of the 9, slot 1 is unchanged.
        StandInWatch.getInstance().clearWrites();
        ((Switch) rv.getChildAt(0).findViewById(R.id.sc_switch)).performClick();
        // settle lets the writes posted by the switch run before they are read.
        driver.settle(500);
        List<StandInWatch.Written> w = StandInWatch.getInstance().getWrites();
        assertEquals(2, w.size());
        assertArrayEquals(new byte[]{0, (byte) 255, 6, 0}, slice(w.get(0).value, 8, 12));
        assertArrayEquals(new byte[]{1, 9, 8, 0}, slice(w.get(1).value, 8, 12));

        StandInWatch.getInstance().clearWrites();
        // A long press asks for confirmation and tv_right confirms the delete; afterwards only one
        // alarm is sent.
        rv.getChildAt(0).performLongClick();
        click(ShadowDialog.getLatestDialog(), R.id.tv_right);
        driver.settle(500);
        assertEquals(1, rv.getAdapter().getItemCount());
        // the alarm left moves to slot 0
        assertArrayEquals(new byte[]{0, 9, 8, 0}, slice(single(StandInWatch.getInstance().getWrites()), 8, 12));
    }

    @Test
    public void noonBreakEndingBeforeItStartsAndAlarmWithoutWeekdayAreRefused() {
        Activity a = driver.tap("long_down_notify");
        // The noon dialog is set to start at 14 and end at 12, an end before the start, and
        // confirmed.
        driver.tap("img_switch");
        Dialog d = ShadowDialog.getLatestDialog();
        ((SinglePicker) d.findViewById(R.id.start_hour)).setSelected(14, false);
        ((SinglePicker) d.findViewById(R.id.end_hour)).setSelected(12, false);
        click(d, R.id.tv_confirm);
        // The refusal shows as a toast and the label keeps its earlier 12:00-13:30.
        assertEquals(a.getString(R.string.str_settime_message), ShadowToast.getTextOfLatestToast());
        assertEquals("12:00-13:30", text(a, R.id.tv_noon_time));

        driver.back();
        driver.tap("clock_notify");
        a = driver.tap("iv_add_alarm");
        ((RecyclerView) a.findViewById(R.id.rv_week)).getChildAt(3).performClick();   // Thursday off: no day left
        driver.settle(100);
        // Saving with no weekday must be refused before anything is written to the watch or added
        // to the shown list.
        driver.tap("rl_right");
        assertEquals(a.getString(R.string.str_select_repeat_date), ShadowToast.getTextOfLatestToast());
        assertTrue(StandInWatch.getInstance().getWrites().isEmpty());
        assertTrue(AlarmClockImpl.getShowClockInfos().isEmpty());
    }

    @Test
    public void alarmAndPromptedAppStoresKeepWhatIsSavedOnAFreshInstall() {
        // With the cached helper dropped, the alarm and prompt stores open a database created for
        // this test.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "sInstance", null);   // this test's own database
        Context app = RuntimeEnvironment.getApplication();
        Alarm store = new Alarm();
        ArrayList<AlarmClockInfo> alarms = store.queryAllAlarm(app);   // the five defaults
        alarms.get(0).setAlarmTime(25_200);
        // The first alarm's time is changed and the whole list saved twice over.
        store.insertOrUpdate(app, alarms);
        store.insertOrUpdate(app, alarms);   // the same flags: replaced, not added
        // Reading back from the database shows the count stayed at five and the first alarm kept
        // its new time.
        List<AlarmClockInfo> kept = store.queryAllAlarm(app);
        assertEquals(5, kept.size());
        assertEquals(25_200, kept.get(0).getAlarmTime());

        // Two package names go in; the query cursor must report two rows and is closed by the try
        // block.
        new AppPrompt().insert(app, new ArrayList<>(List.of("com.a", "com.b")));
        try (Cursor c = new AppPrompt().query(app)) {
            assertEquals(2, c.getCount());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** From the app's start: agreement, login, the device tab, the bind screen, tap the stand-in watch. */
    private void deviceTabWithWatchBound() throws Exception {
        // Reuses MainTabsTest's start-to-main flow with this test's own account, then its bind
        // flow, so both test classes share that path.
        MainTabsTest.loginFromStart(driver, url, "settings@b.com", "secret1");
        MainTabsTest.bindFromDeviceTab(driver);
    }

    /**
     * Opens the editor from the alarm list, sets the time, adds Monday and saves; writes are
     * cleared just before the save so callers see only its frames.
     */
    private void addAlarm(int hour, int minute) {
        Activity a = driver.tap("iv_add_alarm");
        assertEquals(EditAlarmActivity.class, a.getClass());
        ((HourAndMinutePicker) a.findViewById(R.id.hour_minute_picker)).setTime(hour, minute);
        RecyclerView week = a.findViewById(R.id.rv_week);
        week.getChildAt(0).performClick();         // Monday, beside the preset Thursday
        // Lets the day tap be handled before the writes are cleared and the save is tapped.
        driver.settle(100);
        StandInWatch.getInstance().clearWrites();
        driver.tap("rl_right");
    }

    /** Chooses the item at index on the open one-wheel dialog and confirms. */
    private void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((WheelPicker<?>) d.findViewById(R.id.wheel_picker)).setCurrentPosition(index, false);
        // tv_ok confirms, and click idles the main looper so the choice reaches the screen's
        // label.
        click(d, R.id.tv_ok);
    }

    /**
     * Sets the hour and minute wheels on the open time dialog and confirms it, as pick does for a
     * one-wheel dialog.
     */
    private void pickTime(int hour, int minute) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((HourAndMinutePicker) d.findViewById(R.id.hourAndMinutePicker)).setTime(hour, minute);
        click(d, R.id.tv_ok);
    }

    /**
     * Clicks a dialog view by id, then runs everything queued on the main looper so labels and
     * saves posted by the click are done before the caller asserts.
     */
    private void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the top-right button and returns the frames that reached the watch. */
    private List<byte[]> send() {
        // Cleared first so only this save's frames come back.
        StandInWatch.getInstance().clearWrites();
        driver.tap("rl_right");
        List<byte[]> frames = new ArrayList<>();
        // Only the bytes are kept, in the order they were written.
        for (StandInWatch.Written w : StandInWatch.getInstance().getWrites()) frames.add(w.value);
        return frames;
    }

    /**
     * Fails the test unless exactly one write happened, then returns its bytes.
     */
    private static byte[] single(List<StandInWatch.Written> writes) {
        assertEquals(1, writes.size());
        return writes.get(0).value;
    }

    /**
     * Two passes: sum the lengths to size the result, then copy each frame right after the
     * previous one; frames of 10 and 5 bytes give 15, the second starting at 10.
     */
    private static byte[] join(List<byte[]> frames) {
        int n = 0;
        for (byte[] f : frames) n += f.length;
        byte[] all = new byte[n];
        n = 0;
        for (byte[] f : frames) {
            System.arraycopy(f, 0, all, n, f.length);
            n += f.length;
        }
        return all;
    }

    private static byte[] slice(byte[] b, int from, int to) {
        // The end index is exclusive, so slice(f, 8, 13) is five bytes, offsets 8 to 12;
        // copyOfRange pads with zeros if to passes the end.
        return java.util.Arrays.copyOfRange(b, from, to);
    }

    private static String text(Activity a, int id) {
        // Reads a view's text from the given screen; the view must be a TextView or the cast
        // fails.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

}
