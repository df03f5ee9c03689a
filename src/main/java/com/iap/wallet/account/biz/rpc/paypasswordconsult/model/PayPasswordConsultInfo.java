/*
 * Data returned by the pay-password consult: the risk result, two verify ids, a salt, a public key
 * and a signature, all kept as strings.
 */
package com.iap.wallet.account.biz.rpc.paypasswordconsult.model;

public class PayPasswordConsultInfo {
    public String riskResult;
    public String verifyId;
    public String verifyInstId;
    public String salt;
    public String publicKey;
    public String signature;

    @Override
    public String toString() {
        // Writes all six fields, each quoted, so any null field appears as 'null'.
        return "PayPasswordConsultInfo{" +
                "riskResult='" + riskResult + '\'' +
                ", verifyId='" + verifyId + '\'' +
                ", verifyInstId='" + verifyInstId + '\'' +
                ", salt='" + salt + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
