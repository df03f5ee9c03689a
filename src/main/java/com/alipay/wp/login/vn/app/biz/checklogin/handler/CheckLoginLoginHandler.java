/*
 * Takes users who have logged in before: it queues the callback and opens the regular login page,
 * and declines with false when no login has ever happened, the case CheckLoginFirstLoginHandler
 * takes.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.handler;

import android.app.Activity;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.manager.LoginStatusManager;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

/**
 * 登录页面
 */
public class CheckLoginLoginHandler extends AbsCheckLoginHandler {
    public static final String TAG = "CheckLoginLoginHandlerTag";

    @Override
    public boolean onHandleTask(CheckLoginHandlerRequest handlerRequest) {
        CheckLoginCallback checkLoginCallback = handlerRequest.checkLoginCallback;
        if (LoginStatusManager.getInstance().isEverLogined()) {
            ACLog.d(TAG, "onHandleTask: start login page");
            // A destroyed Activity gets a default result and the request still counts as handled.
            if (handlerRequest.isActivity && WalletUtils.isActivityDestroyed((Activity) handlerRequest.context)) {
                handlerRequest.checkLoginCallback.onResult(new CheckLoginResult());
                return true;
            }
            // Only the callback that finds the queue empty opens the page; later ones arriving
            // while it is non-empty just join it.
            if (CheckLoginCallbackManager.getInstance().getList().size() > 0) {
                CheckLoginCallbackManager.getInstance().put(checkLoginCallback);
            } else {
                CheckLoginCallbackManager.getInstance().put(checkLoginCallback);
                ActivityOpener.getInstance().openLoginPage(handlerRequest.context);
            }
            return true;
        } else {
            return false;
        }
    }
}
