/*
 * Shows the onboarding page while LoginStatusManager reports it has not been shown, queueing the
 * caller's callback; once it has been shown the request is declined with false.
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
 * onBoarding Page
 */
public class CheckLoginOnBoardingHandler extends AbsCheckLoginHandler {
    public static final String TAG = "CheckLoginOnBoardingHandlerTag";

    @Override
    public boolean onHandleTask(CheckLoginHandlerRequest handlerRequest) {
        CheckLoginCallback checkLoginCallback = handlerRequest.checkLoginCallback;
        if (!LoginStatusManager.getInstance().isOnBoardingShowed()) {
            ACLog.d(TAG, "onHandleTask: onBoarding Checked");
            // A destroyed Activity gets a default result rather than a page, and the method still
            // returns true.
            if (handlerRequest.isActivity && WalletUtils.isActivityDestroyed((Activity) handlerRequest.context)) {
                handlerRequest.checkLoginCallback.onResult(new CheckLoginResult());
                return true;
            }
            // The first callback queued opens the page; any that arrive while others are waiting
            // are only added to the queue.
            if (CheckLoginCallbackManager.getInstance().getList().size() > 0) {
                CheckLoginCallbackManager.getInstance().put(checkLoginCallback);
            } else {
                CheckLoginCallbackManager.getInstance().put(checkLoginCallback);
                ActivityOpener.getInstance().openOnboardingPage(handlerRequest.context);
            }
            return true;
        } else {
            return false;
        }
    }
}
