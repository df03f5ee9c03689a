/*
 * Stand-in for the identity-verification SDK's logger (outside SDK): writes to android.util.Log while
 * debug logging is on.
 */
package com.alipay.mobile.verifyidentity.asynctask;

import android.util.Log;

public class LoggerWrapper {
    private static volatile boolean sDebug;

    public static void activateDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) Log.d(tag, String.valueOf(msg));
    }
}
