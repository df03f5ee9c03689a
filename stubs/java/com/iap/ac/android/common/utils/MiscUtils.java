/*
 * Stand-in for the iap "ac" common utils (outside SDK): app version, debug flag and MD5.
 */
package com.iap.ac.android.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.security.MessageDigest;

public class MiscUtils {
    /** versionName of this app, or "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isDebuggable(Context context) {
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** 32 lower-case hex digits of the MD5 of the UTF-8 text. */
    public static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
