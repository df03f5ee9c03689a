/*
 * Register route reply that bundles the consult status, public key details, OTP request id and
 * token, openId, storage token and migration URL.
 */
package com.iap.wallet.account.biz.rpc.registerroute.result;

import com.iap.ac.android.rpccommon.model.domain.result.BaseRpcResult;
import com.iap.wallet.account.biz.rpc.registerroute.model.PublicKeyInfo;
import com.iap.wallet.account.biz.rpc.registerroute.model.RegisterConsultInfo;

public class RegisterRouteRpcResult extends BaseRpcResult {
    public RegisterConsultInfo registerConsultInfo;
    public PublicKeyInfo publicKeyInfo;
    public String otpRequestId;
    public String otpToken;
    public String openId;
    public String storageToken;
    public String migrationUrl;

    @Override
    public String toString() {
        // Nested objects print through their own toString, so a null registerConsultInfo or
        // publicKeyInfo shows as null; string fields, otpToken and storageToken among them, appear
        // in quotes.
        return "RegisterRouteRpcResult{" +
                "registerConsultInfo=" + registerConsultInfo +
                ", publicKeyInfo=" + publicKeyInfo +
                ", otpRequestId='" + otpRequestId + '\'' +
                ", otpToken='" + otpToken + '\'' +
                ", openId='" + openId + '\'' +
                ", storageToken='" + storageToken + '\'' +
                ", migrationUrl='" + migrationUrl + '\'' +
                '}';
    }
}
