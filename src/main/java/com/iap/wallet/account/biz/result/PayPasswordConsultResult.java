/*
 * Result of the payment password consult. It returns riskResult and verification identifiers,
 * together with a salt, publicKey and signature, all kept as plain strings.
 */
package com.iap.wallet.account.biz.result;

import com.iap.ac.android.rpccommon.model.facade.result.BaseServiceResult;

public class PayPasswordConsultResult extends BaseServiceResult {

    public String riskResult;

    public String verifyId;

    public String verifyInstId;

    /**
     * salt, publicKey and signature are held as received, since nothing here parses, checks or
     * combines them.
     */
    public String salt;

    public String publicKey;

    public String signature;

    @Override
    public String toString() {
        return "PayPasswordConsultResult{" +
                "riskResult='" + riskResult + '\'' +
                ", verifyId='" + verifyId + '\'' +
                ", verifyInstId='" + verifyInstId + '\'' +
                ", salt='" + salt + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", signature='" + signature + '\'' +
                '}';
    }
}
