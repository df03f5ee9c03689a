/*
 * Result of the register route call. It carries consultStatus together with the salt, publicKey,
 * signature, uid and one-time-password fields. It also returns openId, storageToken and
 * migrationUrl.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public class RegisterRouteResult extends BaseServiceResult {

    public String consultStatus;

    public String salt;

    public String publicKey;

    public String signature;

    /**
     * uid, otpRequestId, otpToken, salt and storageToken have counterparts of the same name in
     * RegisterRequest.
     */
    public String uid;

    public String otpRequestId;

    public String otpToken;

    public String openId;

    public String storageToken;

    public String migrationUrl;

    /**
     * Prints all ten fields in declaration order, and any unset field shows as 'null'.
     */
    @Override
    public String toString() {
        return "RegisterRouteResult{" +
                "consultStatus='" + consultStatus + '\'' +
                ", salt='" + salt + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", signature='" + signature + '\'' +
                ", uid='" + uid + '\'' +
                ", otpRequestId='" + otpRequestId + '\'' +
                ", otpToken='" + otpToken + '\'' +
                ", openId='" + openId + '\'' +
                ", storageToken='" + storageToken + '\'' +
                ", migrationUrl='" + migrationUrl + '\'' +
                '}';
    }
}
