/*
 * Takes requests that carry NormalLoginData, which only normalLoginCheckLogin sets: it queues the
 * callback and opens the login page with that data, or returns false when the data is null.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.handler;

import android.app.Activity;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

public class CheckLoginNormalLoginHandler extends AbsCheckLoginHandler {
    public static final String TAG = "CheckLoginNormalLoginHandler";

    @Override
    public boolean onHandleTask(CheckLoginHandlerRequest handlerRequest) {
        CheckLoginCallback checkLoginCallback = handlerRequest.checkLoginCallback;
        // Null data, which every checkLogin call passes, declines the request.
        if (handlerRequest.normalLoginData != null) {
            ACLog.d(TAG, "onHandleTask: normal login");
            if (handlerRequest.isActivity && WalletUtils.isActivityDestroyed((Activity) handlerRequest.context)) {
                handlerRequest.checkLoginCallback.onResult(new CheckLoginResult());
                return true;
            }
            // A non-empty callback queue means only queueing, so this request's data is not passed
            // to any page; with an empty queue the page opens with it.
            if (CheckLoginCallbackManager.getInstance().getList().size() > 0) {
                CheckLoginCallbackManager.getInstance().put(checkLoginCallback);
            } else {
                CheckLoginCallbackManager.getInstance().put(checkLoginCallback);
                ActivityOpener.getInstance().openLoginPage(handlerRequest.context, handlerRequest.normalLoginData);
            }
            return true;
        } else {
            return false;
        }
    }
}
