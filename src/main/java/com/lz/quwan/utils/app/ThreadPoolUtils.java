/*
 * Runs background tasks on one shared cached thread pool that makes threads on demand and reuses
 * idle ones.
 */
package com.lz.quwan.utils.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolUtils {

    /**
     * A cached pool has no thread limit, so each task submitted while all threads are busy gets a
     * new thread.
     */
    private static ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        mExecutorService.execute(runnable);
    }
}
