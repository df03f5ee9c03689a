/*
 * Catch-all handler that answers any request reaching it with a CheckLoginResult built from a
 * fixed code string, and always returns true to end the request.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.handler;

import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.iap.ac.android.common.log.ACLog;

public class CheckLoginFinalHandler extends AbsCheckLoginHandler {
    public static final String TAG = "CheckLoginFinalHandlerTag";

    @Override
    public boolean onHandleTask(CheckLoginHandlerRequest handlerRequest) {
        ACLog.d(TAG, "onHandleTask: last check");
        handlerRequest.checkLoginCallback.onResult(new CheckLoginResult("-20201000"));
        return true;
    }
}
