/*
 * Runs tasks in three ways: on one background thread in submission order, on a scheduled pool of
 * seven threads after a delay, or on the main thread through a Handler created on first use.
 */
package com.zenronor.lesy.common;

import android.os.Handler;

import com.zenronor.lesy.base.App;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    /**
     * Up to seven tasks can run at once here, with no ordering between them.
     */
    private static ScheduledExecutorService scheduledExecutor = Executors.newScheduledThreadPool(7);
    /**
     * Runs one task at a time, in the order they were submitted.
     */
    private static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Created on the first main-thread call from App's main looper, so App.onCreate must have run
     * first.
     */
    private static Handler mainHandler;

    private ThreadUtils() {
    }

    public static void runInBackground(Runnable runnable) {
        singleExecutor.execute(runnable);
    }

    public static void runScheduled(Runnable runnable) {
        // Even with no delay, the task runs on a pool thread, not on the caller's thread.
        runScheduled(runnable, 0L);
    }

    public static void runScheduled(Runnable task, long delayMillis) {
        scheduledExecutor.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    public static void runOnMain(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(App.getContext().getMainLooper());
        }
        mainHandler.post(runnable);
    }

    public static void runOnMainDelayed(Runnable runnable, long delayMillis) {
        if (mainHandler == null) {
            mainHandler = new Handler(App.getContext().getMainLooper());
        }
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
