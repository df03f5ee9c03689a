/*
 * Static debug and error logging entry points whose empty bodies discard every tag, message and
 * throwable passed in.
 */
package com.alipay.mobile.verifyidentity.business.pin.util;

/**
 * Logger; all methods are no-ops.
 *
 */
public class ACLog {

    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }

    public static void e(String tag, String msg, Throwable e) {
    }
}
