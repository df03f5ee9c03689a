/*
 * Stand-in for the iap "ac" log-lite SDK's logger (outside SDK): debug lines through ACLog.
 */
package com.iap.ac.android.loglite.utils;

import com.iap.ac.android.common.log.ACLog;

public class LoggerWrapper {
    public static void d(String tag, String msg) {
        ACLog.d(tag, msg);
    }
}
