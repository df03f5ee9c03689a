/*
 * Logs a user in with a wallet id and encrypted login password through the normal-login RPC. check
 * only rejects a null request; doProcess converts the request, sends it, stops with the server's
 * error unless it succeeded, then writes the returned openId into the result and saves the
 * account. isSkipped always returns false, so this step never reports itself as skipped.
 */
package com.iap.wallet.account.biz.processor.login;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.NormalLoginContext;
import com.iap.wallet.account.biz.model.AccountInfo;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.NormalLoginRequest;
import com.iap.wallet.account.biz.result.NormalLoginResult;
import com.iap.wallet.account.biz.rpc.normallogin.NormalLoginFacade;
import com.iap.wallet.account.biz.rpc.normallogin.model.UserMobileNo;
import com.iap.wallet.account.biz.rpc.normallogin.request.NormalLoginRpcRequest;
import com.iap.wallet.account.biz.rpc.normallogin.result.NormalLoginRpcResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

public class NormalLoginProcessor extends RpcProcessor<NormalLoginContext> {
    public static final String TAG = AccountUtil.tag("NormalLoginProcessor");

    /**
     * Maps the request field by field, except that phoneNo and countryCode are nested in a
     * UserMobileNo; attaching it before filling works because the RPC request holds that same
     * object.
     */
    private NormalLoginRpcRequest createNormalLoginRpcRequest(NormalLoginContext context) {
        NormalLoginRequest request = context.getRequest();
        NormalLoginRpcRequest rpcRequest = new NormalLoginRpcRequest();

        rpcRequest.walletId = request.walletId;
        rpcRequest.instanceId = request.instanceId;
        rpcRequest.encryptedLoginPassword = request.encryptedLoginPassword;
        rpcRequest.loginType = request.loginType;
        UserMobileNo mobileNoInfo = new UserMobileNo();
        rpcRequest.mobileNoInfo = mobileNoInfo;
        mobileNoInfo.phoneNo = request.phoneNo;
        mobileNoInfo.countryCode = request.countryCode;
        rpcRequest.passwordUid = request.passwordUid;
        rpcRequest.operateEntrance = request.operateEntrance;
        return rpcRequest;
    }

    /**
     * Saves openId from the result with phoneNo as loginId and countryCode; it must run after
     * doProcess copies openId into the result, otherwise openId would be saved unset.
     */
    private void saveAccountInfo(NormalLoginContext loginContext) {
        NormalLoginRequest loginRequest = loginContext.getRequest();
        NormalLoginResult loginResult = loginContext.getResult();
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.openId = loginResult.openId;
        accountInfo.loginId = loginRequest.phoneNo;
        accountInfo.countryCode = loginRequest.countryCode;
        AccountInfoManager.getInstance().save(accountInfo);
    }

    /**
     * Any thrown error or null response becomes a new empty result, logged as an error, so
     * doProcess needs no null check; a non-success reply is logged with its error code and
     * message.
     */
    private NormalLoginRpcResult sendNormalLoginRequest(NormalLoginRpcRequest request) {
        NormalLoginRpcResult result;
        try {
            NormalLoginFacade normalLoginFacade = RPCProxyHost.getInterfaceProxy(NormalLoginFacade.class,
                    AccountUtil.getLibraryBizCode());
            result = normalLoginFacade.normalLogin(request);
        } catch (Throwable e) {
            ACLog.e(TAG, "Normal login failed!", e);
            return new NormalLoginRpcResult();
        }

        if (result == null) {
            ACLog.e(TAG, "Normal login result is null!");
            result = new NormalLoginRpcResult();
        } else {
            if (result.success) {
                ACLog.d(TAG, "Normal login success, result: " + result);
            } else {
                ACLog.e(TAG,
                        "Normal login result failed, errorCode: " + result.errorCode + ", errorMessage: " + result.errorMessage);
            }
        }
        return result;
    }

    @Override
    public void check(@NonNull NormalLoginContext processContext) throws IAPException {
        // Only the request's presence is checked; empty phone, country or password values pass
        // through to the server.
        AssertUtil.notNull(processContext.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Normal login request is null!"));
    }

    @Override
    public void doProcess(@NonNull NormalLoginContext processContext) throws IAPException {
        NormalLoginRpcRequest normalLoginRpcRequest = createNormalLoginRpcRequest(processContext);
        NormalLoginRpcResult normalLoginRpcResult = sendNormalLoginRequest(normalLoginRpcRequest);
        // Stops with the server's errorCode and errorMessage unless the call succeeded, so no
        // result is written and no account saved after a failure.
        AssertUtil.isTrue(normalLoginRpcResult.success, new IAPError(normalLoginRpcResult.errorCode, normalLoginRpcResult.errorMessage));
        // Must run before saveAccountInfo, which reads openId back from the result.
        processContext.getResult().openId = normalLoginRpcResult.openId;
        saveAccountInfo(processContext);
    }

    @Override
    public boolean isSkipped(@NonNull NormalLoginContext processContext) {
        return false;
    }

}
