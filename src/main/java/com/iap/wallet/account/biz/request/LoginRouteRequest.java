/*
 * Request for the login route call. It adds a force flag, signParams and instanceId to the fields
 * inherited from BaseServiceRequest.
 */
package com.iap.wallet.account.biz.request;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;

public class LoginRouteRequest extends BaseServiceRequest {

    /**
     * A primitive, so it is false unless a caller sets it.
     */
    public boolean force;

    public String signParams;

    public String instanceId;


    @Override
    public String toString() {
        return "LoginRouteRequest{" +
                "force=" + force +
                ", signParams='" + signParams + '\'' +
                ", instanceId='" + instanceId + '\'' +
                '}';
    }
}
