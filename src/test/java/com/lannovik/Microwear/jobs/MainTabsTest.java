/*
 * Robolectric tests that drive the app from its start screen through agreement and login to the
 * main screen, then check the bottom tabs and logging out, against a backend started anew for each
 * test and stopped after it. The static helpers are shared with the other tests in this package:
 * register posts JSON commands to the backend through post, logIn walks the screens through
 * AppDriver, loginFromStart chains the two, bindFromDeviceTab adds a bound watch, and await polls
 * until a condition holds. register and post need the url that BackendServer.start returned in the
 * caller's setUp.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.example.basic.utils.SPUtils;
import com.example.blesdk.protocol.ProtocolUtil;
import com.inuker.bluetooth.library.StandInWatch;

import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.R;
import com.lannovik.Microwear.base.BaseData;
import com.lannovik.Microwear.ui.MainActivity;
import com.lannovik.Microwear.ui.activity.LoginActivity;
import com.lannovik.Microwear.ui.fragment.DeviceFragment;
import com.lannovik.Microwear.ui.fragment.HomeFragment;
import com.lannovik.Microwear.ui.fragment.MineFragment;
import com.lannovik.Microwear.ui.fragment.SportFragment;
import com.lannovik.Microwear.ui.service.AppService;
import com.lannovik.Microwear.util.MD5Utils;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        // The returned url is where every command is posted; tearDown stops the server so the next
        // test's setUp starts its own.
        url = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void mainScreenOpensOnHomeAndEachTabShowsItsPage() throws Exception {
        AppDriver driver = new AppDriver();
        Application app = RuntimeEnvironment.getApplication();
        // After login the pager sits on position 0, the home page, whose visible text must contain
        // the step goal 10000 at this point.
        Activity a = loginFromStart(driver, url, "tabs@example.com", "secret1");
        assertEquals(MainActivity.class, a.getClass());
        ViewPager2 pager = a.findViewById(R.id.viewPager2);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(AppDriver.visibleText(pager).contains("10000"));

        // The service was started, and without listener access the dialog offers the system's settings.
        boolean serviceStarted = false;
        // Drains every service start recorded since logIn cleared the list just before tapping
        // login, so only starts caused by logging in and the main screen count; the loop ends when
        // getNextStartedService returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            serviceStarted |= AppService.class.getName().equals(i.getComponent().getClassName());
        }
        assertTrue(serviceStarted);
        // tv_right is the dialog's right-hand button; the activity it starts must carry the
        // notification listener settings action.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // The three arrays are parallel: the tab id tapped, the fragment class that must be on
        // screen, and the pager position expected. Ending on action_home brings the pager back to
        // 0, which the reload check below starts from.
        String[] tabs = {"action_sport", "action_device", "action_mine", "action_home"};
        Class<?>[] pages = {SportFragment.class, DeviceFragment.class, MineFragment.class, HomeFragment.class};
        int[] positions = {1, 2, 3, 0};
        for (int t = 0; t < tabs.length; t++) {
            driver.tap(tabs[t]);
            assertEquals(positions[t], pager.getCurrentItem());
            Fragment shown = null;
            // Exactly one fragment may be resumed, shown and a page of this pager: a second match
            // fails the assertEquals(null, shown), and no match leaves shown null so
            // shown.getClass() throws a NullPointerException.
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // the main pager's own pages (ViewPager2 > RecyclerView > page frame > fragment view)
                if (f.isResumed() && f.getView().isShown() && f.getView().getParent().getParent().getParent() == pager) {
                    assertEquals(null, shown);
                    shown = f;
                }
            }
            assertEquals(pages[t], shown.getClass());
        }

        // Tapping home again while it shows reloads its data: a goal stored meanwhile appears.
        SPUtils.getInstance().putInt("target_step_num_data", 8000);
        driver.tap("action_home");
        assertTrue(AppDriver.visibleText(pager).contains("8000"));
    }

    @Test
    public void loggingOutFromTheMineTabReachesLogin() throws Exception {
        // After the logout confirmation the login screen must be on top, BaseData's user cleared,
        // and the email field filled with the account that logged out.
        AppDriver driver = new AppDriver();
        loginFromStart(driver, url, "out@example.com", "secret1");
        driver.tap("action_mine");
        driver.tap("btn_login_out");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        Activity a = driver.settle(1500);
        assertEquals(LoginActivity.class, a.getClass());
        assertNull(BaseData.getUser());
        assertEquals("out@example.com", ((EditText) a.findViewById(R.id.et_email)).getText().toString());
    }

    /** Registers the account on the backend, then goes from the app's start through agreement and login (services started before login are forgotten). */
    static Activity loginFromStart(AppDriver driver, String url, String email, String password) throws Exception {
        register(url, email, password);
        return logIn(driver, email, password);
    }

    /** Registers the account on the backend (verify code, then register); returns the answer, which holds its token. */
    static String register(String url, String email, String password) throws Exception {
        // Command 1101 asks for a verify code; the regex reduces the whole answer to the digits of
        // its verifyCode field. If the field is absent, or the answer spans lines (the dot does
        // not match newlines), replaceAll leaves the answer unchanged and that text goes into the
        // register command.
        String code = post(url, "{\"cmdID\":1101,\"data\":{\"phoneNo\":\"" + email + "\",\"sendType\":1}}")
                .replaceAll(".*\"verifyCode\":\"(\\d+)\".*", "$1");
        // Command 2001 registers with the code and the MD5 of the password, the same hashing
        // serverProfile uses for command 2002. The email is spliced into the JSON unescaped, so it
        // must not contain quotes or backslashes.
        return post(url, "{\"cmdID\":2001,\"data\":{\"phoneNo\":\"" + email + "\",\"verifyCode\":\"" + code
                + "\",\"password\":\"" + MD5Utils.md5(password) + "\"}}");
    }

    /** From the app's start: agreement, then log-in with a registered account, to the main screen. */
    static Activity logIn(AppDriver driver, String email, String password) throws Exception {
        driver.start();
        driver.settle(1500);
        // btn_agree's tap returns the login screen, which holds et_email and et_pass.
        Activity a = driver.tap("btn_agree");
        ((EditText) a.findViewById(R.id.et_email)).setText(email);
        ((EditText) a.findViewById(R.id.et_pass)).setText(password);
        // Clearing here makes callers that drain started services see only what logging in and the
        // main screen start.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        driver.tap("btn_login");
        // The login answer comes back over HTTP, so await polls; the assertion after it fails if
        // the 100 rounds run out before MainActivity is on top.
        await(driver, () -> driver.current() instanceof MainActivity);
        assertEquals(MainActivity.class, driver.current().getClass());
        return driver.current();
    }

    /** The device tab's bind screen, a tap on the stand-in watch, back on the main screen: bound and connected. */
    static void bindFromDeviceTab(AppDriver driver) {
        // btn_bind_now opens the bind screen and its first listed device is clicked; 3000 ms of
        // settling must leave ProtocolUtil connected. clearWrites empties StandInWatch's recorded
        // writes, so later checks see only bytes sent after binding.
        driver.tap("action_device");
        Activity a = driver.tap("btn_bind_now");
        ((RecyclerView) a.findViewById(R.id.rv_display_device)).getChildAt(0).performClick();
        driver.settle(3000);
        assertTrue(ProtocolUtil.getInstance().isConnected());
        assertEquals(MainActivity.class, driver.back().getClass());
        StandInWatch.getInstance().clearWrites();
    }

    /**
     * Runs at most 100 rounds of a 50 ms real sleep plus driver.settle(100), so about 5 s of
     * sleeping in all. It returns silently whether or not done became true; callers assert
     * afterwards when they need it.
     */
    static void await(AppDriver driver, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            driver.settle(100);
        }
    }

    /**
     * Sends body as UTF-8 in one POST and returns the answer as text. getInputStream throws an
     * IOException for HTTP error statuses, so a rejected command fails the calling test.
     */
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
