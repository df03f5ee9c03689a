/*
 * Runs the register-and-login step over RPC. check requires a request with a country code and a
 * phone number. doProcess builds a RegisterUserRpcRequest, calls registerAndLogin through the
 * RegisterUserFacade proxy, and fails with the server's error unless the reply reports success. On
 * success it stores the authority info and its verifyId on the context and copies openId,
 * extendInfo and registerStatus into the RegisterResult. It then saves an AccountInfo through
 * AccountInfoManager, built from that result and the request. The conversion must come before the
 * save, because saveAccountInfo reads openId from the filled result.
 */
package com.iap.wallet.account.biz.processor.register;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.RegisterContext;
import com.iap.wallet.account.biz.model.AccountInfo;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.RegisterRequest;
import com.iap.wallet.account.biz.result.RegisterResult;
import com.iap.wallet.account.biz.rpc.registeruser.RegisterUserFacade;
import com.iap.wallet.account.biz.rpc.registeruser.request.RegisterUserRpcRequest;
import com.iap.wallet.account.biz.rpc.registeruser.result.RegisterUserRpcResult;
import com.iap.wallet.account.biz.util.AccountInfoManager;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

/**
 * @Description: 注册和登录
 */
public class RegisterUserProcessor extends RpcProcessor<RegisterContext> {

    public static final String TAG = AccountUtil.tag("RegisterUserProcessor");

    @Override
    public boolean isSkipped(@NonNull RegisterContext registerContext) {
        // Never skipped, so every context goes through check and doProcess.
        return false;
    }

    @Override
    public void check(@NonNull RegisterContext registerContext) throws IAPException {
        // The null test comes first because the assertions after it dereference the request.
        AssertUtil.notNull(registerContext.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID,
                "Register request is null!"));
        RegisterRequest request = registerContext.getRequest();
        AssertUtil.notEmpty(request.countryCode,
                new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Country code is empty!"));
        AssertUtil.notEmpty(request.phoneNumber, new IAPError(Constants.ERROR_CODE_PARAM_INVALID,
                "Phone number is empty!"));
    }

    @Override
    @WorkerThread
    public void doProcess(@NonNull RegisterContext registerContext) throws IAPException {
        RegisterUserRpcRequest request = createRegisterUserRpcRequest(registerContext);

        RegisterUserRpcResult result = sendRegisterUserRequest(request);

        // When sendRegisterUserRequest caught an exception, the result it returned carries no
        // error code or message, so the IAPError raised here holds only the values a new result
        // has.
        AssertUtil.isTrue(result.success, new IAPError(result.errorCode, result.errorMessage));
        // authorityInfo is stored even when null, replacing whatever the context held, while
        // verifyId is updated only when authorityInfo is present.
        registerContext.setAuthorityInfo(result.authorityInfo);
        if (result.authorityInfo != null) {
            registerContext.setVerifyId(result.authorityInfo.verifyId);
        }

        convertRegisterResult(registerContext.getResult(), result);

        saveAccountInfo(registerContext);
    }

    /**
     * Create RegisterUserRpcRequest
     *
     * @param context RegisterContext
     * @return RegisterUserRpcRequest
     */
    private RegisterUserRpcRequest createRegisterUserRpcRequest(RegisterContext context) {
        RegisterRequest request = context.getRequest();

        RegisterUserRpcRequest rpcRequest = new RegisterUserRpcRequest();

        // Fields are copied one to one with no checks beyond those in check, so optional values
        // such as email or encryptedPayPassword are copied as null when absent.
        rpcRequest.registerTargetType = request.targetType;
        rpcRequest.registerTargetIdCountryCode = request.countryCode;
        rpcRequest.registerTargetId = request.phoneNumber;
        rpcRequest.email = request.email;
        rpcRequest.encryptedPayPassword = request.encryptedPayPassword;

        rpcRequest.instanceId = request.instanceId;
        rpcRequest.envData = request.envData;
        rpcRequest.operateEntrance = request.operateEntrance;

        rpcRequest.otpRequestId = request.otpRequestId;
        rpcRequest.otpToken = request.otpToken;
        rpcRequest.salt = request.salt;
        rpcRequest.uid = request.uid;

        rpcRequest.storageToken = request.storageToken;
        rpcRequest.extParams = request.extParams;

        return rpcRequest;
    }

    /**
     * Send register user request to server, get result
     *
     * @param request RegisterUserRpcRequest
     * @return RegisterUserRpcResult
     */
    private RegisterUserRpcResult sendRegisterUserRequest(RegisterUserRpcRequest request) {
        RegisterUserRpcResult result;

        try {
            RegisterUserFacade facade =
                    RPCProxyHost.getInterfaceProxy(RegisterUserFacade.class, AccountUtil.getLibraryBizCode());
            result = facade.registerAndLogin(request);
        } catch (Throwable throwable) {
            ACLog.e(TAG, "Register user failed!", throwable);
            // Any throwable, including a failure to obtain the proxy, is logged and replaced by a
            // new result; the exception's code and message are not copied into it.
            return new RegisterUserRpcResult();
        }

        // A null reply also becomes a new result, so doProcess always receives a non-null object.
        if (result == null) {
            ACLog.e(TAG, "Register user result is null!");
            result = new RegisterUserRpcResult();
        } else if (result.success) {
            ACLog.d(TAG, "Register user success, result: " + result);
        } else {
            ACLog.e(TAG, "Register user result failed, errorCode: "
                    + result.errorCode + ", errorMessage: " + result.errorMessage);
        }
        return result;
    }

    /**
     * Convert RegisterUserRpcResult to RegisterResult
     *
     * @param result   RegisterResult
     * @param rpcResult RegisterUserRpcResult
     */
    private void convertRegisterResult(RegisterResult result, RegisterUserRpcResult rpcResult) {
        // Only these three fields of the reply reach the RegisterResult; authorityInfo is handled
        // in doProcess instead.
        result.openId = rpcResult.openId;
        result.extendInfo = rpcResult.extendInfo;
        result.registerStatus = rpcResult.registerStatus;
    }

    /**
     * Save register account info
     *
     * @param context RegisterContext
     */
    private void saveAccountInfo(RegisterContext context) {
        RegisterRequest request = context.getRequest();
        RegisterResult result = context.getResult();

        AccountInfo accountInfo = new AccountInfo();
        accountInfo.openId = result.openId;
        // The request's phone number becomes the login id, while openId is taken from the
        // converted result rather than from the RPC reply.
        accountInfo.loginId = request.phoneNumber;
        accountInfo.countryCode = request.countryCode;
        AccountInfoManager.getInstance().save(accountInfo);
    }
}
