package com.iap.wallet.foundationlib.core.common.log;

import com.iap.ac.android.common.log.ACLog;

/**
 * Debug log of the wallet libraries, written through ACLog.
 */
public class DLog {
    /**
     * Each level maps one to one onto ACLog, with no filtering here.
     */
    public static void d(String tag, String msg) {
        ACLog.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        ACLog.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        ACLog.e(tag, msg);
    }
}
