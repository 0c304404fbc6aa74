package com.lannovik.Microwear.base;

/**
 * Process-wide state.
 */
public class AppConst {
    /** Whether the screen is on, kept up to date by KeepAliveReceiver. */
    public static boolean isScreenOn = true;
}
