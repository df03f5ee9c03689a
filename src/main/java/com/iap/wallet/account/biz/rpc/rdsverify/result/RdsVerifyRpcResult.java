/*
 * Result of the verify call, which adds no fields to BaseRpcResult.
 */
package com.iap.wallet.account.biz.rpc.rdsverify.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class RdsVerifyRpcResult extends BaseRpcResult {
}
