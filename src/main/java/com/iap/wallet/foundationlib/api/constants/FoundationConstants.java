/*
 * Builds log tags that share one common prefix, so the logs of every foundation-lib component can
 * be filtered together by that prefix.
 */
package com.iap.wallet.foundationlib.api.constants;

/**
 * FoundationLib的一些常量
 */
public class FoundationConstants {
    /**
     * 日志打印需要使用的共同TAG
     */
    public static final String TAG = "FoundationLib";

    /**
     * 日志打印时候需要使用的TAG前缀
     */
    public static final String TAG_PREF = TAG + "Init_";

    /**
     * 获取日志打印相关的TAG, e.g. tag("WalletUtils") returns "FoundationLibInit_WalletUtils".
     */
    public static String tag(String suffix) {
        return TAG_PREF + suffix;
    }
}
