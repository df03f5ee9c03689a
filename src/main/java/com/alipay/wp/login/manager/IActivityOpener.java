package com.alipay.wp.login.manager;

import android.content.Context;

import com.alipay.wp.login.ui.model.NormalLoginData;

/**
 * 外部调用打开登陆页页面的类
 */
public interface IActivityOpener {

    /**
     * 打开登陆首页
     */
    void openLoginPage(Context context);

    /**
     * 打开锁屏页
     *
     * @param context 上下文
     * @param kickOutLogin 是否被踢出来
     * @param isFirstStart 是否第一次检查到登陆页
     */
    void openLoginPage(Context context, boolean kickOutLogin, boolean isFirstStart);

    /**
     * 打开锁屏页
     */
    void openLoginPage(Context context, NormalLoginData loginData);

    /***
     * 打开手机登录页
     */
    void openPhoneLoginPage(Context context);

    /***
     * 打开手机登录页
     *
     * @param canBackPress whether the page shows its action bar, with the back arrow
     */
    void openPhoneLoginPage(Context context, boolean canBackPress);

    /**
     * Opens the onboarding page.
     */
    void openOnboardingPage(Context context);
}
