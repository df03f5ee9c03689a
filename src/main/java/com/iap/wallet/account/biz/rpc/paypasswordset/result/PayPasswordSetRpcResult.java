/*
 * Empty result; callers read only what BaseRpcResult defines.
 */
package com.iap.wallet.account.biz.rpc.paypasswordset.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class PayPasswordSetRpcResult extends BaseRpcResult {
}
