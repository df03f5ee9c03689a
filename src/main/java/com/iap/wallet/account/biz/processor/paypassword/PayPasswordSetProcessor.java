/*
 * Submits an already encrypted pay password to the server for a business scene. check requires
 * only a non-null request; bizScene, encryptedPayPassword, operateEntrance and extParams are
 * forwarded exactly as given. doProcess builds the RPC request, sends it through the RPC proxy and
 * asserts success, turning a failed reply into an IAPError built from its errorCode and
 * errorMessage. Nothing is written to the context's result or to local storage.
 */
package com.iap.wallet.account.biz.processor.paypassword;

import androidx.annotation.NonNull;

import com.alipay.mobile.common.rpc.RpcException;
import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.context.PayPasswordSetContext;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.PayPasswordSetRequest;
import com.iap.wallet.account.biz.rpc.paypasswordset.PayPasswordSetFacade;
import com.iap.wallet.account.biz.rpc.paypasswordset.request.PayPasswordSetRpcRequest;
import com.iap.wallet.account.biz.rpc.paypasswordset.result.PayPasswordSetRpcResult;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

/**
 * Pay password set processor
 *
 */
public class PayPasswordSetProcessor extends RpcProcessor<PayPasswordSetContext> {
    public static final String TAG = AccountUtil.tag("PayPasswordSetProcessor");

    /**
     * Copies four fields one to one; the password is passed on in the encrypted form the caller
     * supplied, with no further processing here.
     */
    private PayPasswordSetRpcRequest createPayPasswordSetRpcRequest(PayPasswordSetContext context) {
        PayPasswordSetRequest request = context.getRequest();

        PayPasswordSetRpcRequest rpcRequest = new PayPasswordSetRpcRequest();
        rpcRequest.bizScene = request.bizScene;
        rpcRequest.encryptedPayPassword = request.encryptedPayPassword;
        rpcRequest.operateEntrance = request.operateEntrance;
        rpcRequest.extParams = request.extParams;
        return rpcRequest;
    }

    /**
     * Never throws: a Throwable from getting the proxy or from the create call is logged and
     * turned into a result carrying error details, and a null reply into a bare result.
     */
    private PayPasswordSetRpcResult sendPayPasswordSetRequest(PayPasswordSetRpcRequest request) {
        PayPasswordSetRpcResult rpcResult;
        try {
            PayPasswordSetFacade payPasswordSetFacade = RPCProxyHost.getInterfaceProxy(PayPasswordSetFacade.class, AccountUtil.getLibraryBizCode());
            rpcResult = payPasswordSetFacade.create(request);
        } catch (Throwable e) {
            ACLog.e(TAG, "Set pay password failed!", e);
            PayPasswordSetRpcResult result = new PayPasswordSetRpcResult();
            // For an RpcException the numeric code becomes a string by concatenation (code 2 gives
            // "2") along with its message; other throwables keep only the message, leaving
            // errorCode at its default.
            if (e instanceof RpcException) {
                RpcException rpcException = (RpcException) e;
                result.errorCode = rpcException.getCode() + "";
                result.errorMessage = rpcException.getMessage();
            } else {
                result.errorMessage = e.getMessage();
            }
            return result;
        }

        if (rpcResult == null) {
            ACLog.e(TAG, "Set pay password result is null!");
            return new PayPasswordSetRpcResult();
        }

        // Logging only; a failed reply is returned unchanged so its error fields reach the
        // assertion in doProcess.
        if (rpcResult.success) {
            ACLog.d(TAG, "Set pay password success, result: " + rpcResult);
        } else {
            ACLog.e(TAG, "Set pay password result failed, errorCode: " + rpcResult.errorCode + ", errorMessage: " + rpcResult.errorMessage);
        }

        return rpcResult;
    }

    @Override
    public void check(@NonNull PayPasswordSetContext context) throws IAPException {
        // Assert request object is required.
        AssertUtil.notNull(context.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Pay password set request is null!"));
    }

    @Override
    public void doProcess(@NonNull PayPasswordSetContext context) throws IAPException {
        // Send pay password set request to server.
        PayPasswordSetRpcRequest rpcRequest = createPayPasswordSetRpcRequest(context);
        // Held as BaseRpcResult because only success, errorCode and errorMessage are read
        // afterwards.
        BaseRpcResult rpcResult = sendPayPasswordSetRequest(rpcRequest);

        // Assert pay password set rpc result is success.
        AssertUtil.isTrue(rpcResult.success, new IAPError(rpcResult.errorCode, rpcResult.errorMessage));
    }

    @Override
    public boolean isSkipped(@NonNull PayPasswordSetContext context) {
        // Never skipped; every set request goes to the server.
        return false;
    }
}
