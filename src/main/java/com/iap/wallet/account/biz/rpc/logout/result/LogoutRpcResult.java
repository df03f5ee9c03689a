/*
 * Empty logout result; callers read only what BaseRpcResult defines.
 */
package com.iap.wallet.account.biz.rpc.logout.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;

public class LogoutRpcResult extends BaseRpcResult {

}
