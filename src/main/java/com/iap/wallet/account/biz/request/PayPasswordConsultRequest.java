/*
 * Request that asks about the payment password for a business scene. It sends bizScene,
 * verifyEnvData and operateEntrance as public fields on a BaseServiceRequest.
 */
package com.iap.wallet.account.biz.request;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;

public class PayPasswordConsultRequest extends BaseServiceRequest {

    public String bizScene;

    public String verifyEnvData;

    public String operateEntrance;


    @Override
    public String toString() {
        return "PayPasswordConsultRequest{" +
                "bizScene='" + bizScene + '\'' +
                ", verifyEnvData='" + verifyEnvData + '\'' +
                ", operateEntrance='" + operateEntrance + '\'' +
                '}';
    }
}
