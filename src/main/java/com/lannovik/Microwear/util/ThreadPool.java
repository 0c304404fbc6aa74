package com.lannovik.Microwear.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread shared by the phone-event work, so tasks run one after another in order.
 */
public class ThreadPool {
    private static ExecutorService sSingleThreadPool;

    public static synchronized ExecutorService getSingleTheadPool() {
        if (sSingleThreadPool == null) {
            sSingleThreadPool = Executors.newSingleThreadExecutor();
        }
        return sSingleThreadPool;
    }
}
