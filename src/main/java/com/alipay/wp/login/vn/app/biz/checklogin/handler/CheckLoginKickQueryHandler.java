/*
 * Takes forced checks by asking KickQueryModel whether the session was kicked out, then queueing
 * the callback and opening the login page with that flag. The method returns true at once, before
 * the query answers, and the callback is touched only inside the listener. Unforced requests are
 * declined with false.
 */
package com.alipay.wp.login.vn.app.biz.checklogin.handler;

import android.app.Activity;

import com.alipay.wp.login.callback.CheckLoginCallback;
import com.alipay.wp.login.callback.CheckLoginCallbackManager;
import com.alipay.wp.login.callback.model.CheckLoginResult;
import com.alipay.wp.login.manager.ActivityOpener;
import com.alipay.wp.login.vn.app.biz.checklogin.contract.CheckLoginHandlerRequest;
import com.alipay.wp.login.vn.app.mvp.model.IKickQueryModel;
import com.alipay.wp.login.vn.app.mvp.model.KickQueryModel;
import com.alipay.wp.login.vn.app.rpc.kick.request.KickQueryRequest;
import com.alipay.wp.login.vn.app.rpc.kick.result.KickQueryResult;
import com.iap.ac.android.common.log.ACLog;
import com.iap.wallet.foundationlib.core.common.log.DLog;
import com.iap.wallet.foundationlib.core.common.utils.WalletUtils;

public class CheckLoginKickQueryHandler extends AbsCheckLoginHandler {
    public static final String TAG = "CheckLoginKickQueryHandlerTag";
    /**
     * One model per handler instance, reused for every forced request it takes.
     */
    public KickQueryModel mKickQueryModel = new KickQueryModel();

    @Override
    public boolean onHandleTask(final CheckLoginHandlerRequest handlerRequest) {
        final CheckLoginCallback callback = handlerRequest.checkLoginCallback;
        if (handlerRequest.isForce) {
            ACLog.d(TAG, "onHandleTask: user logined");
            final KickQueryRequest kickQueryRequest = new KickQueryRequest();
            mKickQueryModel.queryKick(kickQueryRequest, new IKickQueryModel.KickQueryModelListener() {
                @Override
                public void onKickQueryResult(KickQueryResult result) {
                    ACLog.d(TAG, "onKickQueryResult: " + result);
                    // Tested inside the listener because the Activity can be destroyed while the
                    // query is in flight.
                    if (handlerRequest.isActivity && WalletUtils.isActivityDestroyed((Activity) handlerRequest.context)) {
                        callback.onResult(new CheckLoginResult());
                        return;
                    }
                    if (result == null || !result.success) {
                        DLog.w(TAG, "CheckLoginKickQueryHandler#queryKick failed " + kickQueryRequest.toString());
                    }
                    // A missing or failed reply counts as not kicked out, e.g. null or success
                    // false gives false and the login page still opens; only a successful reply
                    // with kickOutLogin set gives true.
                    boolean isKickOut = result != null && result.success && result.kickOutLogin;
                    ACLog.i(TAG, "onKickQueryResult: isKickOut " + isKickOut);
                    // Waiting callbacks mean a page was already opened for an earlier request, so
                    // this one joins the queue without opening another page.
                    if (CheckLoginCallbackManager.getInstance().getList().size() > 0) {
                        CheckLoginCallbackManager.getInstance().put(callback);
                    } else {
                        CheckLoginCallbackManager.getInstance().put(callback);
                        ActivityOpener.getInstance().openLoginPage(handlerRequest.context, isKickOut, false);
                    }
                }
            });
            return true;
        } else {
            return false;
        }
    }
}
