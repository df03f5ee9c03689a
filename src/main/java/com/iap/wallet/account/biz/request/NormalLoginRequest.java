/*
 * Request for a login with a password. It carries wallet and device identifiers, the phone number
 * split into phoneNo and countryCode, and the password in encrypted form. Beyond toString it is
 * plain public fields on a BaseServiceRequest.
 */
package com.iap.wallet.account.biz.request;

import com.iap.ac.android.rpccommon.model.facade.request.BaseServiceRequest;

public class NormalLoginRequest extends BaseServiceRequest {

    public String walletId;

    public String instanceId;

    /**
     * Stored and printed exactly as given, since nothing in this class encrypts, decodes or checks
     * it.
     */
    public String encryptedLoginPassword;

    public String loginType;

    public String phoneNo;

    public String countryCode;

    public String passwordUid;

    public String operateEntrance;


    /**
     * Renders all eight fields in declaration order, and a field left unset appears as 'null'.
     */
    @Override
    public String toString() {
        return "NormalLoginRequest{" +
                "walletId='" + walletId + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", encryptedLoginPassword='" + encryptedLoginPassword + '\'' +
                ", loginType='" + loginType + '\'' +
                ", phoneNo='" + phoneNo + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", passwordUid='" + passwordUid + '\'' +
                ", operateEntrance='" + operateEntrance + '\'' +
                '}';
    }
}
