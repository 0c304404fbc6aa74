package com.lannovik.Microwear.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.inuker.bluetooth.library.StandInWatch;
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

@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    private String url;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        url = BackendServer.start(0);
        StandInWatch.getInstance().reset();
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void probe() throws Exception {
        Activity a = MainTabsTest.loginFromStart(driver, url, "w@b.com", "secret1");
        System.out.println("PROBE1 " + a.getClass());
        a = driver.tap("action_device");
        System.out.println("PROBE2 " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
        a = driver.tap("btn_bind_now");
        System.out.println("PROBE3 " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
        a = driver.settle(3000);
        System.out.println("PROBE4 " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
    }
}
