/*
 * Result of the login route call. It returns the identifiers and client key to use after routing,
 * a redirectUrl, and a storageToken, all as plain public fields on a BaseServiceResult.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public class LoginRouteResult extends BaseServiceResult {


    public String clientKey;

    public String openId;

    public String walletId;

    public String redirectUrl;

    /**
     * A storageToken field of the same name is carried by LoginRequest, RegisterRequest and
     * QueryWalletStatusRequest.
     */
    public String storageToken;

    @Override
    public String toString() {
        return "LoginRouteResult{" +
                "clientKey='" + clientKey + '\'' +
                ", openId='" + openId + '\'' +
                ", walletId='" + walletId + '\'' +
                ", redirectUrl='" + redirectUrl + '\'' +
                ", storageToken='" + storageToken + '\'' +
                '}';
    }
}
