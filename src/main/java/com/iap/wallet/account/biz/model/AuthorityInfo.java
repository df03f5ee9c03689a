/*
 * Groups the verification and security identifiers sent with and returned by the verify-login
 * call. When a login context has none, LoginProcessor builds one holding just verifyId and
 * verifyBizId; the server's copy then replaces it, and toString prints all six fields.
 */
package com.iap.wallet.account.biz.model;

public class AuthorityInfo {
    public String verifyId;
    public String verifyBizId;
    public String verifyProductCode;
    public String securityId;
    public String securityBizId;
    public String securityServiceBizId;

    @Override
    public String toString() {
        return "AuthorityInfo{" +
                "verifyId='" + verifyId + '\'' +
                ", verifyBizId='" + verifyBizId + '\'' +
                ", verifyProductCode='" + verifyProductCode + '\'' +
                ", securityId='" + securityId + '\'' +
                ", securityBizId='" + securityBizId + '\'' +
                ", securityServiceBizId='" + securityServiceBizId + '\'' +
                '}';
    }
}
