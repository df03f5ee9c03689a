/*
 * Mutable bag of inputs that AlipayCheckLoginManager fills once per check and each handler reads;
 * it carries the caller's callback, so whichever handler takes the request must answer through it.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.contract;

import android.content.Context;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.ui.model.NormalLoginData;

public class CheckLoginHandlerRequest {
    public NormalLoginData normalLoginData;
    public boolean isActivity;
    public boolean isFirstStart;
    public Context context;
    public CheckLoginCallback checkLoginCallback;
    public boolean isForce;

    @Override
    public String toString() {
        // Logs only whether normalLoginData is null, not its contents.
        return "CheckLoginHandlerRequest{" +
                "normalLoginData is null =" + (normalLoginData == null) +
                ", isActivity=" + isActivity +
                ", isFirstStart=" + isFirstStart +
                ", context=" + context +
                ", checkLoginCallback=" + checkLoginCallback +
                ", isForce=" + isForce +
                '}';
    }
}
