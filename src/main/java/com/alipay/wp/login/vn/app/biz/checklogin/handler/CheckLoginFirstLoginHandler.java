/*
 * Takes requests when the user has never logged in: it queues the caller's callback and opens the
 * phone login page, and declines with false once any login has happened.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.handler;

import android.app.Activity;

import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.manager.LoginStatusManager;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

/**
 * 从未登录过时打开手机号登录页
 */
public class CheckLoginFirstLoginHandler extends AbsCheckLoginHandler {
    public static final String TAG = "CheckLoginFirstLoginHandlerTag";

    @Override
    public boolean onHandleTask(CheckLoginHandlerRequest handlerRequest) {
        if (!LoginStatusManager.getInstance().isEverLogined()) {
            ACLog.d(TAG, "onHandleTask: start phone login");
            // The cast relies on isActivity having been set from an instanceof test; a destroyed
            // Activity gets a default result instead of a new page.
            if (handlerRequest.isActivity && WalletUtils.isActivityDestroyed((Activity) handlerRequest.context)) {
                handlerRequest.checkLoginCallback.onResult(new CheckLoginResult());
                return true;
            }
            // When other callbacks are already waiting, this one only joins the queue and no
            // second page opens; with an empty queue it is queued first and then the page opens.
            if (CheckLoginCallbackManager.getInstance().getList().size() > 0) {
                CheckLoginCallbackManager.getInstance().put(handlerRequest.checkLoginCallback);
            } else {
                CheckLoginCallbackManager.getInstance().put(handlerRequest.checkLoginCallback);
                ActivityOpener.getInstance().openPhoneLoginPage(handlerRequest.context);
            }
            return true;
        } else {
            return false;
        }
    }
}
