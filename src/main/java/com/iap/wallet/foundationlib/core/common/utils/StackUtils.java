/*
 * Reads a frame from the current thread's stack trace by array index and formats it for logs,
 * either as "(file:line) method" or as the bare method name. The depth counts from the top of the
 * array, so callers choose it to skip the frames of these helpers.
 */
package com.iap.wallet.foundationlib.core.common.utils;

import com.iap.ac.android.common.log.ACLog;

public class StackUtils {

    public static String getCallerInfo(int depth) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int index = getValidIndex(stackTrace, depth);
        if (index == -1) {
            return "[]";
        }
        StackTraceElement stackTraceElement = stackTrace[index];
        String fileName = stackTraceElement.getFileName();
        int lineNumber = stackTraceElement.getLineNumber();
        String methodName = stackTraceElement.getMethodName();

        return String.format("(%s:%s) %s", fileName, lineNumber, methodName);
    }

    public static String getMethodName(int depth) {
        try {
            return Thread.currentThread().getStackTrace()[depth].getMethodName();
        } catch (Exception e) {
            ACLog.w("StackTraceUtilTag", "getMethod: " + e.getLocalizedMessage());
        }
        return "";
    }

    // Clamps depth to the last element; -1 when there is no stack trace
    public static int getValidIndex(StackTraceElement[] stackTraceElements, int depth) {
        if (stackTraceElements == null) {
            return -1;
        }
        // An empty array also gives -1, making getCallerInfo return "[]"; e.g. 5 frames with depth
        // 9 yields index 4.
        if (stackTraceElements.length > depth) {
            return depth;
        } else {
            return stackTraceElements.length - 1;
        }
    }
}
