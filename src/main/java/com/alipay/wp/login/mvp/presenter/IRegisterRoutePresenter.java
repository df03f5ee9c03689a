/*
 * Contract for requesting the register route by country code, mobile number and storage token.
 */
package com.alipay.wp.login.mvp.presenter;

import androidx.annotation.NonNull;

/**
 * @desc 注册
 */
public interface IRegisterRoutePresenter {

    boolean registerRoute(@NonNull String countryCode, @NonNull String mobileNo, @NonNull String storageToken);

}
