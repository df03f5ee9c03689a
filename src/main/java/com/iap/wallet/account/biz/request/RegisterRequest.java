/*
 * Registration request. It extends VerifyRequest directly rather than VerifyRdsAggregateRequest,
 * so it declares its own countryCode, phoneNumber, instanceId, envData, operateEntrance and
 * storageToken. These are separate fields that happen to share names with those of
 * VerifyRdsAggregateRequest.
 */
package com.iap.wallet.account.biz.request;

public class RegisterRequest extends VerifyRequest {
    public String countryCode;

    public String phoneNumber;

    public String targetType;

    public String encryptedPayPassword;

    public String email;

    /**
     * otpRequestId, otpToken, salt, uid and storageToken share their names with fields of
     * RegisterRouteResult.
     */
    public String otpRequestId;

    public String otpToken;

    public String salt;

    public String instanceId;

    public String uid;

    public String envData;

    public String operateEntrance;

    public String storageToken;

    /**
     * Lists the thirteen fields declared here in order, then appends the inherited activityRef
     * last.
     */
    @Override
    public String toString() {
        return "RegisterRequest{" +
                "countryCode='" + countryCode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", targetType='" + targetType + '\'' +
                ", encryptedPayPassword='" + encryptedPayPassword + '\'' +
                ", email='" + email + '\'' +
                ", otpRequestId='" + otpRequestId + '\'' +
                ", otpToken='" + otpToken + '\'' +
                ", salt='" + salt + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", uid='" + uid + '\'' +
                ", envData='" + envData + '\'' +
                ", operateEntrance='" + operateEntrance + '\'' +
                ", storageToken='" + storageToken + '\'' +
                ", activityRef=" + activityRef +
                '}';
    }
}
