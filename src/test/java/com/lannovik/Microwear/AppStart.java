package com.lannovik.Microwear;

import android.app.Activity;

import com.lannovik.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command (README): `mvn -q test -Dtest=AppStart`. Starts the replacement backend on this
 * machine, then the app in Robolectric as Android would (NJJApp, then the manifest's launcher activity), prints
 * the activity reached with its visible text and saves target/screen.png. -Dapp.tap=id1,id2 taps those views in
 * turn, each on the screen then shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        System.out.println("backend: " + BackendServer.start(0));
        AppDriver driver = new AppDriver();
        driver.start();
        Activity a = driver.settle(1500);
        for (String id : System.getProperty("app.tap", "").split(",")) {
            if (!id.isEmpty()) {
                report(a);
                System.out.println("tap " + id);
                a = driver.tap(id.trim());
            }
        }
        report(a);
        driver.screenshot("target/screen.png");
        System.out.println("screenshot: target/screen.png");
    }

    private static void report(Activity a) {
        System.out.println("activity: " + a.getClass().getName());
        System.out.println(AppDriver.visibleText(a.getWindow().getDecorView()));
    }
}
