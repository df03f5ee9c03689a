/*
 * Request that looks up wallet status by mobileNo, with an optional storageToken, as plain fields
 * on a BaseServiceRequest.
 */
package com.iap.wallet.account.biz.request;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;

public class QueryWalletStatusRequest extends BaseServiceRequest {

    public String mobileNo;

    public String storageToken;


    @Override
    public String toString() {
        return "QueryWalletStatusRequest{" +
                "mobileNo='" + mobileNo + '\'' +
                ", storageToken='" + storageToken + '\'' +
                '}';
    }
}
