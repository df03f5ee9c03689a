/*
 * Queries a wallet's status for a mobile number over RPC and copies it into the context's result.
 * check requires a request with a non-empty mobileNo. doProcess then builds the RPC request from
 * the request fields, sends it, and asserts success and a non-null walletStatus before writing the
 * result. The send step turns exceptions and null responses into an empty result object, so
 * failures surface as an IAPException from doProcess's assertions rather than from the RPC layer.
 */
package com.iap.wallet.account.biz.processor.walletstatus;

import androidx.annotation.NonNull;

import com.iap.ac.android.common.errorcode.IAPError;
import com.iap.ac.android.common.errorcode.IAPException;
import com.iap.ac.android.common.log.ACLog;
import com.iap.ac.android.common.rpc.RPCProxyHost;
import com.iap.wallet.account.biz.context.QueryWalletStatusContext;
import com.iap.wallet.account.biz.processor.RpcProcessor;
import com.iap.wallet.account.biz.request.QueryWalletStatusRequest;
import com.iap.wallet.account.biz.result.QueryWalletStatusResult;
import com.iap.wallet.account.biz.rpc.querywalletstatus.UserRpcFacade;
import com.iap.wallet.account.biz.rpc.querywalletstatus.request.QueryWalletStatusRpcRequest;
import com.iap.wallet.account.biz.rpc.querywalletstatus.result.QueryWalletStatusRpcResult;
import com.iap.wallet.account.biz.util.AccountUtil;
import com.iap.wallet.account.biz.util.Constants;
import com.iap.wallet.processor.util.AssertUtil;

/**
 * Wallet status Inquiry Processor
 */
public class  QueryWalletStatusProcessor extends RpcProcessor<QueryWalletStatusContext> {

    public static final String TAG = AccountUtil.tag("QueryWalletStatusProcessor");

    /**
     * Construct RPC Request
     */
    private QueryWalletStatusRpcRequest createQueryWalletStatusRpcRequest(QueryWalletStatusContext context) {
        // check has already ensured this request is non-null and has a non-empty mobileNo.
        QueryWalletStatusRequest queryWalletStatusRequest = context.getRequest();
        QueryWalletStatusRpcRequest queryWalletStatusRpcRequest = new QueryWalletStatusRpcRequest();
        queryWalletStatusRpcRequest.mobileNo = queryWalletStatusRequest.mobileNo;
        queryWalletStatusRpcRequest.storageToken = queryWalletStatusRequest.storageToken;
        queryWalletStatusRpcRequest.extParams = queryWalletStatusRequest.extParams;
        return  queryWalletStatusRpcRequest;
    }

    /**
     * RPC Call
     */
    private QueryWalletStatusRpcResult sendQueryWalletStatusRpcRequest(QueryWalletStatusRpcRequest request) {
        QueryWalletStatusRpcResult rpcResult;
        try {
            // The proxy is obtained per call with the library biz code; any Throwable from
            // obtaining it or from the call is caught below.
            UserRpcFacade queryWalletStatusRpcFacade = RPCProxyHost.getInterfaceProxy(UserRpcFacade.class, AccountUtil.getLibraryBizCode());
            rpcResult = queryWalletStatusRpcFacade.queryWalletStatus(request);
        } catch (Throwable e) {
            ACLog.e(TAG, "Query wallet status failed!", e);
            // An empty result replaces the exception, leaving doProcess's success assertion to
            // decide the outcome.
            return new QueryWalletStatusRpcResult();
        }
        if (rpcResult == null) {
            ACLog.e(TAG, "Query wallet status result is null!");
            return new QueryWalletStatusRpcResult();
        }
        // The result is returned whether or not it succeeded; this branch only chooses the log
        // level.
        if (rpcResult.success) {
            ACLog.d(TAG, "Query wallet status success, result: " + rpcResult);
        } else {
            ACLog.e(TAG, "Query wallet status, result failed, errorCode: " + rpcResult.errorCode + ", errorMessage: " + rpcResult.errorMessage);
        }
        return rpcResult;
    }

    /**
     * Convert RPC Result
     */
    private void convertQueryWalletStatusResult(QueryWalletStatusResult queryWalletStatusResult, QueryWalletStatusRpcResult queryWalletStatusRpcResult) {
        // Only walletStatus is copied; other RPC fields do not reach the result.
        queryWalletStatusResult.walletStatus = queryWalletStatusRpcResult.walletStatus;
    }

    @Override
    public void check(@NonNull QueryWalletStatusContext context) throws IAPException {
        AssertUtil.notNull(context.getRequest(), new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Query wallet status request is null!"));
        AssertUtil.notEmpty(context.getRequest().mobileNo, new IAPError(Constants.ERROR_CODE_PARAM_INVALID, "Query wallet status, mobileNo is empty!"));
    }

    @Override
    public void doProcess(@NonNull QueryWalletStatusContext context) throws IAPException {
        QueryWalletStatusRpcRequest queryWalletStatusRpcRequest = createQueryWalletStatusRpcRequest(context);
        QueryWalletStatusRpcResult queryWalletStatusRpcResult = sendQueryWalletStatusRpcRequest(queryWalletStatusRpcRequest);
        // Success is checked before walletStatus, so a failed call reports the server's error code
        // rather than the null-status error.
        AssertUtil.isTrue(queryWalletStatusRpcResult.success, new IAPError(queryWalletStatusRpcResult.errorCode, queryWalletStatusRpcResult.errorMessage));
        // A successful response without a wallet status is still rejected, with a result-invalid
        // error.
        AssertUtil.notNull(queryWalletStatusRpcResult.walletStatus, new IAPError(Constants.ERROR_CODE_RESULT_INVALID, "Query wallet status, wallet status is null!"));
        convertQueryWalletStatusResult(context.getResult(), queryWalletStatusRpcResult);
    }

    @Override
    public boolean isSkipped(@NonNull QueryWalletStatusContext context) {
        // Never skipped; every context performs the query.
        return false;
    }
}
