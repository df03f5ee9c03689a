/*
 * Stand-in for the outside ACLog of the iap "ac" common SDK (not this project's code):
 * the members this project calls, writing to android.util.Log while debuggable.
 */
package com.iap.ac.android.common.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class ACLog {
    private static volatile boolean sDebuggable = true;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void setDebuggableByContext(Context context) {
        if (context != null) {
            sDebuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static void d(String tag, String msg) {
        if (sDebuggable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (sDebuggable) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (sDebuggable) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sDebuggable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sDebuggable) Log.e(tag, String.valueOf(msg), t);
    }
}
