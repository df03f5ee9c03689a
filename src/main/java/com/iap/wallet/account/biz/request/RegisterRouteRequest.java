/*
 * Request for the register route call. Like LoginRequest, it declares no fields and takes all of
 * its data from VerifyRdsAggregateRequest and VerifyRequest. Only the class name in its toString
 * output sets it apart from a login request.
 */
package com.iap.wallet.account.biz.request;

public class RegisterRouteRequest extends VerifyRdsAggregateRequest {


    /**
     * Uses the same field list and order as LoginRequest.toString. Only the prefix differs, so the
     * two strings must be kept in step by hand when the base class changes.
     */
    @Override
    public String toString() {
        return "RegisterRouteRequest{" +
                "needRds=" + needRds +
                ", countryCode='" + countryCode + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", openId='" + openId + '\'' +
                ", rdsData='" + rdsData + '\'' +
                ", scene='" + scene + '\'' +
                ", apdid='" + apdid + '\'' +
                ", instanceId='" + instanceId + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", envData='" + envData + '\'' +
                ", operateEntrance='" + operateEntrance + '\'' +
                ", language='" + language + '\'' +
                ", targetType='" + targetType + '\'' +
                ", userPrincipalIdType='" + userPrincipalIdType + '\'' +
                ", productCode='" + productCode + '\'' +
                ", storageToken='" + storageToken + '\'' +
                ", activityRef=" + activityRef +
                '}';
    }
}
