/*
 * Runs the sport tab under Robolectric against BackendServer: logging in a runner of WEIGHT kg,
 * starting runs after their countdown, and feeding location fixes or accelerometer events through
 * the shadowed system services. Pausing with suspend() saves the run, and holdStop() ends it. The
 * tests then read the Sports and SportDetails rows named by the RUN_KEY preference and compare
 * them with the text shown in the detail, records and sport tab screens. setUp clears the
 * DatabaseHelper singleton and runs RxJava's io work inline. It also records when each activity is
 * created, so that startRun and suspend can measure the run's clock against SystemClock.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.DatabaseHelper;
import com.lannovik.Microwear.mcwear.db.dao.SportDetails;
import com.lannovik.Microwear.mcwear.db.dao.Sports;
import com.lannovik.Microwear.mcwear.db.entity.SportDetailsInfo;
import com.lannovik.Microwear.mcwear.db.entity.SportsInfo;
import com.lannovik.Microwear.mcwear.service.map.LocationService;
import com.lannovik.Microwear.mcwear.view.activity.home.SportRecordActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.GaodeRunningActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.GoogleRunningActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.RunGoActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.SportDetailMapActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.SportGoogleDetailMapActivity;
import com.lannovik.Microwear.mcwear.view.activity.sport.indoor.StepService;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.util.SportUtils;
import com.lannovik.Microwear.util.ps.PreferencesHelper;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The sport tab and workouts: runs started from the sport tab on AMap or Google Maps, fed with the points given
 * through Robolectric's LocationManager, saved to the sports tables and shown in their detail and the records.
 */
@RunWith(RobolectricTestRunner.class)
public class SportTest {
    /** Degrees of latitude between two fixes: about 30 m, one fix every 10 s. */
    private static final double STEP = 0.00027;
    /**
     * Posted to the backend at login. Expected calories are metres * WEIGHT / 1000 * 1.036, so
     * 570.4 m gives 570.4 * 60 / 1000 * 1.036 = 35.46, or 35 kcal.
     */
    private static final int WEIGHT = 60;

    /**
     * A new driver for each test. Its tap and settle calls return the activity that is current
     * afterwards.
     */
    private final AppDriver driver = new AppDriver();
    private Context app;
    /**
     * The shadow of this manager both delivers simulated fixes and switches location on and off.
     */
    private LocationManager locations;
    private String url;
    /** When each screen was last created. */
    private final Map<Class<?>, Long> created = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        // The returned url is the one login() registers and posts against.
        url = BackendServer.start(0);
        // With io work on the trampoline scheduler, the database and network work triggered by a
        // tap finishes on the calling thread before the tap returns; tearDown resets this.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        app = RuntimeEnvironment.getApplication();
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The location permissions are granted up front, so the app never has to ask the system
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Starts out with the app exempt, so the start button passes the battery check; one test
        // turns optimisation on.
        batteryOptimised(false);
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Stores the SystemClock uptime at creation, which Robolectric advances with each
            // settle. A later creation of the same class overwrites the earlier one.
            public void onActivityCreated(Activity a, Bundle state) { created.put(a.getClass(), SystemClock.uptimeMillis()); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            public void onActivityDestroyed(Activity a) { }
        });
        // Clearing the static singleton makes the next getInstance build a helper for this test's
        // application, instead of reusing one from an earlier test.
        Field db = DatabaseHelper.class.getDeclaredField("sInstance");  // this test's own database
        db.setAccessible(true);
        db.set(null, null);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default schedulers for the tests that follow.
        RxJavaPlugins.reset();
        BackendServer.stop();
    }

    @Test
    public void runOnAMapIsSavedWithTheDistanceAndTimeOfItsPointsAndShownInItsDetailAndTheRecords() throws Exception {
        toSportTab();
        long start = startRun(GaodeRunningActivity.class);
        long begun = System.currentTimeMillis();   // the run's clock has ticked once
        // 20 fixes make 19 segments of about 30 m each, one every 10 s of settled time.
        List<LatLng> given = fixes(LocationManager.GPS_PROVIDER, 22.5431, 114.0579, 20);
        int seconds = suspend(start);
        // Reads start_stamp straight from the sport_details table to check the stored start time.
        try (Cursor c = DatabaseHelper.getInstance(app).query("sport_details", new String[]{"start_stamp"}, null, null, null, null, null)) {
            assertTrue(c.moveToFirst() && c.getLong(0) > 0 && c.getLong(0) <= begun);   // when it began, not its last tick
        }

        // RUN_KEY holds the date key of the current run, which is used to look up both its Sports
        // row and its SportDetails rows.
        SportsInfo run = new Sports().getDataByDateType(app, PreferencesHelper.getData("RUN_KEY"));
        float metres = 0;
        // Sums AMap's distance over each pair of consecutive fixes, which is the figure the saved
        // distance must match within 1 m.
        for (int i = 1; i < given.size(); i++) metres += AMapUtils.calculateLineDistance(given.get(i - 1), given.get(i));
        assertEquals(metres, run.getLc(), 1);  // the stand-in client hands on GCJ-02 points, as AMap's does
        assertEquals(seconds, run.getHs(), seconds / 50.0);  // the run's own clock: about a second a second
        assertEquals(0, run.getType());
        // Same formula as WEIGHT's example; the int cast truncates, hence the tolerance of 1.
        assertEquals((int) (metres * WEIGHT / 1000 * 1.036), run.getCal(), 1);
        assertEquals(run.getHs() / (metres / 1000), run.getBs(), 2);  // the pace, seconds a kilometre
        assertEquals(1, new SportDetails().getDataByDate(app, run.getDate()).size());  // one detail row a save
        SportDetailsInfo details = new SportDetails().getDataByDate(app, run.getDate()).get(0);
        // gps_jh holds one ';'-separated entry per fix, so its length equals the number of fixes
        // given.
        assertEquals(given.size(), details.getGps_jh().split(";").length);
        assertEquals(run.getLc(), details.getLc());

        // Here holding stop opens the detail screen; the run is at least 400 m, unlike the discard
        // test.
        Activity detail = holdStop();
        assertEquals(SportDetailMapActivity.class, detail.getClass());
        String shown = AppDriver.visibleText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(SportUtils.timeConsuming(run.getHs())));
        assertTrue(shown, shown.contains(SportUtils.distantFormat(run.getLc()) + "KM"));
        assertTrue(shown, shown.contains(run.getCal() + " kcal"));

        // Back from the detail screen leads to the records list.
        Activity records = driver.tap("fl_back");
        assertEquals(SportRecordActivity.class, records.getClass());
        RecyclerView list = records.findViewById(R.id.recycleView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The single row opens the same run's detail again.
        list.getChildAt(0).performClick();
        detail = driver.settle(1500);
        assertEquals(SportDetailMapActivity.class, detail.getClass());
        assertTrue(AppDriver.visibleText(detail.getWindow().getDecorView()).contains(SportUtils.timeConsuming(run.getHs())));

        driver.tap("fl_back");
        // Two backs lead through the records list to MainActivity.
        Activity main = driver.tap("fl_back");
        assertEquals(MainActivity.class, main.getClass());
        driver.tap("action_sport");
        // "00.00" pads the kilometres, so 570 m is shown as "00.57KM".
        assertEquals(new DecimalFormat("00.00").format(run.getLc() / 1000.0) + "KM",  // today's distance
                ((TextView) main.findViewById(R.id.tv_mile)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void googleMapChosenOnTheTabRunsOnGoogleMapsAndShowsTheWorkoutInItsDetail() throws Exception {
        // Installing a Play services package with the library's own version code lets
        // GoogleApiAvailability treat the phone as having it. NATIVE graphics lets the map be
        // drawn into a bitmap below.
        PackageInfo gms = new PackageInfo();  // a phone with Google Play services
        gms.packageName = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_PACKAGE;
        gms.setLongVersionCode(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        shadowOf(app.getPackageManager()).installPackage(gms);
        toSportTab();
        // The switch dialog: choose Google and confirm, which stores MAP_TYPE as 1.
        driver.tap("btn_map_switch");
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.rbn_google).performClick();
        choice.findViewById(R.id.tv_right).performClick();
        assertEquals(1, (int) PreferencesHelper.getInt("MAP_TYPE"));

        long start = startRun(GoogleRunningActivity.class);
        fixes(LocationManager.GPS_PROVIDER, 51.5, -0.12, 10);  // outside China the points stay as given
        int seconds = suspend(start);  // a pause saves the run so far
        // Restarting from pause; the run's clock counts on from the uptime recorded here.
        driver.tap("iv_start_btn");
        long resumed = SystemClock.uptimeMillis();
        // Starts 10 STEP north, one STEP past the last fix before the pause, so the track
        // continues without a jump.
        fixes(LocationManager.GPS_PROVIDER, 51.5 + 10 * STEP, -0.12, 10);
        seconds += suspend(resumed);
        Activity detail = holdStop();

        assertEquals(SportGoogleDetailMapActivity.class, detail.getClass());
        SportsInfo run = new Sports().getDataByDateType(app, PreferencesHelper.getData("RUN_KEY"));
        // 9 segments before the pause, 1 across it and 9 after make 19 segments, about 19 * 30.02
        // = 570.4 m.
        double metres = 19 * Math.toRadians(STEP) * 6371000;  // along a meridian of the app's 6371 km sphere
        assertEquals(metres, run.getLc(), 1);
        assertEquals(seconds, run.getHs(), seconds / 50.0);  // the run's own clock: about a second a second
        String shown = AppDriver.visibleText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains(SportUtils.timeConsuming(run.getHs())));
        assertTrue(shown, shown.contains(SportUtils.distantFormat(run.getLc()) + "KM"));
        assertTrue(shown, shown.contains((int) (metres * WEIGHT / 1000 * 1.036) + " kcal"));
        assertEquals((int) (metres * WEIGHT / 1000 * 1.036), run.getCal(), 1);  // the whole run's, once though paused

        View map = ((FragmentActivity) detail).getSupportFragmentManager().findFragmentById(R.id.fm_google_map).getView();
        Bitmap drawn = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
        map.draw(new Canvas(drawn));
        // The centre pixel has the trajectory colour only if the drawn track passes through the
        // middle of the map view.
        assertEquals(app.getColor(R.color.map_trajectory_line_color), drawn.getPixel(map.getWidth() / 2, map.getHeight() / 2));
    }

    @Test
    public void indoorRunCountsItsStepsIntoItsDistance() throws Exception {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer has to be registered with the shadow SensorManager before the step
        // service can listen to it.
        shadowOf(sensors).addSensor(accelerometer);
        StepService steps = Robolectric.setupService(StepService.class);  // the system's part: the bound service
        // bindService for StepService then hands over this instance's binder, so the app and the
        // test share one service.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, StepService.class), steps.onBind(null));
        TabLayout tabs = toSportTab().findViewById(R.id.tab_sport);
        // Tab 1 is checked by its title before it is clicked, so a change in tab order fails here
        // and not later.
        assertEquals(4, tabs.getTabCount());
        assertEquals(app.getString(R.string.title_innerrun), tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).view.performClick();
        driver.settle(1000);
        assertEquals(View.GONE, driver.current().findViewById(R.id.btn_map_switch).getVisibility());  // the indoor page's
        // The indoor page starts its run on the same running screen as the outdoor page.
        long start = startRun(GaodeRunningActivity.class);

        for (int i = 0; i < 100; i++) {
            // `at` is in nanoseconds, and at++ gives each of the three events of a cycle its own
            // timestamp.
            long at = (i + 1) * 400_000_000L;  // one push every 0.4 s: up to 30 m/s², then back under gravity
            for (float push : new float[]{30, 0, 0}) {
                shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setValues(new float[]{0, 0, push}).setTimestamp(at++).build());
            }
        }
        // two pushes 0.1 s apart are one step
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0, 0, 30}).setTimestamp(100 * 400_000_000L + 100_000_000L).build());
        Activity run = driver.settle(1000);
        // 00.07KM is 70 m; the line breaks are removed because the value and its unit may sit in
        // separate views.
        assertTrue(AppDriver.visibleText(run.getWindow().getDecorView()).replace("\n", "").contains("00.07KM"));

        int seconds = suspend(start);
        SportsInfo saved = new Sports().getDataByDateType(app, PreferencesHelper.getData("RUN_KEY"));
        assertEquals(70, saved.getLc());  // 100 strides of 0.7 m
        assertEquals(1, saved.getType());
        assertEquals(seconds, saved.getHs(), seconds / 50.0);
    }

    @Test
    public void startAsksForLocationThenChecksBatteryOptimisationAndThatLocationIsOn() throws Exception {
        // Optimisation is on, so the first tap on start has to lead to the exemption request.
        batteryOptimised(true);
        login();
        Activity main = driver.tap("action_sport");
        View start = main.findViewById(R.id.btnStart);
        // The start button stays hidden until the location dialog is accepted.
        assertEquals(View.GONE, start.getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, start.getVisibility());

        start.performClick();
        // Idling the main looper lets the start check run and post its activity start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, asked.getAction());
        // The request names this app's package in its data uri.
        assertEquals("package:" + app.getPackageName(), asked.getDataString());

        batteryOptimised(false);
        shadowOf(locations).setLocationEnabled(false);
        start.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With optimisation off but location disabled, the app shows this toast and opens the
        // location settings.
        assertEquals("未开启位置信息，无法使用本服务", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        shadowOf(locations).setLocationEnabled(true);
        driver.tap("btnStart");
        // Only after both checks pass is the countdown screen created.
        assertTrue(created.containsKey(RunGoActivity.class));
    }

    @Test
    public void runUnder400mIsOfferedForDiscardAtStopAndDiscardingDeletesIt() throws Exception {
        Activity main = toSportTab();
        ShadowChoreographer.setPaused(true);   // frames at their own pace: the countdown takes its 4 s
        main.findViewById(R.id.btnStart).performClick();
        // Even with frames paused, 100 ms is enough for the countdown screen to be created.
        assertEquals(RunGoActivity.class, driver.settle(100).getClass());
        driver.back();   // during the countdown: no run starts
        driver.settle(4000);
        assertEquals(MainActivity.class, driver.current().getClass());
        // No run screen was ever created, so the countdown was abandoned.
        assertNull(created.get(GaodeRunningActivity.class));
        // Frames are resumed before the real start, so its countdown completes within startRun's
        // wait.
        ShadowChoreographer.setPaused(false);
        long start = startRun(GaodeRunningActivity.class);
        // 5 fixes make 4 segments, about 120 m, which is under 400 m.
        fixes(LocationManager.GPS_PROVIDER, 22.5431, 114.0579, 5);
        suspend(start);
        String runKey = PreferencesHelper.getData("RUN_KEY");
        // The pause has already saved the short run, which the discard has to remove.
        assertNotNull(new Sports().getDataByDateType(app, runKey));

        // Under 400 m, holding stop stays on the running screen and asks instead of opening the
        // detail.
        assertEquals(GaodeRunningActivity.class, holdStop().getClass());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.str_info_sport_stop), ((TextView) ask.findViewById(R.id.tv_message)).getText().toString());
        // Confirming discards the run: the app moves to the records screen, and both the Sports
        // row and the SportDetails rows are gone.
        ask.findViewById(R.id.tv_right).performClick();
        assertEquals(SportRecordActivity.class, driver.settle(1500).getClass());
        assertNull(new Sports().getDataByDateType(app, runKey));
        assertTrue(new SportDetails().getDataByDate(app, runKey).isEmpty());
    }

    @Test
    public void locationServiceKeepsTheFirstFixThenOnlyAccurateMovingOnes() {
        // Every media source gets a 1000 ms duration, so any MediaPlayer that the service prepares
        // has media info under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The service is created and started directly, without the run screen, so its filtering is
        // seen on its own.
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        assertEquals("后台定位服务", shadowOf(service.get()).getLastForegroundNotification()
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // The first fix is stored even at 30 m accuracy, and it is saved under the "location"
        // preference.
        fix(LocationManager.GPS_PROVIDER, 48.1, 11.5, 30, 0);
        assertEquals(new LatLng(48.1, 11.5), PreferencesHelper.getData("location", LatLng.class));
        fix(LocationManager.GPS_PROVIDER, 48.2, 11.5, 30, 2);  // coarse
        fix(LocationManager.GPS_PROVIDER, 48.3, 11.5, 10, 0);  // standing
        assertEquals(new LatLng(48.1, 11.5), PreferencesHelper.getData("location", LatLng.class));
        fix(LocationManager.GPS_PROVIDER, 48.4, 11.5, 10, 2);
        // Accuracy 10 with speed 2 passes, unlike the two fixes before it.
        assertEquals(new LatLng(48.4, 11.5), PreferencesHelper.getData("location", LatLng.class));

        service.destroy();
        // Once the service is destroyed, its updates no longer reach the preference.
        fix(LocationManager.GPS_PROVIDER, 48.5, 11.5, 10, 2);
        assertEquals(new LatLng(48.4, 11.5), PreferencesHelper.getData("location", LatLng.class));
    }

    // ------------------------------------------------------------------ helpers

    private void batteryOptimised(boolean optimised) {
        // Being optimised is the opposite of being ignored, hence the negation.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), !optimised);
    }

    /** Registers a runner of WEIGHT kg on the backend, then goes from the app's start through agreement and login. */
    private Activity login() throws Exception {
        // The regex keeps only the token value from the registration response.
        String token = MainTabsTest.register(url, "run@b.com", "secret1").replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        // The token authorises the post that stores WEIGHT, which the calorie checks depend on.
        MainTabsTest.post(url, "{\"cmdID\":2004,\"tokenID\":\"" + token + "\",\"data\":{\"weight\":" + WEIGHT + "}}");
        return MainTabsTest.logIn(driver, "run@b.com", "secret1");
    }

    /** The sport tab, its location prompt accepted. */
    private Activity toSportTab() throws Exception {
        login();
        Activity main = driver.tap("action_sport");
        // Accepts the prompt that appears when the sport tab opens; the start button stays hidden
        // until then.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        return main;
    }

    /** Taps start on the sport tab: the countdown, then the run screen. Returns the clock time the run began. */
    private long startRun(Class<? extends Activity> screen) {
        driver.tap("btnStart");
        long run = awaitScreen(screen);
        // The gap between the two creation times covers the whole countdown.
        assertTrue(run - created.get(RunGoActivity.class) >= 4000);  // after the 4 s countdown
        return run;
    }

    /** Returns the clock time the screen was created. */
    private long awaitScreen(Class<? extends Activity> screen) {
        // Polls for at most 100 rounds of 100 ms, about 10 s of settled time.
        for (int i = 0; i < 100 && !screen.isInstance(driver.current()); i++) driver.settle(100);
        assertEquals(screen, driver.current().getClass());
        return created.get(screen);
    }

    /** n fixes northwards, STEP apart, one every 10 s; the points given, as AMap LatLng. */
    private List<LatLng> fixes(String provider, double lat, double lng, int n) {
        List<LatLng> given = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Accuracy 5 and speed 3 are finer and faster than the fixes the location service test
            // sees kept.
            fix(provider, lat + i * STEP, lng, 5, 3);
            given.add(new LatLng(lat + i * STEP, lng));
            // The 10 s settle puts the fixes 10 s apart on both the looper and the run's clock.
            driver.settle(10_000);
        }
        return given;
    }

    private void fix(String provider, double lat, double lng, float accuracy, float speed) {
        // Waiting 2 s first lets any update interval the app requested pass before each fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));  // the requests' interval
        Location fix = new Location(provider);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(accuracy);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        // Both timestamps are taken from the current clocks, so the fix reads as new.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        // Idling delivers the fix to the listeners before this method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses the run, which saves it; returns the seconds its clock counted, one per second from its start. */
    private int suspend(long start) {
        // Idling first lets every pending tick run before the elapsed time is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The +1 is the tick at the start: 205.3 s since the start gives 205 + 1 = 206 s.
        int seconds = (int) ((SystemClock.uptimeMillis() - start) / 1000) + 1;
        driver.tap("iv_suspend_btn");
        return seconds;
    }

    /** Holds a finger on the stop ring for more than 1.5 s: the run screen times the press on the wall clock. */
    private Activity holdStop() throws InterruptedException {
        View window = driver.current().getWindow().getDecorView();
        int[] at = new int[2];
        driver.current().findViewById(R.id.circle_progress_stop).getLocationInWindow(at);
        // The press lands 5 px inside the ring's top-left corner, in window coordinates.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // The run screen times the press on the wall clock, so a real sleep is needed; settling
        // Robolectric's clock would not count.
        Thread.sleep(1600);
        // The move at the same point comes after the 1.6 s, so the screen sees the press as held
        // long enough.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0] + 5, at[1] + 5, 0));
        return driver.settle(1000);
    }

}
