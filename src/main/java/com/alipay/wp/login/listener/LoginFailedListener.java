package com.alipay.wp.login.listener;

/**
 * Login failed listener
 */
public interface LoginFailedListener {
    /**
     * When Login Failed, call onLoginFailed
     */
    void onLoginFailed();
}
