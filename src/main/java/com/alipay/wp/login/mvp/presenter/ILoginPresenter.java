/*
 * Contract for login presenters: sending a login for a login type, querying wallet status by
 * mobile number and storage token, and opening forgot-password.
 */
package com.alipay.wp.login.mvp.presenter;

import androidx.annotation.NonNull;

import com.alipay.wp.login.ui.model.LoginData;

/**
 * 登录相关接口定义
 */
public interface ILoginPresenter {
    /**
     * 登录配置登录信息
     */
    boolean login(@NonNull LoginData loginData, String loginType);

    boolean queryWalletStatus(@NonNull String mobileNo, @NonNull String storageToken);

    /**
     * 密码忘记
     */
    void forgotPassword(@NonNull LoginData loginData,  String loginType);
}
