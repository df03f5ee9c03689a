/*
 * Consult reply holding a RegisterConsultInfo status, a storage token, an openId and a migration
 * URL; VerifyInitRpcResult nests this same type.
 */
package com.iap.wallet.account.biz.rpc.registerconsult.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.rpc.registerroute.model.RegisterConsultInfo;

public class RegisterConsultRpcResult extends BaseRpcResult {
    public RegisterConsultInfo registerConsultInfo;
    public String storageToken;
    public String openId;
    public String migrationUrl;
}
