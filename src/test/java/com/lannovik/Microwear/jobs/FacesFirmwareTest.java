package com.lannovik.Microwear.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.basic.base.Config;
import com.inuker.bluetooth.library.StandInWatch;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.mcwear.db.vo.ClockDial;
import com.lannovik.Microwear.mcwear.view.activity.device.DialActivity;
import com.lannovik.Microwear.mcwear.view.activity.device.DialCustomActivity;
import com.lannovik.Microwear.mcwear.view.activity.device.DialListActivity;
import com.lannovik.Microwear.ui.activity.FirmWareUpdateActivity;
import com.lannovik.server.BackendServer;
import com.mediatek.ctrl.fota.common.FotaOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FacesFirmwareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final AppDriver driver = new AppDriver();
    private String url;
    /**
     * Layout the backend reads: one folder per category, holding name.bin and an optional name.png
     * preview.
     */
    private File faces;

    @Before
    public void setUp() throws Exception {
        faces = tmp.newFolder("faces");
        // Category 1 gets four faces, c without a preview; categories 2 and 3 get one each, all 60
        // 000 bytes.
        face("1", "a", 60_000, true);
        face("1", "b", 60_000, true);
        face("1", "c", 60_000, false);
        face("1", "d", 60_000, true);
        face("2", "e", 60_000, true);
        face("3", "f", 60_000, true);
        // Set before the server starts.
        System.setProperty("backend.faces", faces.getPath());
        url = BackendServer.start(0);
        // Config's paths were fixed when the class was first loaded (in an earlier test of this sandbox): the
        // external storage and FileProvider's roots follow them as on a phone.
        ShadowEnvironment.setExternalStorageDirectory(new File(Config.DIAL_CROP_PATH).getParentFile().getParentFile().toPath());
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // Clears earlier writes, so the write count in the custom layout test covers this test
        // only.
        StandInWatch.getInstance().reset();
        // Bluetooth is switched on and LE is reported as supported before the device screens run.
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Runs last, once the server, Bluetooth and permissions are in place.
        deviceTabWithWatchBound();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
        // Both properties are cleared so the failed-download test runs with no firmware file set.
        System.clearProperty("backend.faces");
        System.clearProperty("backend.firmware");
    }

    @Test
    public void storeShowsTheServersFacesByCategoryAndMoreListsACategory() {
        DialActivity a = (DialActivity) driver.tap("clock_dial");
        // The third grid getting an adapter is taken as the sign that the store has loaded.
        assertTrue(waitFor(() -> grid(a, R.id.rv_dial3).getAdapter() != null, 5000));
        // category 1 has four faces: three shown and "more"; 2 and 3 have one each
        assertEquals(Arrays.asList(url + "faces/1/a.png", url + "faces/1/b.png", null), images(grid(a, R.id.rv_dial)));
        assertEquals(Arrays.asList(url + "faces/2/e.png"), images(grid(a, R.id.rv_dial2)));
        assertEquals(Arrays.asList(url + "faces/3/f.png"), images(grid(a, R.id.rv_dial3)));
        // Only category 1 has more faces than the store shows, so only its "more" link is visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_dial_more).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_dial2_more).getVisibility());

        Activity list = driver.tap("tv_dial_more");
        assertEquals(DialListActivity.class, list.getClass());
        // The list screen shows all four faces of category 1, with d fourth.
        assertTrue(waitFor(() -> grid(list, R.id.rv_dial).getAdapter().getItemCount() == 4, 5000));
        assertEquals(url + "faces/1/d.png", images(grid(list, R.id.rv_dial)).get(3));
    }

    @Test
    public void installingAFaceDownloadsItAndSendsItToTheWatchWithProgress() throws Exception {
        Activity a = driver.tap("clock_dial");
        assertTrue(waitFor(() -> grid(a, R.id.rv_dial2).getAdapter() != null, 5000));
        // The only cell of category 2 is face e.
        grid(a, R.id.rv_dial2).getChildAt(0).findViewById(R.id.tv_dial).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        int progress = install(d, R.id.progress_bar);
        assertEquals(100, progress);
        // A face is sent with type 7, the same type as the custom background below.
        assertEquals(7, FotaOperator.lastType);
        assertArrayEquals(Files.readAllBytes(new File(faces, "2/e.bin").toPath()), FotaOperator.lastData);
    }

    @Test
    public void customLayoutReachesTheWatch() {
        Activity a = driver.tap("clock_dial");
        a = driver.tap("btn_customdial");
        assertEquals(DialCustomActivity.class, a.getClass());
        driver.tap("RadioBottom");
        driver.tap("rbn_step");
        driver.tap("btn_dial_color_btn3");
        // The three taps leave three writes; the last one carries the whole layout.
        List<StandInWatch.Written> w = StandInWatch.getInstance().getWrites();
        assertEquals(3, w.size());
        byte[] f = w.get(2).value;
        assertEquals((byte) 0x3D, f[1]);
        // bottom, steps in the first slot, second slot off, third colour
        assertArrayEquals(new byte[]{1, 3, 0, 2}, Arrays.copyOfRange(f, 8, 12));
    }

    @Test
    public void customBackgroundFromTheAlbumIsCroppedAndInstalled() throws Exception {
        driver.tap("clock_dial");
        Activity a = driver.tap("btn_customdial");
        a.findViewById(R.id.btnImgSel).performClick();
        // Runs the click's posted work, which starts the album pick.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity sa = shadowOf(a);
        Intent pick = sa.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // No image needs to exist at this URI, since the test writes the crop output itself.
        sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = sa.getNextStartedActivityForResult().intent;
        // The crop is asked for 360 pixels wide, the size checked on what reaches the watch.
        assertEquals(360, crop.getIntExtra("outputX", 0));
        // the crop screen writes its picture where it is told
        File cropped = new File(Config.DIAL_CROP_PATH);
        cropped.getParentFile().mkdirs();
        // A 500×500 random-colour image with seed 3, larger than the requested 360.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(500, 500, java.awt.image.BufferedImage.TYPE_INT_RGB);
        Random r = new Random(3);
        for (int y = 0; y < 500; y++) for (int x = 0; x < 500; x++) img.setRGB(x, y, r.nextInt());
        javax.imageio.ImageIO.write(img, "jpg", cropped);
        sa.receiveResult(crop, Activity.RESULT_OK, new Intent());
        assertEquals(100, install(ShadowDialog.getLatestDialog(), R.id.progress_bar));
        assertEquals(7, FotaOperator.lastType);
        assertTrue(FotaOperator.lastPath.endsWith("CUSTBG"));
        // The bytes sent must decode as a 360×360 bitmap.
        Bitmap sent = BitmapFactory.decodeByteArray(FotaOperator.lastData, 0, FotaOperator.lastData.length);
        assertEquals(360, sent.getWidth());
        assertEquals(360, sent.getHeight());
    }

    @Test
    public void firmwareRowDownloadsTheFirmwareAndSendsItWithProgress() throws Exception {
        File firmware = tmp.newFile("fw.bin");
        // 300 000 random bytes with seed 9, served by the backend as the firmware.
        Files.write(firmware.toPath(), bytes(300_000, 9));
        System.setProperty("backend.firmware", firmware.getPath());
        Activity a = driver.tap("firmware_update");
        assertEquals(FirmWareUpdateActivity.class, a.getClass());
        // Counted before, so exactly one more transfer must happen.
        int before = FotaOperator.transfers;
        a.findViewById(R.id.btn_update).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The progress dialog closing is the sign that the update is done; the test waits up to 10
        // s.
        assertTrue(waitFor(() -> !d.isShowing(), 10000));
        assertEquals(before + 1, FotaOperator.transfers);
        assertEquals(5, FotaOperator.lastType);
        assertArrayEquals(Files.readAllBytes(firmware.toPath()), FotaOperator.lastData);
        assertTrue(FotaOperator.lastPath.startsWith(a.getFilesDir().getPath()));   // not in shared storage
        // The progress text must end at "100 %".
        assertEquals("100 %", ((TextView) d.findViewById(R.id.progress_text)).getText().toString());
        assertEquals(a.getString(R.string.updated_firmware), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedDownloadIsReportedAndNothingIsSent() throws Exception {
        int before = FotaOperator.transfers;
        // the server has no firmware file
        Activity a = driver.tap("firmware_update");
        // The server has no firmware to serve, so the download fails with the error toast.
        a.findViewById(R.id.btn_update).performClick();
        assertTrue(waitFor(() -> a.getString(R.string.downloading_fota_error).equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Cancelling the dialog and idling lets back() leave the firmware screen.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();

        // a face that the server no longer has
        driver.back();
        Activity store = driver.tap("clock_dial");
        assertTrue(waitFor(() -> grid(store, R.id.rv_dial3).getAdapter() != null, 5000));
        // Deleted after the store loaded, so the grid still offers face f.
        assertTrue(new File(faces, "3/f.bin").delete());
        grid(store, R.id.rv_dial3).getChildAt(0).findViewById(R.id.tv_dial).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_dial_confirm).performClick();
        TextView size = d.findViewById(R.id.tv_dial_size);
        // The dialog reports the failure in its size text instead of closing.
        assertTrue(waitFor(() -> store.getString(R.string.update_dial_failed).equals(size.getText().toString()), 10000));
        d.findViewById(R.id.fl_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Neither failure may reach the watch.
        assertEquals(before, FotaOperator.transfers);
    }

    // ---------------------------------------------------------------- helpers

    private static RecyclerView grid(Activity a, int id) {
        return a.findViewById(id);
    }

    private static List<String> images(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Each item is cast to ClockDial; an item without a preview gives null.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((ClockDial) o).getImage());
        return out;
    }

    /**
     * Taps the install dialog's button and runs the screen's work one message at a time until the dialog closes.
     * Returns the highest progress the dialog's bar showed.
     */
    private static int install(Dialog d, int barId) throws Exception {
        d.findViewById(R.id.btn_dial_confirm).performClick();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        ProgressBar bar = d.findViewById(barId);
        int max = 0;
        long end = System.currentTimeMillis() + 10000;
        while (d.isShowing() && System.currentTimeMillis() < end) {
            // While the main looper is idle, the real sleep gives background threads time and the
            // fake clock moves 5 ms so delayed messages come due.
            if (main.isIdle()) {
                Thread.sleep(2);
                ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            } else {
                // One task at a time, so each progress value is sampled before the next one
                // replaces it.
                main.runOneTask();
                if (d.isShowing()) max = Math.max(max, bar.getProgress());
            }
        }
        // Fails if the 10-second real-time limit ran out with the dialog still showing.
        assertFalse(d.isShowing());
        // Runs what is left after the dialog closed, such as toasts.
        main.idle();
        return max;
    }

    private File face(String type, String name, int size, boolean preview) throws Exception {
        File dir = new File(faces, type);
        dir.mkdirs();
        File f = new File(dir, name + ".bin");
        // Seeding with the name's hash gives each face its own fixed bytes.
        Files.write(f.toPath(), bytes(size, name.hashCode()));
        if (preview) {
            // An all-black 8×8 PNG, used only so the face has a preview image.
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            javax.imageio.ImageIO.write(img, "png", new File(dir, name + ".png"));
        }
        return f;
    }

    private static byte[] bytes(int size, long seed) {
        byte[] b = new byte[size];
        // The same seed always gives the same bytes.
        new Random(seed).nextBytes(b);
        return b;
    }

    private boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        // Each round settles 50 ms of looper time and sleeps 20 ms of real time; returns false
        // once the limit passes, so callers wrap it in assertTrue.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            driver.settle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    /** From the app's start: agreement, login, the device tab, the bind screen, tap the stand-in watch. */
    private void deviceTabWithWatchBound() throws Exception {
        // Logs in this account through the app's screens from the start.
        MainTabsTest.loginFromStart(driver, url, "faces@b.com", "secret1");
        MainTabsTest.bindFromDeviceTab(driver);
    }

}
