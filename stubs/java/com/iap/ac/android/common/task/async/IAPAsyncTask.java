/*
 * Stand-in for the iap "ac" background task runner (outside SDK): a growing pool of daemon
 * threads, so a task that blocks never holds up the others.
 */
package com.iap.ac.android.common.task.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class IAPAsyncTask {
    private static final AtomicInteger sCount = new AtomicInteger();
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "IAPAsyncTask-" + sCount.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void asyncTask(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
