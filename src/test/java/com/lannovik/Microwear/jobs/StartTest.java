/*
 * Drives a first launch: the agreement screen must come up with visible text, and tapping agree
 * must open the log-in screen and store the agreement flag.
 */
package com.lannovik.Microwear.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.basic.utils.SPUtils;
import com.lannovik.Microwear.AppDriver;
import com.lannovik.Microwear.ui.activity.AskAgreementActivity;
import com.lannovik.Microwear.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunShowsTheAgreementAndAgreeingOpensLogin() {
        AppDriver driver = new AppDriver();
        driver.start();
        // settle(1500) hands back the activity then in front, so the class check sees what the
        // first launch shows.
        Activity a = driver.settle(1500);
        assertEquals(AskAgreementActivity.class, a.getClass());
        assertTrue(AppDriver.visibleText(a.getWindow().getDecorView()).length() > 0);

        a = driver.tap("btn_agree");
        assertEquals(LoginActivity.class, a.getClass());
        // getBoolean falls back to false, so this only passes if agreeing wrote the flag as true.
        assertTrue(SPUtils.getInstance().getBoolean("KEY_AGREENMENT", false));
    }
}
