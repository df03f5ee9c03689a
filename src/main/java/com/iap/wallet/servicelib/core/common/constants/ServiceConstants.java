/*
 * Shared constants for the service library: the log tag, the per-wallet instIds sent in biometric
 * verification requests, and a helper that builds prefixed log tags.
 */
package com.iap.wallet.servicelib.core.common.constants;

/**
 * ServiceLib的一些常量
 *
 */
public class ServiceConstants {
    /**
     * 日志打印需要使用的共同TAG
     */
    public static final String TAG = "ServiceLib";

    /**
     * PA进行生物识别的时候，请求体里面需要传递的instId
     */
    public static final String LAZADA_PA_VERIFY_INST_ID = "HLOPW3VN";

    /**
     * 欧版进行生物识别的时候，请求体里面需要传递的instId
     */
    public static final String ALIPAY_EU_VERIFY_INST_ID = "ALIPW3LU";

    /**
     * 日志打印时候需要使用的TAG前缀
     */
    public static final String TAG_PREF = TAG + "Init_";

    /**
     * 获取日志打印相关的TAG
     *
     * @param suffix 需要追加的后缀
     * @return 加上前缀的新的TAG
     */
    public static String tag(String suffix) {
        // Example: tag("VerifySdkFacade") gives "ServiceLibInit_VerifySdkFacade", because TAG_PREF
        // is TAG followed by "Init_".
        return TAG_PREF + suffix;
    }
}
