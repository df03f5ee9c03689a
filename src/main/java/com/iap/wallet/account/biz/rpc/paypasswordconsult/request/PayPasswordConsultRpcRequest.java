/*
 * Request for the pay-password consult, sending the business scene, the entry point and
 * verification environment data.
 */
package com.iap.wallet.account.biz.rpc.paypasswordconsult.request;

import com.iap.ac.android.rpccommon.model.domain.request.BaseRpcRequest;

public class PayPasswordConsultRpcRequest extends BaseRpcRequest {
    public String bizScene;
    public String operateEntrance;
    public String verifyEnvData;
}
