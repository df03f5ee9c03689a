/*
 * Fetches pay-password verification material from the server for a given business scene. check
 * requires a non-null request with a non-empty bizScene. doProcess then builds the RPC request
 * from the context's request and sends it. It asserts both a successful reply and a present
 * consultInfo, then copies riskResult, verifyId, verifyInstId, salt, publicKey and signature into
 * the context's result. Transport failures are turned into results that carry an error code and
 * message, so the caller sees them as an IAPError rather than a raw exception.
 */
package com.iap.wallet.account.biz.processor.paypassword;

import androidx.annotation.NonNull;

import com.alipay.mobile.common.rpc.RpcException;
import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.PayPasswordConsultContext;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.PayPasswordConsultRequest;
import com.iap.wallet.account.biz.result.PayPasswordConsultResult;
import com.iap.wallet.account.biz.rpc.paypasswordconsult.PayPasswordConsultFacade;
import com.iap.wallet.account.biz.rpc.paypasswordconsult.model.PayPasswordConsultInfo;
import com.iap.wallet.account.biz.rpc.paypasswordconsult.request.PayPasswordConsultRpcRequest;
import com.iap.wallet.account.biz.rpc.paypasswordconsult.result.PayPasswordConsultRpcResult;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

/**
 * Pay password consult processor
 *
 */
public class PayPasswordConsultProcessor extends RpcProcessor<PayPasswordConsultContext> {
    public static final String TAG = AccountUtil.tag("PayPasswordConsultProcessor");

    /**
     * Precondition: rpcResult.consultInfo is non-null, which doProcess asserts before calling;
     * otherwise the first field access would throw NullPointerException.
     */
    private void convertPayPasswordConsultResult(PayPasswordConsultResult result, PayPasswordConsultRpcResult rpcResult) {
        PayPasswordConsultInfo consultInfo = rpcResult.consultInfo;
        result.riskResult = consultInfo.riskResult;
        result.verifyId = consultInfo.verifyId;
        result.verifyInstId = consultInfo.verifyInstId;
        result.salt = consultInfo.salt;
        result.publicKey = consultInfo.publicKey;
        result.signature = consultInfo.signature;
    }

    /**
     * Forwards bizScene, verifyEnvData, operateEntrance and extParams unchanged; only bizScene was
     * validated by check.
     */
    private PayPasswordConsultRpcRequest createPayPasswordConsultRpcRequest(PayPasswordConsultContext context) {
        PayPasswordConsultRequest request = context.getRequest();

        PayPasswordConsultRpcRequest rpcRequest = new PayPasswordConsultRpcRequest();
        rpcRequest.bizScene = request.bizScene;
        rpcRequest.verifyEnvData = request.verifyEnvData;
        rpcRequest.operateEntrance = request.operateEntrance;
        rpcRequest.extParams = request.extParams;
        return rpcRequest;
    }

    /**
     * Never throws: exceptions and a null reply become a result object, so the success assertion
     * in doProcess is the single failure point.
     */
    private PayPasswordConsultRpcResult sendPayPasswordConsultRequest(PayPasswordConsultRpcRequest request) {
        PayPasswordConsultRpcResult rpcResult;
        try {
            PayPasswordConsultFacade payPasswordConsultFacade = RPCProxyHost.getInterfaceProxy(PayPasswordConsultFacade.class, AccountUtil.getLibraryBizCode());
            rpcResult = payPasswordConsultFacade.consult(request);
        } catch (Throwable e) {
            ACLog.e(TAG, "Consult pay password failed!", e);
            PayPasswordConsultRpcResult result = new PayPasswordConsultRpcResult();
            // An RpcException keeps its numeric code, turned into a string by concatenation (code
            // 2 becomes "2"), plus its message; any other Throwable keeps only its message and
            // leaves errorCode at its default.
            if (e instanceof RpcException) {
                RpcException rpcException = (RpcException) e;
                result.errorCode = rpcException.getCode() + "";
                result.errorMessage = rpcException.getMessage();
            } else {
                result.errorMessage = e.getMessage();
            }
            return result;
        }

        // A null reply yields a bare result with no error details, unlike the exception path
        // above.
        if (rpcResult == null) {
            ACLog.e(TAG, "Consult pay password result is null!");
            return new PayPasswordConsultRpcResult();
        }

        // Logging only; a failed reply is returned as is so its own errorCode and errorMessage
        // reach the IAPError.
        if (rpcResult.success) {
            ACLog.d(TAG, "Consult pay password success, result: " + rpcResult);
        } else {
            ACLog.e(TAG, "Consult pay password result failed, errorCode: " + rpcResult.errorCode + ", errorMessage: " + rpcResult.errorMessage);
        }

        return rpcResult;
    }

    @Override
    public void check(@NonNull PayPasswordConsultContext context) throws IAPException {
        // Assert request object is required.
        AssertUtil.notNull(context.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Pay password consult request is null!"));
        // Assert biz scene is required.
        AssertUtil.notEmpty(context.getRequest().bizScene, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Biz scene is empty!"));
    }

    @Override
    public void doProcess(@NonNull PayPasswordConsultContext context) throws IAPException {
        // Send pay password consult request to server.
        PayPasswordConsultRpcRequest rpcRequest = createPayPasswordConsultRpcRequest(context);
        PayPasswordConsultRpcResult rpcResult = sendPayPasswordConsultRequest(rpcRequest);

        // Assert pay password consult rpc result is success.
        AssertUtil.isTrue(rpcResult.success, new IAPError(rpcResult.errorCode, rpcResult.errorMessage));
        // Guards the conversion: a reply flagged successful but lacking consultInfo fails with
        // ERROR_CODE_RESULT_INVALID instead of a NullPointerException.
        AssertUtil.notNull(rpcResult.consultInfo, new IAPError(Constants.ERROR_CODE_RESULT_INVALID, "Pay password consult info is null!"));

        // Reached only when both assertions pass, so the context result is filled only for a
        // complete successful reply.
        convertPayPasswordConsultResult(context.getResult(), rpcResult);
    }

    @Override
    public boolean isSkipped(@NonNull PayPasswordConsultContext context) {
        // Never skipped; every consult goes to the server.
        return false;
    }
}
