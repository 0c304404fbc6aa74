package com.lannovik.Microwear.jobs;

import android.app.Activity;

import com.lannovik.Microwear.AppDriver;
import com.lannovik.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SportTest {
    @Before
    public void setUp() throws Exception {
        BackendServer.start(0);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void explore() {
        AppDriver d = new AppDriver();
        d.start();
        Activity a = d.settle(1500);
        a = d.tap("btn_agree");
        a = d.tap("tv_visitor_login");
        a = d.settle(3000);
        System.out.println("AT " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
        a = d.tap("btn_save");
        a = d.settle(3000);
        System.out.println("AT " + a.getClass() + "\n" + AppDriver.visibleText(a.getWindow().getDecorView()));
    }
}
