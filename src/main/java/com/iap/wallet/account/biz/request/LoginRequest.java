/*
 * Login request that declares no fields of its own. Everything it carries is inherited from
 * VerifyRdsAggregateRequest, plus the activityRef that comes from VerifyRequest; this class only
 * adds a toString that names it as a login request.
 */
package com.iap.wallet.account.biz.request;

public class LoginRequest extends VerifyRdsAggregateRequest {
    /**
     * Builds the text by hand, listing the inherited fields in declaration order and then
     * activityRef. A field added to VerifyRdsAggregateRequest shows up here only if it is also
     * added to this string. A null field prints inside quotes, for example countryCode='null'.
     */
    @Override
    public String toString() {
        return "LoginRequest{" +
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
