/*
 * Resolves the wallet login identity, either from the server or from locally stored account info.
 * doProcess goes to the server when the request sets force or when AccountUtil reports no open id
 * or no session id. On that path it builds an RPC request from the context's request, sends it,
 * asserts success, copies the reply into the context's result and persists part of it through
 * AccountInfoManager. Otherwise it fills the result from the stored AccountInfo and a fixed
 * redirect value. doProcess reads the request without a null test, so it relies on check having
 * passed first.
 */
package com.iap.wallet.account.biz.processor.loginroute;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.LoginRouteContext;
import com.iap.wallet.account.biz.model.AccountInfo;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.LoginRouteRequest;
import com.iap.wallet.account.biz.result.LoginRouteResult;
import com.iap.wallet.account.biz.rpc.loginroute.LoginRouteFacade;
import com.iap.wallet.account.biz.rpc.loginroute.request.LoginRouteRpcRequest;
import com.iap.wallet.account.biz.rpc.loginroute.result.LoginRouteRpcResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

/**
 * Login route processor
 *
 */
public class LoginRouteProcessor extends RpcProcessor<LoginRouteContext> {
    public static final String TAG = AccountUtil.tag("LoginRouteProcessor");
    /**
     * Redirect value placed in the result only when the login is answered from local storage
     * rather than the server.
     */
    public static final String REDIRECT_URL_LOGINED = "alipays://walletplatform/startapp?page=logined";

    /**
     * Reads the AccountInfoManager singleton's stored account, with no network call; storageToken
     * is not set on this path.
     */
    private void convertLocalLoginRouteResult(LoginRouteResult result) {
        AccountInfo accountInfo = AccountInfoManager.getInstance().get();
        result.openId = accountInfo.openId;
        result.clientKey = accountInfo.clientKey;
        result.walletId = accountInfo.walletId;
        result.redirectUrl = REDIRECT_URL_LOGINED;
    }

    /**
     * Copies the five server fields one to one; it is called only after the success assertion in
     * doProcess.
     */
    private void convertLoginRouteResult(LoginRouteResult result, LoginRouteRpcResult rpcResult) {
        result.clientKey = rpcResult.clientKey;
        result.openId = rpcResult.openId;
        result.walletId = rpcResult.walletId;
        result.redirectUrl = rpcResult.redirectUrl;
        result.storageToken = rpcResult.storageToken;
    }

    /**
     * Only signParams, instanceId and extParams are forwarded; the force flag never leaves the
     * client and only steers the branch in doProcess.
     */
    private LoginRouteRpcRequest createLoginRouteRpcRequest(LoginRouteContext context) {
        LoginRouteRequest request = context.getRequest();

        LoginRouteRpcRequest rpcRequest = new LoginRouteRpcRequest();
        rpcRequest.signParams = request.signParams;
        rpcRequest.instanceId = request.instanceId;
        rpcRequest.extParams = request.extParams;

        return rpcRequest;
    }

    /**
     * Builds a fresh AccountInfo holding just clientKey and walletId from the already filled
     * result and hands it to the manager's save.
     */
    private void saveAccountInfo(LoginRouteResult result) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.clientKey = result.clientKey;
        accountInfo.walletId = result.walletId;
        AccountInfoManager.getInstance().save(accountInfo);
    }

    /**
     * Never throws: a Throwable from getting the proxy or from the call, or a null reply, is
     * logged and replaced by a new empty result, so the success assertion in doProcess decides the
     * outcome.
     */
    private LoginRouteRpcResult sendLoginRouteRequest(LoginRouteRpcRequest request) {
        LoginRouteRpcResult rpcResult;
        try {
            LoginRouteFacade loginRouteFacade = RPCProxyHost.getInterfaceProxy(LoginRouteFacade.class, AccountUtil.getLibraryBizCode());
            rpcResult = loginRouteFacade.route(request);
        } catch (Throwable e) {
            ACLog.e(TAG, "Login route failed!", e);
            return new LoginRouteRpcResult();
        }

        if (rpcResult == null) {
            ACLog.e(TAG, "Login route result is null!");
            return new LoginRouteRpcResult();
        }

        // Logging only; a reply with success false is still returned so its errorCode and
        // errorMessage can feed the IAPError raised by doProcess.
        if (rpcResult.success) {
            ACLog.d(TAG, "Login route success, result: " + rpcResult);
        } else {
            ACLog.e(TAG, "Login route result failed, errorCode: " + rpcResult.errorCode + ", errorMessage: " + rpcResult.errorMessage);
        }

        return rpcResult;
    }

    @Override
    public void check(@NonNull LoginRouteContext context) throws IAPException {
        // Assert request object is required.
        AssertUtil.notNull(context.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Login route request is null!"));

        // Assert sign params is required.
        AssertUtil.notEmpty(context.getRequest().signParams, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Sign params is empty!"));
    }

    @Override
    public void doProcess(@NonNull LoginRouteContext context) throws IAPException {
        // Example: force false with both an open id and a session id present takes the local
        // branch with no network call; if either id is missing, or force is true, the RPC is sent.
        if (context.getRequest().force || !AccountUtil.hasOpenId() || !AccountUtil.hasSessionId()) {
            // Send login route request to server.
            LoginRouteRpcRequest rpcRequest = createLoginRouteRpcRequest(context);
            LoginRouteRpcResult rpcResult = sendLoginRouteRequest(rpcRequest);

            // Assert login route rpc result is success.
            AssertUtil.isTrue(rpcResult.success, new IAPError(rpcResult.errorCode, rpcResult.errorMessage));

            // Runs only after the assertion, so a failed route leaves the context result unfilled
            // and nothing is saved.
            convertLoginRouteResult(context.getResult(), rpcResult);

            // Must follow the conversion, because saveAccountInfo reads clientKey and walletId
            // back from the result just filled.
            saveAccountInfo(context.getResult());
        } else {
            // Get login status from local storage manager.
            convertLocalLoginRouteResult(context.getResult());
        }
    }

    @Override
    public boolean isSkipped(@NonNull LoginRouteContext context) {
        // Never skipped; the choice between network and local storage is made inside doProcess
        // instead.
        return false;
    }
}
