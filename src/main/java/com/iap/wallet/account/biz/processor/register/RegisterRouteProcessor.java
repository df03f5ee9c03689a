/*
 * Runs the register-route step over RPC. check requires a country code and a phone number.
 * doProcess copies request and context fields into a RegisterRouteRpcRequest, sends it through the
 * RegisterRouteFacade proxy, and copies the reply into the context's RegisterRouteResult.
 * sendRegisterRouteRequest catches every throwable from the proxy lookup and the call, so every
 * failure reaches doProcess as a result object, and the assertions there turn it into an IAPError.
 * The context is the only shared state: it is read for input and written for output.
 */
package com.iap.wallet.account.biz.processor.register;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alipay.mobile.common.rpc.RpcException;
import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.RegisterRouteContext;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.RegisterRouteRequest;
import com.iap.wallet.account.biz.result.RegisterRouteResult;
import com.iap.wallet.account.biz.rpc.registerroute.RegisterRouteFacade;
import com.iap.wallet.account.biz.rpc.registerroute.model.PublicKeyInfo;
import com.iap.wallet.account.biz.rpc.registerroute.request.RegisterRouteRpcRequest;
import com.iap.wallet.account.biz.rpc.registerroute.result.RegisterRouteRpcResult;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

/**
 * @Description: 注册路由
 */
public class RegisterRouteProcessor extends RpcProcessor<RegisterRouteContext> {

    public static final String TAG = AccountUtil.tag("RegisterRouteProcessor");

    @Override
    public boolean isSkipped(@NonNull RegisterRouteContext registerRouteContext) {
        // Never skipped, so every context goes through check and doProcess.
        return false;
    }

    @Override
    public void check(@NonNull RegisterRouteContext registerRouteContext) throws IAPException {
        RegisterRouteRequest request = registerRouteContext.getRequest();

        // Country code and phone number are the two required inputs; each failure carries its own
        // message under ERROR_CODE_PARAM_INVALID.
        AssertUtil.notEmpty(request.countryCode, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Country code is empty!"));
        AssertUtil.notEmpty(request.phoneNumber, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Phone number is empty!"));
    }

    @Override
    @WorkerThread
    public void doProcess(@NonNull RegisterRouteContext registerRouteContext) throws IAPException {
        RegisterRouteRpcRequest request = createRegisterRouteRpcRequest(registerRouteContext);

        RegisterRouteRpcResult result = sendRegisterRouteRequest(request);

        // A failed call surfaces here with the server's errorCode and errorMessage, or with
        // whatever sendRegisterRouteRequest put into the result it built in place of a reply.
        AssertUtil.isTrue(result.success, new IAPError(result.errorCode, result.errorMessage));
        // This assertion has to come before the conversion, since convertRegisterRouteResult reads
        // registerConsultInfo.registerConsultStatus without a null test.
        AssertUtil.notNull(result.registerConsultInfo, new IAPError(Constants.ERROR_CODE_RESULT_INVALID,
                "RegisterConsultInfo in RPC result is null"));

        convertRegisterRouteResult(registerRouteContext.getResult(), result);
    }

    private RegisterRouteRpcRequest createRegisterRouteRpcRequest(RegisterRouteContext context) {
        RegisterRouteRpcRequest request = new RegisterRouteRpcRequest();

        RegisterRouteRequest routeRequest = context.getRequest();
        request.registerTargetIdCountryCode = routeRequest.countryCode;
        // The phone number is sent as the register target id, paired with its country code.
        request.registerTargetId = routeRequest.phoneNumber;
        request.registerTargetType = routeRequest.targetType;
        request.storageToken = routeRequest.storageToken;

        request.sceneId = routeRequest.sceneId;
        request.extParams = routeRequest.extParams;

        // verifyId and bizId come from the context rather than the request, so whatever the
        // context holds when this step runs is sent unchanged.
        request.verifyId = context.getVerifyId();
        request.bizId = context.getBizId();

        return request;
    }

    private RegisterRouteRpcResult sendRegisterRouteRequest(RegisterRouteRpcRequest request) {
        RegisterRouteRpcResult result;

        try {
            RegisterRouteFacade facade =
                    RPCProxyHost.getInterfaceProxy(RegisterRouteFacade.class, AccountUtil.getLibraryBizCode());
            result = facade.registerRoute(request);
        } catch (Throwable throwable) {
            ACLog.e(TAG, "Register route failed!", throwable);
            // Errors are logged and turned into a result with their code and message instead of
            // being thrown; doProcess then rejects it through the success check.
            result = new RegisterRouteRpcResult();
            if (throwable instanceof RpcException) {
                // Only an RpcException contributes an error code, converted to its string form;
                // for any other throwable errorCode stays unset and only the message is copied.
                result.errorCode = ((RpcException) throwable).getCode() + "";
            }
            result.errorMessage = throwable.getMessage();
            return result;
        }

        // A null reply is replaced by a new result so doProcess never dereferences null; no error
        // code or message is set on it.
        if (result == null) {
            ACLog.e(TAG, "Register route result is null!");
            result = new RegisterRouteRpcResult();
        } else if (result.success) {
            ACLog.d(TAG, "Register route success, result: " + result);
        } else {
            ACLog.e(TAG, "Register route result failed, errorCode: "
                    + result.errorCode + ", errorMessage: " + result.errorMessage);
        }
        return result;
    }

    /**
     * Convert RegisterRouteRpcResult to RegisterRouteResult
     *
     * @param result   RegisterRouteResult
     * @param rpcResult RegisterRouteRpcResult
     */
    private void convertRegisterRouteResult(RegisterRouteResult result, RegisterRouteRpcResult rpcResult) {
        result.otpRequestId = rpcResult.otpRequestId;
        result.otpToken = rpcResult.otpToken;
        result.openId = rpcResult.openId;
        result.storageToken = rpcResult.storageToken;
        result.migrationUrl = rpcResult.migrationUrl;
        result.consultStatus = rpcResult.registerConsultInfo.registerConsultStatus;
        result.extendInfo = rpcResult.extendInfo;

        // Public key data is optional: when publicKeyInfo is null, salt, publicKey, signature and
        // uid on the result are left as they were.
        PublicKeyInfo publicKeyInfo = rpcResult.publicKeyInfo;
        if (publicKeyInfo != null){
            result.salt = publicKeyInfo.salt;
            result.publicKey = publicKeyInfo.publicKey;
            result.signature = publicKeyInfo.signature;
            result.uid = publicKeyInfo.uid;
        }
    }
}
