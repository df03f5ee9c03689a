/*
 * Request that sets the payment password for a business scene. The password travels in
 * encryptedPayPassword next to bizScene and operateEntrance.
 */
package com.iap.wallet.account.biz.request;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;

public class PayPasswordSetRequest extends BaseServiceRequest {

    public String bizScene;

    public String operateEntrance;

    public String encryptedPayPassword;


    /**
     * Prints encryptedPayPassword before operateEntrance, which is not the order in which the
     * fields are declared.
     */
    @Override
    public String toString() {
        return "PayPasswordSetRequest{" +
                "bizScene='" + bizScene + '\'' +
                ", encryptedPayPassword='" + encryptedPayPassword + '\'' +
                ", operateEntrance='" + operateEntrance + '\'' +
                '}';
    }
}
