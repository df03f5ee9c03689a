/*
 * Runs the kick query RPC on a background task and delivers the result to the listener on the main
 * thread. A KickQueryResult is always delivered: a thrown error or a null response is replaced by
 * an empty result. The listener is stored in a shared field, so it is read when the result is
 * posted, not when the query started.
 */
package com.alipay.wp.login.vn.app.mvp.model;

import androidx.annotation.NonNull;

import com.alipay.wp.login.utils.LoginUtils;
import com.alipay.wp.login.vn.app.rpc.kick.KickQueryFacade;
import com.alipay.wp.login.vn.app.rpc.kick.request.KickQueryRequest;
import com.alipay.wp.login.vn.app.rpc.kick.result.KickQueryResult;
import com.alipay.wp.login.vn.app.utils.MainHandler;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.ac.android.common.task.async.IAPAsyncTask;
import com.iap.wallet.foundationlib.core.mgr.FoundationLibManager;

public class KickQueryModel implements IKickQueryModel {

    public static final String TAG = LoginUtils.tag("LoginModel");

    /**
     * Each queryKick call overwrites this field, so if two queries overlap, both results reach the
     * most recent listener.
     */
    public KickQueryModelListener mListener;

    private void handleResult(final KickQueryResult kickQueryResult) {
        if (null != mListener) {
            // The listener is read again inside the Runnable, when it runs on the main thread.
            MainHandler.postInMainThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onKickQueryResult(kickQueryResult);
                }
            });
        } else {
            ACLog.w(TAG, "handleResult: mListener is null");
        }
    }

    /**
     * This runs on the async task thread. The facade proxy is built for the bizCode of the current
     * wallet type's common config.
     */
    private void sendKickQueryRequest(@NonNull final KickQueryRequest kickQueryRequest) {
        KickQueryResult kickQueryResult;
        try {
            KickQueryFacade kickQueryFacade = RPCProxyHost.getInterfaceProxy(
                    KickQueryFacade.class,
                    FoundationLibManager.getCommonConfig(FoundationLibManager.getCurrentWalletType()).bizCode);
            kickQueryResult = kickQueryFacade.login(kickQueryRequest);
        } catch (Throwable t) {
            ACLog.e(TAG, "Login failed!", t);
            // An empty result is sent so the listener is always called, even when the RPC throws.
            kickQueryResult = new KickQueryResult();
            handleResult(kickQueryResult);
            return;
        }
        // A null response is also replaced by an empty result, so the listener never receives
        // null.
        if (null == kickQueryResult) {
            ACLog.e(TAG, "Login result is null");
            kickQueryResult = new KickQueryResult();
        } else if (kickQueryResult.success) {
            ACLog.d(TAG, "Login success, result: " + kickQueryResult);
        } else {
            ACLog.e(TAG, "Login result failed, errorCode: " + kickQueryResult.errorCode
                    + ", errorMessage: " + kickQueryResult.errorMessage);
        }

        handleResult(kickQueryResult);
    }

    @Override
    public void queryKick(@NonNull final KickQueryRequest kickQueryRequest, KickQueryModelListener listener) {
        mListener = listener;
        // The blocking RPC runs off the caller's thread, and queryKick returns at once.
        IAPAsyncTask.asyncTask(new Runnable() {
            @Override
            public void run() {
                sendKickQueryRequest(kickQueryRequest);
            }
        });
    }
}
