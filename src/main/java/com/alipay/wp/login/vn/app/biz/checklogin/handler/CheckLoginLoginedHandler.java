/*
 * Answers unforced checks for an already logged-in user at once with a success result carrying the
 * current openId, without opening any page. Forced requests and logged-out users are declined with
 * false.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.handler;

import android.app.Activity;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.LoginStatusManager;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

public class CheckLoginLoginedHandler extends AbsCheckLoginHandler {
    public static final String TAG = "CheckLoginLoginedHandlerTag";

    @Override
    public boolean onHandleTask(CheckLoginHandlerRequest handlerRequest) {
        CheckLoginCallback callback = handlerRequest.checkLoginCallback;
        // A forced check skips this shortcut even when a session exists.
        if (!handlerRequest.isForce) {
            if (LoginStatusManager.getInstance().isLogined()) {
                ACLog.d(TAG, "onHandleTask: user logined");
                // The default result here carries none of the success fields set below.
                if (handlerRequest.isActivity && WalletUtils.isActivityDestroyed((Activity) handlerRequest.context)) {
                    handlerRequest.checkLoginCallback.onResult(new CheckLoginResult());
                    return true;
                }
                CheckLoginResult checkLoginResult = new CheckLoginResult();
                // Read from AccountInfoManager when the answer is built, so it reflects the
                // account stored at that moment.
                checkLoginResult.openId = AccountInfoManager.getInstance().get().openId;
                checkLoginResult.success = true;
                checkLoginResult.errorCode = "1000";
                checkLoginResult.bizScene = "login";
                callback.onResult(checkLoginResult);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
