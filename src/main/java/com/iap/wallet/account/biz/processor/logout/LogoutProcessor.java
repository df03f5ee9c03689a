/*
 * Asks the server to log the current account out. doProcess turns the context's request into an
 * RPC request that carries only extParams, sends it through the RPC proxy, and turns any failure
 * into an IAPError through the success assertion. check rejects a null request beforehand, which
 * doProcess relies on when it reads extParams. No local account state is read or changed here, and
 * nothing is written to the context's result.
 */
package com.iap.wallet.account.biz.processor.logout;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.context.LogoutContext;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.LogoutRequest;
import com.iap.wallet.account.biz.rpc.logout.LogoutFacade;
import com.iap.wallet.account.biz.rpc.logout.request.LogoutRpcRequest;
import com.iap.wallet.account.biz.rpc.logout.result.LogoutRpcResult;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

/**
 * Logout Processor
 *
 */
public class LogoutProcessor extends RpcProcessor<LogoutContext> {
    public static final String TAG = AccountUtil.tag("LogoutProcessor");

    /**
     * Forwards extParams only; a null extParams is passed through as is.
     */
    private LogoutRpcRequest createLogoutRpcRequest(LogoutContext context) {
        LogoutRequest request = context.getRequest();

        LogoutRpcRequest rpcRequest = new LogoutRpcRequest();
        rpcRequest.extParams = request.extParams;
        return rpcRequest;
    }

    /**
     * Never throws: any Throwable from getting the proxy or from the logout call, and a null
     * reply, are logged and replaced by a new empty LogoutRpcResult whose error fields are not
     * filled from the exception.
     */
    private LogoutRpcResult sendLogoutRequest(LogoutRpcRequest request) {
        LogoutRpcResult rpcResult;
        try {
            LogoutFacade logoutFacade = RPCProxyHost.getInterfaceProxy(LogoutFacade.class, AccountUtil.getLibraryBizCode());
            rpcResult = logoutFacade.logout(request);
        } catch (Throwable e) {
            ACLog.e(TAG, "Logout failed!", e);
            return new LogoutRpcResult();
        }

        if (rpcResult == null) {
            ACLog.e(TAG, "Logout result is null!");
            return new LogoutRpcResult();
        }

        // Logging only; a failed reply is still returned so doProcess can raise its errorCode and
        // errorMessage.
        if (rpcResult.success) {
            ACLog.d(TAG, "Logout success, result: " + rpcResult);
        } else {
            ACLog.e(TAG, "Logout result failed, errorCode: " + rpcResult.errorCode + ", errorMessage: " + rpcResult.errorMessage);
        }

        return rpcResult;
    }

    @Override
    public void check(@NonNull LogoutContext context) throws IAPException {
        // Assert request object is required.
        AssertUtil.notNull(context.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Logout request is null!"));
    }

    @Override
    @WorkerThread
    public void doProcess(@NonNull LogoutContext context) throws IAPException {
        LogoutRpcRequest rpcRequest = createLogoutRpcRequest(context);
        // Held as BaseRpcResult since only success, errorCode and errorMessage are read
        // afterwards.
        BaseRpcResult rpcResult = sendLogoutRequest(rpcRequest);

        // Assert logout rpc result is success.
        AssertUtil.isTrue(rpcResult.success, new IAPError(rpcResult.errorCode, rpcResult.errorMessage));
    }

    @Override
    public boolean isSkipped(@NonNull LogoutContext context) {
        // Never skipped; every logout goes to the server.
        return false;
    }
}
