/*
 * Request to create a pay password; the password is sent only in encrypted form, next to the
 * business scene and entry point.
 */
package com.iap.wallet.account.biz.rpc.paypasswordset.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class PayPasswordSetRpcRequest extends BaseRpcRequest {
    public String encryptedPayPassword;
    public String bizScene;
    public String operateEntrance;
}
