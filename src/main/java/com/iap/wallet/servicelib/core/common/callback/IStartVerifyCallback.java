package com.iap.wallet.servicelib.core.common.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callback for turning on or running biometric verification; isSuccess is an int here, not a
 * boolean.
 */
public interface IStartVerifyCallback {

    /**
     * 生物识别开启/验证结果回调
     *
     * @param isSuccess 是否成功
     * @param passToken 业务的验证token，用于验证的时候使用
     */
    void onVerifyComplete(int isSuccess, @Nullable String passToken);

    /**
     * 生物识别开启/验证异常失败的回调
     *
     * @param errorCode 错误码
     * @param toastMsg  异常toast信息
     */
    void onVerifyFailure(@NonNull String errorCode, String toastMsg);
}
