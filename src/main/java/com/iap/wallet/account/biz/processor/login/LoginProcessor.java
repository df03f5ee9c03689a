/*
 * Logs a user in by phone number through the verify-login RPC. check requires a country code and a
 * phone number; doProcess builds the RPC request from the login request and any earlier
 * verification data, sends it, stops with the server's error unless it succeeded, then stores
 * authority info, status, openId and account details. isSkipped reads the skip flag and the stored
 * status.
 */
package com.iap.wallet.account.biz.processor.login;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.LoginContext;
import com.iap.wallet.account.biz.model.AccountInfo;
import com.iap.wallet.account.biz.model.AuthorityInfo;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.LoginRequest;
import com.iap.wallet.account.biz.result.LoginResult;
import com.iap.wallet.account.biz.rpc.verifylogin.VerifyLoginFacade;
import com.iap.wallet.account.biz.rpc.verifylogin.request.VerifyLoginRpcRequest;
import com.iap.wallet.account.biz.rpc.verifylogin.result.VerifyLoginRpcResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

public class LoginProcessor extends RpcProcessor<LoginContext> {
    public static final String TAG = AccountUtil.tag("LoginProcessor");

    /**
     * Maps phoneNumber to loginId, countryCode to loginIdCountry and targetType to loginType. With
     * no stored authority info it builds one from the context: verifyId v1 and bizId b1 give
     * verifyId v1, verifyBizId b1 and the other four fields null.
     */
    private VerifyLoginRpcRequest createVerifyLoginRpcRequest(LoginContext loginContext) {
        VerifyLoginRpcRequest request = new VerifyLoginRpcRequest();
        LoginRequest loginRequest = loginContext.getRequest();
        request.openId = loginRequest.openId;
        request.loginId = loginRequest.phoneNumber;
        request.loginIdCountry = loginRequest.countryCode;
        request.loginType = loginRequest.targetType;
        request.envData = loginRequest.envData;
        request.operateEntrance = loginRequest.operateEntrance;
        request.instanceId = loginRequest.instanceId;
        request.storageToken = loginRequest.storageToken;
        request.extParams = loginRequest.extParams;
        if (loginContext.getAuthorityInfo() == null) {
            AuthorityInfo authorityInfo = new AuthorityInfo();
            authorityInfo.verifyId = loginContext.getVerifyId();
            authorityInfo.verifyBizId = loginContext.getBizId();
            request.authorityInfo = authorityInfo;
        } else {
            request.authorityInfo = loginContext.getAuthorityInfo();
        }
        return request;
    }

    /**
     * Records the account after a successful login; openId comes from the result, so doProcess
     * must fill the result first, while loginId and countryCode come from the request.
     */
    private void saveAccountInfo(LoginContext loginContext) {
        LoginRequest loginRequest = loginContext.getRequest();
        LoginResult loginResult = loginContext.getResult();
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.openId = loginResult.openId;
        accountInfo.loginId = loginRequest.phoneNumber;
        accountInfo.countryCode = loginRequest.countryCode;
        AccountInfoManager.getInstance().save(accountInfo);
    }

    /**
     * A thrown error or a null response becomes a new empty result instead of propagating, so
     * doProcess always receives an object and decides through its success flag.
     */
    private VerifyLoginRpcResult sendVerifyLoginRequest(VerifyLoginRpcRequest request) {
        VerifyLoginRpcResult result;
        try {
            VerifyLoginFacade verifyLoginFacade = RPCProxyHost.getInterfaceProxy(VerifyLoginFacade.class,
                    AccountUtil.getLibraryBizCode());
            result = verifyLoginFacade.verifyLogin(request);
        } catch (Throwable e) {
            ACLog.e(TAG, "Verify login failed!", e);
            return new VerifyLoginRpcResult();
        }

        if (result == null) {
            ACLog.e(TAG, "Verify login result is null!");
            result = new VerifyLoginRpcResult();
        } else {
            if (result.success) {
                ACLog.d(TAG, "Verify login success, result: " + result);
            } else {
                ACLog.e(TAG,
                        "Verify login result failed, errorCode: " + result.errorCode + ", errorMessage: " + result.errorMessage);
            }
        }
        return result;
    }

    @Override
    public void check(@NonNull LoginContext processContext) throws IAPException {
        AssertUtil.notEmpty(processContext.getRequest().countryCode, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Country code is empty!"));
        AssertUtil.notEmpty(processContext.getRequest().phoneNumber, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Phone number is empty!"));
    }

    @WorkerThread
    @Override
    public void doProcess(@NonNull LoginContext processContext) throws IAPException {
        VerifyLoginRpcRequest verifyLoginRpcRequest = createVerifyLoginRpcRequest(processContext);
        VerifyLoginRpcResult verifyLoginRpcResult = sendVerifyLoginRequest(verifyLoginRpcRequest);
        // Stops here with the server's errorCode and errorMessage unless the call succeeded, so
        // nothing below runs on failure.
        AssertUtil.isTrue(verifyLoginRpcResult.success, new IAPError(verifyLoginRpcResult.errorCode, verifyLoginRpcResult.errorMessage));
        // Stored even when null; a null value makes a later request built from this context fall
        // back to verifyId and bizId.
        processContext.setAuthorityInfo(verifyLoginRpcResult.authorityInfo);
        processContext.setStatus(verifyLoginRpcResult.status);
        // Only a returned authority info updates verifyId; otherwise the earlier verifyId stays in
        // the context.
        if (verifyLoginRpcResult.authorityInfo != null) {
            processContext.setVerifyId(verifyLoginRpcResult.authorityInfo.verifyId);
        }
        // Must precede saveAccountInfo, which reads openId back from the result.
        processContext.getResult().openId = verifyLoginRpcResult.openId;
        processContext.getResult().status = verifyLoginRpcResult.status;
        saveAccountInfo(processContext);
    }

    /**
     * True when an earlier step set the skip flag, or when the status stored by doProcess is
     * SUCCESS or BIND_USER_VERIFICATION; a null status counts as not done, since equals is called
     * on the constant.
     */
    @Override
    public boolean isSkipped(@NonNull LoginContext processContext) {
        if (processContext.isProcessorSkip()) {
            return true;
        }
        return "SUCCESS".equals(processContext.getStatus())
                || "BIND_USER_VERIFICATION".equals(processContext.getStatus());
    }
}
