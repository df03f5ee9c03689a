package com.alipay.wp.login.vn.app.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, at once or after a delay.
 */
public class MainHandler {

    public static void postInMainThread(Runnable runnable) {
        // A new Handler each call; nothing is kept, so a posted runnable cannot be removed later.
        // Callable from any thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postInMainThread(long delayMillis, Runnable runnable) {
        // A delay of zero or less runs as soon as the main looper gets to it.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
