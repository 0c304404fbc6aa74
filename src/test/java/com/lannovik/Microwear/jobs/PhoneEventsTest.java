/*
 * Robolectric tests of what passes between the phone and the watch reached through StandInWatch:
 * notifications, SMS and calls forwarded when their source is chosen in AppListActivity, the
 * watch's find-phone and take-photo pushes, and AppService's foreground notification and restart
 * at boot. Each test calls boundToWatch, which registers and logs in, binds from the device tab,
 * and starts the requested services through runServices, keeping their controllers so tearDown can
 * destroy them. Forwarded messages are read from NotificationController.SENT and raw bytes from
 * StandInWatch's writes, while PhoneStore and the two camera shadows supply the phone's SMS store,
 * call log and camera.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.CallLog;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import androidx.core.app.NotificationCompat;

import com.inuker.bluetooth.library.StandInWatch;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.ble.notification.NJJNoticeService;
import com.lannovik.Microwear.manager.FindPhoneMusicManage;
import com.lannovik.Microwear.mcwear.service.NoticeService;
import com.lannovik.Microwear.mcwear.view.activity.device.AppListActivity;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.ui.activity.TakePhotoActivity;
import com.lannovik.Microwear.ui.service.AppService;
import com.lannovik.Microwear.util.ThreadPool;
import com.lannovik.server.BackendServer;
import com.mediatek.ctrl.notification.NotificationController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraDeviceImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Phone events reach the watch for the sources chosen in AppListActivity; the watch rings the phone and takes photos. */
@RunWith(RobolectricTestRunner.class)
public class PhoneEventsTest {
    private final AppDriver driver = new AppDriver();
    private Application app;
    private String url;
    /**
     * Built by runServices and null until then; a test that destroys a service itself sets the
     * field back to null, so tearDown does not destroy it twice.
     */
    private ServiceController<AppService> appService;
    private ServiceController<NoticeService> noticeService;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        url = BackendServer.start(0);
        // StandInWatch and NotificationController keep static state, so without these resets
        // messages from an earlier test would be counted.
        StandInWatch.getInstance().reset();
        NotificationController.clearSent();
        // Bluetooth is switched on, BLE reported as a feature, and Bluetooth and location
        // permissions granted before boundToWatch binds.
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        if (noticeService != null) noticeService.destroy();
        if (appService != null) appService.destroy();
        BackendServer.stop();
    }

    @Test
    public void appNotificationReachesWatchOnceTheAppIsChosenAndTheChoiceIsKept() throws Exception {
        // The installed app answers launcher queries with the label "Chat". A notification posted
        // before it is chosen must send nothing; after its switch is turned on, the same
        // notification must arrive with the app's label in number, the title in contact and the
        // text in content.
        installLauncherApp("com.example.chat", "Chat");
        boundToWatch();
        // The listener is built directly and called as the system would call it.
        NJJNoticeService listener = Robolectric.buildService(NJJNoticeService.class).create().get();
        listener.onNotificationPosted(notification("com.example.chat", "Ann", "Lunch at noon?"));
        assertTrue(NotificationController.SENT.isEmpty());

        Activity a = openAppList();
        // The top list has two fixed rows, 0 for incoming calls and 1 for text messages; the other
        // tests use these row numbers.
        assertEquals("Incoming calls\nSwitch\nText messages\nSwitch", AppDriver.visibleText(a.findViewById(R.id.applist_listview1)));
        ListView apps = a.findViewById(R.id.applist_listview);
        assertEquals("Chat\nSwitch", AppDriver.visibleText(apps));
        switchAt(apps, 0).performClick();
        leave();
        listener.onNotificationPosted(notification("com.example.chat", "Ann", "Lunch at noon?"));
        NotificationController.CallMessage m = NotificationController.SENT.get(0);
        assertEquals("Chat", m.number);
        assertEquals("Ann", m.contact);
        assertEquals("Lunch at noon?", m.content);

        a = openAppList();
        // Reopening the list must show the switch still on, which is the kept choice.
        assertTrue(switchAt(a.findViewById(R.id.applist_listview), 0).isChecked());
    }

    @Test
    public void receivedSmsReachesWatchWhileTextMessagesAreChosen() throws Exception {
        Robolectric.setupContentProvider(PhoneStore.class, "sms");
        boundToWatch();
        receiveSms("10086", "first");                  // no READ_SMS yet: nothing listens
        assertTrue(NotificationController.SENT.isEmpty());
        Activity a = openAppList();
        ListView top = a.findViewById(R.id.applist_listview1);
        assertFalse(switchAt(top, 1).isChecked());
        switchAt(top, 1).performClick();
        // The property makes Robolectric check export flags on receivers registered while the
        // grant is handled, and finally clears it so later tests run without it.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            grant(a, Manifest.permission.READ_SMS);
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }
        // The switch turns on only once the permission result has arrived.
        assertTrue(switchAt(top, 1).isChecked());
        leave();
        receiveSms("10086", "Your code is 1234");
        // Exactly one message: the SMS received before READ_SMS is not sent later.
        assertEquals(1, NotificationController.SENT.size());
        NotificationController.CallMessage m = NotificationController.SENT.get(0);
        assertEquals("10086", m.number);
        assertEquals("Your code is 1234", m.content);

        a = openAppList();
        switchAt(a.findViewById(R.id.applist_listview1), 1).performClick();   // unchosen
        leave();
        // With text messages switched off, a new SMS leaves the count at 1.
        receiveSms("10086", "later");
        assertEquals(1, NotificationController.SENT.size());
    }

    @Test
    public void ringingAndMissedCallsReachWatchWhileIncomingCallsAreChosen() throws Exception {
        // PhoneStore answers the call_log authority. Turning on incoming calls asks for three
        // permissions one request at a time, and grant requires each request to name exactly its
        // one permission, so the order of the grants matters.
        Robolectric.setupContentProvider(PhoneStore.class, "call_log");
        boundToWatch();
        Activity a = openAppList();
        switchAt(a.findViewById(R.id.applist_listview1), 0).performClick();
        grant(a, Manifest.permission.READ_CALL_LOG);
        grant(a, Manifest.permission.READ_CONTACTS);
        grant(a, Manifest.permission.READ_PHONE_STATE);
        leave();
        byte[] f = callState(TelephonyManager.CALL_STATE_RINGING, "13800138000");
        // The bytes written for a state change carry 0x34 at index 1, the state at index 8 (1
        // ringing, 0 idle) and the number as ASCII at indices 9 to 19, its 11 digits.
        assertEquals((byte) 0x34, f[1]);
        assertEquals(1, f[8]);                                          // ringing
        assertEquals("13800138000", new String(f, 9, 11, StandardCharsets.US_ASCII));
        assertEquals(0, callState(TelephonyManager.CALL_STATE_IDLE, "")[8]);
        ContentValues missed = new ContentValues();
        missed.put("number", "13800138000");
        missed.put("type", CallLog.Calls.MISSED_TYPE);
        missed.put("new", 1);
        missed.put("date", System.currentTimeMillis());
        // Inserting a new missed call notifies the call log uri; the forwarded message must give
        // the number, a content of two lines joined by \r\n, and a missed count of 1.
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, missed);
        driver.settle(200);
        NotificationController.CallMessage m = NotificationController.SENT.get(0);
        assertEquals("13800138000", m.number);
        assertEquals("Missed call: 13800138000\r\nMissed Call Count:1", m.content);
        assertEquals(1, m.missedCount);

        a = openAppList();
        switchAt(a.findViewById(R.id.applist_listview1), 0).performClick();   // unchosen
        leave();
        // With incoming calls switched off, a ringing call writes no bytes at all.
        assertEquals(0, callState(TelephonyManager.CALL_STATE_RINGING, "13800138000").length);
    }

    @Test
    public void watchFindPhoneRingsTheAlarmUntilStopped() throws Exception {
        // Every media source reports a 30000 ms duration with no preparation delay, so the alarm
        // can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        boundToWatch();
        assertTrue(StandInWatch.getInstance().pushFindPhone());
        driver.settle(200);
        // The player is read from the manager's mediaPlayer field. The music stream must sit at
        // half its maximum by integer division, e.g. 15 gives 7.
        MediaPlayer player = ReflectionHelpers.getField(FindPhoneMusicManage.getInstance(), "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(R.raw.alarm, shadowOf(player).getSourceResId());
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Destroying AppService must release the player into the END state; the field is cleared
        // so tearDown skips it.
        appService.destroy();
        appService = null;
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    @Config(shadows = {PhoneCameraDevice.class, RecordingCaptureSession.class})
    public void cameraOpensFromTheDeviceTabAndTheWatchTakesThePhoto() throws Exception {
        // Both lists are static in the shadow, so they are cleared before this test records into
        // them.
        RecordingCaptureSession.REPEATING.clear();
        RecordingCaptureSession.STILL.clear();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The camera is added before binding, so it exists when TakePhotoActivity opens.
        addBackCamera();
        boundToWatch();
        Activity a = driver.tap("ble_take_pic");
        assertEquals(TakePhotoActivity.class, a.getClass());
        surfaceReady(a);
        assertEquals(1, RecordingCaptureSession.REPEATING.size());    // the preview runs
        driver.back();

        assertTrue(StandInWatch.getInstance().pushTakePhoto());      // opens the camera screen
        a = driver.settle(500);
        assertEquals(TakePhotoActivity.class, a.getClass());
        surfaceReady(a);
        assertTrue(StandInWatch.getInstance().pushTakePhoto());      // takes the photo
        driver.settle(200);
        assertEquals(1, RecordingCaptureSession.STILL.size());
        // The still request's JPEG orientation must equal the 90 degrees set as SENSOR_ORIENTATION
        // in addBackCamera.
        assertEquals(Integer.valueOf(90), RecordingCaptureSession.STILL.get(0).get(CaptureRequest.JPEG_ORIENTATION));
    }

    @Test
    public void appServiceShowsTheWatchLinkInItsForegroundNotificationAndBootStartsItAgain() throws Exception {
        boundToWatch();                                // the app started AppService before anything was bound
        // The first foreground notification shows the unbound tip; the one the NotificationManager
        // now holds under id 0x1000 must show the connected text.
        Notification started = shadowOf(appService.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.str_unbinddevicetip), started.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Notification now = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0x1000);
        assertEquals(app.getString(R.string.connected), now.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        appService.destroy();
        appService = null;
        // With AppService destroyed, the boot broadcast handled on the idled main looper must
        // start AppService again.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** The phone's camera device: as on a phone, a session callback without a handler runs on the calling thread. */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class PhoneCameraDevice extends ShadowCameraDeviceImpl {
        @Implementation
        @Override
        protected void createCaptureSession(List<Surface> outputs, CameraCaptureSession.StateCallback callback,
                                            Handler handler) throws CameraAccessException {
            // A null handler is replaced by one on the calling thread's looper, so that thread
            // must have a looper, as the main thread does under Robolectric.
            super.createCaptureSession(outputs, callback, handler != null ? handler : new Handler(Looper.myLooper()));
        }
    }

    /** The camera service's capture session: keeps the requests the app sends to the camera. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RecordingCaptureSession extends ShadowCameraCaptureSessionImpl {
        /**
         * Static lists shared by every session instance; both overrides only record the request
         * and return 1 as its sequence id.
         */
        static final List<CaptureRequest> REPEATING = new CopyOnWriteArrayList<>();
        static final List<CaptureRequest> STILL = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            REPEATING.add(request);
            return 1;
        }

        @Implementation
        @Override
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            STILL.add(request);
            return 1;
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The phone's SMS store (content://sms/inbox) and call log (content://call_log/calls): one table each. */
    public static class PhoneStore extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE inbox(_id INTEGER PRIMARY KEY, address TEXT, body TEXT)");
            db.execSQL("CREATE TABLE calls(_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, new INTEGER, date INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(uri.getLastPathSegment(), null, values);
            Uri changed = uri.getAuthority().equals("sms") ? Uri.parse("content://sms/") : uri;
            getContext().getContentResolver().notifyChange(changed, null);
            return ContentUris.withAppendedId(uri, id);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void receiveSms(String from, String body) {
        ContentValues v = new ContentValues();
        v.put("address", from);
        v.put("body", body);
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), v);
        // The 200 ms settle gives the app's observer time to read the new row and forward it.
        driver.settle(200);
    }

    /** The phone's call state changes; returns what reached the watch once the app has handled it. */
    private byte[] callState(int state, String number) throws Exception {
        // Writes are cleared first, so the result holds only the bytes for this change. Waiting on
        // an empty task submitted to ThreadPool's single pool, then settling, lets the app's
        // handling finish before the bytes are read.
        StandInWatch.getInstance().clearWrites();
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(state, number);
        ThreadPool.getSingleTheadPool().submit(() -> { }).get();
        driver.settle(200);
        return join(StandInWatch.getInstance().getWrites());
    }

    /**
     * Joins the written values in order; no writes give an empty array, which the unchosen-calls
     * check relies on.
     */
    private static byte[] join(List<StandInWatch.Written> writes) {
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (StandInWatch.Written w : writes) all.write(w.value, 0, w.value.length);
        return all.toByteArray();
    }

    private static Switch switchAt(ListView list, int row) {
        // getChildAt counts only laid-out rows, so the list must be laid out first, which
        // openAppList waits for.
        return list.getChildAt(row).findViewById(R.id.sc_switch);
    }

    /** The user allows the permission the screen asked for in the system's dialog. */
    private void grant(Activity a, String permission) {
        // The permission request is the next activity the screen started, and it must name exactly
        // this one permission. After granting it, the result is delivered with PERMISSION_GRANTED
        // and the main looper idled, so the screen's callback runs before grant returns.
        Intent request = shadowOf(a).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertArrayEquals(new String[]{permission}, names);
        shadowOf(app).grantPermissions(names);
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the app list with its back button, which keeps the choice. */
    private void leave() {
        // fl_back is the screen's own back control; driver.back() then leaves the screen below it
        // on top.
        driver.tap("fl_back");
        driver.back();
    }

    private void installLauncherApp(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // nonLocalizedLabel gives the label without resources, and the ResolveInfo makes
        // MAIN/LAUNCHER queries return this package.
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = ai;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    private StatusBarNotification notification(String pkg, String title, String text) {
        Notification n = new NotificationCompat.Builder(app, "chat").setSmallIcon(R.mipmap.app_logo)
                .setContentTitle(title).setContentText(text).build();
        // The package name fills both package fields; the notification id is 1, with no tag, and
        // is posted for the current user at the current time.
        return new StatusBarNotification(pkg, pkg, 1, null, 10123, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    /** A back camera with a 640x480 JPEG and preview stream, mounted at 90 degrees. */
    private void addBackCamera() {
        CameraCharacteristics c = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics sc = Shadow.extract(c);
        sc.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        sc.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        int blob = 0x21, preview = 0x22;                           // HAL formats of JPEG and SurfaceTexture streams
        StreamConfiguration[] outputs = {new StreamConfiguration(blob, 640, 480, false),
                new StreamConfiguration(preview, 640, 480, false)};
        StreamConfigurationDuration[] durations = {new StreamConfigurationDuration(blob, 640, 480, 33_000_000L),
                new StreamConfigurationDuration(preview, 640, 480, 33_000_000L)};
        // Both streams list a minimum frame duration of 33,000,000 ns; there are no stall
        // durations, and the other parts of the map stay null.
        sc.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(outputs, durations,
                new StreamConfigurationDuration[0], null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, false));
        // Camera id "0" is registered with the CameraManager shadow.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", c);
    }

    /** The system hands the camera screen its preview surface; waits until the preview runs. */
    private void surfaceReady(Activity a) {
        TextureView view = a.findViewById(R.id.texture);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.setSurfaceTexture(texture);
        // The repeating count before the callback is kept, so the wait ends only on a new preview
        // request and not on one from an earlier opening.
        int before = RecordingCaptureSession.REPEATING.size();
        // The system's callback is called with a 1080x1920 surface, which is what starts the
        // camera.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 1080, 1920);
        waitFor(() -> RecordingCaptureSession.REPEATING.size() > before);
    }

    /** From the app's start: agreement, login, the device tab, the bind screen, tap the stand-in watch. */
    private void boundToWatch() throws Exception {
        MainTabsTest.register(url, "events@b.com", "secret1");
        driver.start();
        driver.settle(1500);
        // Unlike MainTabsTest.logIn, the services started at launch are run here rather than
        // forgotten, so AppService exists before binding, as the foreground-notification test
        // needs.
        runServices();
        Activity a = driver.tap("btn_agree");
        ((EditText) a.findViewById(R.id.et_email)).setText("events@b.com");
        ((EditText) a.findViewById(R.id.et_pass)).setText("secret1");
        driver.tap("btn_login");
        waitFor(() -> driver.current() instanceof MainActivity);
        MainTabsTest.bindFromDeviceTab(driver);
        // Picks up the starts caused by login and binding; AppService's existing controller
        // receives them as further start commands.
        runServices();
        // Clears the writes made while binding, so tests see only bytes caused after setup.
        StandInWatch.getInstance().clearWrites();
    }

    /** Starts the services the app asked for, as the system would. */
    private void runServices() {
        Intent i;
        // Drains starts until none are left. Every AppService intent becomes a start command on
        // one controller, created at the first; NoticeService is built only once, and later
        // intents for it are ignored.
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            String name = i.getComponent().getClassName();
            if (name.equals(AppService.class.getName())) {
                if (appService == null) appService = Robolectric.buildService(AppService.class, i).create();
                appService.withIntent(i).startCommand(0, 1);
            } else if (name.equals(NoticeService.class.getName()) && noticeService == null) {
                noticeService = Robolectric.buildService(NoticeService.class, i).create().startCommand(0, 1);
            }
        }
        // Idling runs the work the services posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Activity openAppList() {
        // Listing this app's NJJNoticeService under enabled_notification_listeners gives it
        // notification access before the list screen opens.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NJJNoticeService.class.getName());
        Activity a = driver.tap("info_notice");
        assertEquals(AppListActivity.class, a.getClass());
        ListView top = a.findViewById(R.id.applist_listview1);
        // The list is filled asynchronously, so this waits until the top list has an adapter and
        // at least one laid-out row.
        waitFor(() -> top.getAdapter() != null && top.getChildCount() > 0);
        return a;
    }

    private void waitFor(BooleanSupplier done) {
        // Polls against a 5 s real-time deadline and fails with "timed out" once it passes; each
        // round settles the app for 100 and sleeps 20 ms. Unlike MainTabsTest.await, it never
        // returns with the condition unmet.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            driver.settle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

}
