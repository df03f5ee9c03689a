/*
 * Stand-in for the iap "ac" monitor (outside SDK): behaviour and page events of one bizCode,
 * written to the log under the tag "ACMonitor" (no upload here).
 */
package com.iap.ac.android.common.log;

import com.iap.ac.android.common.log.event.PageLogEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ACMonitor {
    private static final String TAG = "ACMonitor";
    private static final Map<String, ACMonitor> sInstances = new ConcurrentHashMap<>();

    private final String mBizCode;

    private ACMonitor(String bizCode) {
        mBizCode = bizCode;
    }

    public static ACMonitor getInstance(String bizCode) {
        String key = bizCode == null ? "" : bizCode;
        ACMonitor monitor = sInstances.get(key);
        if (monitor == null) {
            monitor = new ACMonitor(key);
            ACMonitor earlier = sInstances.putIfAbsent(key, monitor);
            if (earlier != null) {
                monitor = earlier;
            }
        }
        return monitor;
    }

    public void logEvent(String eventId, Map<String, String> params) {
        ACLog.i(TAG, "[" + mBizCode + "] event " + eventId + " " + params);
    }

    public void logPageEvent(PageLogEvent pageEvent) {
        ACLog.i(TAG, "[" + mBizCode + "] page " + pageEvent);
    }
}
